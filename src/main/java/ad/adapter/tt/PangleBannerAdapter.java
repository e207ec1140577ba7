/*
 * Loads and shows a banner ad through the SDK into a container supplied by the base loader. load
 * checks the activity, container and config ids, destroys any previous ad, builds a single-ad
 * request sized to the config, and passes it to the SDK with a BannerLoadListener. From then on
 * results flow back through that listener, which stores the new ad in expressAd, so destroy acts
 * on the most recent ad.
 */
package ad.adapter.tt;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.synono.game.sdk.ad.listener.ADBannerListener;

import ad.base.BaseBannerLoader;
import app.util.DeviceInfo;
import app.util.Logger;

public class PangleBannerAdapter extends BaseBannerLoader {
    /**
     * A new native loader is created on each load.
     */
    public TTAdNative adNative;
    public TTNativeExpressAd expressAd;

    @Override
    public void destroy() {
        // Nothing is released when no ad has loaded yet.
        if (expressAd != null) {
            Logger.debug("");
            expressAd.destroy();
        }
    }

    @Override
    public void load(final ADBannerListener listener) {
        Logger.info(config.adId + "");
        final Activity activity = getActivity();
        final ViewGroup group = getContainer();
        // A missing or finishing activity, or a missing container, ends the load with code -1
        // before any SDK call.
        if (activity == null || group == null) {
            Logger.error("");
            if (listener != null) {
                listener.onAdFailed(config, -1, "");
            }
            return;
        }

        // An empty app id, ad id or platform also fails with code -1.
        if (TextUtils.isEmpty(config.appId) || TextUtils.isEmpty(config.adId) || TextUtils.isEmpty(config.platform)) {
            if (listener != null) {
                Logger.error("");
                listener.onAdFailed(config, -1, "");
            }
            return;
        }

        // The previous ad is removed from the container and destroyed before a new request, so two
        // banners never share the container.
        if (expressAd != null) {
            if (group != null) {
                group.removeAllViews();
            }
            expressAd.destroy();
        }

        try {
            adNative = AdSdkInitializer.getAdManager(activity, config.appId).createAdNative(activity);

            // The config size is in pixels but the express view size is given in dp; on a density
            // of 3, a width of 1080 px becomes 360 dp.
            float widthDp = DeviceInfo.pxToDp(activity, config.size.getWidth());
            float heightDp = DeviceInfo.pxToDp(activity, config.size.getHeight());
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(config.adId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(widthDp, heightDp)
                    .setImageAcceptedSize(640, 320)
                    .build();
            // onAdWillLoad fires before the request, so it precedes every success or failure
            // callback.
            if (listener != null) {
                listener.onAdWillLoad(config);
            }
            adNative.loadBannerExpressAd(adSlot, new BannerLoadListener(this, listener, group, activity));
        } catch (Exception e) {
            Logger.error("" + e.getLocalizedMessage());
            if (listener != null) {
                listener.onAdFailed(config, -2, e.getLocalizedMessage());
            }
        }
    }

}
