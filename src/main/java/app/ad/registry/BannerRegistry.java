/*
 * Maps a platform name to its banner loader. Only "ttad" is registered, and only if Class.forName
 * finds its adapter class; getProvider returns null for any other name.
 */
package app.ad.registry;

import ad.adapter.tt.PangleBannerAdapter;
import ad.base.BaseBannerLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 按照聚合平台注册广告服务商
 */
public class BannerRegistry {
    public static final Map<String, BaseBannerLoader> providers = new HashMap<>();

    static {
        //注册穿山甲提供商
        try {
            Class.forName("ad.adapter.tt.PangleBannerAdapter");
            providers.put("ttad", new PangleBannerAdapter());
        } catch (ClassNotFoundException ignored) {
        }
    }

    public static BaseBannerLoader getProvider(String platform) {
        return providers.get(platform);
    }
}
