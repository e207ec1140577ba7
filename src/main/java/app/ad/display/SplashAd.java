/*
 * show resets the per-load state, creates the container and reads the type 1000 config. Unless the
 * config is disabled or empty, it then starts loadNext at the first platform. loadNext takes one
 * platform per call, looks up its loader, and dispatches either showAd or another loadNext through
 * TaskDispatcher. showAd passes the loader the activity, the container and a listener that sends
 * analytics events and forwards events to the caller. A loader's onAdFailed is the only event that
 * moves on to the next platform. adIndex, adModels and listener are shared by these calls and
 * belong to the latest show.
 */
package app.ad.display;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.synono.game.sdk.ad.listener.ADSplashListener;
import com.synono.game.sdk.ad.listener.SplashListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.base.BaseSplashLoader;
import app.ad.AdConfigManager;
import app.ad.model.AdInfo;
import app.ad.model.AdRequest;
import app.ad.registry.SplashRegistry;
import app.task.Action;
import app.task.TaskDispatcher;
import app.util.Logger;
import sdk.report.Analytics;

/**
 * Shows a splash ad by trying each platform in the type 1000 order list until one succeeds. The
 * ad fills a container over the whole content view, which is emptied and hidden when the splash
 * ends (time over, skip or close).
 */
public class SplashAd {

    /**
     * Held weakly so a pending load does not keep the activity alive.
     */
    public WeakReference<Activity> activityRef;
    public WeakReference<ViewGroup> containerRef;
    /**
     * Maps each platform name to its loader for the current show; null loaders are stored too.
     */
    public Map<String, BaseSplashLoader> adModels;
    /**
     * Replaced by each show, so callbacks still arriving from an earlier load reach the newest
     * listener.
     */
    public SplashListener listener;
    /**
     * Index of the next list entry to try; loadNext advances it before dispatching any work.
     */
    public int adIndex = 0;

    /**
     * Reads the settings fresh on each call. Extras give each platform's appId, the type 1000
     * options give its adId, the list gives the try order, and isAdEnabled is the switch that show
     * checks.
     */
    public final AdRequest buildRequest() {
        // 1000 is the splash ad style
        Map<String, String> commonOptions = AdConfigManager.getInstance().getAdManager().getSettings().getConfigMap();
        Map<String, String> posOptions = AdConfigManager.getInstance().getAdManager().getSettings().getMapByType(1000);
        boolean enable = AdConfigManager.getInstance().getAdManager().getSettings().isAdEnabled();
        List<String> idList = AdConfigManager.getInstance().getAdManager().getSettings().getListByType(1000);
        return new AdRequest().setEnabled(enable).setIdList(idList).putExtras(commonOptions).putOptions(posOptions);
    }

    /**
     * Returns the existing container, or adds one that fills the activity's content view.
     */
    public ViewGroup ensureContainer() {
        // A finishing activity counts as gone, so no container is added during teardown.
        Activity context = getActivity();
        if (context == null) {
            return null;
        }
        ViewGroup container = getContainer();
        if (container == null) {
            container = new FrameLayout(context);
            ViewGroup rootView = context.findViewById(android.R.id.content);
            // MATCH_PARENT in both directions makes the splash cover the whole content view; the
            // view tree, not this class, keeps the container alive.
            rootView.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            containerRef = new WeakReference<>(container);
        }
        // Made visible again because finish leaves the container GONE after an earlier splash.
        container.setVisibility(View.VISIBLE);
        return container;
    }

    public void show(Activity activity, String position, SplashListener listener) {
        // Each show gets a new map, so showAd no longer finds loaders from an earlier show.
        adModels = new HashMap<>();
        this.listener = listener;
        Logger.debug("加载开屏广告");
        activityRef = new WeakReference<>(activity);
        // Holds null when the activity is gone; loadNext then reports -100.
        containerRef = new WeakReference<>(ensureContainer());
        AdRequest request = buildRequest();
        request.setPosId(position);
        // Reports -400 when splash ads are turned off and -300 when no platform is listed; neither
        // path starts a load.
        if (!request.isEnabled()) {
            Logger.error("开屏广告已被禁用,请检查在线配置");
            if (this.listener != null) {
                this.listener.onError(-400, "开屏广告已被禁用，请检查在线配置");
            }
            return;
        }
        if (request.getIdCount() == 0) {
            Logger.error("开屏广告配置为空");
            if (this.listener != null) {
                this.listener.onError(-300, "当前无开屏广告");
            }
            return;
        }
        // Restarts at the first entry of the platform list.
        adIndex = 0;
        loadNext(request);
    }

    public final void loadNext(final AdRequest request) {
        // Checked on every attempt, so a retry after the activity finishes or the container is
        // collected ends with -100 instead of trying more platforms.
        if (getActivity() == null || getContainer() == null) {
            Logger.error("开屏广告Activity/ViewGroup被释放");
            if (this.listener != null) {
                this.listener.onError(-100, "开屏广告 Activity/ViewGroup被释放");
            }
            return;
        }
        // For a three-entry list, adIndex is 3 after the third entry is taken, so the next call
        // ends here with -100.
        if (adIndex >= request.getIdCount()) {
            Logger.error("开屏广告配置全部尝试加载完毕");
            if (this.listener != null) {
                this.listener.onError(-100, "开屏广告配置为空");
            }
            return;
        }
        final String platform = request.getIdList().get(adIndex);
        // Advanced before any dispatched work runs, so a retry from showAd or onAdFailed always
        // takes the following entry.
        adIndex++;
        if (!TextUtils.isEmpty(platform)) {
            Logger.debug("加载开屏广告平台: " + platform);
            final AdInfo adInfo = new AdInfo();
            adInfo.appId = request.getExtra(platform);
            adInfo.adId = request.getOption(platform);
            adInfo.sceneId = request.getPosId();
            adInfo.platform = platform;
            adInfo.adStyle = 1000;
            // A null loader is stored too and skipped through a dispatched loadNext.
            BaseSplashLoader model = SplashRegistry.getProvider(platform);
            getModels().put(platform, model);
            if (model == null) {
                Logger.debug("未完成开屏广告 Model初始化");
                TaskDispatcher.dispatch(new Action() {
                    @Override
                    public void invoke() {
                        loadNext(request);
                    }
                });
            } else {
                TaskDispatcher.dispatch(new Action() {
                    @Override
                    public void invoke() {
                        showAd(platform, adInfo, request);
                    }
                });
            }
        } else {
            // Empty names are skipped by direct recursion, at most once per entry. For [a, "", b],
            // a failure of a takes index 1 and goes straight on to b.
            loadNext(request);
        }
    }

    /**
     * The splash is over: the container is emptied and hidden so the game shows again.
     */
    public final void finish() {
        ViewGroup container = getContainer();
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    public final void showAd(String platform, AdInfo info, final AdRequest request) {
        Activity activity = getActivity();
        ViewGroup container = getContainer();
        // The activity or container may have gone while this task waited; loadNext then ends with
        // -100.
        if (activity == null || container == null) {
            Logger.error("开屏广告 Activity/ViewGroup MayBe Released");
            loadNext(request);
            return;
        }
        // Null when the stored loader was null or when a later show replaced the map.
        BaseSplashLoader model = getModels().get(platform);
        if (model == null) {
            Logger.error("开屏广告 Model MayBe Released");
            loadNext(request);
            return;
        }
        // Must run before show, because the loader's load reads this AdInfo.
        model.setAdInfo(info);
        model.show(activity, container, new ADSplashListener() {
            @Override
            public void onAdWillLoad(AdInfo adInfo) {
                Analytics.sendAdEvent(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, 1);
            }

            @Override
            public void onAdLoadSuccess(AdInfo adInfo) {
                Analytics.sendAdEvent(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, 2);
            }

            // Passes the error to the caller without trying another platform; only onAdFailed
            // retries.
            @Override
            public void onAdLoadFailed(AdInfo adInfo, int errCode, String errMsg) {
                Analytics.sendAdEvent(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, 3);
                if (listener != null) {
                    listener.onError(errCode, errMsg);
                }
            }

            @Override
            public void onAdShowSuccess(AdInfo adInfo) {
                Analytics.sendAdEvent(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, 10);
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                Analytics.sendAdEvent(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, 200);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onAdTimeOver(AdInfo adInfo) {
                // Sends no analytics event, unlike skip and close, but ends the splash in the same
                // way.
                finish();
                if (listener != null) {
                    listener.onTimeOver();
                }
            }

            @Override
            public void onAdClose(AdInfo adInfo) {
                Analytics.sendAdEvent(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, 300);
                // finish runs before the caller is told, so the container is already hidden when
                // onClose arrives.
                finish();
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onAdSkip(AdInfo adInfo) {
                Analytics.sendAdEvent(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, 20);
                // As with close, the container is emptied and hidden before onSkip reaches the
                // caller.
                finish();
                if (listener != null) {
                    listener.onSkip();
                }
            }

            @Override
            public void onAdFailed(AdInfo adInfo, int errCode, String errMsg) {
                // The only path back into loadNext: the next platform is tried, or -100 is
                // reported.
                Analytics.sendAdEvent(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, 1000);
                loadNext(request);
            }
        });
    }

    /**
     * Before the first show, returns a new empty map on each call, so puts are lost and gets
     * return null.
     */
    public final Map<String, BaseSplashLoader> getModels() {
        return adModels == null ? new HashMap<>() : adModels;
    }

    /**
     * A finishing activity counts as gone, so no splash is loaded during teardown.
     */
    public final Activity getActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
                if (!activity.isFinishing()) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * Makes no check beyond the weak reference, so a container whose activity is finishing is
     * still returned.
     */
    public final ViewGroup getContainer() {
        if (containerRef != null) {
            return containerRef.get();
        }
        return null;
    }
}
