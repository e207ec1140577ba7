/*
 * Maps playback events of a full-screen video ad (show, bar click, completion, skip and close) to
 * game listener calls, passing the adapter's adInfo with each one. It reads the listener and
 * adapter from the FullScreenLoadCallback that created it.
 */
package ad.adapter.tt;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import app.util.Logger;

public class FullScreenInteractionCallback implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final FullScreenLoadCallback loadCallback;

    public FullScreenInteractionCallback(FullScreenLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdShow() {
        Logger.info("穿山甲全屏视频播放成功");
        // The show event is reported to the game as play success.
        if (loadCallback.listener != null)
            loadCallback.listener.onAdPlaySuccess(loadCallback.adapter.adInfo);
    }

    @Override
    public void onAdVideoBarClick() {
        Logger.info("穿山甲全屏视频被点击");
        if (loadCallback.listener != null)
            loadCallback.listener.onAdClicked(loadCallback.adapter.adInfo);
    }

    @Override
    public void onAdClose() {
        Logger.info("穿山甲全屏视频点击关闭");
        if (loadCallback.listener != null)
            loadCallback.listener.onAdClose(loadCallback.adapter.adInfo);
    }

    @Override
    public void onVideoComplete() {
        Logger.info("穿山甲全屏视频播放完成");
        if (loadCallback.listener != null)
            loadCallback.listener.onAdPlayComplete(loadCallback.adapter.adInfo);
    }

    @Override
    public void onSkippedVideo() {
        // Leaving during playback is reported as a skip, separately from the later close event.
        Logger.info("穿山甲全屏视频播放中途退出");
        if (loadCallback.listener != null)
            loadCallback.listener.onAdPlaySkip(loadCallback.adapter.adInfo);
    }
}
