/*
 * Exposes a single facade that a game calls to start the SDK, sign users in through WeChat, show
 * ads, open a full-screen web page and report analytics. init must run first: it reads the PID
 * from manifest metadata into a static field that initAuth and every ad request read later. The ad
 * methods share one pattern: fetch a remote config for the PID and position, store its data, then
 * hand off to the matching ad type in the ad manager. Login checks a locally cached user record
 * before falling back to WeChat authorization, and both paths report the outcome to Analytics.
 */
package com.synono.game.sdk;

import app.ad.AdConfigManager;
import app.network.HttpHelper;
import app.task.Action;
import app.task.TaskDispatcher;
import app.util.AppInfo;
import app.util.JsonUtil;
import app.util.LocalStorage;
import app.util.Logger;
import app.util.ResourceUtil;
import app.util.ToastUtil;
import app.util.UuidUtil;
import sdk.shared.core.lib.auth.config.AuthScope;
import sdk.shared.core.lib.auth.wechat.WechatAuth;
import sdk.shared.core.lib.auth.wechat.WechatAuthCallback;
import sdk.shared.core.lib.auth.wechat.WechatUserInfo;
import sdk.report.Analytics;
import sdk.shared.core.lib.tracker.TrackerAgent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.synono.game.sdk.ad.config.ADSize;
import com.synono.game.sdk.ad.listener.BannerListener;
import com.synono.game.sdk.ad.listener.FullScreenVideoListener;
import com.synono.game.sdk.ad.listener.InteractionExpressListener;
import com.synono.game.sdk.ad.listener.NativeExpressListener;
import com.synono.game.sdk.ad.listener.RewardVideoListener;
import com.synono.game.sdk.ad.listener.SplashListener;
import com.synono.game.sdk.base.view.WebViewActivity;
import com.synono.game.sdk.listener.HotFixListener;
import com.synono.game.sdk.listener.LoginListener;
import com.synono.game.sdk.listener.WebViewListener;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK功能API入口
 */
public class JYSDK {

    // 单例实体
    public static JYSDK instance;

    /**
     * Lazily creates the shared instance. The second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static JYSDK getInstance() {
        if (instance == null) {
            synchronized (JYSDK.class) {
                if (instance == null) {
                    instance = new JYSDK();
                }
            }
        }
        return instance;
    }

    /** 游戏推广位ID **/
    public static String pid;

    /** WebView打开标识 **/
    public static boolean isShowFullWebView;

    /**
     * JYSDK初始化
     *
     * @param context 上下文
     */
    public void init(Context context) {
        Logger.debug("JYSDK初始化");
        // 初始化JYSDK配置
        pid = AppInfo.getMetaData(context, "JYGAME_PID");
        // Without a PID the method returns here. Analytics, the tracker, Bugly and WeChat auth
        // then all stay uninitialized, and later ad requests send an empty or null pid.
        if (TextUtils.isEmpty(pid)) {
            Logger.error("请检查SDK PID是否配置正确");
            return;
        }
        Logger.debug("当前PID: " + pid);

        // 统计上报参数设置
        String channel = AppInfo.getMetaData(context, "JYGAME_CHANNEL");
        // Analytics receives the pid, the fixed value 107 as ver, and the channel. The channel is
        // not checked here, so it may be null or empty when its metadata is absent.
        Bundle bundle = new Bundle();
        bundle.putString("pid", pid);
        bundle.putString("ver", String.valueOf(107));
        bundle.putString("channel", channel);
        Analytics.init(context, bundle);

        // 透传到统计SDK里面去
        String appid_tracker = AppInfo.getMetaData(context, "JYGAME_TRACKER_APPID");
        // Tracker setup is optional and is skipped silently when its app id metadata is missing.
        if (!TextUtils.isEmpty(appid_tracker)) {
            TrackerAgent trackerAgent = new TrackerAgent();
            trackerAgent.init(context, appid_tracker);
        }

        // 初始化Bugly配置
        String appid_bugly = AppInfo.getMetaData(context, "JYGAME_BUGLY_APPID");
        if (!TextUtils.isEmpty(appid_bugly)) {
            // With a channel, Bugly gets a strategy carrying it and the flag false. Without one,
            // Bugly is started with the flag true and no strategy. A missing Bugly app id only
            // logs an error and does not stop initAuth below.
            if (!TextUtils.isEmpty(channel)) {
                BuglyStrategy strategy = new BuglyStrategy();
                // 设置渠道
                strategy.setAppChannel(channel);
                // 初始化Bugly
                Bugly.init(context, appid_bugly, false, strategy);
            } else {
                // 初始化Bugly
                Bugly.init(context, appid_bugly, true);
            }
        } else {
            Logger.error("Bugly APPID为空，将不进行Bugly分析");
        }

        // 初始化授权SDK信息
        initAuth(context);
    }

    /**
     * 初始化授权登陆SDK信息
     *
     * @param context 上下文
     */
    public void initAuth(Context context) {
        // Configures the WeChat auth singleton with the manifest app id, the static pid and the
        // default scope. Because it reads pid, calling it before init has set pid passes null;
        // init calls it only after pid is assigned.
        String appid_wx = AppInfo.getMetaData(context, "JYGAME_WXAPPID");
        WechatAuth.getInstance()
                .setAppId(appid_wx)
                .setPid(pid)
                .setScope(AuthScope.getDefault())
                .build();
    }

    /**
     * 微信登录
     *
     * @param context  上下文环境
     * @param listener 微信登录回调
     */
    public void login(final Context context, final LoginListener listener) {
        // A cached record under userinfo short-circuits authorization. It is reused only if it
        // parses as JSON and has a non-empty openid; optString yields an empty string for any
        // other missing field, so those Bundle values are not null.
        String userInfo = LocalStorage.getInstance(context).getString("userinfo");
        if (!TextUtils.isEmpty(userInfo)) {
            Logger.debug("用户信息已存在，不再进行授权登陆, 需要对用户数据进行校验");
            try {
                JSONObject jsonObject = new JSONObject(userInfo);
                String openid = jsonObject.optString("openid");
                // Valid JSON without an openid falls through to WeChat auth, exactly like a parse
                // failure.
                if (!TextUtils.isEmpty(openid)) {
                    Logger.debug("本地数据校验成功，正常返回");
                    String nickname = jsonObject.optString("nickname");
                    String unionid = jsonObject.optString("unionid");
                    String sex = jsonObject.optString("sex");
                    String country = jsonObject.optString("country");
                    String province = jsonObject.optString("province");
                    String city = jsonObject.optString("city");
                    String headimgurl = jsonObject.optString("headimgurl");
                    Bundle wxUserInfo = new Bundle();
                    wxUserInfo.putString("openid", openid);
                    wxUserInfo.putString("unionid", unionid);
                    wxUserInfo.putString("nickname", nickname);
                    wxUserInfo.putString("sex", sex);
                    wxUserInfo.putString("country", country);
                    wxUserInfo.putString("province", province);
                    wxUserInfo.putString("city", city);
                    wxUserInfo.putString("headimgurl", headimgurl);

                    // 打点上报
                    Analytics.sendLogin(wxUserInfo);

                    listener.onSuccess(wxUserInfo);
                    return;
                }
            } catch (JSONException e) {
                Logger.error("本地缓存数据JSON解析异常,进入第三方授权登陆");
            }
        }
        Logger.debug("本地信息解析失败，或者为空，触发第三方授权登陆");

        // setType(121) is passed to the auth library as is. On success the raw json is cached
        // before the Bundle is built, so the next login call takes the cached path without
        // contacting WeChat.
        WechatAuth.withContext(context).setType(121).login(new WechatAuthCallback() {
            @Override
            public void onLogin(WechatUserInfo data) {
                Logger.debug("微信登陆成功：" + data.json);
                LocalStorage.getInstance(context).putString("userinfo", data.json);

                Bundle wxUserInfo = new Bundle();
                wxUserInfo.putString("openid", data.openid);
                wxUserInfo.putString("unionid", data.unionid);
                wxUserInfo.putString("nickname", data.nickname);
                wxUserInfo.putString("sex", data.sex);
                wxUserInfo.putString("country", data.country);
                wxUserInfo.putString("province", data.province);
                wxUserInfo.putString("city", data.city);
                wxUserInfo.putString("headimgurl", data.headimgurl);

                // 打点上报
                Analytics.sendLogin(wxUserInfo);

                // Both login paths build the same eight Bundle keys, so callers see identical data
                // whether it came from the cache or from WeChat.
                listener.onSuccess(wxUserInfo);
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                // 打点上报
                Analytics.sendLoginFail(errno, errmsg);

                // Failures are forwarded with the library's errno and errmsg unchanged, and
                // nothing is cached.
                listener.onFailure(errno, errmsg);
            }
        });
    }

    /**
     * Holds the listener of the most recent openWeb call that got past the network check; each
     * such call replaces it.
     */
    public static WebViewListener mWebViewListener;

    /**
     * WebView浏览
     *
     * @param context  上下文环境
     * @param url      请求的URL
     * @param listener WebView监听
     */
    public static void openWeb(final Context context, final String url, WebViewListener listener) {
        // While the flag is set, further calls return at once without notifying their listener, so
        // only one page is opened at a time. No method in this class clears the flag.
        if (isShowFullWebView) {
            return;
        }

        // With no network only a toast is shown; the flag stays false and the listener is not
        // stored.
        if (!AppInfo.isNetworkAvailable(context)) {
            ToastUtil.show(context, "当前网络不可用");
        } else {
            // The flag and listener are set before dispatch, so a second call made before the
            // activity starts is already rejected.
            isShowFullWebView = true;
            mWebViewListener = listener;
            TaskDispatcher.dispatch(new Action() {
                @Override
                public void invoke() {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", url);
                    // context must be an Activity, because it is cast to apply the enter animation
                    // after startActivity; the exit animation is 0.
                    context.startActivity(intent);
                    ((Activity) context)
                            .overridePendingTransition(
                                    ResourceUtil.getIdentifier(context, "anim", "activity_enter_anim"),
                                    0
                            );
                }
            });
        }
    }

    /**
     * 异步加载第三方广告(闪屏)
     *
     * @param context
     * @param position
     * @param listener
     */
    public void showSplash(final Activity context, final String position, final SplashListener listener) {
        // Each ad method passes pid, the caller's position and a fixed number that differs per
        // method. A response counts as success only when its code field parses to 0. Its data
        // field is then stored as the config key before the ad manager is asked to show the ad.
        AdConfigManager.getInstance().requestAdConfig(pid, position, 1000, new HttpHelper.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                Map<String, String> map = JsonUtil.toMap(response);
                Logger.debug("数据端响应：" + map.toString());
                int code = Integer.parseInt(map.get("code"));
                if (code == 0) {
                    String data = map.get("data");
                    AdConfigManager.getInstance().setConfigKey(data);
                    AdConfigManager.getInstance().getAdManager().getSplash().show(context, position, listener);
                } else {
                    // A non-zero code, a transport failure and a callback error all map to -10
                    // here; only the message differs for onError.
                    listener.onError(-10, "加载广告数据出错");
                }
            }

            @Override
            public void onFailure(String url, IOException e) {
                listener.onError(-10, "加载广告数据出错");
            }

            @Override
            public void onError(String url, String error) {
                listener.onError(-10, "加载广告数据出现网络异常");
            }
        });
    }

    /**
     * 异步加载第三方广告(激励视频)
     *
     * @param context
     * @param position
     * @param listener
     */
    public void showRewardVideo(final Activity context, final String position, final RewardVideoListener listener) {
        // Same flow as showSplash with a different request number, except that onError reports -11
        // instead of -10.
        AdConfigManager.getInstance().requestAdConfig(pid, position, 1003, new HttpHelper.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                Map<String, String> map = JsonUtil.toMap(response);
                Logger.debug("数据端响应：" + map.toString());
                int code = Integer.parseInt(map.get("code"));
                if (code == 0) {
                    String data = map.get("data");
                    AdConfigManager.getInstance().setConfigKey(data);
                    AdConfigManager.getInstance().getAdManager().getRewardVideo().show(context, position, listener);
                } else {
                    listener.onError(-10, "加载广告数据出错");
                }
            }

            @Override
            public void onFailure(String url, IOException e) {
                listener.onError(-10, "加载广告数据出错");
            }

            @Override
            public void onError(String url, String error) {
                // -11 separates this error path from the -10 used for a bad code or an
                // IOException.
                listener.onError(-11, "加载广告数据出现网络异常");
            }
        });
    }

    /**
     * 异步加载第三方广告(全屏视频)
     *
     * @param context
     * @param position
     * @param listener
     */
    public void showFullScreenVideo(final Activity context, final String position, final FullScreenVideoListener listener) {
        // Mirrors showRewardVideo, including the -11 code on onError.
        AdConfigManager.getInstance().requestAdConfig(pid, position, 1004, new HttpHelper.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                Map<String, String> map = JsonUtil.toMap(response);
                Logger.debug("数据端响应：" + map.toString());
                int code = Integer.parseInt(map.get("code"));
                if (code == 0) {
                    String data = map.get("data");
                    AdConfigManager.getInstance().setConfigKey(data);
                    AdConfigManager.getInstance().getAdManager().getFullScreenVideo().show(context, position, listener);
                } else {
                    listener.onError(-10, "加载广告数据出错");
                }
            }

            @Override
            public void onFailure(String url, IOException e) {
                listener.onError(-10, "加载广告数据出错");
            }

            @Override
            public void onError(String url, String error) {
                listener.onError(-11, "加载广告数据出现网络异常");
            }
        });
    }


    /**
     * 异步加载第三方广告(插屏)
     *
     * @param context
     * @param position
     * @param listener
     */
    public void showInteractionExpress(final Activity context, final String position, final InteractionExpressListener listener) {
        // Mirrors showSplash: every failure path reports -10.
        AdConfigManager.getInstance().requestAdConfig(pid, position, 1002, new HttpHelper.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                Map<String, String> map = JsonUtil.toMap(response);
                Logger.debug("数据端响应：" + map.toString());
                int code = Integer.parseInt(map.get("code"));
                if (code == 0) {
                    String data = map.get("data");
                    AdConfigManager.getInstance().setConfigKey(data);
                    AdConfigManager.getInstance().getAdManager().getInteractionExpress().show(context, position, listener);
                } else {
                    listener.onError(-10, "加载广告数据出错");
                }
            }

            @Override
            public void onFailure(String url, IOException e) {
                listener.onError(-10, "加载广告数据出错");
            }

            @Override
            public void onError(String url, String error) {
                listener.onError(-10, "加载广告数据出现网络异常");
            }
        });
    }

    /**
     * 异步加载第三方广告(Banner)
     *
     * @param context
     * @param size
     * @param position
     * @param listener
     */
    public void showBanner(final Activity context, final ADSize size, final String position, final BannerListener listener) {
        // Unlike the full-screen formats, banner and native ads also pass the caller's ADSize
        // through to the ad manager's show.
        AdConfigManager.getInstance().requestAdConfig(pid, position, 1001, new HttpHelper.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                Map<String, String> map = JsonUtil.toMap(response);
                Logger.debug("数据端响应：" + map.toString());
                int code = Integer.parseInt(map.get("code"));
                if (code == 0) {
                    String data = map.get("data");
                    AdConfigManager.getInstance().setConfigKey(data);
                    AdConfigManager.getInstance().getAdManager().getBanner().show(context, size, position, listener);
                } else {
                    listener.onError(-10, "加载广告数据出错");
                }
            }

            @Override
            public void onFailure(String url, IOException e) {
                listener.onError(-10, "加载广告数据出错");
            }

            @Override
            public void onError(String url, String error) {
                listener.onError(-10, "加载广告数据出现网络异常");
            }
        });
    }

    /**
     * 异步加载第三方广告(渲染信息流)
     *
     * @param context
     * @param size
     * @param position
     * @param listener
     */
    public void showNativeExpress(final Activity context, final ADSize size, final String position, final NativeExpressListener listener) {
        // Same as showBanner apart from the request number and the ad manager target.
        AdConfigManager.getInstance().requestAdConfig(pid, position, 1005, new HttpHelper.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                Map<String, String> map = JsonUtil.toMap(response);
                Logger.debug("数据端响应：" + map.toString());
                int code = Integer.parseInt(map.get("code"));
                if (code == 0) {
                    String data = map.get("data");
                    AdConfigManager.getInstance().setConfigKey(data);
                    AdConfigManager.getInstance().getAdManager().getNativeExpress().show(context, size, position, listener);
                } else {
                    listener.onError(-10, "加载广告数据出错");
                }
            }

            @Override
            public void onFailure(String url, IOException e) {
                listener.onError(-10, "加载广告数据出错");
            }

            @Override
            public void onError(String url, String error) {
                listener.onError(-10, "加载广告数据出现网络异常");
            }
        });
    }

    /**
     * 获取UUID
     */
    public String getUUID(Context context) {
        // Delegates entirely to UuidUtil; nothing is cached in this class.
        return UuidUtil.getUuid(context);
    }

    /**
     * 重启游戏
     *
     * @param context 上线文
     */
    public static void restartApp(Context context) {
        // getLaunchIntentForPackage supplies the app's launcher intent. The new activity is
        // started before the current process is killed, since no code after killProcess runs.
        Intent i = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        // CLEAR_TOP asks the system to clear activities above the launcher one if it is already in
        // the task.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 游戏加载
     *
     * @param name
     */
    public void sendLoadingLog(String name) {
        // Logs the name and forwards it to Analytics.trackLoad. Unlike sendEvent, this is an
        // instance method, so it is reached through getInstance.
        Logger.debug("性能分析：" + name);
        Analytics.trackLoad(name);
    }

    /**
     * 自定义事件统计
     *
     * @param eventName 事件名字
     */
    public static void sendEvent(String eventName) {
        Logger.debug("自定义事件上报：" + eventName);
        Analytics.sendEvent(eventName);
    }

    /**
     * 自定义事件统计
     *
     * @param eventName 事件名字
     * @param map       事件参数
     */
    public static void sendEvent(String eventName, Map<String, Object> map) {
        // map must be non-null, because toString is called on it before reporting.
        Logger.debug("自定义事件上报：" + eventName + " | " + map.toString());
        Analytics.sendEventWithValues(eventName, map);
    }


    /**
     * 热修复功能监听回调
     */
    public static HotFixListener mHotFixListener;
    public static boolean hasCheckHotFix;

    /**
     * 设置debug模式参数
     *
     * @param isDebug
     */
    public static void setDebug(boolean isDebug) {
        // Static, so it needs no instance and can be called before init, which keeps the debug
        // messages init logs under the chosen setting.
        Logger.setEnabled(isDebug);
    }

    /**
     * 隐藏Banner广告视图
     *
     * @param position
     */
    public void hideBanner(String position) {
        // Hides by position without requesting config, using the ad manager AdConfigManager
        // already holds. The position should match the one passed to showBanner.
        AdConfigManager.getInstance().getAdManager().getBanner().hide(position);
    }
}
