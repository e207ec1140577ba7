/*
 * Passes the download events of a template ad on to the game's template-ad listener, each with the
 * adapter's ad info. NativeExpressLoadListener registers it only when the loaded ad's interaction
 * type is a download, so other ads never produce these events.
 */
package ad.adapter.tt;

import app.util.Logger;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public class NativeDownloadListener implements TTAppDownloadListener {
    private NativeExpressLoadListener loader;

    public NativeDownloadListener(NativeExpressLoadListener loader) {
        this.loader = loader;
    }

    @Override
    public void onIdle() {
        // onIdle is reported as the click that starts a download, through onAdStartDownload.
        Logger.info("穿山甲原生模板广告触发点击开始下载, ADID:" + loader.adapter.adInfo.adId);
        if (loader.listener != null) {
            loader.listener.onAdStartDownload(loader.adapter.adInfo);
        }
    }

    /**
     * Progress updates are dropped; the listener hears only of start, failure, finish and install.
     */
    @Override
    public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
        // A pause is only logged; the game listener is not told of it.
        Logger.info("穿山甲原生模板广告触发下载暂停");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
        Logger.info("穿山甲原生模板广告触发下载失败");
        if (loader.listener != null) {
            loader.listener.onAdDownloadFailed(loader.adapter.adInfo);
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        Logger.info("穿山甲原生模板广告触发下载完成");
        if (loader.listener != null) {
            loader.listener.onAdDownloadFinished(loader.adapter.adInfo);
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        Logger.info("穿山甲原生模板广告触发安装完成");
        if (loader.listener != null) {
            loader.listener.onAdInstalled(loader.adapter.adInfo);
        }
    }
}
