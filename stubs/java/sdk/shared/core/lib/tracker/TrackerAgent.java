// Stand-in for the maker's tracker library (not served): it only logs that it started.
package sdk.shared.core.lib.tracker;

import android.content.Context;
import android.util.Log;

public class TrackerAgent {
    public void init(Context context, String appId) {
        Log.i("TrackerAgent", "tracker started for app id " + appId);
    }
}
