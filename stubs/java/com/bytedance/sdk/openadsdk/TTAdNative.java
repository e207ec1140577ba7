// Stand-in for the Pangle ad SDK (an ad network is not rebuilt here): a load for a code id of
// digits answers on the main thread with one ad whose view is a plain placeholder; any other code
// id answers onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    public static final int ERROR_NO_AD = 20001;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);

        void onTimeout();
    }

    /**
     * A solid block standing in for an ad's creative.
     */
    static View placeholder(Context context, int color) {
        View view = new View(context);
        view.setBackgroundColor(color);
        return view;
    }

    /**
     * The choice rests on the form of the code id alone, where Pangle asks its ad servers. A null
     * id, or one containing any non-digit, gets no ad.
     */
    private boolean served(AdSlot slot) {
        return slot.codeId != null && slot.codeId.matches("[0-9]+");
    }

    /**
     * Answers are posted to the main looper and never delivered during the load call, so listeners
     * run only after a test idles that looper.
     */
    private void answer(Runnable runnable) {
        main.post(runnable);
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener, final int color) {
        answer(new Runnable() {
            @Override
            public void run() {
                if (served(slot)) {
                    listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(placeholder(context, color), slot)));
                } else {
                    listener.onError(ERROR_NO_AD, "no ad for code id " + slot.codeId);
                }
            }
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, Color.rgb(0xEF, 0x6C, 0x00));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, Color.rgb(0x6A, 0x1B, 0x9A));
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, Color.rgb(0x00, 0x83, 0x8F));
    }

    /**
     * The load and cached callbacks come back to back in one posted task, whereas Pangle reports
     * caching separately once the video has downloaded.
     */
    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        answer(new Runnable() {
            @Override
            public void run() {
                if (served(slot)) {
                    listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                    listener.onFullScreenVideoCached();
                } else {
                    listener.onError(ERROR_NO_AD, "no ad for code id " + slot.codeId);
                }
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        answer(new Runnable() {
            @Override
            public void run() {
                if (served(slot)) {
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                    listener.onRewardVideoCached();
                } else {
                    listener.onError(ERROR_NO_AD, "no ad for code id " + slot.codeId);
                }
            }
        });
    }

    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener) {
        answer(new Runnable() {
            @Override
            public void run() {
                if (served(slot)) {
                    listener.onSplashAdLoad(new TTSplashAd(placeholder(context, Color.rgb(0xC6, 0x28, 0x28))));
                } else {
                    listener.onError(ERROR_NO_AD, "no ad for code id " + slot.codeId);
                }
            }
        });
    }
}
