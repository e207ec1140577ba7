/*
 * Relays the download stages of a download-type interstitial express ad to the game listener held
 * by the owning ExpressLoadCallback, logging each stage and tagging each event with the adapter's
 * config. ExpressLoadCallback attaches it only when the loaded ad's interaction type is download.
 * Progress updates are ignored, and a pause is only logged.
 */
package ad.adapter.tt;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import app.util.Logger;

public class ExpressDownloadCallback implements TTAppDownloadListener {
    /**
     * Supplies the listener, the adapter config and the activity, and is shared with the
     * ExpressInteractionCallback built from the same load.
     */
    public final ExpressLoadCallback loadCallback;

    public ExpressDownloadCallback(ExpressLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onIdle() {
        // The idle state is reported to the game as the start of the download.
        Logger.info("穿山甲横屏广告触发点击开始下载, ADID:" + loadCallback.adapter.config.adId);
        // The listener may be null, so every forward is guarded and a null listener leaves logging
        // as the only effect.
        if (loadCallback.listener != null)
            loadCallback.listener.onAdStartDownload(loadCallback.adapter.config);
    }

    @Override
    public void onDownloadActive(long total, long current, String fileName, String appName) {
    }

    @Override
    public void onDownloadPaused(long total, long current, String fileName, String appName) {
        Logger.info("穿山甲横屏广告触发下载暂停");
    }

    @Override
    public void onDownloadFailed(long total, long current, String fileName, String appName) {
        Logger.info("穿山甲横屏广告触发下载失败");
        if (loadCallback.listener != null)
            loadCallback.listener.onAdDownloadFailed(loadCallback.adapter.config);
    }

    @Override
    public void onDownloadFinished(long total, String fileName, String appName) {
        Logger.info("穿山甲横屏广告触发下载完成");
        if (loadCallback.listener != null)
            loadCallback.listener.onAdDownloadFinished(loadCallback.adapter.config);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        Logger.info("穿山甲横屏广告触发安装完成");
        if (loadCallback.listener != null)
            loadCallback.listener.onAdInstalled(loadCallback.adapter.config);
    }
}
