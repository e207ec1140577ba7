/*
 * Shows a fixed-colour full-screen dialog that the user cannot cancel, then hides it after
 * SHOW_MILLIS through a handler on the main thread.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * 启动画面: a full-screen dialog that closes itself after a short while.
 */
public class SplashDialog extends Dialog {
	public static final long SHOW_MILLIS = 2000;

	public SplashDialog(Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		View placeholder = new View(context);
		placeholder.setBackgroundColor(Color.rgb(0x1E, 0x3A, 0x5F));
		setContentView(placeholder);
		setCancelable(false);
	}

	public void showSplash() {
		show();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// The dialog may already be gone within the 2000 ms; the check keeps dismiss from
				// running on a closed dialog.
				if (isShowing()) {
					dismiss();
				}
			}
		}, SHOW_MILLIS);
	}
}
