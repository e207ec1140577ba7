/*
 * Checks the smaller rules the SDK's jobs rest on, each test on a freshly started game. These
 * cover: JSON and ad-request helpers dropping empty entries; HttpHelper choosing failure or error
 * by network state; activation and daily active counting in Analytics; the cached WeChat user in
 * login; the offline guard of openWeb; and how TaskDispatcher and TaskHandler spread work over
 * main-looper passes. HTTP results are waited for with await because they arrive on other threads,
 * while looper work is stepped through the main looper's shadow.
 */
package com.albevio.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import app.ad.model.AdRequest;
import app.network.HttpHelper;
import app.task.TaskDispatcher;
import app.task.TaskHandler;
import app.util.JsonUtil;
import app.util.LocalStorage;
import com.synono.game.sdk.JYSDK;
import com.synono.game.sdk.listener.LoginListener;
import demo.MainActivity;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import sdk.report.Analytics;
import stubs.SdkServer;

/** The rules under the SDK's jobs: parsing, HTTP errors, analytics, cached login, web page, task slices. */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest extends AppTestBase {
    private MainActivity activity;

    @Before
    public void start() {
        activity = startGameWithWebClosed();
    }

    @Test
    public void jsonAndRequestsDropEmptyValues() {
        // Empty string values are dropped and other values come back as strings (1 becomes "1");
        // text that is not JSON gives an empty map rather than an exception.
        assertEquals(Collections.singletonMap("b", "1"), JsonUtil.toMap("{\"a\":\"\",\"b\":1}"));
        assertEquals(Collections.emptyMap(), JsonUtil.toMap("not json"));
        // toList drops empty entries and turns null into an empty list.
        assertEquals(Arrays.asList("ttad", "ksad"), JsonUtil.toList("[\"ttad\",\"\",\"ksad\"]"));
        assertEquals(Collections.emptyList(), JsonUtil.toList(null));

        Map<String, String> options = new HashMap<>();
        options.put("ttad", "945100001");
        options.put("ksad", "");
        options.put("", "orphan");
        // putOptions keeps only entries whose key and value are both non-empty, so of three
        // entries only ttad stays; null extras and a null id list are accepted and leave an id
        // count of 0.
        AdRequest request = new AdRequest().putOptions(options).putExtras(null).setIdList(null);
        assertEquals(Collections.singletonMap("ttad", "945100001"), request.options);
        assertEquals(0, request.getIdCount());
    }

    /**
     * Records each callback as its name plus the text it received, so one string comparison shows
     * which callback fired and how often.
     */
    static final class Result implements HttpHelper.ResultCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess(String content) {
            calls.add("onSuccess " + content);
        }

        @Override
        public void onFailure(String content, IOException e) {
            calls.add("onFailure " + content);
        }

        @Override
        public void onError(String message, String content) {
            calls.add("onError " + message);
        }
    }

    @Test
    public void httpFailureOnlineIsFailureAndOfflineIsError() throws Exception {
        Result refused = new Result();
        // The connection to port 1 fails, and while online that comes back as onFailure with the
        // text netFaiure.
        HttpHelper.send("https://sdk.example:1/closed", null, refused);
        await(() -> !refused.calls.isEmpty());
        assertEquals("[onFailure netFaiure]", refused.calls.toString());

        // Once offline, both a failing request and one the server would answer come back as
        // onError with the check-network message.
        AppJobsTest.offline();
        Result offlineRefused = new Result();
        Result offlineAnswered = new Result();
        HttpHelper.send("https://sdk.example:1/closed", null, offlineRefused);
        HttpHelper.send("https://sdk.example/d.html", Collections.singletonMap("dtype", "probe"), offlineAnswered);
        await(() -> !offlineRefused.calls.isEmpty() && !offlineAnswered.calls.isEmpty());
        assertEquals("[onError 请检查网络链接]", offlineRefused.calls.toString());
        assertEquals("[onError 请检查网络链接]", offlineAnswered.calls.toString());
    }

    @Test
    public void activationIsAskedOnceThenCountedLocallyAndActiveGoesOutOncePerDay() throws Exception {
        LocalStorage storage = LocalStorage.getInstance(activity);
        // Waits for init's activation to store its time; checkActivation then only logs that
        // activation is already recorded, adds one to active_num and copies the count into
        // login_times, so 2 becomes 3.
        await(() -> storage.getLong("active_create_time", 0) > 0);
        int opened = storage.getInt("active_num", 0);
        Analytics.checkActivation();
        assertTrue(logs("JYSDK").contains("已经记录激活信息, 将不再提交激活信息"));
        assertEquals(opened + 1, storage.getInt("active_num", 0));
        assertEquals(String.valueOf(opened + 1), Analytics.commonParams.get("login_times"));

        // the day's first ping also sends the active log (utag 0); the next ping does not
        Analytics.lastPingTime = 0;
        // Both pings go out before any wait, and each ttl is awaited on its own, so their order of
        // arrival does not matter.
        Analytics.sendActiveDuration(5);
        Analytics.sendActiveDuration(6);
        await(() -> SdkServer.reports("ping").stream().anyMatch(r -> "6".equals(r.get("ttl"))));
        await(() -> SdkServer.reports("ping").stream().anyMatch(r -> "5".equals(r.get("ttl"))));
        // The count covers every recorded active report, so a second utag-0 report from either
        // ping fails the test.
        assertEquals(1, SdkServer.reports("active").stream().filter(r -> "0".equals(r.get("utag"))).count());
    }

    @Test
    public void reportValuesArriveWithReservedCharacters() throws Exception {
        // The message holds &, =, #, a space and a Chinese character, and it must arrive
        // unchanged, so report values have to be encoded before sending.
        Analytics.sendLoginFail(7, "a&b=c#d 中");
        await(() -> !SdkJobsTest.reportsWith("login_fail", "code", "7").isEmpty());
        assertEquals("a&b=c#d 中", SdkJobsTest.reportsWith("login_fail", "code", "7").get(0).get("msg"));
    }

    /**
     * Keeps the last login outcome; failure holds the code and the error text joined by a space.
     */
    static final class Login implements LoginListener {
        Bundle user;
        String failure;

        @Override
        public void onSuccess(Bundle bundle) {
            user = bundle;
        }

        @Override
        public void onFailure(int code, String error) {
            failure = code + " " + error;
        }
    }

    @Test
    public void cachedUserNeedsOpenidElseWechatIsAsked() {
        LocalStorage storage = LocalStorage.getInstance(activity);
        // A cached user with an openid is returned at once; fields missing from the cache, such as
        // city, come back as empty strings rather than null.
        storage.putString("userinfo", "{\"openid\":\"o-9\",\"nickname\":\"Bo\"}");
        Login cached = new Login();
        JYSDK.getInstance().login(activity, cached);
        assertNull(cached.failure);
        assertEquals("o-9", cached.user.getString("openid"));
        assertEquals("Bo", cached.user.getString("nickname"));
        assertEquals("", cached.user.getString("city"));

        // Cached text with no openid, or text that is not JSON, makes login fall through to
        // WeChat, which fails with -1001 here, and the cached text is left as it was.
        for (String userinfo : new String[] {"{\"nickname\":\"Bo\"}", "not json"}) {
            storage.putString("userinfo", userinfo);
            Login noOpenid = new Login();
            JYSDK.getInstance().login(activity, noOpenid);
            assertNull(noOpenid.user);
            assertEquals("-1001 WeChat is not installed", noOpenid.failure);
            assertEquals(userinfo, storage.getString("userinfo"));
        }
    }

    @Test
    public void openWebOfflineOnlyToasts() {
        AppJobsTest.offline();
        // Offline, openWeb only shows a toast: no activity starts and the web-open flag stays
        // false, so a later openWeb is not blocked.
        JYSDK.openWeb(activity, "https://sdk.example/page", () -> { });
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(JYSDK.isShowFullWebView);
    }

    @Test
    public void tasksRunInlineOnMainThreadElseInTimeSlices() throws Exception {
        List<String> ran = new ArrayList<>();
        // On the main thread dispatch runs the task at once; from another thread it is posted to
        // the main looper and runs only when that looper is idled.
        TaskDispatcher.dispatch(() -> ran.add("inline"));
        assertEquals(Collections.singletonList("inline"), ran);

        Thread worker = new Thread(() -> TaskDispatcher.dispatch(() -> ran.add("queued")));
        worker.start();
        worker.join();
        assertEquals(1, ran.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("inline", "queued"), ran);

        // each task outlasts the 16 ms slice, so every pass runs one and posts the next pass
        TaskHandler handler = new TaskHandler(Looper.getMainLooper(), 16, false);
        for (int i = 1; i <= 3; i++) {
            String name = "slow" + i;
            handler.post(new app.task.OnceTask(() -> {
                ran.add(name);
                ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            }));
        }
        // runOneTask steps the looper one message at a time, so slow2 being absent after slow1
        // shows that a pass stops once its slice is spent.
        while (!ran.contains("slow1")) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse(ran.contains("slow2"));
        while (!ran.contains("slow2")) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse(ran.contains("slow3"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("inline", "queued", "slow1", "slow2", "slow3"), ran);
        // With the queue drained, its running flag is cleared.
        assertFalse(handler.primaryQueue.running);
    }
}
