// Stand-in for the sign-in library's WeChat user: the raw JSON and the fields read from it.
package sdk.shared.core.lib.auth.wechat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * fromJson keeps the raw text; absent fields don't throw, only non-object JSON text does.
 */
public class WechatUserInfo {
    public String json;
    public String openid;
    public String unionid;
    public String nickname;
    public String sex;
    public String country;
    public String province;
    public String city;
    public String headimgurl;

    public static WechatUserInfo fromJson(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        WechatUserInfo info = new WechatUserInfo();
        info.json = json;
        info.openid = o.optString("openid");
        info.unionid = o.optString("unionid");
        info.nickname = o.optString("nickname");
        info.sex = o.optString("sex");
        info.country = o.optString("country");
        info.province = o.optString("province");
        info.city = o.optString("city");
        info.headimgurl = o.optString("headimgurl");
        return info;
    }
}
