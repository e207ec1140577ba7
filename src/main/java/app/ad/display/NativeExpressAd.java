/*
 * Places a native express ad in a container at the bottom of the current activity and reports
 * progress to the caller's NativeExpressListener. show stores the listener, creates or reuses the
 * container and builds an AdRequest from the online config. After the enabled and empty-list
 * checks it hands over to loadNext, which takes the platform at requestIndex, looks up its loader
 * and queues showModel through TaskDispatcher. showModel gives the loader a callback that sends
 * analytics events and forwards results. show sets requestIndex, models, the listener and both
 * references, and every other method reads them, so show must run first.
 */
package app.ad.display;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.synono.game.sdk.ad.config.ADSize;
import com.synono.game.sdk.ad.listener.ADNativeExpressListener;
import com.synono.game.sdk.ad.listener.NativeExpressListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.AdConfigManager;
import ad.base.BaseNativeExpressLoader;
import app.ad.model.AdInfo;
import app.ad.model.AdRequest;
import app.ad.registry.NativeExpressRegistry;
import app.task.Action;
import app.task.TaskDispatcher;
import app.util.Logger;
import sdk.report.Analytics;

/**
 * Shows a native express ad by trying each platform in the type 1005 order list until one
 * succeeds. Results are reported through the NativeExpressListener. The activity and container are
 * held weakly, so this controller does not keep them alive.
 */
public class NativeExpressAd {

    public WeakReference<Activity> activityRef;
    public WeakReference<ViewGroup> containerRef;
    /**
     * Loaders by platform for the current show. show replaces the map, and loadNext stores null
     * for a platform whose loader is not registered.
     */
    public Map<String, BaseNativeExpressLoader> models;
    /**
     * Position in the request's id list of the next platform to try. show resets it to 0 and
     * loadNext advances it before each attempt, so every retry moves forward.
     */
    public int requestIndex = 0;
    public NativeExpressListener listener;

    /**
     * Reads the config fresh on each call. Extras map a platform to its appId and options map it
     * to its adId. The enabled flag carries isAdEnabled(), which show treats as the
     * on/off switch.
     */
    public final AdRequest buildRequest() {

        Map<String, String> mapOfExtra = AdConfigManager.getInstance().getAdManager().getSettings().getConfigMap();
        Map<String, String> mapOfOption = AdConfigManager.getInstance().getAdManager().getSettings().getMapByType(1005);
        boolean needNativeExpress = AdConfigManager.getInstance().getAdManager().getSettings().isAdEnabled();
        List<String> listOfId = AdConfigManager.getInstance().getAdManager().getSettings().getListByType(1005);

        return new AdRequest()
                .setEnabled(needNativeExpress)
                .setIdList(listOfId)
                .putExtras(mapOfExtra)
                .putOptions(mapOfOption);
    }

    /**
     * Returns null when getActivity finds no live activity. Otherwise it reuses the held
     * container, or adds a FrameLayout to the activity's content view at the bottom, with margins
     * from the size: x 12.6 and y 40.2 give a left margin of 13 and a bottom margin of 40. A
     * reused container keeps its first margins.
     */
    public ViewGroup ensureContainer(ADSize adSize) {
        final Activity context = getActivity();
        if (context == null) {
            return null;
        }
        ViewGroup container = getContainer();
        if (container == null) {
            container = new FrameLayout(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewGroup rootView = context.findViewById(android.R.id.content);
            params.gravity = Gravity.BOTTOM;
            // 四舍五入取整
            params.leftMargin = Math.round(adSize.getX());
            params.bottomMargin = Math.round(adSize.getY());
            rootView.addView(container, params);
            containerRef = new WeakReference<>(container);
        }
        container.setVisibility(View.VISIBLE);
        return container;
    }

    /**
     * An empty map is returned when models is null, and a put into that map is not kept. show sets
     * models first, so the put in loadNext is stored.
     */
    public final Map<String, BaseNativeExpressLoader> getModels() {
        return models == null ? new HashMap<String, BaseNativeExpressLoader>() : models;
    }

    public void show(final Activity activity, ADSize adSize, final String position, final NativeExpressListener nativeExpressListener) {
        models = new HashMap<>();
        listener = nativeExpressListener;
        Logger.debug("加载信息流模板广告");
        activityRef = new WeakReference<>(activity);
        // If ensureContainer returns null, the reference holds nothing and loadNext then reports
        // -100.
        containerRef = new WeakReference<>(ensureContainer(adSize));
        final AdRequest request = buildRequest();
        request.setPosId(position);
        request.setSize(adSize);
        // -400 when the config turns these ads off, -300 when no platform is listed.
        if (!request.isEnabled()) {
            Logger.error("信息流模板广告已被禁用,请检查在线配置");
            if (listener != null) {
                listener.onError(-400, "广告已被禁用，请检查在线配置");
            }
            return;
        }
        if (request.getIdCount() == 0) {
            Logger.debug("信息流模板广告配置为空");
            if (listener != null) {
                listener.onError(-300, "当前无广告");
            }
            return;
        }
        requestIndex = 0;
        loadNext(request);
    }

    public final void loadNext(final AdRequest request) {
        Activity activity = getActivity();
        ViewGroup container = getContainer();
        // Checked on every step, since the activity or container may be gone by the time a queued
        // step runs.
        if (activity == null || container == null) {
            Logger.error("信息流模板广告Activity/ViewGroup被释放");
            if (listener != null) {
                listener.onError(-100, "信息流模板广告 Activity/ViewGroup被释放");
            }
            return;
        }
        // Reached once every listed platform has been tried; for a list of three entries this
        // happens on the fourth call.
        if (requestIndex >= request.getIdCount()) {
            Logger.error("信息流模板广告配置全部尝试加载完毕");
            if (listener != null) {
                listener.onError(-100, "信息流模板广告 配置数据为空");
            }
            return;
        }
        final String platform = request.getIdList().get(requestIndex);
        // Advanced before the attempt, so a failure that calls loadNext again takes the next
        // entry. For the list a, empty, b: index 0 tries a, index 1 is skipped at once by the else
        // branch, index 2 tries b, and index 3 ends with -100.
        requestIndex++;
        if (!TextUtils.isEmpty(platform)) {
            final AdInfo adInfo = new AdInfo();
            // The appId comes from the config map and the adId from the type 1005 map, both keyed
            // by platform name.
            adInfo.appId = request.getExtra(platform);
            adInfo.adId = request.getOption(platform);
            adInfo.sceneId = request.getPosId();
            adInfo.size = request.getSize();
            adInfo.platform = platform;
            adInfo.adStyle = 1005;

            // A null loader is still stored, and the next platform is tried on a later dispatch
            // instead of ending the whole show.
            BaseNativeExpressLoader model = NativeExpressRegistry.getProvider(platform);
            getModels().put(platform, model);
            if (model == null) {
                Logger.debug("未完成信息流模板 Model初始化");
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
                        showModel(platform, adInfo, request);
                    }
                });
            }
        } else {
            loadNext(request);
        }
    }

    /**
     * Runs as a queued step after loadNext. If the activity or container was released meanwhile,
     * it calls loadNext, which finds the same release and reports -100 to the listener.
     */
    public final void showModel(final String platform, final AdInfo adInfo, final AdRequest request) {
        final Activity activity = getActivity();
        final ViewGroup container = getContainer();
        if (activity == null || container == null) {
            Logger.error("信息流模板 Activity/ViewGroup MayBe Released");
            loadNext(request);
            return;
        }
        BaseNativeExpressLoader model = getModels().get(platform);
        if (model == null) {
            Logger.error("信息流模板 Model MayBe Released");
            loadNext(request);
        } else {
            // Set before show so that every callback below receives this platform's AdInfo.
            model.setAdInfo(adInfo);
            // The last argument of each sendAdEvent call is the event code: 1 will load, 2 loaded,
            // 3 load failed, 4 rendered, 5 render failed, 10 shown, 200 clicked, 300 closed, 500
            // to 503 download steps and 1000 failed. Load and render failures go to the listener
            // but do not try another platform.
            model.show(activity, container, new ADNativeExpressListener() {
                @Override
                public void onAdWillLoad(AdInfo ad) {
                    Analytics.sendAdEvent(ad.sceneId, ad.appId, ad.adId, ad.adStyle, ad.platform, 1);
                }

                @Override
                public void onAdLoadSuccess(AdInfo ad) {
                    Analytics.sendAdEvent(ad.sceneId, ad.appId, ad.adId, ad.adStyle, ad.platform, 2);
                }

                @Override
                public void onAdLoadFailed(AdInfo ad, int code, String msg) {
                    Analytics.sendAdEvent(ad.sceneId, ad.appId, ad.adId, ad.adStyle, ad.platform, 3);
                    if (listener != null) {
                        listener.onError(code, msg);
                    }
                }

                @Override
                public void onAdRenderSuccess(AdInfo ad) {
                    Analytics.sendAdEvent(ad.sceneId, ad.appId, ad.adId, ad.adStyle, ad.platform, 4);
                }

                @Override
                public void onAdRenderFailed(AdInfo ad, int code, String msg) {
                    Analytics.sendAdEvent(ad.sceneId, ad.appId, ad.adId, ad.adStyle, ad.platform, 5);
                    if (listener != null) {
                        listener.onError(code, msg);
                    }
                }

                @Override
                public void onAdShowSuccess(AdInfo ad) {
                    Analytics.sendAdEvent(ad.sceneId, ad.appId, ad.adId, ad.adStyle, ad.platform, 10);
                    if (listener != null) {
                        listener.onShow();
                    }
                }

                @Override
                public void onAdClose(AdInfo ad) {
                    Analytics.sendAdEvent(ad.sceneId, ad.appId, ad.adId, ad.adStyle, ad.platform, 300);
                    if (listener != null) {
                        listener.onClose();
                    }
                }

                @Override
                public void onAdClicked(AdInfo ad) {
                    Analytics.sendAdEvent(ad.sceneId, ad.appId, ad.adId, ad.adStyle, ad.platform, 200);
                    if (listener != null) {
                        listener.onClick();
                    }
                }

                @Override
                public void onAdStartDownload(AdInfo ad) {
                    Analytics.sendAdEvent(ad.sceneId, ad.appId, ad.adId, ad.adStyle, ad.platform, 500);
                }

                @Override
                public void onAdDownloadFailed(AdInfo ad) {
                    Analytics.sendAdEvent(ad.sceneId, ad.appId, ad.adId, ad.adStyle, ad.platform, 501);
                }

                @Override
                public void onAdDownloadFinished(AdInfo ad) {
                    Analytics.sendAdEvent(ad.sceneId, ad.appId, ad.adId, ad.adStyle, ad.platform, 502);
                }

                @Override
                public void onAdInstalled(AdInfo ad) {
                    Analytics.sendAdEvent(ad.sceneId, ad.appId, ad.adId, ad.adStyle, ad.platform, 503);
                }

                @Override
                public void onAdFailed(AdInfo ad, int code, String msg) {
                    Analytics.sendAdEvent(ad.sceneId, ad.appId, ad.adId, ad.adStyle, ad.platform, 1000);
                    // Only this callback falls back to the next platform; after the last one,
                    // loadNext gives the listener -100.
                    loadNext(request);
                }
            });
        }
    }

    /**
     * A finishing activity counts as released, so no ad is placed into a closing screen.
     */
    public final Activity getActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public final ViewGroup getContainer() {
        if (containerRef != null) {
            ViewGroup container = containerRef.get();
            if (container != null) {
                return container;
            }
        }
        return null;
    }
}
