package demo;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * What the script bridge shares with the activity.
 */
public class JSBridge {
	public static Activity mMainActivity;
	public static ViewGroup banner_container;
}
