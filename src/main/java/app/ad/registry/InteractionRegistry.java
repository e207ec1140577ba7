/*
 * Maps a platform name to its interaction ad adapter. Only "ttad" is registered, and only if
 * Class.forName finds its class; getProvider returns null otherwise.
 */
package app.ad.registry;

import ad.adapter.tt.TtInteractionAdapter;
import ad.base.InteractionAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 按照聚合平台注册广告服务商
 */
public class InteractionRegistry {

    public static final Map<String, InteractionAdapter> providers = new HashMap<>();

    static {
        //注册穿山甲提供商
        try {
            Class.forName("ad.adapter.tt.TtInteractionAdapter");
            providers.put("ttad", new TtInteractionAdapter());
        } catch (ClassNotFoundException ignored) {
        }
    }

    public static InteractionAdapter getProvider(String platform) {
        return providers.get(platform);
    }
}
