/*
 * Forwards each playback event of a shown full-screen ad to the app's ADFullScreenVideoListener,
 * tagged with the loader's adInfo. It reaches the listener and loader through the
 * KsFullScreenLoadListener that created it, and every method only logs when that listener is null.
 */
package app.ad.bridge;

import app.util.Logger;

import com.kwad.sdk.export.i.KsFullScreenVideoAd;

/**
 * 快手全屏视频交互监听
 */
public class KsFullScreenInteractionListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public final KsFullScreenLoadListener loadListener;

    public KsFullScreenInteractionListener(KsFullScreenLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked() {
        Logger.info("快手全屏视频被点击");
        if (loadListener.listener != null) {
            loadListener.listener.onAdClicked(loadListener.adapter.adInfo);
        }
    }

    @Override
    public void onPageDismiss() {
        Logger.info("快手全屏视频点击关闭");
        if (loadListener.listener != null) {
            loadListener.listener.onAdClose(loadListener.adapter.adInfo);
        }
    }

    @Override
    public void onSkippedVideo() {
        Logger.info("快手全屏视频播放跳过");
        if (loadListener.listener != null) {
            loadListener.listener.onAdPlaySkip(loadListener.adapter.adInfo);
        }
    }

    @Override
    public void onVideoPlayEnd() {
        Logger.info("快手全屏视频播放完成");
        if (loadListener.listener != null) {
            loadListener.listener.onAdPlayComplete(loadListener.adapter.adInfo);
        }
    }

    @Override
    public void onVideoPlayError(int what, int extra) {
        Logger.info("快手全屏视频播放出错");
        if (loadListener.listener != null) {
            // what becomes the error code and extra is appended to the message; what 1 with extra
            // 5 reports code 1 and text ending in ":5".
            loadListener.listener.onAdPlayFail(loadListener.adapter.adInfo, what, "快手全屏视频播放出错:" + extra);
        }
    }

    @Override
    public void onVideoPlayStart() {
        Logger.info("快手全屏视频播放开始");
        if (loadListener.listener != null) {
            loadListener.listener.onAdPlaySuccess(loadListener.adapter.adInfo);
        }
    }
}
