// Stand-in for the Pangle ad SDK (an ad network is not rebuilt here): once its view has been
// given out, a splash reports onAdShow, then onAdTimeOver after a short countdown.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {
    public static final long COUNTDOWN_MILLIS = 3000;
    private final View view;
    private boolean viewGiven;

    public TTSplashAd(View view) {
        this.view = view;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        viewGiven = true;
        return view;
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        if (!viewGiven) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(view, TTAdConstant.INTERACTION_TYPE_BROWSER);
            }
        });
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdTimeOver();
            }
        }, COUNTDOWN_MILLIS);
    }
}
