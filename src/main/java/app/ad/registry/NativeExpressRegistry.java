/*
 * Maps a platform name to its native express loader: "ttad" and "ksad", each added only if
 * Class.forName finds its class. getProvider returns null for any other name, and each lookup
 * returns the same shared loader instance.
 */
package app.ad.registry;

import app.ad.bridge.FeedAdLoader;
import ad.adapter.tt.NativeExpressAdAdapter;
import ad.base.BaseNativeExpressLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 按照聚合平台注册广告服务商
 */
public class NativeExpressRegistry {
    public static final Map<String, BaseNativeExpressLoader> providers = new HashMap<>();

    static {
        //注册穿山甲提供商
        try {
            Class.forName("ad.adapter.tt.NativeExpressAdAdapter");
            providers.put("ttad", new NativeExpressAdAdapter());
        } catch (ClassNotFoundException ignored) {
        }
        //注册快手提供商
        try {
            Class.forName("app.ad.bridge.FeedAdLoader");
            providers.put("ksad", new FeedAdLoader());
        } catch (ClassNotFoundException ignored) {
        }
    }

    public static BaseNativeExpressLoader getProvider(String platform) {
        return providers.get(platform);
    }
}
