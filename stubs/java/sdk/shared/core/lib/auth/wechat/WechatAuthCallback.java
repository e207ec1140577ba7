// Stand-in for the sign-in library's WeChat callback.
package sdk.shared.core.lib.auth.wechat;

public interface WechatAuthCallback {
    void onLogin(WechatUserInfo data);

    void onFailure(int errno, String errmsg);
}
