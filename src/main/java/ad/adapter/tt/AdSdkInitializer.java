/*
 * Starts the ad SDK once per process with a fixed config and returns its manager. getAdManager
 * guards the start with double-checked locking on the class; init and buildConfig can also be
 * called directly, and then the flag is not set.
 */
package ad.adapter.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.util.AppInfo;

public class AdSdkInitializer {

    /**
     * Set only after init returns, so an init that throws leaves it false and the next
     * getAdManager call tries again; volatile lets the unlocked check see a true written by
     * another thread.
     */
    public static volatile boolean initialized;

    public static TTAdConfig buildConfig(Context context, String appId) {
        String appName = AppInfo.getAppName(context);
        return new TTAdConfig.Builder().appId(appId)
                .appName(appName)
                .useTextureView(true)       // 使用TextureView控件播放视频, 默认为SurfaceView,当有SurfaceView与TextureView同时播放视频时需该设置为true
                .titleBarTheme(1)
                .allowShowNotify(true)      // 是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true)    // 是否在锁屏场景支持展示广告落地页
                .debug(false)
                .directDownloadNetworkType(4, 5) // 允许直接下载的网络状态集合
                .supportMultiProcess(true)  // 是否支持多进程,true支持
                .needClearTaskReset()       // 下载前，存在相应的下载任务时，是否清除下载任务，重新开启下载
                .build();
    }

    public static void init(Context context, String appId) {
        TTAdSdk.init(context, buildConfig(context, appId));
    }

    public static TTAdManager getAdManager(Context context, String appId) {
        if (!initialized) {
            synchronized (AdSdkInitializer.class) {
                if (!initialized) {
                    init(context, appId);
                    initialized = true;
                }
            }
        }

        return TTAdSdk.getAdManager();
    }
}
