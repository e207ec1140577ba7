/*
 * Starts loading one template ad sized to the width of the host container. load checks the
 * activity, the container and the ad config, and releases any ad shown before. It then creates an
 * SDK native loader and gives the result to a NativeExpressLoadListener, which stores the loaded
 * ad in expressAd and renders it. Each early exit and each caught exception reports onAdFailed
 * rather than throwing.
 */
package ad.adapter.tt;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import ad.base.BaseNativeExpressLoader;
import app.util.DeviceInfo;
import app.util.Logger;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.synono.game.sdk.ad.listener.ADNativeExpressListener;

public class NativeExpressAdAdapter extends BaseNativeExpressLoader {

    // 穿山甲原生模板广告对象
    public TTAdNative adNative;
    /**
     * NativeExpressLoadListener sets this once an ad loads; the next load call clears and destroys
     * it before requesting again.
     */
    public TTNativeExpressAd expressAd;

    @Override
    public void load(ADNativeExpressListener listener) {
        Logger.info("加载穿山甲原生模板广告, ADID:" + adInfo.adId);
        ViewGroup container = getContainer();
        Activity activity = getActivity();
        if (activity == null || container == null) {
            Logger.error("拉取原生模板广告被终止,当前上下文已被销毁");
            if (listener != null) {
                listener.onAdFailed(adInfo, -1, "拉取原生模板广告被终止,当前上下文已被销毁");
            }
            return;
        }
        if (TextUtils.isEmpty(adInfo.appId) || TextUtils.isEmpty(adInfo.adId) || TextUtils.isEmpty(adInfo.platform)) {
            Logger.error("穿山甲原生模板广告APP_ID/广告位ID配置错误");
            if (listener != null) {
                listener.onAdFailed(adInfo, -1, "穿山甲原生模板广告APP_ID/广告位ID配置错误");
            }
            return;
        }

        // Clears the old view and releases the previous ad, so the container holds only one ad at
        // a time.
        if (expressAd != null) {
            if (container != null) {
                container.removeAllViews();
            }
            expressAd.destroy();
        }

        try {
            adNative = AdSdkInitializer.getAdManager(activity, adInfo.appId).createAdNative(activity);
            // The container's pixel width goes through DeviceInfo.pxToDp before it reaches the
            // slot; a height of 0 fixes only the width and leaves the height to the template.
            float width = DeviceInfo.pxToDp(activity, container.getWidth());
            AdSlot adSlot = new AdSlot.Builder().setCodeId(adInfo.adId).setSupportDeepLink(true).setAdCount(1)
                    .setExpressViewAcceptedSize(width, 0).build();
            if (listener != null) {
                listener.onAdWillLoad(adInfo);
            }
            adNative.loadNativeExpressAd(adSlot, new NativeExpressLoadListener(this, listener, container, activity));
        } catch (Exception e) {
            Logger.error("穿山甲原生模板广告初始化失败: " + e.getLocalizedMessage());
            if (listener != null) {
                listener.onAdFailed(adInfo, -2, e.getLocalizedMessage());
            }
        }
    }
}
