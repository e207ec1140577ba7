/*
 * Reads the online ad config string from AdConfigManager and parses it into a flat string map
 * again on each call, with nothing cached. Values in that map are themselves JSON text, which
 * JsonUtil turns into a list of platform names per ad type or a platform-to-id map, the keys
 * coming from AdConfigKeys. It also decides from the disable-all and disable-version entries
 * whether ads are on.
 */
package app.ad.display;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.AdConfigManager;
import app.ad.model.AdConfigKeys;
import app.util.AppInfo;
import app.util.JsonUtil;

public class AdConfigReader {
    public AdConfigKeys keys;

    public AdConfigReader() {
        keys = new AdConfigKeys();
    }

    /**
     * Each type code picks one sort key: 1000 splash, 1001 banner, 1002 interaction, 1003 reward
     * video, 1004 fullscreen video, 1005 native express, 1006 native; any other code returns an
     * empty list.
     */
    public  List<String> getListByType(int type){
        List<String> list = new ArrayList<>();
        if (type == 1000){
            list = JsonUtil.toList(getConfig().get(keys.getSortSplashKey()));
        }
        if (type == 1001){
            list = JsonUtil.toList(getConfig().get(keys.getSortBannerKey()));
        }
        if (type == 1003){
            list = JsonUtil.toList(getConfig().get(keys.getSortRewardVideoKey()));
        }
        if (type == 1004){
            list = JsonUtil.toList(getConfig().get(keys.getSortFullscreenVideoKey()));
        }
        if (type == 1002){
            list = JsonUtil.toList(getConfig().get(keys.getSortInteractionKey()));
        }
        if (type == 1006){
            list = JsonUtil.toList(getConfig().get(keys.getSortNativeKey()));
        }
        if (type == 1005){
            list = JsonUtil.toList(getConfig().get(keys.getSortNativeExpressKey()));
        }
        return list;
    }

    public  Map<String, String> getConfigMap(){
        return JsonUtil.toMap(getConfig().get(keys.getAppIdAllKey()));
    }

    /**
     * optString returns nested objects and arrays as their JSON text, which is what lets callers
     * decode values a second time; empty input gives an empty map and malformed JSON throws.
     */
    public final Map<String, String> parseJson(String jsonString) throws JSONException {
        Map<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(jsonString)){
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()){
                String key = keys.next();
                String value = jsonObject.optString(key);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A parse failure is only printed, so a bad config reads like a missing one: an empty map, on
     * which every get below returns null.
     */
    public Map<String, String> getConfig() {
        String value = AdConfigManager.getInstance().getConfigKey();
        if (!TextUtils.isEmpty(value)) {
            try {
                return parseJson(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new Hashtable<>();
    }

    /**
     * Same type codes as getListByType, here selecting the ad-id key; unknown codes give an empty
     * map.
     */
    public Map<String, String> getMapByType(int type){
        if (type == 1000){
            return JsonUtil.toMap(getConfig().get(keys.getAdIdSplashKey()));
        }
        if (type == 1001){
            return JsonUtil.toMap(getConfig().get(keys.getAdIdBannerKey()));
        }
        if (type == 1003){
            return JsonUtil.toMap(getConfig().get(keys.getAdIdRewardVideoKey()));
        }
        if (type == 1004){
            return JsonUtil.toMap(getConfig().get(keys.getAdIdFullscreenVideoKey()));
        }
        if (type == 1002){
            return JsonUtil.toMap(getConfig().get(keys.getAdIdInteractionKey()));
        }
        if (type == 1006){
            return JsonUtil.toMap(getConfig().get(keys.getAdIdNativeKey()));
        }
        if (type == 1005){
            return JsonUtil.toMap(getConfig().get(keys.getAdIdNativeExpressKey()));
        }
        return new Hashtable<>();
    }

    public boolean isAdEnabled() {

        Map<String, String> map = getConfig();
        // Only the exact string true disables all ads; True or 1 does not.
        boolean disable = TextUtils.equals(String.valueOf(true), map.get(keys.getDisableAllKey()));
        String disableVersion = map.get(keys.getDisableVersionKey());
        String currentVersion = AppInfo.formatVersion(AppInfo.getCurrentVersion());
        if (disable)
            return false;
        else
            return disableVersion == null || !TextUtils.equals(currentVersion, disableVersion.replaceAll("\"", ""));
    }
}
