/*
 * Shows a full-screen video ad by trying each platform configured for style 1004 in order until
 * one plays or the list runs out. show records the caller's activity and listener, builds an
 * AdRequest from the global ad settings, and starts the chain. loadNext picks the next platform
 * and hands its provider to showAd through TaskDispatcher. showAd forwards the provider's
 * callbacks to analytics and the listener. The adIndex counter and the adModels map are shared by
 * every step, so they drive the chain forward.
 */
package app.ad.display;

import android.app.Activity;
import android.text.TextUtils;

import app.ad.AdConfigManager;
import app.ad.model.AdInfo;
import app.ad.model.AdRequest;
import ad.base.BaseFullScreenVideoLoader;
import app.ad.registry.FullScreenVideoRegistry;
import app.task.Action;
import app.task.TaskDispatcher;
import app.util.Logger;
import com.synono.game.sdk.ad.listener.ADFullScreenVideoListener;
import com.synono.game.sdk.ad.listener.FullScreenVideoListener;
import sdk.report.Analytics;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FullScreenVideoAd {

    /**
     * Held weakly and read only through getActivity, which treats a cleared or finishing activity
     * as absent.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Providers keyed by platform name, replaced with an empty map on each show. A null provider
     * is stored too, and showAd later treats that as a miss.
     */
    public Map<String, BaseFullScreenVideoLoader> adModels;
    public FullScreenVideoListener listener;
    /**
     * Index of the next entry in the request's id list. loadNext bumps it before handling an
     * entry, so each entry is tried at most once per show.
     */
    public int adIndex = 0;

    /**
     * Combines the global enable flag, the ordered platform list for this style, the shared config
     * map as extras and the style-specific map as options. The id list order becomes the fallback
     * order.
     */
    public final AdRequest buildRequest() {
        // 1004 is the full-screen video ad style
        Map<String, String> commonOptions = AdConfigManager.getInstance().getAdManager().getSettings().getConfigMap();
        Map<String, String> posOptions = AdConfigManager.getInstance().getAdManager().getSettings().getMapByType(1004);
        boolean enable = AdConfigManager.getInstance().getAdManager().getSettings().isAdEnabled();
        List<String> idList = AdConfigManager.getInstance().getAdManager().getSettings().getListByType(1004);
        return new AdRequest().setEnabled(enable).setIdList(idList).putExtras(commonOptions).putOptions(posOptions);
    }

    public void show(Activity activity, String position, FullScreenVideoListener listener) {
        adModels = new HashMap<>();
        this.listener = listener;
        Logger.debug("");
        activityRef = new WeakReference<>(activity);
        AdRequest request = buildRequest();
        request.setPosId(position);
        // The enable check runs before the count check, so a disabled config reports -400 even
        // when the list is also empty.
        if (!request.isEnabled()) {
            Logger.error("广告已被禁用,请检查在线配置");
            if (this.listener != null) {
                this.listener.onError(-400, "广告已被禁用，请检查在线配置");
            }
            return;
        }
        if (request.getIdCount() == 0) {
            Logger.error("");
            if (this.listener != null) {
                this.listener.onError(-300, "");
            }
            return;
        }
        // Restart from the first platform on every show call.
        adIndex = 0;
        loadNext(request);
    }

    /**
     * For example, with ids ["a", "", "b"] and no provider for "a": "a" is taken (adIndex 1) and a
     * retry is dispatched. "" is skipped at once (adIndex 2). "b" is dispatched to showAd (adIndex
     * 3). If "b" then fails, the next call sees 3 >= 3 and reports -100.
     */
    public final void loadNext(AdRequest request) {
        if (getActivity() == null) {
            Logger.error("Activity为空");
            if (this.listener != null) {
                this.listener.onError(-100, "");
            }
            return;
        }
        // Running past the end means every platform was tried or skipped, so the chain ends with a
        // single error.
        if (adIndex >= request.getIdCount()) {
            Logger.error("");
            if (this.listener != null) {
                this.listener.onError(-100, "");
            }
            return;
        }
        String platform = request.getIdList().get(adIndex);
        adIndex++;
        if (!TextUtils.isEmpty(platform)) {
            Logger.debug("" + platform);
            AdInfo adInfo = new AdInfo();
            adInfo.appId = request.getExtra(platform);
            adInfo.adId = request.getOption(platform);
            adInfo.sceneId = request.getPosId();
            adInfo.platform = platform;
            adInfo.adStyle = 1004;
            // A null provider is still stored under its platform, so showAd finds nothing for it.
            BaseFullScreenVideoLoader model = FullScreenVideoRegistry.getProvider(platform);
            getModels().put(platform, model);
            if (model == null) {
                Logger.debug("");
                // The retry for an unregistered platform goes through TaskDispatcher instead of
                // being called directly.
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
            // An empty platform name is skipped with a direct recursive call, without dispatching.
            loadNext(request);
        }
    }

    /**
     * Runs after a dispatch, so the activity and the provider are checked again; if either is
     * gone, the chain moves on to the next platform.
     */
    public final void showAd(String platform, AdInfo info, final AdRequest request) {
        Activity activity = getActivity();
        if (activity == null) {
            Logger.error("全屏视频 Activity MayBe Released");
            loadNext(request);
            return;
        }
        BaseFullScreenVideoLoader model = getModels().get(platform);
        if (model == null) {
            Logger.error("全屏视频 Model MayBe Released");
            loadNext(request);
            return;
        }
        model.setAdInfo(info);
        model.show(activity, new ADFullScreenVideoListener() {
            @Override
            public void onAdWillLoad(AdInfo adInfo) {
                Analytics.sendAdEvent(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, 1);
            }

            @Override
            public void onAdLoadSuccess(AdInfo adInfo) {
                Analytics.sendAdEvent(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, 2);
            }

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
                if (listener != null) {
                    listener.onSkip();
                }
            }

            @Override
            public void onAdPlayComplete(AdInfo adInfo) {
                Analytics.sendAdEvent(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, 40);
                if (listener != null) {
                    listener.onComplete();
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

            // Only this callback moves on to the next platform, and it sends no analytics event.
            @Override
            public void onAdFailed(AdInfo adInfo, int errCode, String errMsg) {
                loadNext(request);
            }
        });
    }

    /**
     * When adModels is null, this returns a fresh map, so anything put into it is not kept.
     */
    public final Map<String, BaseFullScreenVideoLoader> getModels() {
        return adModels == null ? new HashMap<>() : adModels;
    }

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
