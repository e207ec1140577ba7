/*
 * Static bridge methods that game script calls by name, each forwarding to the JYSDK singleton.
 * Where a result matters, the method sends it back with ExportJavaFunction.CallBackToJS under the
 * same method name. Methods that need an activity read JSBridge.mMainActivity, which
 * MainActivity.onCreate assigns, so they must not run before that activity exists. Script gets
 * results only from login (the UUID), showVideo (a numeric code) and openWeb (a close notice); the
 * other calls only log SDK events.
 */
package demo;

import android.os.Bundle;
import android.util.Log;

import com.synono.game.sdk.JYSDK;
import com.synono.game.sdk.ad.config.ADSize;
import com.synono.game.sdk.ad.listener.BannerListener;
import com.synono.game.sdk.ad.listener.RewardVideoListener;
import com.synono.game.sdk.listener.LoginListener;
import com.synono.game.sdk.listener.WebViewListener;

import java.util.HashMap;

import layaair.game.browser.ExportJavaFunction;

public class JYSDKProxy {

	private static String TAG = "JYSDKProxy";

	/**
	 * 脚本调用 SDK 的 getUUID 方法，获取 UUID
	 * 将获取到的 UUID 回调给脚本
	 */
	public static void login(){
		// The UUID is read synchronously and pushed to script within this same call.
		String uuid = JYSDK.getInstance().getUUID(JSBridge.mMainActivity);
		Log.d(TAG, "JYSDKProxy========login UUID:"+uuid);
		// 用于设备唯一标识 的登陆验证
		ExportJavaFunction.CallBackToJS(JYSDKProxy.class, "login",uuid);
	}
	/**
	 * 脚本调用 热更检查，目前仅记录日志
	 */
	public static void checkHotFix(){
		Log.d(TAG, "JYSDKProxy========checkHotFix");
	}

	/**
	 * 脚本调用 重启游戏
	 * @param arg0 外部传递的参数
	 */
	public static void reStartGame(String arg0){
		Log.d(TAG, "JYSDKProxy========reStartGame");
		// arg0 is ignored, and the restart is handed to the SDK with the current main activity.
		JYSDK.getInstance().restartApp(JSBridge.mMainActivity);
	}

	/**
	 * 脚本调用 微信登陆实现微信账号的绑定
	 */
	public static void wxBind(){
		Log.d(TAG, "JYSDKProxy========wxBind");
		// Both outcomes are only logged, so script gets no signal whether binding succeeded or
		// failed.
		JYSDK.getInstance().login(JSBridge.mMainActivity, new LoginListener() {
			@Override
			public void onSuccess(Bundle bundle) {
				Log.d(TAG, "登陆返回数据：" + bundle.toString());
			}

			@Override
			public void onFailure(int code, String msg) {
				Log.d(TAG, "登陆失败返回数据：code：" + code + "msg:" + msg);
			}
		});
	}

	/**
	 * 脚本调用 激励视频
	 * @param position 激励视频广告
	 */
	public static void showVideo(String position){
		Log.d(TAG, "JYSDKProxy========showVideo:"+position);
		// Script is told only two things: 6 when the SDK reports an error and 0 once the reward is
		// verified. Complete, click and close send nothing, so script must not wait for a close
		// callback.
		JYSDK.getInstance().showRewardVideo(JSBridge.mMainActivity, position, new RewardVideoListener() {

			@Override
			public void onError(int code, String msg) {
				Log.d(TAG, "JYSDKProxy========showVideo onError:code："+code+"msg:"+msg);
				ExportJavaFunction.CallBackToJS(JYSDKProxy.class, "showVideo",6);
			}

			@Override
			public void onComplete() {
				Log.d(TAG, "JYSDKProxy========showVideo:onComplete");
			}

			@Override
			public void onClick() {
				Log.d(TAG, "JYSDKProxy========showVideo:onClick");
			}

			@Override
			public void onClose() {
				Log.d(TAG, "JYSDKProxy========showVideo:onClose");
			}

			@Override
			public void onRewardVerify() {
				Log.d(TAG, "JYSDKProxy========showVideo onRewardVerify");
				ExportJavaFunction.CallBackToJS(JYSDKProxy.class, "showVideo",0);
			}
		});
	}

	/**
	 * 脚本调用 banner广告
	 * @param position banner广告
	 * @param x x，左边坐标
	 * @param y y，顶部坐标
	 * @param width 宽度
	 * @param height 高度
	 */
	public static void showBanner(String position,double x,double y,double width,double height){
		Log.d(TAG, "JYSDKProxy========showBanner:"+position+"-"+x+"-"+y+"-"+width+"-"+height);
		// Each double is truncated toward zero by the int cast, e.g. x 10.9 becomes 10 and width 320.5
		// becomes 320.
		ADSize adSize = new ADSize(JSBridge.mMainActivity,(int) x,(int) y,(int) width,(int) height);
		// Banner events are only logged, and script receives no callback for show, click, close or
		// error.
		JYSDK.getInstance().showBanner(JSBridge.mMainActivity, adSize,position, new BannerListener() {
			@Override
			public void onError(int code, String msg) {
				Log.d(TAG, "JYSDKProxy========showBanner:onError："+"code："+code+"msg:"+msg);
			}

			@Override
			public void onShow() {
				Log.d(TAG, "JYSDKProxy========showBanner:onShow");
			}

			@Override
			public void onClick() {
				Log.d(TAG, "JYSDKProxy========showBanner:onClick");
			}

			@Override
			public void onClose() {
				Log.d(TAG, "JYSDKProxy========showBanner:onClose");
			}
		});
	}

	/**
	 * 脚本调用 隐藏banner广告
	 * @param arg0 未使用
	 */
	public static void hideBanner(String arg0){
		Log.d(TAG, "JYSDKProxy========hideBanner");
		// arg0 is ignored, and a fixed identifier is passed instead of the position given to
		// showBanner.
		JYSDK.getInstance().hideBanner("1");
	}

	/**
	 * 脚本调用 上报数据统计事件
	 * @param key 键
	 * @param value1 值
	 * @param value2 值
	 */
	public static void sendEvent(String key,String value1,String value2){
		Log.d(TAG, "JYSDKProxy========sendEvent["+key+"]"+" value1:"+value1+"value2:"+value2);
		// A null or empty value1 sends only the key, even when value2 is set, because value2 is
		// read only in the else branch.
		if (value1 == null || value1.length() == 0){
			JYSDK.getInstance().sendEvent(key);
		}else {
			// For example, sendEvent("lvl","3","") builds {value=3}, while
			// sendEvent("lvl","3","x") builds {value=3, value1=x}, so value2 is stored under the
			// key value1.
			HashMap<String, Object> param = new HashMap<>();
			param.put("value", value1);
			if (value2 != null && value2.length() != 0){
				param.put("value1", value2);
			}
			JYSDK.getInstance().sendEvent(key,param);
		}
	}

	/**
	 * 脚本调用 上报游戏加载日志
	 * @param info 日志
	 */
	public static void sendLoadingLog(String info){
		Log.d(TAG, "JYSDKProxy========sendLoadingLog["+info+"]");
		JYSDK.getInstance().sendLoadingLog(info);
	}

	/**
	 * 脚本调用 打开网页
	 * @param url 网址
	 */
	public static void openWeb(String url){
		Log.d(TAG, "JYSDKProxy========openWeb["+url+"]");
		// Script learns that the page was closed only through the string webHide sent from
		// onClose.
		JYSDK.getInstance().openWeb(JSBridge.mMainActivity, url, new WebViewListener() {
			@Override
			public void onClose() {
				Log.d(TAG, "JYSDKProxy========openWeb[网页被关闭]");
				/**
				 * 关闭了网页，回传给脚本
				 */
				ExportJavaFunction.CallBackToJS(JYSDKProxy.class, "openWeb", "webHide");
			}
		});
	}
}
