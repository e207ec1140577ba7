/*
 * Relays app-download events of a download-type banner ad to the game's banner listener, each
 * tagged with the adapter's ad config. BannerLoadListener attaches it only when the loaded ad's
 * interaction type is download, and reads its listener, adapter and config through the shared
 * loadListener reference. Each forwarded event is null-checked against the listener, so a load
 * started without a listener only logs.
 */
package ad.adapter.tt;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import app.util.Logger;

public class BannerDownloadListener implements TTAppDownloadListener {

    public final BannerLoadListener loadListener;

    public BannerDownloadListener(BannerLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * The idle state after a click is reported as the start of a download, through
     * onAdStartDownload.
     */
    @Override
    public void onIdle() {
        Logger.info("穿山甲Banner触发点击开始下载, ADID:" + loadListener.adapter.config.adId);
        if (loadListener.listener != null) {
            loadListener.listener.onAdStartDownload(loadListener.adapter.config);
        }
    }

    /**
     * Progress updates are ignored, so the listener gets no per-chunk callbacks.
     */
    @Override
    public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {

    }

    /**
     * Pauses are only logged; the banner listener hears nothing.
     */
    @Override
    public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
        Logger.info("穿山甲Banner触发下载暂停");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
        Logger.info("穿山甲Banner触发下载失败");
        if (loadListener.listener != null) {
            loadListener.listener.onAdDownloadFailed(loadListener.adapter.config);
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        Logger.info("穿山甲Banner触发下载完成");
        if (loadListener.listener != null) {
            loadListener.listener.onAdDownloadFinished(loadListener.adapter.config);
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        Logger.info("穿山甲Banner触发安装完成");
        if (loadListener.listener != null) {
            loadListener.listener.onAdInstalled(loadListener.adapter.config);
        }
    }
}
