/*
 * Base for interaction ad adapters: show keeps the activity only weakly and runs the subclass
 * load, which fetches the activity back through getActivity.
 */
package ad.base;

import android.app.Activity;

import com.synono.game.sdk.ad.listener.ADInteractionExpressListener;

import java.lang.ref.WeakReference;

import app.ad.model.AdInfo;

public abstract class InteractionAdapter {

    public AdInfo config;
    public WeakReference<Activity> activityRef;

    public void setAdInfo(AdInfo config) {
        this.config = config;
    }

    /**
     * Being final, show always sets the reference first and then delegates to load.
     */
    public final void show(Activity activity, ADInteractionExpressListener listener) {
        activityRef = new WeakReference<>(activity);
        load(listener);
    }

    public abstract void load(ADInteractionExpressListener listener);

    /**
     * Null is returned before show is called, after the activity is collected, or while it is
     * finishing.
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
