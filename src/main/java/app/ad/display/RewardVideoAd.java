/*
 * Shows a reward video ad by trying each platform in the type 1003 order list until one succeeds,
 * and reports results to a RewardVideoListener. show reads the config, stops on a disabled or
 * empty config, and otherwise starts loadNext at entry 0. loadNext takes one entry per call and
 * dispatches either showAd or, when no loader exists, another loadNext through TaskDispatcher.
 * showAd passes the loader the activity and a listener that sends analytics events and forwards
 * them to the caller. Only a loader's onAdFailed moves on to the next platform. No container is
 * used, so only the activity has to stay alive.
 */
package app.ad.display;

import android.app.Activity;
import android.text.TextUtils;

import ad.base.BaseRewardLoader;
import app.ad.AdConfigManager;
import app.ad.model.AdInfo;
import app.ad.model.AdRequest;
import app.ad.registry.RewardVideoRegistry;
import app.task.Action;
import app.task.TaskDispatcher;
import app.util.Logger;
import com.synono.game.sdk.ad.listener.ADRewardVideoListener;
import com.synono.game.sdk.ad.listener.RewardVideoListener;
import sdk.report.Analytics;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardVideoAd {

    /**
     * Held weakly so a pending load does not keep the activity alive.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Maps each platform name to its loader for the current show; null loaders are stored too.
     */
    public Map<String, BaseRewardLoader> adModels;
    /**
     * Replaced by each show, so callbacks still arriving from an earlier load reach the newest
     * listener.
     */
    public RewardVideoListener listener;
    /**
     * Index of the next list entry to try; only show resets it to 0.
     */
    public int adIndex = 0;

    /**
     * Reads the settings fresh on each call. Extras give each platform's appId, the type 1003
     * options give its adId, the list gives the try order, and isAdEnabled is the switch that show
     * checks.
     */
    public final AdRequest buildRequest() {
        // 1003 is the reward video ad style
        Map<String, String> commonOptions = AdConfigManager.getInstance().getAdManager().getSettings().getConfigMap();
        Map<String, String> posOptions = AdConfigManager.getInstance().getAdManager().getSettings().getMapByType(1003);
        boolean enable = AdConfigManager.getInstance().getAdManager().getSettings().isAdEnabled();
        List<String> idList = AdConfigManager.getInstance().getAdManager().getSettings().getListByType(1003);
        return new AdRequest().setEnabled(enable).setIdList(idList).putExtras(commonOptions).putOptions(posOptions);
    }

    public void show(Activity activity, String position, RewardVideoListener listener) {
        // Each show gets a new map, so showAd no longer finds loaders from an earlier show.
        adModels = new HashMap<>();
        this.listener = listener;
        Logger.debug("加载激励视频广告");
        activityRef = new WeakReference<>(activity);
        AdRequest request = buildRequest();
        request.setPosId(position);
        // Reports -400 when reward ads are turned off and -300 when no platform is listed; neither
        // path starts a load.
        if (!request.isEnabled()) {
            Logger.error("激励视频广告已被禁用,请检查在线配置");
            if (this.listener != null) {
                this.listener.onError(-400, "激励视频广告已被禁用，请检查在线配置");
            }
            return;
        }
        if (request.getIdCount() == 0) {
            Logger.error("激励视频广告配置为空");
            if (this.listener != null) {
                this.listener.onError(-300, "当前无激励视频广告");
            }
            return;
        }
        adIndex = 0;
        loadNext(request);
    }

    public final void loadNext(final AdRequest request) {
        // Checked on every attempt, so once the activity is finishing or collected, the next retry
        // ends with -100 instead of trying more entries.
        if (getActivity() == null) {
            Logger.error("激励视频广告Activity为空");
            if (this.listener != null) {
                this.listener.onError(-100, "激励视频广告Activity为空");
            }
            return;
        }
        // For a two-entry list, adIndex is 2 after both entries are taken, so the next call ends
        // here with -100.
        if (adIndex >= request.getIdCount()) {
            Logger.error("激励视频广告配置全部尝试加载完毕");
            if (this.listener != null) {
                this.listener.onError(-100, "激励视频广告配置为空");
            }
            return;
        }
        final String platform = request.getIdList().get(adIndex);
        // Advanced before any dispatched work runs, so a retry from showAd or onAdFailed takes the
        // following entry.
        adIndex++;
        // Empty names recurse directly. For the list [a, "", b], a failure of a takes index 1,
        // skips it and starts b in the same call.
        if (!TextUtils.isEmpty(platform)) {
            Logger.debug("加载激励视频广告平台: " + platform);
            final AdInfo adInfo = new AdInfo();
            // appId comes from the shared extras and adId from the type 1003 options, both looked
            // up by platform name.
            adInfo.appId = request.getExtra(platform);
            adInfo.adId = request.getOption(platform);
            adInfo.sceneId = request.getPosId();
            adInfo.platform = platform;
            adInfo.adStyle = 1003;
            // A null loader is still stored, and the next entry is tried through a dispatched
            // loadNext.
            BaseRewardLoader model = RewardVideoRegistry.getProvider(platform);
            getModels().put(platform, model);
            if (model == null) {
                Logger.debug("未完成激励视频 Model初始化");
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
            loadNext(request);
        }
    }

    public final void showAd(String platform, AdInfo info, final AdRequest request) {
        Activity activity = getActivity();
        // The activity may have gone while this task waited; loadNext then reports -100.
        if (activity == null) {
            Logger.error("激励视频 Activity MayBe Released");
            loadNext(request);
            return;
        }
        // Null when the stored loader was null or when a later show replaced the map.
        BaseRewardLoader model = getModels().get(platform);
        if (model == null) {
            Logger.error("激励视频 Model MayBe Released");
            loadNext(request);
            return;
        }
        // Must run before show, because the loader's load reads this AdInfo.
        model.setAdInfo(info);
        model.show(activity, new ADRewardVideoListener() {
            @Override
            public void onAdWillLoad(AdInfo adInfo) {
                Analytics.sendAdEvent(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, 1);
            }

            @Override
            public void onAdLoadSuccess(AdInfo adInfo) {
                Analytics.sendAdEvent(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, 2);
            }

            // Passes the error to the caller without trying another platform.
            @Override
            public void onAdLoadFailed(AdInfo adInfo, int errCode, String errMsg) {
                Analytics.sendAdEvent(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, 3);
                if (listener != null) {
                    listener.onError(errCode, errMsg);
                }
            }

            @Override
            public void onAdPlaySuccess(AdInfo adInfo) {
                Analytics.sendAdEvent(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, 10);
            }

            // A playback failure also goes to the caller, with no retry.
            @Override
            public void onAdPlayFail(AdInfo adInfo, int errCode, String errMsg) {
                Analytics.sendAdEvent(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, 41);
                if (listener != null) {
                    listener.onError(errCode, errMsg);
                }
            }

            @Override
            public void onAdPlaySkip(AdInfo adInfo) {
                Analytics.sendAdEvent(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, 20);
            }

            // Event 40 is sent before onComplete reaches the caller.
            @Override
            public void onAdPlayComplete(AdInfo adInfo) {
                Analytics.sendAdEvent(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, 40);
                if (listener != null) {
                    listener.onComplete();
                }
            }

            // The only callback here that sends no analytics event; it just relays the reward
            // check.
            @Override
            public void onAdRewardVerify(AdInfo adInfo) {
                if (listener != null) {
                    listener.onRewardVerify();
                }
            }

            @Override
            public void onAdClose(AdInfo adInfo) {
                Analytics.sendAdEvent(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, 300);
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                Analytics.sendAdEvent(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, 200);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onAdStartDownload(AdInfo adInfo) {
                Analytics.sendAdEvent(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, 500);
            }

            @Override
            public void onAdDownloadFailed(AdInfo adInfo) {
                Analytics.sendAdEvent(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, 501);
            }

            @Override
            public void onAdDownloadFinished(AdInfo adInfo) {
                Analytics.sendAdEvent(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, 502);
            }

            @Override
            public void onAdInstalled(AdInfo adInfo) {
                Analytics.sendAdEvent(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, 503);
            }

            // The only path back into loadNext: the next entry is tried, or -100 is reported.
            @Override
            public void onAdFailed(AdInfo adInfo, int errCode, String errMsg) {
                Analytics.sendAdEvent(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, 1000);
                loadNext(request);
            }
        });
    }

    /**
     * Before the first show, returns a new empty map on each call, so puts are lost and gets
     * return null.
     */
    public final Map<String, BaseRewardLoader> getModels() {
        return adModels == null ? new HashMap<>() : adModels;
    }

    /**
     * A finishing activity counts as gone, so no ad is loaded during teardown.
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
}
