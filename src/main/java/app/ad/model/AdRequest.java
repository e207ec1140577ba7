/*
 * Collects the parameters of an ad request through chainable setters: size, enabled flag, a list
 * of IDs, a position ID, and two string maps for extras and options. Lists and maps passed in are
 * copied entry by entry into the request's own containers.
 */
package app.ad.model;

import android.text.TextUtils;

import com.synono.game.sdk.ad.config.ADSize;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class AdRequest {
    public ADSize size;  //广告位大小
    public boolean enabled;//是否启用
    public List<String> idList = new ArrayList<>();
    public String posId;//代码位ID
    public Hashtable<String, String> extras = new Hashtable<>();
    public Hashtable<String, String> options = new Hashtable<>();


    public AdRequest setSize(ADSize size) {
        this.size = size;
        return this;
    }

    /**
     * Clears first, so the call replaces rather than appends; a null argument leaves the list
     * empty.
     */
    public AdRequest setIdList(List<String> idList) {
        this.idList.clear();
        if (null != idList) {
            this.idList.addAll(idList);
        }
        return this;
    }

    /**
     * Unlike putExtras, options itself must not be null. Pairs with a null or empty key or value
     * are skipped, which also keeps Hashtable.put from throwing on null; {a=1, b=""} stores only
     * a.
     */
    public AdRequest putOptions(Map<String, String> options) {
        for (String key : options.keySet()) {
            String value = options.get(key);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                this.options.put(key, options.get(key));
            }
        }
        return this;
    }

    public AdRequest setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ADSize getSize() {
        return size;
    }

    public String getOption(String key) {
        return options.get(key);
    }

    public String getPosId() {
        return posId;
    }

    public AdRequest putExtras(Map<String, String> extras) {
        if (null != extras) {
            for (String key : extras.keySet()) {
                String value = extras.get(key);
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    this.extras.put(key, extras.get(key));
                }
            }
        }
        return this;
    }

    public String getExtra(String key) {
        return extras.get(key);
    }

    public List<String> getIdList() {
        return idList;
    }

    public AdRequest setPosId(String id) {
        this.posId = id;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getIdCount() {
        return idList.size();
    }

}
