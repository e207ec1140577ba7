/*
 * Base class for native express loaders. show stores the activity and container weakly, then runs
 * the subclass's load, which reads them back through getActivity and getContainer. Call setAdInfo
 * before show, because load reads adInfo.
 */
package ad.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.synono.game.sdk.ad.listener.ADNativeExpressListener;

import java.lang.ref.WeakReference;

import app.ad.model.AdInfo;

public abstract class BaseNativeExpressLoader {
    public AdInfo adInfo;
    public WeakReference<Activity> activityRef;
    public WeakReference<ViewGroup> containerRef;

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * final, so both references are in place before any subclass's load runs.
     */
    public final void show(Activity activity, ViewGroup container, ADNativeExpressListener listener) {
        activityRef = new WeakReference<>(activity);
        containerRef = new WeakReference<>(container);
        load(listener);
    }

    public abstract void load(ADNativeExpressListener listener);

    public Activity getActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Returns the container even when its activity is finishing; only getActivity makes that
     * check.
     */
    public ViewGroup getContainer() {
        if (containerRef != null) {
            return containerRef.get();
        }
        return null;
    }
}
