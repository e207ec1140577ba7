/*
 * Keeps one process-wide AdConfigManager that holds a config key, and sends the signed ad-config
 * request. initialize creates the instance on its first call and then applies the given AdConfig
 * on every call, so a later call replaces the key. getInstance falls back to an AdConfig built
 * with a null token when nothing was initialized yet. requestAdConfig is static and never reads
 * the stored key.
 */
package app.ad;

import app.network.HttpHelper;
import sdk.report.Analytics;
import app.util.DateUtil;
import app.util.DigestUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取广告配置
 */
public class AdConfigManager {
    /**
     * 配置文件请求URL
     */
    private static final String CONFIG_URL = "https://sdk.example/api/v1/android/ad/config";

    public String configKey;

    /**
     * 配置文件请求接口
     */
    public static void requestAdConfig(String pid, String adPos, int adType, HttpHelper.ResultCallback callback) {
        // Parameters are filled in order: partner fields first, then the shared analytics
        // parameters, then timestamp and signature.
        Map<String, String> params = new HashMap<>();
        params.put("pid", pid);         //合作方id
        params.put("ad_pos", adPos);    //广告归属方
        params.put("ad_type", String.valueOf(adType));  //广告类型
        //公共参数
        Map<String, String> commonParams = Analytics.commonParams;
        if (commonParams != null && !commonParams.isEmpty()) {
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                // A common parameter keyed pid, ad_pos or ad_type replaces the value put above,
                // while t and sign are written last and always win.
                params.put(entry.getKey(), entry.getValue());
            }
        }
        //签名
        long t = DateUtil.now();
        // The digest covers pid, a fixed string and the timestamp, and the same t value is sent
        // beside it.
        String sign = DigestUtil.digest(pid + "YOUR_SIGN_SECRET" + t);
        params.put("t", String.valueOf(t));
        params.put("sign", sign);
        HttpHelper.send(CONFIG_URL, params, callback);
    }

    //广告单例初始化
    public static AdConfigManager instance;

    public static void initialize(AdConfig config) {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        // Runs even when the instance already existed, so each initialize call overwrites
        // configKey with config.token.
        instance.applyConfig(config);
    }

    public static AdConfigManager getInstance() {
        if (instance == null) {
            // A null token leaves configKey null until initialize or setConfigKey sets one.
            initialize(new AdConfigBuilder().withToken(null).build());
        }
        return instance;
    }

    public String getConfigKey() {
        return configKey;
    }

    public AdManager getAdManager() {
        return AdManager.getInstance();
    }

    /**
     * 配置广告Keys
     */
    public final void applyConfig(AdConfig config) {
        configKey = config.token;
    }

    /**
     * 配置广告
     *
     * @param token cfg token
     */
    public synchronized void setConfigKey(String token) {
        this.configKey = token;
    }

    /**
     * 广告配置类
     */
    public static class AdConfig {
        public String token;
    }

    /**
     * 配置类构造器
     */
    public static class AdConfigBuilder {
        public String token;

        public AdConfigBuilder withToken(String token) {
            this.token = token;
            return this;
        }

        /**
         * Each build makes a new AdConfig holding the current token, so the builder can be reused.
         */
        public AdConfig build() {
            AdConfig config = new AdConfig();
            config.token = this.token;
            return config;
        }
    }
}
