/*
 * Starts a full-screen video load through the SDK for the slot described by adInfo, and hands the
 * result to a KsFullScreenLoadListener that shows the ad. load rejects a missing activity or an
 * empty appId, adId or platform with code -1. Otherwise it calls onAdWillLoad and starts the
 * request, and any exception on the way is reported with code -2. requestManager and fullScreenAd
 * hold the state of the latest load.
 */
package app.ad.bridge;

import android.app.Activity;
import android.text.TextUtils;

import ad.base.BaseFullScreenVideoLoader;
import app.util.Logger;

import com.synono.game.sdk.ad.listener.ADFullScreenVideoListener;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.protocol.model.AdScene;

/**
 * 快手全屏视频广告
 */
public class FullScreenVideoAdLoader extends BaseFullScreenVideoLoader {

    public IAdRequestManager requestManager;
    public KsFullScreenVideoAd fullScreenAd;

    @Override
    public void load(final ADFullScreenVideoListener listener) {
        Logger.info("加载快手全屏视频, ADID:" + adInfo.adId);
        final Activity activity = getActivity();
        if (activity == null) {
            Logger.error("拉取快手全屏激励视频被终止,当前上下文已被销毁");
            if (listener != null) {
                listener.onAdFailed(adInfo, -1, "快手全屏视频广告上下文已被销毁");
            }
            return;
        }
        if (TextUtils.isEmpty(adInfo.appId) || TextUtils.isEmpty(adInfo.adId) || TextUtils.isEmpty(adInfo.platform)) {
            if (listener != null) {
                listener.onAdFailed(adInfo, -1, "快手全屏视频广告APP_ID/广告位ID配置错误");
            }
            return;
        }
        try {
            requestManager = AdSdkManager.getManager(activity, adInfo.appId);
            // adId must parse as a decimal long; a value such as "abc" throws
            // NumberFormatException and ends in onAdFailed with -2.
            AdScene adScene = new AdScene(Long.parseLong(adInfo.adId));
            //onError()~取消展示，或 onFullScreenVideoAdLoad()~展示
            if (listener != null) {
                listener.onAdWillLoad(adInfo);
            }
            // If this call throws, the listener has already seen onAdWillLoad and then gets
            // onAdFailed.
            requestManager.loadFullScreenVideoAd(adScene, new KsFullScreenLoadListener(this, listener, activity));
        } catch (Exception e) {
            Logger.error("快手全屏视频初始化失败: " + e.getLocalizedMessage());
            if (listener != null) {
                listener.onAdFailed(adInfo, -2, e.getLocalizedMessage());
            }
        }
    }
}
