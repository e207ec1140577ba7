/*
 * Receives click, impression and render results for a loaded express banner and hands them to the
 * banner listener with the adapter's config. A successful render is the point where the ad view
 * actually enters the screen: the listener's container is emptied and filled with the rendered
 * view before success is reported.
 */
package ad.adapter.tt;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.util.Logger;

public class BannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final BannerLoadListener loadListener;

    public BannerInteractionListener(BannerLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked(View view, int type) {
        Logger.info("");
        if (loadListener.listener != null) {
            loadListener.listener.onAdClicked(loadListener.adapter.config);
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        Logger.info("");
        if (loadListener.listener != null) {
            loadListener.listener.onAdShowSuccess(loadListener.adapter.config);
        }
    }

    /**
     * The SDK passes the message before the code; the listener takes the code first.
     */
    @Override
    public void onRenderFail(View view, String msg, int code) {
        Logger.error("");
        if (loadListener.listener != null) {
            loadListener.listener.onAdRenderFailed(loadListener.adapter.config, code, msg);
        }
    }

    @Override
    public void onRenderSuccess(View expressView, float width, float height) {
        Logger.info("");
        // Removing existing children first keeps the container holding a single banner, including
        // after a reload.
        if (loadListener.group != null) {
            loadListener.group.removeAllViews();
            loadListener.group.addView(expressView);
        }
        if (loadListener.listener != null) {
            loadListener.listener.onAdRenderSuccess(loadListener.adapter.config);
        }
    }
}
