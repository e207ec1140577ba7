/*
 * Shows a web page whose address comes from the launching intent's url extra, and links that page
 * to the SDK. onCreate reads the url, then init, bindViews and configureWebView run in that order,
 * so the WebView exists before it is configured and loaded. Script in the page can call a bound
 * object to start the SDK login, whose result goes back into the page through loadUrl. The same
 * object can also close the screen after notifying the SDK web-view listener. A progress dialog
 * spans each page load, and the SDK flag for this screen is cleared when it stops.
 */
package com.synono.game.sdk.base.view;

import app.task.Action;
import app.task.TaskDispatcher;
import sdk.ui.progress.ProgressDialog;
import app.util.AppInfo;
import app.util.Logger;
import app.util.ResourceUtil;
import app.util.ToastUtil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.synono.game.sdk.JYSDK;
import com.synono.game.sdk.listener.LoginListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class WebViewActivity extends Activity {
    public String url;
    public WebView webView;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getIdentifier(this, "", ""));
        // getExtras() must be non-null and hold url; an intent without extras throws here before
        // any view is set up.
        this.url = getIntent().getExtras().getString("url");
        Logger.debug("" + url);
        init();
    }

    public final void init() {
        bindViews();
    }

    /**
     * 显示自定义等待对话框
     *
     * @param message 等待提示信息
     */
    public void showProgress(String message) {
        // The dialog is created on the first page start and reused for every later load, which is
        // why hideProgress must cope with it still being null.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.showMessage(message);
    }

    //绑定控件
    public final void bindViews() {
        this.webView = findViewById(ResourceUtil.getIdentifier(this, "", ""));
        configureWebView();
    }

    /**
     * 显示提示信息
     *
     * @param message 提示信息
     */
    public void showToast(String message) {
        ToastUtil.show(this, message);
    }

    /**
     * 隐藏自定义等待对话框
     */
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.cancelProgress();
        }
    }

    //配置WebView
    public final void configureWebView() {
        // With no network the activity shows a toast and finishes before any WebView setting or
        // load, so the page is never opened offline.
        if (!AppInfo.isNetworkAvailable(this)) {
            showToast("");
            finish();
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);//支持JavaScript脚本
        webView.getSettings().setUseWideViewPort(true);//使用广泛的视图端口
        webView.getSettings().setLoadWithOverviewMode(true);//设置它缩放可以进入概述模式
        webView.getSettings().setBuiltInZoomControls(false);//不显示缩放控件
        webView.getSettings().setSupportZoom(false);//不支持缩放
        webView.setHorizontalScrollBarEnabled(false);//不显示滚动条
        webView.setVerticalScrollBarEnabled(false);//不显示滚动条
        // Only methods marked @JavascriptInterface on this object are callable from page script.
        webView.addJavascriptInterface(new Object() {//设置与WebView之间的交互方式
            @JavascriptInterface
            public void bindWX() {//账号绑定
                Logger.debug("");
                // Login runs with this activity as its context. Both outcomes report back to the
                // page by loading a URL built around the result: the error text on failure, or the
                // bundle as JSON on success.
                JYSDK.getInstance().login(WebViewActivity.this, new LoginListener() {
                    @Override
                    public void onFailure(int code, String error) {
                        webView.loadUrl("" + error + "");
                    }

                    @Override
                    public void onSuccess(final Bundle bundle) {
                        Logger.debug("" + bundle.toString());
                        TaskDispatcher.dispatch(new Action() {
                            @Override
                            public void invoke() {
                                // Copies each bundle entry into JSON under the same key. A value
                                // JSONObject rejects, such as a NaN double, is dropped silently,
                                // so the page sees only the entries that converted.
                                JSONObject json = new JSONObject();
                                Iterator<String> iterator = bundle.keySet().iterator();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    try {
                                        json.put(key, bundle.get(key));
                                    } catch (JSONException e) {
                                    }
                                }
                                Logger.debug("" + json.toString());
                                webView.loadUrl("" + json.toString() + "");
                            }
                        });
                    }
                });
            }

            @JavascriptInterface
            public void closeWebView() {//关闭
                Logger.debug("");
                // mWebViewListener is read with no null check, so it must be set before the page
                // can close itself.
                JYSDK.getInstance().mWebViewListener.onClose();
                finish();
            }
        }, "");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.debug("" + url);
                // Only the opened page's own site loads here, beside the login bridge; any other
                // site opens in the browser.
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebViewActivity.this.url).getHost())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Returning true tells WebView the URL was handled here on either branch, so it
                // does not load the link a second time itself.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.debug("" + url);
                // Every page start, including in-site navigations, shows the dialog;
                // onPageFinished or onReceivedError hides it again.
                showProgress("");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.debug("" + url);
                hideProgress();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.error("" + errorCode + "" + description);
                // Hiding on error keeps the dialog from staying up when a load fails before it
                // finishes.
                hideProgress();
            }
        });
        webView.loadUrl(this.url);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The flag is reset whenever the screen leaves view, not only when it is destroyed.
        JYSDK.getInstance().isShowFullWebView = false;
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before teardown, and the WebView is destroyed to release its
        // resources; webView is null only if setup never reached bindViews.
        hideProgress();
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The back key does nothing here, so the page leaves through closeWebView instead.
     */
    @Override
    public void onBackPressed() {
    }
}
