/*
 * Initializes the ad SDK and returns its global request manager. getManager calls init only while
 * the static flag is false, then returns KsAdSDK.getAdManager() on every call.
 */
package app.ad.bridge;

import android.content.Context;

import app.util.AppInfo;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.SdkConfig;
import com.kwad.sdk.export.i.IAdRequestManager;

public class AdSdkManager {
    /**
     * Set only by getManager, after init returns. Calling init directly does not set it.
     */
    public static boolean initialized;

    /**
     * 快手SDK应用初始化
     */
    public static void init(Context context, String appId) {

        SdkConfig config = new SdkConfig.Builder()
                .appId(appId)
                .appName(AppInfo.getAppName(context))
                .showNotification(true)                   //是否显示下载通知栏
                .debug(true)                              // 打印SDK日志
                .build();

        // 初始化快手SDK
        KsAdSDK.init(context, config);
    }

    public static IAdRequestManager getManager(Context context, String appId) {
        if (!initialized) {
            init(context, appId); // 确保第一次调用时已初始化
            // If init throws, the flag stays false, so the next getManager call tries init again.
            initialized=true;
        }
        // 返回快手官方提供的全局管理实例
        return KsAdSDK.getAdManager();    //获取广告管理类的实例
    }
}
