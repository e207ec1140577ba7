/*
 * Returns a device identifier cached in `LocalStorage` under `"JYUUID"`. On the first call it
 * joins several `Build` fields and the Android ID with underscores, passes the string to
 * `DigestUtil.digest`, and stores the result. Later calls return the stored value without
 * recomputing it.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class UuidUtil {

    public static String getUuid(final Context context) {
        String cache = LocalStorage.getInstance(context)
                .getString("JYUUID");
        // A missing or empty cached value both trigger regeneration and overwrite the stored key.
        if (TextUtils.isEmpty(cache)) {
            String m = Build.BOARD + "_" + Build.BRAND
                    + "_" + Build.DEVICE + "_"
                    + Build.HARDWARE + "_" + Build.ID
                    + "_" + Build.MODEL + "_"
                    + Build.FINGERPRINT + "_"
                    + Build.PRODUCT + "_"
                    + Build.SERIAL + "_"
                    + DeviceInfo.getAndroidId(context);
            cache = DigestUtil.digest(m);
            LocalStorage.getInstance(context).putString("JYUUID",
                    cache);
        }
        return cache;
    }
}
