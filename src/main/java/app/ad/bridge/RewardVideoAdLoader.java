/*
 * Starts a reward video request. It checks the activity and the configuration, gets the SDK
 * manager through AdSdkManager, and passes a RewardVideoLoadCallback, which shows the video as
 * soon as it loads. Early failures go through onAdFailed: -1 for a missing activity or
 * configuration, and -2 for an exception.
 */
package app.ad.bridge;

import android.text.TextUtils;

import ad.base.BaseRewardLoader;
import app.util.Logger;

import com.synono.game.sdk.ad.listener.ADRewardVideoListener;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.protocol.model.AdScene;

public class RewardVideoAdLoader extends BaseRewardLoader {

    public IAdRequestManager adManager;
    public KsRewardVideoAd rewardAd;

    @Override
    public void load(final ADRewardVideoListener listener) {
        Logger.info("加载快手激励视频, ADID:" + adInfo.adId);

        // Activity 已不存在时直接停止加载
        final android.app.Activity context = getActivity();
        if (context == null) {
            Logger.error("拉取快手激励视频被终止,当前上下文已被销毁");
            // 通知外层加载失败
            if (listener != null)
                listener.onAdFailed(adInfo, -1, "快手激励视频上下文已被销毁");
            return;
        }

        // platform is required here but is not passed to the request.
        if (TextUtils.isEmpty(adInfo.appId) || TextUtils.isEmpty(adInfo.adId) || TextUtils.isEmpty(adInfo.platform)) {
            Logger.error("快手激励视频APP_ID/广告位ID配置错误");
            if (listener != null) listener.onAdFailed(adInfo, -1, "快手激励视频APP_ID/广告位ID配置错误");
            return;
        }

        try {
            // 使用封装管理器，自动处理初始化
            adManager = AdSdkManager.getManager(context, adInfo.appId);
            // A non-numeric adId makes parseLong throw. The catch reports it with code -2, and
            // onAdWillLoad is not called.
            AdScene adScene = new AdScene(Long.parseLong(adInfo.adId));

            if (listener != null) listener.onAdWillLoad(adInfo);

            adManager.loadRewardVideoAd(adScene, new RewardVideoLoadCallback(this, listener, context));

        } catch (Exception e) {
            Logger.error("快手激励视频初始化失败: " + e.getLocalizedMessage());
            if (listener != null) listener.onAdFailed(adInfo, -2, e.getLocalizedMessage());
        }
    }


}
