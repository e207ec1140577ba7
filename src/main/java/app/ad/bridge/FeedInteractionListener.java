/*
 * Forwards click and show events of a displayed feed ad to the listener held by the
 * FeedLoadCallback, passing the loader's adInfo. Dislike clicks are not forwarded.
 */
package app.ad.bridge;

import app.util.Logger;

import com.kwad.sdk.export.i.KsFeedAd;

    public class FeedInteractionListener implements KsFeedAd.AdInteractionListener {
        /**
         * Shared with the load callback, so the listener and the adInfo come from the same load
         * call.
         */
        public final FeedLoadCallback callback;

        public FeedInteractionListener(FeedLoadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAdClicked() {
            Logger.info("快手原生模板广告广告被点击");
            if (callback.listener != null) callback.listener.onAdClicked(callback.feedLoader.adInfo);
        }

        @Override
        public void onAdShow() {
            Logger.info("快手原生模板广告展示成功，ADID: " + callback.feedLoader.adInfo.adId);
            if (callback.listener != null) callback.listener.onAdShowSuccess(callback.feedLoader.adInfo);

        }

        @Override
        public void onDislikeClicked() {
        }

    }
