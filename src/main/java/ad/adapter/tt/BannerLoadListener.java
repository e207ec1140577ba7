/*
 * Handles the SDK's answer to a banner request, keeping the adapter, listener, container and
 * activity that the three helper listeners read through this object. On success it stores the
 * first ad on the adapter, wires the interaction, dislike and, for download ads, download
 * listeners to it, then starts rendering; the view reaches the screen only when rendering
 * succeeds.
 */
package ad.adapter.tt;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.synono.game.sdk.ad.listener.ADBannerListener;

import java.util.List;

import app.util.Logger;

public class BannerLoadListener implements TTAdNative.NativeExpressAdListener {
    public final PangleBannerAdapter adapter;
    public final ADBannerListener listener;
    public final ViewGroup group;
    public final Activity activity;

    public BannerLoadListener(PangleBannerAdapter adapter, ADBannerListener listener, ViewGroup group, Activity activity) {
        this.adapter = adapter;
        this.listener = listener;
        this.group = group;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        // Request errors go to onAdFailed with the SDK's own code and message.
        Logger.error("加载穿山甲Banner出错, 加载下一条：code:" + code + "msg:" + message);
        if (listener != null) {
            listener.onAdFailed(adapter.config, code, message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list counts as a load failure reported through onAdLoadFailed with code
        // -1, unlike SDK errors.
        if (ads == null || ads.size() == 0) {
            if (listener != null) {
                listener.onAdLoadFailed(adapter.config, -1, "加载的广告为空");
            }
            return;
        }
        Logger.info("加载穿山甲Banner成功, ADID:" + adapter.config.adId);
        if (listener != null) {
            listener.onAdLoadSuccess(adapter.config);
        }
        // Only the first ad is used, matching the single ad requested in the slot.
        adapter.expressAd = ads.get(0);
        // The rotation interval is given in milliseconds: 30 * 1000 = 30000 ms, that is, 30
        // seconds.
        adapter.expressAd.setSlideIntervalTime(30 * 1000);
        adapter.expressAd.setExpressInteractionListener(new BannerInteractionListener(this));
        // The dislike dialog needs the activity to show over.
        adapter.expressAd.setDislikeCallback(activity, new BannerDislikeListener(this));
        //设置下载监听器
        if (adapter.expressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            adapter.expressAd.setDownloadListener(new BannerDownloadListener(this));
        }
        // Rendering completes asynchronously in BannerInteractionListener, which then places the
        // view into the container.
        adapter.expressAd.render();
    }


}
