/*
 * Turns display events of a loaded interstitial express ad into game listener calls, passing the
 * adapter's config with each one. Rendering is the step that shows the ad: once the SDK reports a
 * successful render, this class shows the ad on the activity captured at load time, so the game
 * sees load success, then render success, then show and click events, then close.
 */
package ad.adapter.tt;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.util.Logger;

public class ExpressInteractionCallback implements TTNativeExpressAd.AdInteractionListener {
    public final ExpressLoadCallback loadCallback;

    public ExpressInteractionCallback(ExpressLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdClicked(View view, int type) {
        // The SDK's interaction type argument is dropped, so the listener cannot tell click kinds
        // apart.
        Logger.info("穿山甲横屏广告被点击");
        if (loadCallback.listener != null)
            loadCallback.listener.onAdClicked(loadCallback.adapter.config);
    }

    @Override
    public void onAdShow(View view, int type) {
        Logger.info("穿山甲横屏广告显示成功");
        if (loadCallback.listener != null)
            loadCallback.listener.onAdShowSuccess(loadCallback.adapter.config);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // The SDK passes the message before the code, and the listener takes them in the opposite
        // order.
        Logger.error("穿山甲横屏广告渲染失败");
        if (loadCallback.listener != null)
            loadCallback.listener.onAdRenderFailed(loadCallback.adapter.config, code, msg);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Logger.info("穿山甲横屏广告渲染成功");
        // The ad is shown before the listener hears of render success, using the activity captured
        // when the load began rather than the current one.
        loadCallback.adapter.expressAd.showInteractionExpressAd(loadCallback.activity);
        if (loadCallback.listener != null)
            loadCallback.listener.onAdRenderSuccess(loadCallback.adapter.config);
    }

    @Override
    public void onAdDismiss() {
        Logger.info("穿山甲横屏广告关闭");
        if (loadCallback.listener != null)
            loadCallback.listener.onAdClose(loadCallback.adapter.config);
    }
}
