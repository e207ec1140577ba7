/*
 * Handles the result of a full-screen video request: on success it reports the load, stores the ad
 * on the adapter, attaches a FullScreenInteractionCallback and shows the ad right away on the
 * activity captured at load time. Failures go to the listener with the SDK's code and message.
 */
package ad.adapter.tt;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.synono.game.sdk.ad.listener.ADFullScreenVideoListener;

import app.util.Logger;

public class FullScreenLoadCallback implements TTAdNative.FullScreenVideoAdListener {
    public final TtFullScreenVideoAdapter adapter;
    public final ADFullScreenVideoListener listener;
    public final Activity activity;

    public FullScreenLoadCallback(TtFullScreenVideoAdapter adapter, ADFullScreenVideoListener listener, Activity activity) {
        this.adapter = adapter;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        Logger.error("加载穿山甲全屏视频出错, 加载下一条：code:" + code + ", msg:" + msg);
        // Unlike the express path, there is no separate check for an empty result here.
        if (listener != null)
            listener.onAdFailed(adapter.adInfo, code, msg);
    }

    @Override
    public void onFullScreenVideoCached() {
        // Completion of caching is only logged, because the ad is shown as soon as it loads
        // without waiting for the cache.
        Logger.info("加载穿山甲全屏视频缓存成功");
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        Logger.info("加载穿山甲全屏视频成功, ADID:" + adapter.adInfo.adId);
        if (null != listener)
            listener.onAdLoadSuccess(adapter.adInfo);

        // onAdLoadSuccess has already fired, so during that call adapter.fullScreenAd still holds the
        // previous ad or null.
        adapter.fullScreenAd = ad;
        // The interaction listener is set before the ad is shown so that the show event is not
        // missed.
        adapter.fullScreenAd.setFullScreenVideoAdInteractionListener(new FullScreenInteractionCallback(this));
        adapter.fullScreenAd.showFullScreenVideoAd(activity);
    }
}
