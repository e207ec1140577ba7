/*
 * Passes the click, show and render results of a loaded template ad to the game listener, and puts
 * the rendered view into the container when rendering succeeds. NativeExpressLoadListener attaches
 * it before it calls render(), so it receives that render's outcome.
 */
package ad.adapter.tt;

import android.view.View;

import app.util.Logger;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class NativeExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    private final NativeExpressLoadListener loader;

    public NativeExpressInteractionListener(NativeExpressLoadListener loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked(View view, int type) {
        Logger.info("穿山甲原生模板广告被点击");
        if (loader.listener != null) {
            loader.listener.onAdClicked(loader.adapter.adInfo);
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        Logger.info("穿山甲原生模板广告显示成功");
        if (loader.listener != null) {
            loader.listener.onAdShowSuccess(loader.adapter.adInfo);
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        Logger.error("穿山甲原生模板广告渲染失败");
        if (loader.listener != null) {
            // The SDK passes the message before the code, while the listener takes the code first,
            // so the two are swapped here.
            loader.listener.onAdRenderFailed(loader.adapter.adInfo, code, msg);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Logger.info("穿山甲原生模板广告渲染成功");
        if (loader.container != null) {
            // Emptying the container first replaces any earlier view, so it holds only this ad's
            // view.
            loader.container.removeAllViews();
            loader.container.addView(view);
        }
        if (loader.listener != null) {
            loader.listener.onAdRenderSuccess(loader.adapter.adInfo);
        }
    }
}
