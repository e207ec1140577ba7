/*
 * Turns each playback callback of a shown reward-video ad into the matching call on the game's
 * reward listener, passing the adapter's ad info. RewardVideoLoadListener attaches it before it
 * calls showRewardVideoAd, so the listener is in place before playback starts.
 */
package ad.adapter.tt;

import app.util.Logger;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    private final RewardVideoLoadListener loader;

    public RewardInteractionListener(RewardVideoLoadListener loader) {
        this.loader = loader;
    }

    @Override
    public void onAdShow() {
        // The SDK's show event is reported to the game as onAdPlaySuccess.
        Logger.info("穿山甲激励视频播放成功");
        if (loader.listener != null) {
            loader.listener.onAdPlaySuccess(loader.adapter.adInfo);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        Logger.info("穿山甲激励视频被点击");
        if (loader.listener != null) {
            loader.listener.onAdClicked(loader.adapter.adInfo);
        }
    }

    @Override
    public void onAdClose() {
        Logger.info("穿山甲激励视频点击关闭");
        if (loader.listener != null) {
            loader.listener.onAdClose(loader.adapter.adInfo);
        }
    }

    @Override
    public void onVideoComplete() {
        Logger.info("穿山甲激励视频播放完成");
        if (loader.listener != null) {
            loader.listener.onAdPlayComplete(loader.adapter.adInfo);
        }
    }

    @Override
    public void onVideoError() {
        // The SDK gives no code or message here, so a fixed -1 and a fixed text are sent instead.
        Logger.info("穿山甲激励视频播放出错");
        if (loader.listener != null) {
            loader.listener.onAdPlayFail(loader.adapter.adInfo, -1, "穿山甲激励视频播放出错");
        }
    }

    @Override
    public void onRewardVerify(boolean isRewardVerify, int rewardAmount, String rewardName) {
        // A failed verification is logged and goes no further, so onAdRewardVerify fires only on a
        // confirmed reward; rewardAmount and rewardName are never passed on.
        if (!isRewardVerify) {
            Logger.error("穿山甲激励视频激励校验未通过");
            return;
        }
        Logger.info("穿山甲激励视频发放激励");
        if (loader.listener != null) {
            loader.listener.onAdRewardVerify(loader.adapter.adInfo);
        }
    }

    @Override
    public void onSkippedVideo() {
        Logger.info("穿山甲激励视频播放中途退出");
        if (loader.listener != null) {
            loader.listener.onAdPlaySkip(loader.adapter.adInfo);
        }
    }
}
