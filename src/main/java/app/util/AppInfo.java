/*
 * Static helpers that read facts about the running app and device from an Android Context:
 * manifest meta-data, whether a network is connected, the app label, the screen orientation and
 * the package version. The two version getters share getPackageInfo, which logs a failed lookup
 * and returns null, so they answer 0 or an empty string instead of throwing. getCurrentVersion
 * takes its Context from Analytics.getContext rather than a parameter, and formatVersion turns
 * such a code into a dotted string.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import sdk.report.Analytics;

/**
 * 应用信息工具类
 */
public class AppInfo {

    /**
     * Manifest meta-data as text. Android stores a number-like value as a number, so the value
     * is read untyped and turned into a string. Returns null when the key is missing.
     */
    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A key that is present with a null value counts as missing, so both cases fall
            // through to null.
            if (metaData != null && metaData.get(name) != null) {
                return String.valueOf(metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("读取meta-data失败:" + e.getLocalizedMessage());
        }
        return null;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static Context getContext() {
        return Analytics.getContext();
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 stands for an unreadable version; callers cannot tell it apart from a real code of 0.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * The running app's version code.
     */
    public static int getCurrentVersion() {
        return getVersionCode(getContext());
    }

    /**
     * The digits of a version code joined with dots: 210 gives "2.1.0".
     */
    public static String formatVersion(int version) {
        StringBuilder builder = new StringBuilder();
        for (char digit : String.valueOf(version).toCharArray()) {
            if (builder.length() > 0) {
                builder.append('.');
            }
            builder.append(digit);
        }
        return builder.toString();
    }

    /**
     * Flags 0 asks for no extra package data; only versionCode and versionName are read from the
     * result.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("读取版本信息失败:" + e.getLocalizedMessage());
            return null;
        }
    }
}
