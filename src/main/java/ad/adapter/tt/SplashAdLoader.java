/*
 * Requests a single splash ad from the ad SDK for the ad info held by the base loader. Before any
 * SDK call it checks that the activity and container are still alive and that appId, adId and
 * platform are non-empty, reporting onAdFailed with -1 if not. It then gets the lazily started
 * manager, builds a one-ad slot and passes a SplashLoadCallback that carries the listener and
 * container forward.
 */
package ad.adapter.tt;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.synono.game.sdk.ad.listener.ADSplashListener;

import ad.base.BaseSplashLoader;
import app.util.Logger;

public class SplashAdLoader extends BaseSplashLoader {

    /**
     * Replaced on each load call that gets past the checks below.
     */
    public TTAdNative ttAdNative;

    @Override
    public void load(final ADSplashListener listener) {
        Logger.info("加载穿山甲开屏广告, ADID:" + adInfo.adId);
        Activity context = getActivity();
        ViewGroup container = getContainer();
        if (context == null || container == null) {
            Logger.error("拉取穿山甲开屏广告被终止,当前上下文已被销毁");
            if (listener != null) {
                listener.onAdFailed(adInfo, -1, "拉取穿山甲开屏广告被终止,当前上下文已被销毁");
            }
            return;
        }
        if (TextUtils.isEmpty(adInfo.appId) || TextUtils.isEmpty(adInfo.adId) || TextUtils.isEmpty(adInfo.platform)) {
            Logger.error("穿山甲开屏广告APP_ID/广告位ID配置错误");
            if (listener != null) {
                listener.onAdFailed(adInfo, -1, "穿山甲开屏广告APP_ID/广告位ID配置错误");
            }
            return;
        }
        try {
            ttAdNative = AdSdkInitializer.getAdManager(context, adInfo.appId).createAdNative(context);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adInfo.adId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
            // onAdWillLoad fires only once the slot is built, so the -1 failures above are never
            // preceded by it.
            if (listener != null) {
                listener.onAdWillLoad(adInfo);
            }
            ttAdNative.loadSplashAd(adSlot, new SplashLoadCallback(this, listener, container));
        } catch (Exception e) {
            Logger.error("穿山甲开屏广告初始化失败: " + e.getLocalizedMessage());
            if (listener != null) {
                listener.onAdFailed(adInfo, -2, e.getLocalizedMessage());
            }
        }
    }
}
