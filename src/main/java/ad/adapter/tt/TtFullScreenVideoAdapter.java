/*
 * Loads a full-screen video ad through the ad SDK for the AdInfo given to setAdInfo, using the
 * activity stored by the base class's show. load checks that the activity is still alive and that
 * appId, adId and platform are non-empty. It then builds an AdManager and an AdNative from that
 * activity and requests the ad with a slot of 1080 by 1920. The result arrives later in
 * FullScreenLoadCallback. load reports only early failures to the listener: -1 for a gone activity
 * or bad config, and -2 when setup throws.
 */
package ad.adapter.tt;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.synono.game.sdk.ad.listener.ADFullScreenVideoListener;

import ad.base.BaseFullScreenVideoLoader;
import app.util.Logger;

/**
 * 穿山甲全屏视频适配器
 */
public class TtFullScreenVideoAdapter extends BaseFullScreenVideoLoader {
    /**
     * Replaced on each load by a new handle created from the current activity.
     */
    public TTAdNative adNative;
    public TTFullScreenVideoAd fullScreenAd;

    @Override
    public void load(ADFullScreenVideoListener listener) {
        Logger.info("加载穿山甲全屏视频, ADID:" + adInfo.adId);
        // getActivity returns null when the weak reference is unset or cleared, or when the
        // activity is finishing.
        Activity activeActivity = getActivity();
        if (null == activeActivity) {
            Logger.error("拉取穿山甲全屏视频被终止,当前上下文已被销毁");
            if (listener != null)
                listener.onAdFailed(adInfo, -1, "拉取穿山甲全屏视频被终止,当前上下文已被销毁");

            return;
        }

        // platform must also be non-empty, though only appId is passed to getAdManager.
        if (!TextUtils.isEmpty(adInfo.appId) && !TextUtils.isEmpty(adInfo.adId) && !TextUtils.isEmpty(adInfo.platform)) {
            try {
                // Any exception from here up to the request, including one from manager setup, is
                // reported as -2.
                TTAdManager adManager = AdSdkInitializer.getAdManager(activeActivity, adInfo.appId);
                adNative = adManager.createAdNative(activeActivity);
                //设置宽高，9：16
                AdSlot slot = new AdSlot.Builder().setCodeId(adInfo.adId).setSupportDeepLink(true).setImageAcceptedSize(1080, 1920).build();
                // onAdWillLoad fires before the request is sent, so a request that throws is
                // followed by onAdFailed with -2.
                if (null != listener)
                    listener.onAdWillLoad(adInfo);
                // The callback keeps this activity and later shows the ad on it.
                adNative.loadFullScreenVideoAd(slot, new FullScreenLoadCallback(this, listener, activeActivity));
            } catch (Exception exception) {
                Logger.error("穿山甲全屏视频初始化失败: " + exception.getLocalizedMessage());
                if (null != listener)
                    listener.onAdFailed(adInfo, -2, exception.getLocalizedMessage());
            }

        } else {
            if (listener != null)
                listener.onAdFailed(adInfo, -1, "广告APP_ID/广告位ID配置错误");
        }
    }
}
