package app.ad;

import app.ad.display.AdConfigReader;
import app.ad.display.BannerAdController;
import app.ad.display.EventTracker;
import app.ad.display.FullScreenVideoAd;
import app.ad.display.InteractionExpressAd;
import app.ad.display.LogStore;
import app.ad.display.Metrics;
import app.ad.display.TaskQueue;

/**
 * 广告管理器
 */
public class AdManager {
    /**
     * Every AdManager builds its own helpers. getInstance shares the single one that
     * AdManagerHolder creates.
     */
    public final AdConfigReader settings = new AdConfigReader();

    public final BannerAdController storage = new BannerAdController();

    public final FullScreenVideoAd deviceInfo = new FullScreenVideoAd();

    public final InteractionExpressAd loader;

    public final TaskQueue taskQueue = new TaskQueue();

    public final LogStore logs = new LogStore();

    public final EventTracker eventTracker = new EventTracker();

    public AdManager() {
        // This Metrics is created before loader and its reference is not kept.
        new Metrics();
        loader = new InteractionExpressAd();
    }

    /**
     * The shared instance is built on the first call, when the JVM first initializes
     * AdManagerHolder.
     */
    public static AdManager getInstance() {
        return AdManagerHolder.getInstance();
    }

    public BannerAdController getStorage() {
        return storage;
    }

    public AdConfigReader getSettings() {
        return settings;
    }

    public FullScreenVideoAd getDeviceInfo() {
        return deviceInfo;
    }

    public InteractionExpressAd getLoader() {
        return loader;
    }

    public EventTracker getEventTracker() {
        return eventTracker;
    }

    public TaskQueue getTaskQueue() {
        return taskQueue;
    }

    public LogStore getLogs() {
        return logs;
    }

    /**
     * Class initialization runs once and is thread-safe, so no locking is needed to build the
     * shared AdManager.
     */
    public static class AdManagerHolder {
        public static AdManager instance = new AdManager();

        public static AdManager getInstance() {
            return instance;
        }
    }
}
