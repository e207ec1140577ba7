/*
 * Tests of the rules that decide whether an ad job ends in an error and with which code: server
 * and network failures (-10, -11), config switches (-400), an empty platform list (-300), all
 * platforms failing (-100), and adapter refusals (-1, -2). Most tests set the ad config directly
 * through AdConfigManager.setConfigKey, then call the reward or full-screen video job on AdManager
 * and read the listener calls. A platform that fails to load hands over to the next one in the
 * config's sort list.
 */
package com.albevio.game;

import static org.junit.Assert.*;

import ad.adapter.tt.RewardVideoAdapter;
import android.content.pm.PackageManager;
import app.ad.AdConfigManager;
import app.ad.AdManager;
import app.ad.bridge.RewardVideoAdLoader;
import app.ad.bridge.RewardVideoLoadCallback;
import app.ad.bridge.FullScreenVideoAdLoader;
import app.ad.model.AdInfo;
import com.synono.game.sdk.JYSDK;
import com.synono.game.sdk.ad.config.ADSize;
import com.synono.game.sdk.ad.listener.ADFullScreenVideoListener;
import com.synono.game.sdk.ad.listener.ADRewardVideoListener;
import com.synono.game.sdk.ad.listener.BannerListener;
import com.synono.game.sdk.ad.listener.FullScreenVideoListener;
import com.synono.game.sdk.ad.listener.RewardVideoListener;
import demo.MainActivity;
import java.util.Collections;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import sdk.report.Analytics;
import stubs.SdkServer;

/** The rules the ad jobs rest on: error codes, switches in the config, platform order and fallback. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest extends AppTestBase {
    private MainActivity activity;

    @Before
    public void start() {
        activity = startGame(PackageManager.PERMISSION_GRANTED).get();
        SdkServer.reports.clear();
    }

    static String config(String entries) {
        // Builds a config with app ids for ttad and ksad; entries must start with a comma, as
        // every caller's string does.
        return "{\"ad_appid_all\":{\"ttad\":\"5100001\",\"ksad\":\"5200001\"}" + entries + "}";
    }

    Calls showReward(String config) {
        // The config is set before show, so the job runs against this config.
        AdConfigManager.getInstance().setConfigKey(config);
        Calls listener = new Calls();
        AdManager.getInstance().getRewardVideo().show(activity, "1", listener.as(RewardVideoListener.class));
        return listener;
    }

    Calls showFullScreen(String config) {
        AdConfigManager.getInstance().setConfigKey(config);
        Calls listener = new Calls();
        AdManager.getInstance().getFullScreenVideo().show(activity, "1", listener.as(FullScreenVideoListener.class));
        return listener;
    }

    @Test
    public void serverCodeIsMinus10AndOfflineIsMinus11ForVideosOnly() throws Exception {
        // the request's pid is the common param's, which the server has no config for here
        Analytics.commonParams.put("pid", "9999");
        Calls unknownPid = new Calls();
        JYSDK.getInstance().showRewardVideo(activity, "1", unknownPid.as(RewardVideoListener.class));
        await(() -> !unknownPid.calls.isEmpty());
        assertEquals("[onError[-10, 加载广告数据出错]]", unknownPid.calls.toString());
        // Restores pid 1001 so that the offline half fails on the network and not on an unknown
        // pid.
        Analytics.commonParams.put("pid", "1001");

        AppJobsTest.offline();
        Calls reward = new Calls();
        Calls full = new Calls();
        Calls banner = new Calls();
        // All three jobs start at once while offline; the await waits until each listener has had
        // a call.
        JYSDK.getInstance().showRewardVideo(activity, "1", reward.as(RewardVideoListener.class));
        JYSDK.getInstance().showFullScreenVideo(activity, "1", full.as(FullScreenVideoListener.class));
        JYSDK.getInstance().showBanner(activity, new ADSize(activity, 0, 0, 320, 50), "1", banner.as(BannerListener.class));
        await(() -> !reward.calls.isEmpty() && !full.calls.isEmpty() && !banner.calls.isEmpty());
        assertEquals("[onError[-11, 加载广告数据出现网络异常]]", reward.calls.toString());
        assertEquals("[onError[-11, 加载广告数据出现网络异常]]", full.calls.toString());
        // Offline, the two video jobs report -11 while the banner keeps -10 with the same network
        // message.
        assertEquals("[onError[-10, 加载广告数据出现网络异常]]", banner.calls.toString());
    }

    @Test
    public void configTurnsAdsOffWithMinus400AndEmptyListIsMinus300() {
        String sort = ",\"ad_sort_reward_video\":[\"ttad\"],\"ad_adid_reward_video\":{\"ttad\":\"945100003\"}";
        // ad_disable_all set to true gives -400 even with a valid sort list.
        assertTrue(showReward(config(sort + ",\"ad_disable_all\":true")).calls.get(0).startsWith("onError[-400,"));
        // version code 100 formats as 1.0.0; the config may quote it
        assertTrue(showReward(config(sort + ",\"ad_disable_version\":\"\\\"1.0.0\\\"\"")).calls.get(0).startsWith("onError[-400,"));
        // A disabled version other than the app's 1.0.0 leaves ads on; with no reward sort list
        // the job ends in -300.
        assertTrue(showReward(config(",\"ad_disable_version\":\"1.0.1\"")).calls.get(0).startsWith("onError[-300,"));
        // A list holding only an empty name counts as empty as well.
        assertTrue(showFullScreen(config(",\"ad_sort_fullscreen_video\":[\"\"]")).calls.get(0).startsWith("onError[-300,"));
    }

    @Test
    public void platformThatFailsGivesWayToNextAndAllFailingIsMinus100() throws Exception {
        // ttad gets an ad id it cannot load, so the job falls through to ksad, which plays to
        // onClose.
        Calls fallback = showFullScreen(config(",\"ad_sort_fullscreen_video\":[\"ttad\",\"ksad\"],"
                + "\"ad_adid_fullscreen_video\":{\"ttad\":\"no-such-code\",\"ksad\":\"6200005\"}"));
        await(() -> fallback.has("onClose"));
        assertEquals("[onComplete, onClose]", fallback.calls.toString());
        await(() -> {
            for (Map<String, String> report : SdkServer.reports("ad")) {
                // Proof that ksad served the ad: an ad report from that platform with action 10.
                if ("ksad".equals(report.get("adplatform")) && "10".equals(report.get("adaction"))) {
                    return true;
                }
            }
            return false;
        });

        // None of the three names yields an ad, neither gdt nor the empty name nor ttad with a bad
        // ad id, so the job ends in -100 with an empty message.
        Calls none = showFullScreen(config(",\"ad_sort_fullscreen_video\":[\"gdt\",\"\",\"ttad\"],"
                + "\"ad_adid_fullscreen_video\":{\"ttad\":\"no-such-code\"}"));
        await(() -> !none.calls.isEmpty());
        assertEquals("[onError[-100, ]]", none.calls.toString());
    }

    @Test
    public void adaptersRefuseMissingIdsWithMinus1AndBadSceneIdWithMinus2() {
        // An AdInfo with an app id but no ad id makes the ttad adapter fail once with code -1.
        AdInfo noAdId = new AdInfo();
        noAdId.appId = "5100001";
        noAdId.platform = "ttad";
        RewardVideoAdapter pangle = new RewardVideoAdapter();
        pangle.setAdInfo(noAdId);
        Calls pangleCalls = new Calls();
        pangle.show(activity, pangleCalls.as(ADRewardVideoListener.class));
        assertEquals(1, pangleCalls.calls.size());
        assertTrue(pangleCalls.calls.get(0).startsWith("onAdFailed[") && pangleCalls.calls.get(0).contains(", -1, "));

        // A non-numeric scene id for ksad fails once with -2.
        AdInfo badScene = new AdInfo();
        badScene.appId = "5200001";
        badScene.adId = "scene-x";
        badScene.platform = "ksad";
        FullScreenVideoAdLoader kuaishou = new FullScreenVideoAdLoader();
        kuaishou.setAdInfo(badScene);
        Calls ksCalls = new Calls();
        kuaishou.show(activity, ksCalls.as(ADFullScreenVideoListener.class));
        assertEquals(1, ksCalls.calls.size());
        assertTrue(ksCalls.calls.get(0).startsWith("onAdFailed[") && ksCalls.calls.get(0).contains(", -2, "));
    }

    @Test
    public void kuaishouRewardWithNoAdInListFailsLoadWithMinus2() {
        RewardVideoAdLoader loader = new RewardVideoAdLoader();
        loader.setAdInfo(new AdInfo());
        Calls calls = new Calls();
        // An empty ad list handed to the load callback fails the load once with -2.
        new RewardVideoLoadCallback(loader, calls.as(ADRewardVideoListener.class), activity).onRewardVideoAdLoad(Collections.emptyList());
        assertEquals(1, calls.calls.size());
        assertTrue(calls.calls.get(0).startsWith("onAdLoadFailed[") && calls.calls.get(0).contains(", -2, "));
    }
}
