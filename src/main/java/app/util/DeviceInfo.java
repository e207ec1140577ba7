/*
 * Static helpers that read device identifiers, display metrics, permission state and connection
 * type from Android system services. Most of them return an empty string, or a two-slot array of
 * empty strings, when a lookup fails or a permission is missing, rather than throwing.
 * `getWlanMac` can also return null. `getNetworkType` and `getOperatorName` check permissions
 * through `hasPermission` before querying.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.synono.game.sdk.JYApplication;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 设备信息工具类
 */
public class DeviceInfo {
	/**
	 * 是否有权限
	 * 
	 * @param context
	 * @param permission 权限名称，例如： android.permission.
	 *            ACCESS_COARSE_LOCATION
	 * @return true-有，false-没有
	 */
	public static boolean hasPermission(Context context, String permission) {
		boolean result = true;
		// On API 23 and later, `checkSelfPermission` is called by reflection and any failure
		// counts as not granted. Below that, the package manager's install-time grant decides.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				Class<?> clazz = Class.forName("android.content.Context");
				Method method = clazz.getMethod("checkSelfPermission",
						String.class);
				int rest = (Integer) method.invoke(context, permission);
				if (rest == PackageManager.PERMISSION_GRANTED) {
					result = true;
				} else {
					result = false;
				}
			} catch (Throwable e) {
				result = false;
			}
		} else {
			PackageManager pm = context.getPackageManager();
			if (pm.checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * 获取设备IMEI
	 *
	 * @param context
	 * @return
	 */
	public static String getImei(Context context) {
		String deviceId = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// `getImei(int)` is looked up by reflection and called with slot 0; if it is missing
			// or throws, an error is logged and the empty string is returned.
			Method getImei = telephonyManager.getClass().getMethod(
					"getImei", int.class);
			deviceId = (String) getImei.invoke(telephonyManager, 0);
		} catch (Exception e) {
			Logger.error("获取设备IMEI失败:"+e.getLocalizedMessage());
		}
		// A null result from the call is also mapped to the empty string.
		return deviceId == null ? "" : deviceId;
	}
	
	/**
	 * android_id
	 * 
	 * @param context
	 * @return
	 */
	public static String getAndroidId(Context context) {
		String aId;

		aId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// Normalizes an absent Android ID to the empty string so callers can concatenate it.
		if (aId == null) {
			aId = "";
		}

		return aId;
	}
	
	public static String getOaid() {
		String oaid = "";
		// If OAID is unsupported, the error code from `JYApplication` is logged and the empty
		// string returned.
		if (JYApplication.isSupportOaid()) {
			oaid = JYApplication.getOaid();
		} else {
			int errCode = JYApplication.getErrorCode();
			Logger.error("获取失败，ErrorCode: " + errCode);
		}
		return oaid;
	}

	// wlan0 接口 mac 地址
	public static String getWlanMac() {
		try {
			List<NetworkInterface> all = Collections.list(NetworkInterface
					.getNetworkInterfaces());
			for (NetworkInterface nif : all) {
				// Only the interface named `wlan0` (case-insensitive) is used; if none exists the
				// loop ends and the empty string is returned.
				if (!nif.getName().equalsIgnoreCase("wlan0"))
					continue;

				byte[] macBytes = nif.getHardwareAddress();
				if (macBytes == null) {
					// Returns null rather than the empty string when the interface has no hardware
					// address.
					return null;
				}

				StringBuilder res1 = new StringBuilder();
				for (byte b : macBytes) {
					// Each byte becomes two uppercase hex digits followed by a colon, and the
					// trailing colon is removed, so bytes `0A FF` give `"0A:FF"`.
					res1.append(String.format("%02X:", b));
				}

				if (res1.length() > 0) {
					res1.deleteCharAt(res1.length() - 1);
				}
				return res1.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取屏幕分辨率
	 * 
	 * @param context
	 * @return
	 */
	public static String getScreenSize(Context context) {
		String result = "";
		try {

			DisplayMetrics dm = new DisplayMetrics();
			WindowManager windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			windowManager.getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			// Height comes before width, so a 1080×2400 portrait display gives `"2400*1080"`; any
			// failure leaves the empty string.
			result = String.valueOf(height) + "*" + String.valueOf(width);
		} catch (Throwable e1) {

		}
		return result;
	}

	/**
	 * 将 px 值转换为 dp 值，保证尺寸大小不变
	 * 
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public static float pxToDp(Context context, int pxValue) {
		final float scale = getDensity(context);
		// Rounded to a whole dp, so 300 px at density 2.0 gives 150.
		return (int) (pxValue / scale + 0.5f);
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * 获取网络类型
	 * 
	 * @param context
	 * @return
	 */
	public static String[] getNetworkType(Context context) {

		// Slot 0 holds the connection type and slot 1 the mobile subtype name; both stay empty
		// when nothing is detected.
		String[] netType = new String[] { "", "" }; // 数组大小为2

		try {
			if (!hasPermission(context,
					Manifest.permission.ACCESS_NETWORK_STATE)) {
				netType[0] = "";
				return netType;
			}

			ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (null == conn) {
				netType[0] = "";
				return netType;
			}

			// wifi网络
			NetworkInfo netInfoWifi = conn
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Wi-Fi is checked first, so a device connected to both Wi-Fi and mobile data reports
			// `"Wifi"`.
			if (netInfoWifi != null
					&& netInfoWifi.getState() == NetworkInfo.State.CONNECTED) {
				netType[0] = "Wifi";
				return netType;
			}

			// 2G/3G网络
			NetworkInfo netInfo3G = conn
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (netInfo3G != null
					&& netInfo3G.getState() == NetworkInfo.State.CONNECTED) {
				netType[0] = "2G/3G";
				// Only the mobile branch fills slot 1, with the subtype name reported by
				// `NetworkInfo`.
				netType[1] = netInfo3G.getSubtypeName();
				return netType;
			}

		} catch (Throwable e1) {

		}

		// Reached when neither network is connected or a lookup threw, leaving both slots empty.
		return netType;
	}

	public static int getScreenWidth(Context context) {

		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static String getOperatorName(Context context) {
		try {
			TelephonyManager manager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			// Needs `READ_PHONE_STATE` and a telephony service; otherwise the empty string is
			// returned.
			if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)
					&& manager != null) {
				return manager.getNetworkOperatorName();
			}

		} catch (Throwable e1) {

		}

		return "";
	}

}
