package ad.adapter.tt;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.synono.game.sdk.ad.listener.ADInteractionExpressListener;

import app.util.Logger;

/**
 * Forwards render, show, click and dismiss events of the express ad. A null listener means they
 * are only logged.
 */
public class ExpressInteractionCallback implements TTNativeExpressAd.AdInteractionListener {
    public final ExpressLoadCallback loadCallback;

    public ExpressInteractionCallback(ExpressLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdClicked(View view, int type) {
        Logger.info("穿山甲横屏广告被点击");
        ADInteractionExpressListener calls = loadCallback.listener;
        if (calls != null)
            calls.onAdClicked(loadCallback.adapter.config);
    }

    @Override
    public void onAdShow(View view, int type) {
        Logger.info("穿山甲横屏广告显示成功");
        ADInteractionExpressListener calls = loadCallback.listener;
        if (calls != null)
            calls.onAdShowSuccess(loadCallback.adapter.config);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        Logger.error("穿山甲横屏广告渲染失败");
        ADInteractionExpressListener calls = loadCallback.listener;
        if (calls != null)
            calls.onAdRenderFailed(loadCallback.adapter.config, code, msg);
    }

    /**
     * The ad is shown only once rendering has succeeded, on the activity captured at load time.
     * This happens before onAdRenderSuccess is reported.
     */
    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Logger.info("穿山甲横屏广告渲染成功");
        TtInteractionAdapter.getExpressAd(loadCallback.adapter).showInteractionExpressAd(loadCallback.activity);
        ADInteractionExpressListener calls = loadCallback.listener;
        if (calls != null)
            calls.onAdRenderSuccess(loadCallback.adapter.config);
    }

    @Override
    public void onAdDismiss() {
        Logger.info("穿山甲横屏广告关闭");
        ADInteractionExpressListener calls = loadCallback.listener;
        if (calls != null)
            calls.onAdClose(loadCallback.adapter.config);
    }
}
