/*
 * Forwards the splash ad's click, countdown-end, show and skip events to the app listener held by
 * a SplashLoadCallback, each tagged with the loader's ad info; it keeps no state beyond that
 * callback.
 */
package ad.adapter.tt;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import app.util.Logger;

public class SplashInteractionListener implements TTSplashAd.AdInteractionListener {

    /**
     * Read on each event, so listener and ad info are those of the callback that handled the load.
     */
    public final SplashLoadCallback callback;

    public SplashInteractionListener(SplashLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdClicked(View view, int type) {
        Logger.debug("穿山甲开屏广告被点击");
        // A null listener leaves the event only logged; the other three events behave the same
        // way.
        if (callback.listener != null) {
            callback.listener.onAdClicked(callback.loader.adInfo);
        }
    }

    @Override
    public void onAdTimeOver() {
        Logger.debug("穿山甲开屏广告倒计时结束");
        if (callback.listener != null) {
            callback.listener.onAdTimeOver(callback.loader.adInfo);
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        Logger.debug("穿山甲开屏广告显示成功");
        if (callback.listener != null) {
            callback.listener.onAdShowSuccess(callback.loader.adInfo);
        }
    }

    @Override
    public void onAdSkip() {
        Logger.debug("穿山甲开屏广告点击跳过");
        if (callback.listener != null) {
            callback.listener.onAdSkip(callback.loader.adInfo);
        }
    }
}
