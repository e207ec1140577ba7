/*
 * Maps a platform name to its full-screen video loader: "ttad" and "ksad", each added only if
 * Class.forName finds its class. getProvider returns null for any other name.
 */
package app.ad.registry;

import app.ad.bridge.FullScreenVideoAdLoader;
import ad.adapter.tt.TtFullScreenVideoAdapter;
import ad.base.BaseFullScreenVideoLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 按照聚合平台注册广告服务商
 */
public class FullScreenVideoRegistry {
    public static final Map<String, BaseFullScreenVideoLoader> providers = new HashMap<>();

    static {
        //注册穿山甲提供商
        try {
            Class.forName("ad.adapter.tt.TtFullScreenVideoAdapter");
            providers.put("ttad", new TtFullScreenVideoAdapter());
        } catch (ClassNotFoundException ignored) {
        }
        //注册快手提供商
        try {
            Class.forName("app.ad.bridge.FullScreenVideoAdLoader");
            // One FullScreenVideoAdLoader serves every ksad lookup, so its requestManager and
            // fullScreenAd fields hold the latest load's state.
            providers.put("ksad", new FullScreenVideoAdLoader());
        } catch (ClassNotFoundException ignored) {
        }
    }

    public static BaseFullScreenVideoLoader getProvider(String platform) {
        return providers.get(platform);
    }
}
