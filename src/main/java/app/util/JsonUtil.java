/*
 * Turns JSON text into flat Java collections of strings, using `optString` so numbers and booleans
 * become their string form. Entries whose string value is empty are dropped. Null input or text
 * that fails to parse yields an empty collection, with the parse error printed.
 */
package app.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil
{
  public static Map<String, String> toMap(String jsontext)
  {
    Map<String, String> map = new HashMap<>();
    try {
      JSONObject j = null;
      if (jsontext != null) {
        j = new JSONObject(jsontext);

        Iterator<String> i = j.keys();
        while (i.hasNext()) {
          String key = i.next();
          String value = j.optString(key);

          // For example, `{"a":"1","b":""}` gives a map with only `a=1`.
          if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
          }
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return map;
  }

  public static List<String> toList(String jsontext) {
    List<String> mlist = new ArrayList<>();
    try {
      JSONArray j = null;
      if (jsontext != null) {
        j = new JSONArray(jsontext);
        for (int i = 0; i < j.length(); i++) {
          String value = j.optString(i);
          // For example, `["x","",3]` gives the list `[x, 3]`.
          if (!TextUtils.isEmpty(value)) {
            mlist.add(value);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return mlist;
  }
}
