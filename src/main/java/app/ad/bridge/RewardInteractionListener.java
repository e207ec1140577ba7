/*
 * Maps each playback event of a shown reward video to one listener call with the loader's adInfo.
 * Start goes to onAdPlaySuccess, end to onAdPlayComplete, reward to onAdRewardVerify, close to
 * onAdClose, click to onAdClicked and play error to onAdPlayFail.
 */
package app.ad.bridge;

import app.util.Logger;

import com.kwad.sdk.export.i.KsRewardVideoAd;

public class RewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {
        /**
         * Gives access to the listener and to the loader whose adInfo is reported. Events are
         * dropped when the listener is null.
         */
        public final RewardVideoLoadCallback callback;

        public RewardInteractionListener(RewardVideoLoadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAdClicked() {
            Logger.info("快手激励视频被点击");
            if (callback.listener != null) callback.listener.onAdClicked(callback.rewardLoader.adInfo);
        }

        @Override
        public void onPageDismiss() {
            Logger.info("快手激励视频点击关闭");
            if (callback.listener != null) callback.listener.onAdClose(callback.rewardLoader.adInfo);
        }

        @Override
        public void onRewardVerify() {
            Logger.info("快手激励视频发放激励");
            if (callback.listener != null) callback.listener.onAdRewardVerify(callback.rewardLoader.adInfo);
        }

        @Override
        public void onVideoPlayEnd() {
            Logger.info("快手激励视频播放完成");
            if (callback.listener != null) callback.listener.onAdPlayComplete(callback.rewardLoader.adInfo);
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
            Logger.info("快手激励视频播放出错");
            // The SDK's code and extra are not passed on. The listener always gets -1 and a fixed
            // message.
            if (callback.listener != null)
                callback.listener.onAdPlayFail(callback.rewardLoader.adInfo, -1, "快手激励视频播放出错");
        }

        @Override
        public void onVideoPlayStart() {
            Logger.info("快手激励视频播放开始");
            if (callback.listener != null) callback.listener.onAdPlaySuccess(callback.rewardLoader.adInfo);
        }
    }
