/*
 * Starts the game. onCreate shows a splash, publishes the activity in JSBridge.mMainActivity and
 * requests permissions. The permission result, granted or not, runs initEngine, which builds the
 * engine, attaches its view and sets isLoad. Lifecycle callbacks forward to the engine only after
 * that. A second path, checkApkUpdate, loads config.ini, checks the network and an optional APK
 * update, then starts the engine or finishes. When the network is down, it opens system settings
 * and re-runs the check from onActivityResult.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.synono.game.sdk.base.utils.PermissionUtils;
import com.albevio.game.R;

import java.io.InputStream;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

public class MainActivity extends Activity {
	/**
	 * This stays null until initEngine runs, which is why lifecycle callbacks check isLoad before
	 * touching it.
	 */
	private IPlugin mPlugin = null;  	// 引擎接口类
	private IPluginRuntimeProxy mProxy = null;  	// 引擎运行时接口类
	public static SplashDialog mSplashDialog;
	public static final int AR_CHECK_UPDATE = 1;
	/**
	 * Set only at the end of initEngine, this guards every mPlugin call in the lifecycle methods.
	 */
	boolean isLoad = false;

	private static final int PHOTO_PERMISS = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
		// This must be assigned before any JYSDKProxy method that needs an activity runs, since
		// those methods read it from this static field.
		JSBridge.mMainActivity = MainActivity.this;

		mSplashDialog = new SplashDialog(this);
		mSplashDialog.showSplash();

		// The engine is not started here; initEngine runs from the PermissionGen callbacks below.
		PermissionUtils.requsetPermission(this, PHOTO_PERMISS);    // 在需要权限的地方调用

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarding to PermissionGen routes the result to the methods annotated with request code
		// PHOTO_PERMISS; without it, neither would run.
		PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	// 有权限的回调
	@PermissionSuccess(requestCode = PHOTO_PERMISS)
	public void requestPhotoSuccess() {
		Log.e("0","授权成功");
		initEngine();
	}

	// 无权限的回调
	@PermissionFail(requestCode = PHOTO_PERMISS)
	public void requestPhotoFail() {
		Log.e("0","部分权限获取失败");
		// A denied permission still starts the engine, so the game runs with whatever permissions
		// were granted.
		initEngine();
	}

	public  void initEngine(){
		mProxy = new RuntimeProxy(MainActivity.this);   // 运行时接口类
		mPlugin = new GameEngine(this);// 引擎接口类,main activity
		// The runtime proxy and options are set before game_plugin_init, so the runtime is already
		// configured when it starts.
		mPlugin.game_plugin_set_runtime_proxy(mProxy);  // 设置运行时接口类
		mPlugin.game_plugin_set_option("localize", "true");
		mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
		mPlugin.game_plugin_init(3);       // 初始化运行时
		View root = mPlugin.game_plugin_get_view();             // 获取引擎界面视图
		// The layout must be set before findViewById, or both container lookups return null and
		// addView fails.
		setContentView(R.layout.layout_main);
		ViewGroup container = findViewById(R.id.game_container);
		JSBridge.banner_container = findViewById(R.id.banner_container);
		container.addView(root);
		isLoad = true;
	}

	//判断网络是否连接，可通过配置关闭该检查
	public boolean isOpenNetwork(Context context) {
		// When the config disables the check, this reports connected without querying the system.
		if(!config.GetInstance().m_bCheckNetwork)
			return true;
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connManager.getActiveNetworkInfo() != null) {
			// The result is true only when an active network exists and is both available and
			// connected; no active network returns false.
			return connManager.getActiveNetworkInfo().isAvailable()&&connManager.getActiveNetworkInfo().isConnected();
		}
		return false;
	}

	public void settingNetwork(Context context,int code) {
		final int requestCode = code;
		AlertDialog.Builder builder =new AlertDialog.Builder(context);
		builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					Intent intent;
					// API levels above 10 open the generic wireless settings action, while older
					// ones target the settings app's WirelessSettings component directly.
					if(Integer.valueOf(android.os.Build.VERSION.SDK)>10){
						intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
					}else{
						intent = new Intent();
						ComponentName comp=new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
						intent.setComponent(comp);
						intent.setAction("android.intent.action.VIEW");
					}
					((Activity)context).startActivityForResult(intent,requestCode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				((Activity)context).finish();
			}
		});
		AlertDialog dialog=builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	//检查apk更新，完成后回调结果
	public void checkApkUpdate(final Context context , final ValueCallback<Integer> callback)
	{
		// With no network the callback is never called, and the flow resumes only when the user
		// returns from settings through onActivityResult.
		if(!isOpenNetwork(context)) {
			settingNetwork(context,AR_CHECK_UPDATE);
			return ;
		}
		// A missing IsHandleUpdateAPK key defaults to "0", which skips the update and reports 1
		// straight away.
		String value = config.GetInstance().getProperty("IsHandleUpdateAPK","0");
		if(!"0".equals(value))
		{
			Log.e("0","==============Java流程 checkApkUpdate");
			AutoUpdateAPK autoUpdateAPK = new AutoUpdateAPK(context, new ValueCallback<Integer>() {
				@Override
				public void onReceiveValue(Integer integer) {
					Log.e("",">>>>>>>>>>>>>>>>>>");
					callback.onReceiveValue(integer);
				}
			});
		}
		else
		{
			Log.e("0","==============Java流程 checkApkUpdate 不许要自己管理update");
			callback.onReceiveValue(1);
		}
	}

	//加载引擎配置并检查更新
	public void checkApkUpdate(final Context context ) {
		// config.ini is read as a classpath resource and must be loaded before isOpenNetwork reads
		// m_bCheckNetwork and before the IsHandleUpdateAPK lookup.
		InputStream is = this.getClass().getResourceAsStream("/assets/config.ini");
		config.GetInstance().init(is);
		checkApkUpdate(context, new ValueCallback<Integer>() {
			@Override
			public void onReceiveValue(Integer result) {
				// A result of 1 starts the engine, and any other value finishes the activity.
				if (result == 1) {
					initEngine();
				} else {
					finish();
				}
			}
		});
	}

	//从网络设置返回后重新检查
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only AR_CHECK_UPDATE is handled and other request codes are ignored; resultCode is not
		// read because the repeated check tests the network again itself.
		switch(requestCode) {
			case AR_CHECK_UPDATE:
				checkApkUpdate(this);
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(isLoad)
			mPlugin.game_plugin_onPause();                          // 当前activity的onPause
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isLoad)
			mPlugin.game_plugin_onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(isLoad)
			mPlugin.game_plugin_onDestory();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
