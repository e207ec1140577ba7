/*
 * Receives the SDK's full-screen video load result and, on success, shows the ad at once. A
 * request error goes to onAdFailed with the SDK's code and message, and a load with no usable ad
 * goes to onAdLoadFailed with -2. On success it reports onAdLoadSuccess, attaches a
 * KsFullScreenInteractionListener and shows the ad in the activity captured when load started.
 */
package app.ad.bridge;

import android.app.Activity;

import app.util.AppInfo;
import app.util.Logger;

import com.synono.game.sdk.ad.listener.ADFullScreenVideoListener;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.video.VideoPlayConfig;

import java.util.List;

/**
 * 快手全屏视频加载监听
 */
public class KsFullScreenLoadListener implements IAdRequestManager.FullScreenVideoAdListener {

    public final FullScreenVideoAdLoader adapter;
    public final ADFullScreenVideoListener listener;
    public final Activity activity;

    public KsFullScreenLoadListener(FullScreenVideoAdLoader adapter, ADFullScreenVideoListener listener, Activity activity) {
        this.adapter = adapter;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        Logger.error("加载快手全屏视频出错, 加载下一条：code:" + code + ", msg:" + msg);
        if (listener != null) {
            listener.onAdFailed(adapter.adInfo, code, msg);
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
        Logger.info("加载快手全屏视频成功, ADID:" + adapter.adInfo.adId);
        // Only the first ad is used. It is kept on the adapter so that it outlives this
        // callback. A null or empty list counts as a missing ad.
        adapter.fullScreenAd = list == null || list.isEmpty() ? null : list.get(0);
        // isAdEnable is checked as well, so an ad that is returned but not enabled takes the same
        // -2 path as an empty list.
        if (adapter.fullScreenAd != null && adapter.fullScreenAd.isAdEnable()) {
            if (listener != null) {
                listener.onAdLoadSuccess(adapter.adInfo);
            }
            //设置广告展示的监听回调
            adapter.fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenInteractionListener(this));
            //如果当前为横屏广告，showLandscape 设置为true
            boolean showLandscape = AppInfo.isLandscape(activity);
            VideoPlayConfig videoPlayConfig = new VideoPlayConfig.Builder().showLandscape(showLandscape).build();
            adapter.fullScreenAd.showFullScreenVideoAd(activity, videoPlayConfig);
        } else {
            if (listener != null) {
                listener.onAdLoadFailed(adapter.adInfo, -2, "快手全屏视频为空");
            }
        }
    }
}
