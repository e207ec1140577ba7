// Stand-in for the Pangle ad SDK (an ad network is not rebuilt here): render() reports
// onRenderSuccess with the placeholder view and then onAdShow.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public class TTNativeExpressAd {
    private final View view;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    public TTNativeExpressAd(View view, AdSlot slot) {
        this.view = view;
        this.slot = slot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public void setSlideIntervalTime(int millis) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    /**
     * Rendering succeeds here at once, on the caller's thread, with the slot's express size;
     * Pangle renders asynchronously and can answer onRenderFail instead.
     */
    public void render() {
        if (listener != null) {
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            listener.onAdShow(view, getInteractionType());
        }
    }

    public void showInteractionExpressAd(Activity activity) {
    }

    public void destroy() {
    }
}
