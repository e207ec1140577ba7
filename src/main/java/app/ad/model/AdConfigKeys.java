/*
 * Names the remote configuration keys that ad settings are looked up under: a global disable
 * switch, a version disable key, a shared app ID key, and an ad ID key plus a sort (strategy) key
 * for each of seven ad types. The constants are private and reachable only through getters. The
 * getters are instance methods, so callers read the names through an AdConfigKeys object, and each
 * one returns its constant unchanged on every call.
 */
package app.ad.model;

/**
 * 广告配置Key
 */
public class AdConfigKeys {
    //是否启用广告总开关
    private static final String AD_DISABLE_ALL = "ad_disable_all";

    private static final String AD_DISABLE_VERSION = "ad_disable_version";

    //-----启动屏配置-----
    //启动屏广告ID
    private static final String AD_ADID_SPLASH = "ad_adid_splash";
    //启动屏广告策略
    private static final String AD_SORT_SPLASH = "ad_sort_splash";

    //-----互动广告配置-----
    //互动广告广告ID
    private static final String AD_ADID_INTERACTION = "ad_adid_interaction";
    //互动广告策略
    private static final String AD_SORT_INTERACTION = "ad_sort_interaction";

    //-----banner广告配置-----
    //banner广告广告ID
    private static final String AD_ADID_BANNER = "ad_adid_banner";
    //banner广告策略
    private static final String AD_SORT_BANNER = "ad_sort_banner";

    //-----激励视频广告配置-----
    //激励视频广告ID
    private static final String AD_ADID_REWARD_VIDEO = "ad_adid_reward_video";
    //激励视频策略
    private static final String AD_SORT_REWARD_VIDEO = "ad_sort_reward_video";

    //-----全屏视频广告配置-----
    //全屏视频广告ID
    private static final String AD_ADID_FULLSCREEN_VIDEO = "ad_adid_fullscreen_video";
    //全屏视频策略
    private static final String AD_SORT_FULLSCREEN_VIDEO = "ad_sort_fullscreen_video";

    //-----信息流广告配置-----
    //信息流广告ID
    private static final String AD_ADID_NATIVE = "ad_adid_native";
    //信息流策略
    private static final String AD_SORT_NATIVE = "ad_sort_native";

    //-----信息流模板广告配置-----
    //信息流模板广告ID
    private static final String AD_ADID_NATIVE_EXPRESS = "ad_adid_native_express";
    //信息流广告策略
    private static final String AD_SORT_NATIVE_EXPRESS = "ad_sort_native_express";

    //应用ID
    private static final String AD_APPID_ALL = "ad_appid_all";

    /**
     * The app ID key is shared by all ad types rather than split per type like the ad ID and sort
     * keys.
     */
    public String getAppIdAllKey() {
        return AD_APPID_ALL;
    }

    public String getAdIdBannerKey() {
        return AD_ADID_BANNER;
    }

    public String getSortBannerKey() {
        return AD_SORT_BANNER;
    }

    /**
     * The two disable keys have no per-type variant, unlike the ID and sort keys below.
     */
    public String getDisableAllKey() {
        return AD_DISABLE_ALL;
    }

    public String getDisableVersionKey() {
        return AD_DISABLE_VERSION;
    }

    public String getAdIdFullscreenVideoKey() {
        return AD_ADID_FULLSCREEN_VIDEO;
    }

    public String getSortFullscreenVideoKey() {
        return AD_SORT_FULLSCREEN_VIDEO;
    }

    public String getAdIdInteractionKey() {
        return AD_ADID_INTERACTION;
    }

    public String getSortInteractionKey() {
        return AD_SORT_INTERACTION;
    }

    public String getAdIdNativeKey() {
        return AD_ADID_NATIVE;
    }

    /**
     * Native and native express have separate key pairs, so their IDs and strategies are
     * configured independently.
     */
    public String getAdIdNativeExpressKey() {
        return AD_ADID_NATIVE_EXPRESS;
    }

    public String getSortNativeExpressKey() {
        return AD_SORT_NATIVE_EXPRESS;
    }

    public String getSortNativeKey() {
        return AD_SORT_NATIVE;
    }

    public String getAdIdRewardVideoKey() {
        return AD_ADID_REWARD_VIDEO;
    }

    public String getSortRewardVideoKey() {
        return AD_SORT_REWARD_VIDEO;
    }

    public String getAdIdSplashKey() {
        return AD_ADID_SPLASH;
    }

    public String getSortSplashKey() {
        return AD_SORT_SPLASH;
    }
}
