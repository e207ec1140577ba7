/*
 * Base class for full-screen video loaders. show stores the activity weakly, then runs the
 * subclass's load, which reads it back through getActivity. Call setAdInfo before show, because
 * load reads adInfo.
 */
package ad.base;

import android.app.Activity;

import com.synono.game.sdk.ad.listener.ADFullScreenVideoListener;

import java.lang.ref.WeakReference;

import app.ad.model.AdInfo;

public abstract class BaseFullScreenVideoLoader {
    public AdInfo adInfo;
    public WeakReference<Activity> activityRef;

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public final void show(Activity activity, ADFullScreenVideoListener listener) {
        activityRef = new WeakReference<>(activity);
        load(listener);
    }

    public abstract void load(ADFullScreenVideoListener listener);

    /**
     * Null when the reference is unset or cleared, or when the activity is finishing.
     */
    public Activity getActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }
}
