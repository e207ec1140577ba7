package ad.adapter.tt;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.synono.game.sdk.ad.listener.ADSplashListener;

import app.util.Logger;

/**
 * Forwards splash interaction events to the listener held by the load callback, tagging each one
 * with the loader's adInfo. Every event is dropped when that listener is null.
 */
public class SplashInteractionListener implements TTSplashAd.AdInteractionListener {

    public final SplashLoadCallback callback;

    public SplashInteractionListener(SplashLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdClicked(View view, int i) {
        Logger.debug("穿山甲开屏广告被点击");
        ADSplashListener listener = callback.listener;
        if (listener != null) {
            listener.onAdClicked(callback.loader.adInfo);
        }
    }

    @Override
    public void onAdTimeOver() {
        Logger.debug("穿山甲开屏广告倒计时结束");
        ADSplashListener listener = callback.listener;
        if (listener != null) {
            listener.onAdTimeOver(callback.loader.adInfo);
        }
    }

    @Override
    public void onAdShow(View view, int i) {
        Logger.debug("穿山甲开屏广告显示成功");
        ADSplashListener listener = callback.listener;
        if (listener != null) {
            listener.onAdShowSuccess(callback.loader.adInfo);
        }
    }

    @Override
    public void onAdSkip() {
        Logger.debug("穿山甲开屏广告点击跳过");
        ADSplashListener listener = callback.listener;
        if (listener != null) {
            listener.onAdSkip(callback.loader.adInfo);
        }
    }
}
