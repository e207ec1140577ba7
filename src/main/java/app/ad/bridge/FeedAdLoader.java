/*
 * Starts a native template feed ad request. It checks that the activity, the container and the ad
 * configuration are present, then gets the SDK manager. It passes a FeedLoadCallback, which later
 * places the ad view in the container and reports events to the listener.
 */
package app.ad.bridge;

import android.text.TextUtils;

import ad.base.BaseNativeExpressLoader;
import app.util.Logger;

import com.synono.game.sdk.ad.listener.ADNativeExpressListener;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFeedAd;
import com.kwad.sdk.protocol.model.AdScene;

public class FeedAdLoader extends BaseNativeExpressLoader {
    public IAdRequestManager adManager;
    public KsFeedAd feedAd;


    @Override
    public void load(final ADNativeExpressListener listener) {
        Logger.info("加载快手原生模板广告, ADID:" + adInfo.adId);

        // Activity 或容器已不存在时直接停止加载
        final android.app.Activity context = getActivity();
        final android.view.ViewGroup container = getContainer();
        // Unlike the configuration check below, this early exit does not notify the listener.
        if (context == null || container == null) {
            Logger.error("拉取快手原生模板广告被终止,当前上下文已被销毁");
            return;
        }

        if (TextUtils.isEmpty(adInfo.appId) || TextUtils.isEmpty(adInfo.adId) || TextUtils.isEmpty(adInfo.platform)) {
            if (listener != null)
                listener.onAdFailed(adInfo, -1, "快手原生模板广告APP_ID/广告位ID配置错误");
            return;
        }

        try {
            // 使用封装管理器，自动处理初始化
            adManager = AdSdkManager.getManager(context, adInfo.appId);
            // Long.parseLong throws NumberFormatException for a non-numeric adId, and the catch
            // reports that with code -2.
            AdScene adScene = new AdScene(Long.parseLong(adInfo.adId));

            // Fires only after the manager and scene were built, so a failure above never reaches
            // onAdWillLoad.
            if (listener != null) listener.onAdWillLoad(adInfo);

            adManager.loadFeedAd(adScene, new FeedLoadCallback(this, listener, context, container));

        } catch (Exception e) {
            Logger.error("快手原生模板广告初始化失败: " + e.getLocalizedMessage());
            if (listener != null) listener.onAdFailed(adInfo, -2, e.getLocalizedMessage());
        }
    }

}
