/*
 * Receives the SDK's template-ad load result for one NativeExpressAdAdapter.load call and keeps
 * that call's adapter, listener, container and activity. The interaction, dislike and download
 * listeners read these package-private fields through it. On success it stores the first ad in the
 * adapter, attaches the listeners and then calls render(), whose outcome arrives in
 * NativeExpressInteractionListener.
 */
package ad.adapter.tt;

import android.app.Activity;
import android.view.ViewGroup;

import app.util.Logger;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.synono.game.sdk.ad.listener.ADNativeExpressListener;

import java.util.List;

public class NativeExpressLoadListener implements TTAdNative.NativeExpressAdListener {
    final NativeExpressAdAdapter adapter;
    final ADNativeExpressListener listener;
    final ViewGroup container;
    final Activity activity;

    public NativeExpressLoadListener(NativeExpressAdAdapter adapter, ADNativeExpressListener listener,
                                     ViewGroup container, Activity activity) {
        this.adapter = adapter;
        this.listener = listener;
        this.container = container;
        this.activity = activity;
    }
    @Override
    public void onError(int code, String msg) {
        // The SDK's code and message reach onAdFailed unchanged, whereas an empty result below
        // goes to onAdLoadFailed with -1.
        Logger.error("加载穿山甲原生模板广告出错, 加载下一条：code:" + code + ", msg:" + msg);
        if (listener != null) {
            listener.onAdFailed(adapter.adInfo, code, msg);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.size() == 0) {
            Logger.error("加载穿山甲广告为空");
            if (listener != null) {
                listener.onAdLoadFailed(adapter.adInfo, -1, "加载穿山甲原生模板广告, 平台返回为空");
            }
            return;
        }

        Logger.info("加载穿山甲原生模板广告成功, ADID:" + adapter.adInfo.adId);
        if (listener != null) {
            listener.onAdLoadSuccess(adapter.adInfo);
        }
        // Only the first ad is used, which matches the ad count of 1 that the adapter requests.
        adapter.expressAd = ads.get(0);
        adapter.expressAd.setExpressInteractionListener(new NativeExpressInteractionListener(this));
        adapter.expressAd.setDislikeCallback(activity, new DislikeCallback(this));
        // Only download-type ads get a download listener, so other ads raise no download events.
        if (adapter.expressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            adapter.expressAd.setDownloadListener(new NativeDownloadListener(this));
        }
        // render() is called last, so every listener is in place before any render callback can
        // arrive.
        adapter.expressAd.render();
    }
}
