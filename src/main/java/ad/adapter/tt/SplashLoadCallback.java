/*
 * Handles the SDK's splash load result: success reports load success, puts the ad view into the
 * container and attaches a SplashInteractionListener; an error reports onAdFailed with the SDK's
 * code, and a timeout reports onAdLoadFailed with -2.
 */
package ad.adapter.tt;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.synono.game.sdk.ad.listener.ADSplashListener;

import app.util.Logger;

public class SplashLoadCallback implements TTAdNative.SplashAdListener {

    public final SplashAdLoader loader;
    public final ADSplashListener listener;
    public final ViewGroup container;

    public SplashLoadCallback(SplashAdLoader loader, ADSplashListener listener, ViewGroup container) {
        this.loader = loader;
        this.listener = listener;
        this.container = container;
    }

    @Override
    public void onError(int code, String msg) {
        Logger.error("加载穿山甲开屏广告出错, " + "加载下一条：code:" + code + ", msg:" + msg);
        if (listener != null) {
            listener.onAdFailed(loader.adInfo, code, msg);
        }
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        Logger.info("加载穿山甲开屏广告成功, ADID:" + loader.adInfo.adId);
        if (listener != null) {
            listener.onAdLoadSuccess(loader.adInfo);
        }
        View splashView = ad.getSplashView();
        // removeAllViews clears whatever the container showed before so only the splash view
        // remains; with no container the ad is reported loaded but not shown, and the interaction
        // listener is still attached.
        if (container != null) {
            container.removeAllViews();
            container.addView(splashView);
        } else {
            Logger.error("穿山甲开屏广告ViewGroup被释放");
        }
        ad.setSplashInteractionListener(new SplashInteractionListener(this));
    }

    @Override
    public void onTimeout() {
        // Unlike onError, a timeout goes through onAdLoadFailed rather than onAdFailed.
        Logger.error("加载穿山甲开屏广告加载超时");
        if (listener != null) {
            listener.onAdLoadFailed(loader.adInfo, -2, "加载穿山甲开屏广告加载超时");
        }
    }
}
