// Stand-in for the Kuaishou ad SDK (an ad network is not rebuilt here): a scene id above 0 gets,
// on the main thread, one enabled ad; any other scene answers onError.
package com.kwad.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFeedAd;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.protocol.model.AdScene;

import java.util.Collections;

public class KsAdSDK {
    public static final int ERROR_NO_AD = 40003;
    private static IAdRequestManager manager;

    public static void init(Context context, SdkConfig config) {
        Log.i("KsAdSDK", "init appId=" + config.appId + " appName=" + config.appName);
        manager = new RequestManager();
    }

    public static IAdRequestManager getAdManager() {
        return manager;
    }

    private static class RequestManager implements IAdRequestManager {
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void loadFeedAd(final AdScene scene, final FeedAdListener listener) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    // Here the ad is given without any request being made; the Kuaishou SDK asks
                    // its servers for it and can still answer that there is no ad.
                    if (scene.posId > 0) {
                        listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd()));
                    } else {
                        listener.onError(ERROR_NO_AD, "no ad for scene " + scene.posId);
                    }
                }
            });
        }

        @Override
        public void loadFullScreenVideoAd(final AdScene scene, final FullScreenVideoAdListener listener) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (scene.posId > 0) {
                        listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd()));
                    } else {
                        listener.onError(ERROR_NO_AD, "no ad for scene " + scene.posId);
                    }
                }
            });
        }

        @Override
        public void loadRewardVideoAd(final AdScene scene, final RewardVideoAdListener listener) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (scene.posId > 0) {
                        listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
                    } else {
                        listener.onError(ERROR_NO_AD, "no ad for scene " + scene.posId);
                    }
                }
            });
        }
    }
}
