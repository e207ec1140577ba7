/*
 * Receives the outcome of an interstitial express ad request and, on success, stores the first ad
 * on the adapter, wires its callbacks and starts rendering. Its final fields are the shared state
 * read by the interaction and download callbacks it creates. The listener therefore gets a load
 * event first, and the render and display events follow from ExpressInteractionCallback.
 */
package ad.adapter.tt;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.synono.game.sdk.ad.listener.ADInteractionExpressListener;

import java.util.List;

import app.util.Logger;

public class ExpressLoadCallback implements TTAdNative.NativeExpressAdListener {
    public final TtInteractionAdapter adapter;
    public final ADInteractionExpressListener listener;
    public final Activity activity;

    public ExpressLoadCallback(TtInteractionAdapter adapter, ADInteractionExpressListener listener, Activity activity) {
        this.adapter = adapter;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        // SDK errors go to onAdFailed, while an empty result goes to onAdLoadFailed with -1, so
        // the game must handle both methods.
        Logger.error("加载穿山甲横屏广告出错, 加载下一条：code:" + code + ", msg:" + msg);
        if (listener != null)
            listener.onAdFailed(adapter.config, code, msg);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (null == ads || ads.size() == 0) {
            if (listener != null)
                listener.onAdLoadFailed(adapter.config, -1, "加载的广告为空");
        } else {
            Logger.info("加载穿山甲横屏广告成功, ADID:" + adapter.config.adId);
            // Success is reported before expressAd is assigned, so during this call
            // adapter.expressAd still holds the earlier ad object or null.
            if (null != listener)
                listener.onAdLoadSuccess(adapter.config);

            // Only the first ad is used, which matches the slot's ad count of 1.
            adapter.expressAd = ads.get(0);
            // Listeners are attached before render() so that the render result and any download
            // events reach these callbacks.
            adapter.expressAd.setExpressInteractionListener(new ExpressInteractionCallback(this));
            //下载类广告
            if (adapter.expressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD)
                adapter.expressAd.setDownloadListener(new ExpressDownloadCallback(this));
            adapter.expressAd.render();
        }
    }
}
