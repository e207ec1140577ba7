package app.ad.registry;

import app.ad.bridge.a;
import ad.adapter.tt.TtRewardVideoAdapter;
import ad.base.AdProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 按照聚合平台注册广告服务商
 */
public class BaseAdRegistry {
    public static final Map<String, AdProvider> providers = new HashMap<>();

    static {
        //注册穿山甲提供商
        try {
            // Each platform is checked on its own, so a missing class drops only that key.
            Class.forName("ad.adapter.tt.TtRewardVideoAdapter");
            providers.put("ttad", new TtRewardVideoAdapter());
        } catch (ClassNotFoundException ignored) {
        }
        //注册快手提供商
        try {
            Class.forName("app.ad.bridge.a");
            providers.put("ksad", new a());
        } catch (ClassNotFoundException ignored) {
        }
    }

    /**
     * Returns null when the platform key was not registered.
     */
    public static AdProvider getProvider(String platform) {
        return providers.get(platform);
    }
}
