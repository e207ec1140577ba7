/*
 * Receives the SDK's reward-video load result for one RewardVideoAdapter.load call and keeps that
 * call's adapter, listener and activity for the interaction and download listeners. A loaded ad is
 * stored in the adapter, wired up and shown at once on the saved activity, so loading and playing
 * happen as one step.
 */
package ad.adapter.tt;

import android.app.Activity;

import app.util.Logger;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.synono.game.sdk.ad.listener.ADRewardVideoListener;

public class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    final RewardVideoAdapter adapter;
    final ADRewardVideoListener listener;
    private final Activity activity;

    public RewardVideoLoadListener(RewardVideoAdapter adapter, ADRewardVideoListener listener, Activity activity) {
        this.adapter = adapter;
        this.listener = listener;
        this.activity = activity;
    }
    @Override
    public void onError(int code, String msg) {
        Logger.error("加载穿山甲激励视频出错, 加载下一条：code:" + code + ", msg:" + msg);
        if (listener != null) {
            listener.onAdFailed(adapter.adInfo, code, msg);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        Logger.info("加载穿山甲激励视频成功, ADID:" + adapter.adInfo.adId);
        if (listener != null) {
            listener.onAdLoadSuccess(adapter.adInfo);
        }
        // The listeners are set before showRewardVideoAd, so the first show and click events reach
        // them.
        adapter.rewardVideoAd = ad;
        adapter.rewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener(this));
        if (adapter.rewardVideoAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            adapter.rewardVideoAd.setDownloadListener(new RewardDownloadListener(this));
        }
        adapter.rewardVideoAd.showRewardVideoAd(activity);
    }

    /**
     * The code does not wait for caching, because onRewardVideoAdLoad has already shown the ad.
     */
    @Override
    public void onRewardVideoCached() {}
}
