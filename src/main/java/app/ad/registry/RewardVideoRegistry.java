/*
 * Maps a platform name to its reward video loader: "ttad" and "ksad", each added only if
 * Class.forName finds its class. getProvider returns null for any other name, and each lookup
 * returns the same shared loader instance.
 */
package app.ad.registry;

import app.ad.bridge.RewardVideoAdLoader;
import ad.adapter.tt.RewardVideoAdapter;
import ad.base.BaseRewardLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 按照聚合平台注册广告服务商
 */
public class RewardVideoRegistry {
    public static final Map<String, BaseRewardLoader> providers = new HashMap<>();

    static {
        //注册穿山甲提供商
        try {
            Class.forName("ad.adapter.tt.RewardVideoAdapter");
            providers.put("ttad", new RewardVideoAdapter());
        } catch (ClassNotFoundException ignored) {
        }
        //注册快手提供商
        try {
            Class.forName("app.ad.bridge.RewardVideoAdLoader");
            providers.put("ksad", new RewardVideoAdLoader());
        } catch (ClassNotFoundException ignored) {
        }
    }

    public static BaseRewardLoader getProvider(String platform) {
        return providers.get(platform);
    }
}
