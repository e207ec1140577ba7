/*
 * Gathers device and app details into a shared static map at start-up, then reports typed log
 * records over HTTP. init stores the context, fills commonParams through initAppInfo, registers
 * the foreground monitor and sends an init load record. initAppInfo ends with checkActivation,
 * which either bumps a stored open counter or asks the server for activation data. Every report
 * goes through postLog, which copies commonParams via buildCommonParams, adds a time and a
 * signature, tags the record with dtype and merges the caller's fields. Values set later, such as
 * the user ids from sendLogin and the utag and login_times from activation, therefore ride along
 * on every later record.
 */
package sdk.report;

import app.network.HttpHelper;
import app.util.AppInfo;
import app.util.DateUtil;
import app.util.DeviceInfo;
import app.util.DigestUtil;
import app.util.JsonUtil;
import app.util.LocalStorage;
import app.util.Logger;
import app.util.UuidUtil;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 统计SDK类
 */

public class Analytics {

    /**
     * Set by init and read back through getContext. The storage and device lookups below need it
     * set before they run.
     */
    public static Context appContext;

    /**
     * APP公共参数
     */
    public static Map<String, String> commonParams = new HashMap<>();

    /**
     * Start of the current load-timing window. It is set when the class loads and reset by
     * trackLoad("start"), so a start record measures seconds since class load or since the
     * previous start.
     */
    public static long sessionStart = DateUtil.now();

    /**
     * Time of the latest ping, seeded by checkActivation and refreshed by each ping. postLog
     * compares it with today so that a ping on a new day sends one extra active record. It is zero
     * until checkActivation runs.
     */
    public static long lastPingTime = 0;


    /**
     * 构建参数
     */
    public static Map<String, String> buildCommonParams() {
        // Copies commonParams into a fresh map, so the per-request keys t, sign and dtype never
        // land in the shared map.
        Map<String, String> params = new HashMap<>();

        if (!commonParams.isEmpty()) {
            for (Map.Entry<String, String> en : commonParams.entrySet()) {
                params.put(en.getKey(), en.getValue());
            }
        }

        // The signature covers the pid, a fixed salt and the same timestamp that is sent as t, so
        // the server can recompute it from the request fields. If no pid is stored, string
        // concatenation inserts the text null.
        long time = DateUtil.now();
        String sign = commonParams.get("pid") + "SIGN_SALT_PLACEHOLDER" + time;
        sign = DigestUtil.digest(sign);

        params.put("t", String.valueOf(time));
        params.put("sign", sign);
        return params;
    }

    /**
     * Sends the numeric code and the reason as a login_fail record.
     */
    public static void sendLoginFail(int code, String reason) {
        Logger.debug("发送用户登陆失败日志");
        Map<String, String> params = new HashMap<>();
        params.put("code", String.valueOf(code));
        params.put("msg", reason);
        postLog(params, "login_fail");
    }

    /**
     * AppForegroundMonitor passes the duration in seconds. Taking postLog's ping branch also
     * refreshes lastPingTime.
     */
    public static void sendActiveDuration(long duration) {
        Logger.debug("发送活跃时长日志:" + duration);
        Map<String, String> params = new HashMap<>();
        params.put("ttl", String.valueOf(duration));
        postLog(params, "ping");
    }

    /**
     * 触发点：SDK初始化
     */
    public static void init(Context ctx, Bundle props) {
        Logger.debug("BI统计初始化");
        // This must be set before initAppInfo, which passes appContext to every device and storage
        // lookup.
        appContext = ctx;

        // 初始化APP信息
        initAppInfo(props);

        // 注册生命周期监听
        AppForegroundMonitor.registerLifecycle(ctx);

        // 性能分析初始化
        trackLoad("init");
    }


    public static void initAppInfo(Bundle props) {
        Logger.debug("初始化APP信息");
        // pid has no default and may be null. ver falls back to 1.0 and channel falls back to an
        // empty string.
        String pid = props.getString("pid");
        String ver = props.getString("ver", "1.0");
        String channel = props.getString("channel", "");

        String uuid = UuidUtil.getUuid(appContext);
        String androidId = DeviceInfo.getAndroidId(appContext);
        String imei = DeviceInfo.getImei(appContext);
        String mac = DeviceInfo.getWlanMac();

        String packageName = appContext.getPackageName();
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String systemVersion = Build.VERSION.RELEASE;

        String versionCode = String.valueOf(AppInfo.getVersionCode(appContext));
        String versionName = AppInfo.getVersionName(appContext);

        String oaid = DeviceInfo.getOaid();

        String netAccess = "";
        String netAccessSubtype = "";
        // Element 0 feeds net_access and element 1 feeds net_access_subtype. A null array leaves
        // both as empty strings.
        String networkType[] = DeviceInfo.getNetworkType(appContext);
        if (networkType != null) {
            netAccess = networkType[0];
            netAccessSubtype = networkType[1];
        }


        String screenSize = DeviceInfo.getScreenSize(appContext);
        // A null or empty value is normalised to an empty string, so screen and net_carrier are
        // never stored as null.
        if (TextUtils.isEmpty(screenSize)) {
            screenSize = "";
        }

        String operatorName = DeviceInfo.getOperatorName(appContext);
        if (TextUtils.isEmpty(operatorName)) {
            operatorName = "";
        }


        // These keys are overwritten on each call, so a repeated init replaces the device
        // snapshot. Keys set elsewhere, such as uid or utag, are kept.
        commonParams.put("pid", pid);
        commonParams.put("uuid", uuid);
        commonParams.put("android_id", androidId);
        commonParams.put("imei", imei);
        commonParams.put("mac", mac);
        commonParams.put("package_name", packageName);
        commonParams.put("ver", ver);
        commonParams.put("channel", channel);

        commonParams.put("brand", brand);
        commonParams.put("model", model);
        commonParams.put("system_version", systemVersion);
        commonParams.put("system", "android");

        commonParams.put("version_code", versionCode);
        commonParams.put("version_name", versionName);
        commonParams.put("oaid", oaid);


        commonParams.put("net_access", netAccess);
        commonParams.put("net_access_subtype", netAccessSubtype);
        commonParams.put("net_carrier", operatorName);
        commonParams.put("screen", screenSize);


        Logger.debug("APP设备信息: " + commonParams.toString());

        // This runs last because the activation request is built from the filled commonParams.
        checkActivation();
    }


    public static void sendEvent(String event)
    {
        if (event.length() > 16) {
            Logger.error("Key长度不能大于16");
        }
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        postLog(params, "event");
    }

    /**
     * Maps the ad arguments to fixed keys and sends an empty aderr. When action is 10, the same
     * fields are first sent as a show_tj record, which postLog routes to its own address, and then
     * as the usual ad record.
     */
    public static void sendAdEvent(String  scene_id,String adapp_id,String ad_id, int ad_type,String ad_name,int action){
        Map<String, String> params = new HashMap<>();
        params.put("sceneId", scene_id);
        params.put("adappId", adapp_id);
        params.put("adId", ad_id);
        params.put("adtype", String.valueOf(ad_type));
        params.put("adplatform", String.valueOf(ad_name));
        params.put("adaction", String.valueOf(action));
        params.put("aderr", "");
        if(action==10)
            postLog(params, "show_tj");
        postLog(params, "ad");
    }



    public static void sendEventWithValues(String event, Map<String, Object> data) {
        if (event.length() > 16) {
            Logger.error("Key长度不能大于16");
        }

        if (data.size() > 3) {
            Logger.error("事件value错误，长度最多3个");
        }

        Map<String, Object> values = new HashMap<>();

        // Only String and Number values are kept. Strings that are empty, undefined, NaN or longer
        // than 512 characters are skipped with an error log, and values of any other type are
        // dropped with an error log.
        for (Map.Entry<String, Object> en : data.entrySet()) {
            Object value = en.getValue();
            if (value instanceof String || value instanceof Number) {
                if (value instanceof String) {
                    if (value.toString().isEmpty()
                            || value.toString().equals("undefined")
                            || value.toString().equals("NaN")
                            || value.toString().length() > 512) {
                        Logger.error("data中每个值不能为空字符串，undefined,null,NaN");
                        continue;
                    }
                }

                values.put(en.getKey(), value);
            } else {
                Logger.error("事件参数类型错误");
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("event", event);

        if (values.size() > 0) {
            for (Map.Entry<String, Object> en : values.entrySet()) {
                params.put("value" + "", values.toString());
            }
        }
        postLog(params, "event");
    }


    /**
     * 提交日志
     */
    public static void postLog(Map<String, String> params, final String type) {

        // The record type picks the destination: ping and show_tj each have their own address, and
        // every other type shares one address.
        String url = "";
        if (type.equals("ping")) {
            // Example: the app is opened before midnight and a ping arrives after midnight, so
            // isSameDay fails, utag becomes 0 and an active record goes out before the ping.
            // sendActiveLog posts with type active, so this does not recurse.
            if (!DateUtil.isSameDay(lastPingTime)) {
                commonParams.put("utag", "0");
                sendActiveLog();
            }
            lastPingTime = DateUtil.now();
            url = "https://dlog.sdk.gamestats.example/d.html";
        } else {
            if(type.equals("show_tj"))
            {
                url = "https://sdk.gamestats.example/api/v1/android/ad/log";
            }else
            {
                url = "https://glog.app.gamestats.example/d.html";
            }

        }

        // Caller fields are merged after t, sign and dtype, so a caller key with one of those
        // names overrides it.
        Map<String, String> reqParams = buildCommonParams();
        reqParams.put("dtype", type);
        if (!params.isEmpty()) {
            for (Map.Entry<String, String> en : params.entrySet()) {
                reqParams.put(en.getKey(), en.getValue());
            }
        }

        Logger.debug(reqParams.toString());

        // 发起网络请求，上报日志
        HttpHelper.send(url, reqParams, new HttpHelper.ResultCallback() {
            @Override
            public void onSuccess(String resp) {
                Logger.debug("数据上报成功");
            }

            @Override
            public void onFailure(String error, IOException ext) {
                Logger.error("数据上报失败," + ext.toString());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Logger.error("数据上报网络错误");
            }
        });
    }


    public static Context getContext() {
        return appContext;
    }


    /**
     * Stores uid, openid and unionid in commonParams, each defaulting to an empty string, so every
     * later record carries them. The login record itself adds no extra fields.
     */
    public static void sendLogin(Bundle user) {
        Logger.debug("发送用户登陆日志");
        commonParams.put("uid", user.getString("uid", ""));
        commonParams.put("openid", user.getString("openid", ""));
        commonParams.put("unionid", user.getString("unionid", ""));

        postLog(new HashMap<String, String>(), "login");
    }


    /**
     * init sends loadtype 1 with ttl 0. start sends loadtype 2 with the seconds since sessionStart
     * and then restarts the window. end sends loadtype 3 without restarting the window. Any other
     * type keeps loadtype 1 and ttl 0.
     */
    public static void trackLoad(String type) {

        Logger.debug("性能分析分析");

        String loadtype = "1";
        long ttl = 0;

        switch (type) {
            case "init":
                loadtype = "1";
                ttl = 0;
                break;
            case "start":
                loadtype = "2";
                // Long division truncates before Math.round is applied, so an interval of 10999 ms
                // reports 10.
                ttl = Math.round((DateUtil.now() - sessionStart) / 1000);
                sessionStart = DateUtil.now();
                break;
            case "end":
                loadtype = "3";
                ttl = Math.round((DateUtil.now() - sessionStart) / 1000);
                break;
        }

        Map<String, String> params = new HashMap<>();
        params.put("loadtype", loadtype);
        params.put("ttl", String.valueOf(ttl));
        postLog(params, "load");
    }


    /**
     * 检查APP激活信息
     */
    public static void checkActivation() {

        // Seeding with the current time means the first ping of this launch sends the new-day
        // active record only if the date has changed since start-up.
        lastPingTime = DateUtil.now();

        int activeNum = LocalStorage.getInstance(appContext).getInt("active_num", 0);
        long activeCreateTime = LocalStorage.getInstance(appContext).getLong("active_create_time", 0L);

        Logger.debug("打开次数：" + activeNum);
        Logger.debug("激活时间：" + activeCreateTime);

        // Both stored values must be non-zero to take the local branch. Example: a stored
        // active_num of 4 becomes 5 and is sent as login_times 5.
        if (activeNum != 0 && activeCreateTime != 0) {
            Logger.debug("已经记录激活信息, 将不再提交激活信息");
            //更新 打开次数
            activeNum++;
            LocalStorage.getInstance(appContext).putInt("active_num", activeNum);

            commonParams.put("login_times", String.valueOf(activeNum));

            // utag is 1 when DateUtil.isSameDay accepts the stored activation time, and 0
            // otherwise.
            if (DateUtil.isSameDay(activeCreateTime)) {
                commonParams.put("utag", "1");
            } else {
                commonParams.put("utag", "0");
            }

            sendActiveLog();
            return;
        }

        Logger.debug("本地没有激活记录");

        String url = "https://sdk.gamestats.example/api/v1/android/users/activate";

        // The activation request carries only the common parameters plus t and sign, with no
        // dtype.
        Map<String, String> reqParams = buildCommonParams();
        HttpHelper.send(url, reqParams, new HttpHelper.ResultCallback() {
            @Override
            public void onSuccess(String resp) {
                // 提交成功
                Map<String, String> respMap = JsonUtil.toMap(resp);
                String data = respMap.get("data");


                Logger.debug("激活信息发送成功:" + data);

                // An empty or missing data field leaves local storage untouched, so the next
                // launch asks the server again.
                if (TextUtils.isEmpty(data)) {
                    return;
                }

                Map<String, String> meta = JsonUtil.toMap(data);

                String activateTimes = meta.get("activate_times");
                Logger.debug("activate_times:" + activateTimes);
                // Storing both values sends later launches down the local branch. A non-numeric
                // activate_times or create_time makes parseInt or parseLong throw
                // NumberFormatException inside this callback.
                LocalStorage.getInstance(Analytics.getContext()).putInt("active_num", Integer.parseInt(activateTimes));

                String createTime = meta.get("create_time");
                Logger.debug("create_time:" + createTime);
                LocalStorage.getInstance(Analytics.getContext()).putLong("active_create_time", Long.parseLong(createTime));

                commonParams.put("login_times", activateTimes);

                if (DateUtil.isSameDay(Long.valueOf(createTime))) {
                    commonParams.put("utag", "1");
                } else {
                    commonParams.put("utag", "0");
                }

                // On a first launch, the active record is sent only after the server reply, so it
                // carries the server's login_times and utag.
                sendActiveLog();
            }

            @Override
            public void onFailure(String error, IOException ext) {
                Logger.error("激活信息发送失败");
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Logger.error("激活信息发送出现网络错误");
            }
        });
    }


    /**
     * Called from both branches of checkActivation and from the new-day check in postLog.
     */
    public static void sendActiveLog() {
        Logger.debug("发送APP活跃日志");
        postLog(new HashMap<String, String>(), "active");
    }

    /**
     * Called by AppForegroundMonitor when a foreground transition is confirmed.
     */
    public static void sendShowLog() {
        Logger.debug("发送APP显示日志");
        postLog(new HashMap<String, String>(), "show");
    }


}
