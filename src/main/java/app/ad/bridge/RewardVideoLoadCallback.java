/*
 * Handles the result of a reward video request started by RewardVideoAdLoader. An SDK error goes
 * to onAdFailed with the SDK's code. A usable ad is stored on the loader, reported with
 * onAdLoadSuccess and given a RewardInteractionListener. It is then shown right away in the
 * activity, in the orientation the app currently has.
 */
package app.ad.bridge;

import android.app.Activity;

import app.util.AppInfo;
import app.util.Logger;

import com.synono.game.sdk.ad.listener.ADRewardVideoListener;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.video.VideoPlayConfig;

import java.util.List;

public class RewardVideoLoadCallback implements IAdRequestManager.RewardVideoAdListener {

    public final RewardVideoAdLoader rewardLoader;
    public final ADRewardVideoListener listener;
    public final Activity activity;

    public RewardVideoLoadCallback(RewardVideoAdLoader rewardLoader, ADRewardVideoListener listener, Activity activity) {
        this.rewardLoader = rewardLoader;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        Logger.error("加载快手甲激励视频出错, 加载下一条：code:" + code + ", msg:" + msg);
        if (listener != null) listener.onAdFailed(rewardLoader.adInfo, code, msg);
    }

    @Override
    public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
        Logger.info("加载快手激励视频成功, ADID:" + rewardLoader.adInfo.adId);

        // Only the first ad is kept. A null or empty list leaves rewardAd null, which replaces any
        // ad from an earlier load.
        rewardLoader.rewardAd = list == null || list.isEmpty() ? null : list.get(0);

        // A null or empty list, or an ad the SDK reports as not enabled, is treated as a missing
        // ad. It goes to onAdLoadFailed with -2, not to onAdFailed.
        boolean invalidad = rewardLoader.rewardAd == null || !rewardLoader.rewardAd.isAdEnable();
        if (invalidad) {
            Logger.error("快手激励视频加载失败");
            if (listener != null) listener.onAdLoadFailed(rewardLoader.adInfo, -2, "快手激励视频为空");
            return;
        } else {
            Logger.debug("快手激励视频加载成功");
        }

        if (listener != null) listener.onAdLoadSuccess(rewardLoader.adInfo);

        // Attached before showRewardVideoAd, so playback events from the start reach the listener.
        rewardLoader.rewardAd.setRewardAdInteractionListener(new RewardInteractionListener(this));

        // The orientation follows the activity: a landscape activity gets showLandscape(true), and
        // any other gets false.
        boolean toLandscape = AppInfo.isLandscape(activity);

        VideoPlayConfig config = new VideoPlayConfig.Builder()
                .showLandscape(toLandscape)
                .build();

        rewardLoader.rewardAd.showRewardVideoAd(activity, config);

    }
}
