// Stand-in for LayaAir's Java-to-script bridge: there is no script engine, so each callback is
// logged (class, method, value) for a run to read.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static final String TAG = "ExportJavaFunction";

    public static void CallBackToJS(Class<?> clazz, String method, Object value) {
        Log.i(TAG, "CallBackToJS " + clazz.getName() + "." + method + " " + value);
    }
}
