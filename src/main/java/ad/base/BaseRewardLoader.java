/*
 * Base for reward video loaders: show records the activity through a weak reference and starts
 * load, and subclasses obtain the activity later via getActivity.
 */
package ad.base;

import android.app.Activity;

import com.synono.game.sdk.ad.listener.ADRewardVideoListener;

import java.lang.ref.WeakReference;

import app.ad.model.AdInfo;

public abstract class BaseRewardLoader {
    public AdInfo adInfo;
    public WeakReference<Activity> activityRef;

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * The activity must be stored before load runs, because load reads it through getActivity.
     */
    public final void show(Activity activity, ADRewardVideoListener listener) {
        activityRef = new WeakReference<>(activity);
        load(listener);
    }

    public abstract void load(ADRewardVideoListener listener);

    /**
     * Returns null once the activity is garbage-collected or finishing, so callers must handle the
     * absence.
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
