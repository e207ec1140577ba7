// Stand-in for the sign-in library's WeChat login (sign-in is not rebuilt): there is no WeChat app
// on this device, so login answers onFailure, unless a test's own call has handed it a user.
package sdk.shared.core.lib.auth.wechat;

import android.content.Context;
import android.util.Log;

import sdk.shared.core.lib.auth.config.AuthScope;

public class WechatAuth {
    public static final int ERR_WECHAT_NOT_INSTALLED = -1001;
    private static final WechatAuth instance = new WechatAuth();
    private static WechatUserInfo nextUser;

    public String appId;
    public String pid;
    public AuthScope scope;
    public int type;
    public Context context;

    public static WechatAuth getInstance() {
        return instance;
    }

    public static WechatAuth withContext(Context context) {
        instance.context = context;
        return instance;
    }

    /**
     * For tests only: the next login signs in as this user.
     */
    public static void signInNextAs(WechatUserInfo user) {
        nextUser = user;
    }

    public WechatAuth setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public WechatAuth setPid(String pid) {
        this.pid = pid;
        return this;
    }

    public WechatAuth setScope(AuthScope scope) {
        this.scope = scope;
        return this;
    }

    public WechatAuth setType(int type) {
        this.type = type;
        return this;
    }

    public WechatAuth build() {
        Log.i("WechatAuth", "configured appId=" + appId + " pid=" + pid + " scope=" + scope.value);
        return this;
    }

    public void login(WechatAuthCallback callback) {
        WechatUserInfo user = nextUser;
        nextUser = null;
        if (user != null) {
            callback.onLogin(user);
        } else {
            callback.onFailure(ERR_WECHAT_NOT_INSTALLED, "WeChat is not installed");
        }
    }
}
