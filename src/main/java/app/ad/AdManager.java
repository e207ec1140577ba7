/*
 * Groups one settings reader and one controller per ad format (banner, full-screen video,
 * interaction, splash, reward video, native express) in a single shared AdManager. The shared
 * instance lives in AdManagerHolder and is created when that holder class is first initialized,
 * which getInstance triggers. All members are final and set once per AdManager.
 */
package app.ad;

import app.ad.display.AdConfigReader;
import app.ad.display.BannerAdController;
import app.ad.display.FullScreenVideoAd;
import app.ad.display.InteractionExpressAd;
import app.ad.display.Metrics;
import app.ad.display.NativeExpressAd;
import app.ad.display.RewardVideoAd;
import app.ad.display.SplashAd;

/**
 * 广告管理器
 */
public class AdManager {
    public final AdConfigReader settings = new AdConfigReader();

    public final BannerAdController banner = new BannerAdController();

    public final FullScreenVideoAd fullScreenVideo = new FullScreenVideoAd();

    public final InteractionExpressAd interactionExpress;

    public final SplashAd splash = new SplashAd();

    public final RewardVideoAd rewardVideo = new RewardVideoAd();

    public final NativeExpressAd nativeExpress = new NativeExpressAd();

    /**
     * Field initializers run before this body, so the other six objects already exist when Metrics
     * is made, and interactionExpress is built last.
     */
    public AdManager() {
        // This Metrics is created before interactionExpress and its reference is not kept.
        new Metrics();
        interactionExpress = new InteractionExpressAd();
    }

    public static AdManager getInstance() {
        return AdManagerHolder.getInstance();
    }

    public BannerAdController getBanner() {
        return banner;
    }

    public AdConfigReader getSettings() {
        return settings;
    }

    public FullScreenVideoAd getFullScreenVideo() {
        return fullScreenVideo;
    }

    public InteractionExpressAd getInteractionExpress() {
        return interactionExpress;
    }

    public NativeExpressAd getNativeExpress() {
        return nativeExpress;
    }

    public SplashAd getSplash() {
        return splash;
    }

    public RewardVideoAd getRewardVideo() {
        return rewardVideo;
    }

    public static class AdManagerHolder {
        /**
         * Built during initialization of the holder class, which the JVM runs once.
         */
        public static AdManager instance = new AdManager();

        public static AdManager getInstance() {
            return instance;
        }
    }
}
