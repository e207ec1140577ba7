/*
 * Requests one reward-video ad for the current activity and shows it as soon as it loads. load
 * checks the activity and the ad config, then creates an SDK native loader and passes it a
 * RewardVideoLoadListener, which stores the ad in rewardVideoAd and plays it. Failures before the
 * request report onAdFailed with -1, and caught exceptions report it with -2.
 */
package ad.adapter.tt;

import android.app.Activity;
import android.text.TextUtils;

import ad.base.BaseRewardLoader;
import app.util.Logger;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.synono.game.sdk.ad.listener.ADRewardVideoListener;

public class RewardVideoAdapter extends BaseRewardLoader {

    public TTAdNative adNative;
    /**
     * RewardVideoLoadListener fills this in when an ad loads; it stays null until then.
     */
    public TTRewardVideoAd rewardVideoAd;

    @Override
    public void load(ADRewardVideoListener listener) {
        Logger.info("加载穿山甲激励视频, ADID:" + adInfo.adId);
        Activity activity = getActivity();
        // Unlike the template-ad adapter, only the activity is checked here, because no container
        // is used.
        if (activity == null) {
            Logger.error("拉取穿山甲激励视频被终止,当前上下文已被销毁");
            if (listener != null) {
                listener.onAdFailed(adInfo, -1, "穿山甲激励视频上下文已被销毁");
            }
            return;
        }
        // Unlike the activity check above, this config error fails without being logged.
        if (TextUtils.isEmpty(adInfo.appId) || TextUtils.isEmpty(adInfo.adId) || TextUtils.isEmpty(adInfo.platform)) {
            if (listener != null) {
                listener.onAdFailed(adInfo, -1, "穿山甲激励视频APP_ID/广告位ID配置错误");
            }
            return;
        }

        try {
            adNative = AdSdkInitializer.getAdManager(activity, adInfo.appId).createAdNative(activity);
            AdSlot adSlot = new AdSlot.Builder().setCodeId(adInfo.adId).setSupportDeepLink(true).setAdCount(1)
                    .setImageAcceptedSize(1080, 1920).build();
            if (listener != null) {
                listener.onAdWillLoad(adInfo);
            }
            adNative.loadRewardVideoAd(adSlot, new RewardVideoLoadListener(this, listener, activity));
        } catch (Exception e) {
            Logger.error("穿山甲激励视频初始化失败: " + e.getLocalizedMessage());
            if (listener != null) {
                listener.onAdFailed(adInfo, -2, e.getLocalizedMessage());
            }
        }
    }
}
