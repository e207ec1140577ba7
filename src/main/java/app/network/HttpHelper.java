/*
 * Sends HTTP GET requests asynchronously through one shared OkHttp client and delivers each
 * outcome on the Android main thread. `buildUrl` URL-encodes the parameters onto the URL, and
 * `request` enqueues the call. OkHttp's background callback then hands off to `dispatchSuccess` or
 * `dispatchFailure`, which post to a main-looper `Handler`. Both dispatch paths re-check network
 * availability, so a `ResultCallback` gets `onError` instead of `onSuccess` or `onFailure` when
 * the device reports no network. The singleton from `getInstance` owns the handler, while the
 * static client is replaced each time the constructor runs.
 */
package app.network;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.util.AppInfo;
import app.util.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpHelper {
    /**
     * Created lazily by `getInstance`, which reads and writes it only while holding the class
     * lock.
     */
    public static volatile HttpHelper instance;
    /**
     * Static but assigned in the constructor, so every new `HttpHelper` replaces it; connect, read
     * and write timeouts are 10 seconds each.
     */
    public static OkHttpClient client;
    public Handler handler;
    /**
     * Written by `dispatchFailure` on the OkHttp thread and by `dispatchSuccess` on the main
     * thread, then read inside the posted runnables.
     */
    public boolean networkOk;

    public HttpHelper() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // Bound to the main looper so callbacks run on the UI thread whichever OkHttp thread
        // completed the call.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized HttpHelper getInstance() {
        if (instance == null) {
            instance = new HttpHelper();
        }
        return instance;
    }

    /**
     * 发起网络请求并回调返回文本
     *
     * @param url               最终url
     * @param param             参数 ,如果已经携带参数可以为空
     * @param resultJsonHandler 回调
     */
    public static void send(final String url, final Map<String, String> param, final ResultCallback resultJsonHandler) {
        // `param` may be null here, because `request` replaces a null map with an empty one.
        getInstance().request(url, param, resultJsonHandler);
    }

    /**
     * 通过请求URL和参数，返回实际请求URL
     *
     * @return 实际请求URL
     */
    public static String buildUrl(final String rawUrl, final Map<String, String> params) {
        // Keys and values are URL-encoded and appended in map iteration order. With rawUrl a/b and
        // x=1, y=2 the result could be a/b?x=1&y=2. If rawUrl already contains ?, every pair is
        // prefixed with &.
        StringBuilder requestUrl = new StringBuilder(rawUrl);
        boolean isFirst = true;
        // `params` must not be null; an empty map returns `rawUrl` unchanged.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (isFirst && !rawUrl.contains("?")) {
                requestUrl.append("?" + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue()));
                isFirst = false;
            } else {
                requestUrl.append("&" + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue()));
            }
        }
        return requestUrl.toString();
    }

    public final void dispatchFailure(final String message, final IOException e, final ResultCallback resultJsonHandler) {
        // Availability is checked on the OkHttp callback thread before posting, whereas
        // `dispatchSuccess` checks it inside the posted runnable on the main thread.
        networkOk = AppInfo.isNetworkAvailable(AppInfo.getContext());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (resultJsonHandler != null) {
                    // Anything thrown by the callback is caught and dropped here, while
                    // `dispatchSuccess` prints its stack trace.
                    try {
                        if (networkOk) {
                            resultJsonHandler.onFailure(message, e);
                        } else {
                            // With no network, the failure is reported as `onError`, with the same
                            // text passed as both message and content.
                            resultJsonHandler.onError("请检查网络链接", "请检查网络链接");
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    public final void dispatchSuccess(final String content, final ResultCallback resultJsonHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (resultJsonHandler != null) {
                    try {
                        // A response that arrived successfully is still turned into `onError` if
                        // the device reports no network at delivery time.
                        networkOk = AppInfo.isNetworkAvailable(AppInfo.getContext());
                        if (networkOk) {
                            resultJsonHandler.onSuccess(content);
                        } else {
                            resultJsonHandler.onError("请检查网络链接", "请检查网络链接");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void request(final String rawUrl, Map<String, String> requestParams, final ResultCallback resultJsonHandler) {
        // A null map becomes empty, so `buildUrl` appends nothing and the raw URL is requested as
        // is.
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }

        //拼接url
        String finalUrl = buildUrl(rawUrl, requestParams);
        Logger.debug("请求URL: " + finalUrl);
        //创建request对象
        final Request request = new Request.Builder().url(finalUrl).build();
        //enqueue --> Callback<interface>--> onResponse，onFaliure
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Every transport-level failure reaches the callback with the same message string
                // plus the OkHttp exception.
                dispatchFailure("netFaiure", e, resultJsonHandler);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status throws here, so the body is never read and `dispatchSuccess` is
                // not reached.
                if (!response.isSuccessful()) throw new IOException("" + response);
                // The whole body is read into memory on the OkHttp thread before being posted to
                // the main thread.
                String content = response.body().string();
                dispatchSuccess(content, resultJsonHandler);
            }

        });
    }


    /**
     * All three methods are invoked on the main thread through `handler`, and only when the
     * callback passed in is non-null.
     */
    public interface ResultCallback {
        /**
         * 请求成功回调
         *
         * @param content 返回的文本
         */
        public void onSuccess(String content);

        /**
         * 请求失败回调
         *
         * @param content 失败信息
         */
        public void onFailure(String content, IOException e);

        /**
         * 请求错误回调
         *
         * @param message 错误信息
         */
        public void onError(String message, String content);
    }
}
