/*
 * Receives the result of a feed ad request started by FeedAdLoader. An error goes to onAdFailed
 * with the SDK's code and message. A successful load keeps the first ad on the loader and adds its
 * view to the container. It then attaches a FeedInteractionListener, which reports later clicks
 * and shows.
 */
package app.ad.bridge;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util.Logger;

import com.synono.game.sdk.ad.listener.ADNativeExpressListener;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFeedAd;

import java.util.List;

public class FeedLoadCallback implements IAdRequestManager.FeedAdListener {
        public final FeedAdLoader feedLoader;
        public final ADNativeExpressListener listener;
        public final Activity activity;
        public final ViewGroup container;

        public FeedLoadCallback(FeedAdLoader feedLoader, ADNativeExpressListener listener, Activity activity, ViewGroup container) {
            this.feedLoader = feedLoader;
            this.listener = listener;
            this.activity = activity;
            this.container = container;
        }

        @Override
        public void onError(int code, String msg) {
            Logger.error("加载快手原生模板广告出错, 加载下一条：code:" + code + ", msg:" + msg);
            if (listener != null) listener.onAdFailed(feedLoader.adInfo, code, msg);
        }

        @Override
        public void onFeedAdLoad(List<KsFeedAd> list) {
            Logger.info("加载快手原生模板广告成功, ADID:" + feedLoader.adInfo.adId);
            // A null or empty list is reported as a failed load and adds no view.
            if (list != null && list.size() > 0) {
                if (listener != null) listener.onAdLoadSuccess(feedLoader.adInfo);
                // Only the first ad is used, and any further ads in the list are ignored.
                feedLoader.feedAd = list.get(0);

                // 获取视图
                View feedView = feedLoader.feedAd.getFeedView(activity);
                // A view that already has a parent is not added, since ViewGroup.addView throws
                // IllegalStateException for such a child. In that case the container keeps its old
                // content.
                if (feedView != null && feedView.getParent() == null) {
                    container.removeAllViews(); // 清除旧视图

                    // 设置布局参数：宽度取广告尺寸，高度自适应
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            feedLoader.adInfo.size.getWidth(),
                            FrameLayout.LayoutParams.WRAP_CONTENT
                    );

                    container.addView(feedView, layoutParams);
                }

                // 设置交互回调
                feedLoader.feedAd.setAdInteractionListener(new FeedInteractionListener(this));
            } else if (listener != null) {
                listener.onAdLoadFailed(feedLoader.adInfo, -2, "快手原生模板广告为空");
            }
        }

    }
