// Stand-in for the sign-in library's scope setting (WeChat sign-in is not rebuilt here).
package sdk.shared.core.lib.auth.config;

public class AuthScope {
    public final String value;

    public AuthScope(String value) {
        this.value = value;
    }

    public static AuthScope getDefault() {
        return new AuthScope("snsapi_userinfo");
    }
}
