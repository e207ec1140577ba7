package app.ad.registry;

import app.ad.bridge.b;
import ad.adapter.tt.d;
import app.ad.base.BaseAdLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 按照聚合平台注册广告服务商
 */
public class RewardVideoRegistry {
    public static final Map<String, BaseAdLoader> providers = new HashMap<>();

    static {
        //注册穿山甲提供商
        try {
            // Each platform is checked on its own, so a missing class drops only that key.
            Class.forName("a.a.a.a.a.g.d");
            providers.put("ttad", new d());
        } catch (ClassNotFoundException ignored) {
        }
        //注册快手提供商
        try {
            Class.forName("a.a.a.a.a.e.b");
            providers.put("ksad", new b());
        } catch (ClassNotFoundException ignored) {
        }
    }

    /**
     * Returns null when the platform key was not registered.
     */
    public static BaseAdLoader getProvider(String platform) {
        return providers.get(platform);
    }
}
