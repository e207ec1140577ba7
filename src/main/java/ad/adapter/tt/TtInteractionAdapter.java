/*
 * Loads an interstitial express ad for the configured slot. load() checks that an activity is
 * still available and that the app ID, ad ID and platform are set. It then destroys any earlier
 * ad, builds a slot as wide as the screen in dp, tells the listener a load is starting and issues
 * the request to ExpressLoadCallback, which renders the ad. Setup failures reach the listener
 * through onAdFailed, with -1 for a missing activity or bad config and -2 for an exception during
 * setup.
 */
package ad.adapter.tt;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.synono.game.sdk.ad.listener.ADInteractionExpressListener;

import ad.base.InteractionAdapter;
import app.util.DeviceInfo;
import app.util.Logger;

/**
 * 穿山甲插屏适配器
 */
public class TtInteractionAdapter extends InteractionAdapter {
    /**
     * A new instance is created on every load from the SDK manager for the current activity.
     */
    public TTAdNative adNative;
    /**
     * Assigned by ExpressLoadCallback on a successful load and destroyed at the start of the next
     * load.
     */
    public TTNativeExpressAd expressAd;

    @Override
    public void load(ADInteractionExpressListener listener) {
        Logger.info("加载穿山甲横屏广告, ADID:" + config.adId);

        Activity activeActivity = getActivity();
        if (null == activeActivity) {
            Logger.error("拉取穿山甲横屏广告被终止,当前上下文已被销毁");
            if (listener != null)
                listener.onAdFailed(config, -1, "拉取穿山甲横屏广告被终止,当前上下文已被销毁");
            return;
        }

        // All three config values must be non-empty; if any is empty, no SDK call is made.
        if (!TextUtils.isEmpty(config.appId) && !TextUtils.isEmpty(config.adId) && !TextUtils.isEmpty(config.platform)) {
            // The destroyed ad is not cleared from the field, so the reference stays until a later
            // success replaces it.
            if (expressAd != null)
                expressAd.destroy();

            try {
                TTAdManager adManager = AdSdkInitializer.getAdManager(activeActivity, config.appId);
                adNative = adManager.createAdNative(activeActivity);
                // The screen width is converted from px to dp because the slot size is given in
                // dp; the height of 0 lets the SDK size the ad itself.
                float dpWidth = DeviceInfo.pxToDp(activeActivity, DeviceInfo.getScreenWidth(activeActivity));
                //根据手机屏幕进行设置宽高，设置0则是自适应
                AdSlot slot = new AdSlot.Builder().setCodeId(config.adId).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(dpWidth, 0).build();
                // onAdWillLoad fires only after the manager and slot were built without error, so
                // a setup exception yields -2 with no will-load event.
                if (listener != null)
                    listener.onAdWillLoad(config);
                adNative.loadInteractionExpressAd(slot, new ExpressLoadCallback(this, listener, activeActivity));
            } catch (Exception exception) {
                Logger.error("穿山横屏广告初始化失败: " + exception.getLocalizedMessage());
                if (null != listener)
                    listener.onAdFailed(config, -2, exception.getLocalizedMessage());
            }
        } else {
            if (listener != null)
                listener.onAdFailed(config, -1, "穿山甲横屏广告APP_ID/广告位ID配置错误");
        }
    }
}
