package ad.adapter.tt;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import app.util.Logger;

public class BannerDownloadListener implements TTAppDownloadListener {

    public final BannerLoadListener loadListener;

    public BannerDownloadListener(BannerLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onIdle() {
        Logger.info("穿山甲Banner触发点击开始下载, ADID:" + loadListener.adapter.config.adId);
        if (loadListener.listener != null) {
            loadListener.listener.onAdStartDownload(loadListener.adapter.config);
        }
    }

    @Override
    public void onDownloadActive(long l, long l1, String s, String s1) {

    }

    @Override
    public void onDownloadPaused(long l, long l1, String s, String s1) {
        Logger.info("穿山甲Banner触发下载暂停");
    }

    @Override
    public void onDownloadFailed(long l, long l1, String s, String s1) {
        Logger.info("穿山甲Banner触发下载失败");
        if (loadListener.listener != null) {
            loadListener.listener.onAdDownloadFailed(loadListener.adapter.config);
        }
    }

    @Override
    public void onDownloadFinished(long l, String s, String s1) {
        Logger.info("穿山甲Banner触发下载完成");
        if (loadListener.listener != null) {
            loadListener.listener.onAdDownloadFinished(loadListener.adapter.config);
        }
    }

    @Override
    public void onInstalled(String s, String s1) {
        Logger.info("穿山甲Banner触发安装完成");
        if (loadListener.listener != null) {
            loadListener.listener.onAdInstalled(loadListener.adapter.config);
        }
    }
}
