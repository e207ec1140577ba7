/*
 * Drives the SDK's features the way the game's scripts reach them, through JYSDKProxy's static
 * methods, on a freshly started MainActivity with permissions granted and the web flag cleared.
 * Each test makes one call and then looks for its effect in one of three places: reports recorded
 * by SdkServer and filtered by reportsWith, values in LocalStorage, or Robolectric's log and
 * started-activity shadows. Server checks go through await because reports arrive from HTTP
 * threads, while log and activity checks are made right after the call.
 */
package com.albevio.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import app.util.LocalStorage;
import com.synono.game.sdk.JYSDK;
import com.synono.game.sdk.base.view.WebViewActivity;
import demo.JYSDKProxy;
import demo.MainActivity;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import sdk.report.Analytics;
import sdk.shared.core.lib.auth.wechat.WechatAuth;
import sdk.shared.core.lib.auth.wechat.WechatUserInfo;
import stubs.SdkServer;

/** The SDK's jobs as the game's scripts call them through demo.JYSDKProxy. */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest extends AppTestBase {
    private MainActivity activity;

    @Before
    public void start() {
        activity = startGameWithWebClosed();
    }

    /**
     * Takes SdkServer's list for dtype and drops reports whose key differs from value; a report
     * without key gives null, which value.equals rejects. removeIf edits the returned list, so
     * that list must be modifiable.
     */
    static List<Map<String, String>> reportsWith(String dtype, String key, String value) {
        List<Map<String, String>> found = SdkServer.reports(dtype);
        found.removeIf(report -> !value.equals(report.get(key)));
        return found;
    }

    @Test
    public void initSendsCommonParamsActivationAndActiveLog() throws Exception {
        // the activation that init asked for is stored, and its count goes out with the active log
        await(() -> LocalStorage.getInstance(activity).getLong("active_create_time", 0) > 0);
        // Read only after activation is stored, so the count matches the login_times the active
        // log carries; a stored active_num of 3, for example, looks for login_times "3".
        String times = String.valueOf(LocalStorage.getInstance(activity).getInt("active_num", 0));
        await(() -> !reportsWith("active", "login_times", times).isEmpty());
        Map<String, String> active = reportsWith("active", "login_times", times).get(0);
        assertEquals("1001", active.get("pid"));
        assertEquals("official", active.get("channel"));
        assertEquals("com.albevio.game", active.get("package_name"));
        assertEquals(Analytics.commonParams.get("uuid"), active.get("uuid"));
        assertFalse(reportsWith("load", "loadtype", "1").isEmpty());
    }

    @Test
    public void wxBindSignsInThroughWechatAndCachesUser() throws Exception {
        // Sets the user that the next WeChat sign-in answers with, so wxBind finishes without a
        // WeChat app.
        WechatAuth.signInNextAs(WechatUserInfo.fromJson("{\"openid\":\"o-1\",\"nickname\":\"Ann\",\"city\":\"Xi'an\"}"));
        JYSDKProxy.wxBind();
        // The user the proxy logs must show openid=o-1, and the cached userinfo is JSON, so there
        // the openid appears in quotes.
        assertTrue(logs("JYSDKProxy").stream().anyMatch(m -> m.startsWith("登陆返回数据：") && m.contains("openid=o-1")));
        assertTrue(LocalStorage.getInstance(activity).getString("userinfo").contains("\"o-1\""));
        await(() -> !reportsWith("login", "openid", "o-1").isEmpty());
    }

    @Test
    public void scriptLoginGetsStableStoredUuid() {
        JYSDKProxy.login();
        JYSDKProxy.login();
        String uuid = LocalStorage.getInstance(activity).getString("JYUUID");
        // Both calls must give the same 32-character uuid stored under JYUUID, and each call must
        // send it back to the script through one ExportJavaFunction log line, two in all.
        assertEquals(32, uuid.length());
        String callback = "CallBackToJS demo.JYSDKProxy.login " + uuid;
        assertEquals(2, logs("ExportJavaFunction").stream().filter(callback::equals).count());
    }

    @Test
    public void scriptSendEventReachesServerWithCommonParams() throws Exception {
        JYSDKProxy.sendEvent("lvl_a", "", "");
        JYSDKProxy.sendEvent("lvl_b", "3", "x");
        await(() -> !reportsWith("event", "event", "lvl_a").isEmpty() && !reportsWith("event", "event", "lvl_b").isEmpty());
        Map<String, String> withValues = reportsWith("event", "event", "lvl_b").get(0);
        // Extra values travel inside the single value field as value=… and value1=…, next to the
        // common pid and a sign.
        assertTrue(withValues.get("value").contains("value=3"));
        assertTrue(withValues.get("value").contains("value1=x"));
        assertEquals("1001", withValues.get("pid"));
        assertNotNull(withValues.get("sign"));
    }

    @Test
    public void scriptLoadingLogReachesServer() throws Exception {
        JYSDKProxy.sendLoadingLog("end");
        await(() -> !reportsWith("load", "loadtype", "3").isEmpty());
    }

    @Test
    public void scriptOpenWebStartsWebViewOnce() {
        JYSDKProxy.openWeb("https://sdk.example/page");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://sdk.example/page", started.getStringExtra("url"));

        JYSDKProxy.openWeb("https://sdk.example/other");
        // The second openWeb starts nothing because the first left JYSDK's static web-open flag
        // set, which is why setup clears that flag.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void webPageKeepsItsOwnSiteAndOpensOtherSitesInBrowser() {
        // The activity is only created, not set up, so url and webView are filled in by hand
        // before configureWebView installs the client.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).get();
        web.url = "https://sdk.example/page";
        web.webView = new WebView(web);
        web.configureWebView();
        WebViewClient client = shadowOf(web.webView).getWebViewClient();

        // Both URLs return true: a link on the same site is loaded in the same view, while a link
        // to another host leaves the view's last URL unchanged and goes out as an ACTION_VIEW
        // intent instead.
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "https://sdk.example/next"));
        assertEquals("https://sdk.example/next", shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "https://elsewhere.example/"));
        assertEquals("https://sdk.example/next", shadowOf(web.webView).getLastLoadedUrl());
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/", browser.getDataString());
    }

    @Test
    public void scriptRestartStartsLauncherAndEndsProcess() {
        // Restart starts MainActivity with CLEAR_TOP and kills this process; ShadowProcess records
        // the kill, so the test JVM keeps running.
        JYSDKProxy.reStartGame("");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void setDebugSwitchesLoggingButErrorsStay() {
        try {
            // With debug off the custom-event log line disappears, but the key-length error is
            // still logged; the event name has 17 characters, one more than the 16 allowed.
            JYSDK.setDebug(false);
            JYSDK.sendEvent("quiet_event_name_");
            assertFalse(logs("JYSDK").contains("自定义事件上报：quiet_event_name_"));
            assertTrue(logs("JYSDK").contains("Key长度不能大于16"));
        } finally {
            // Debug is turned back on in finally because the flag is static and would silence the
            // tests that follow.
            JYSDK.setDebug(true);
        }
        JYSDK.sendEvent("loud");
        assertTrue(logs("JYSDK").contains("自定义事件上报：loud"));
    }

    @Test
    public void scriptCheckHotFixOnlyLogs() {
        // checkHotFix only writes a log line, so the log is all there is to check.
        JYSDKProxy.checkHotFix();
        assertTrue(logs("JYSDKProxy").contains("JYSDKProxy========checkHotFix"));
    }
}
