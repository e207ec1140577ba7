/*
 * Clears the banner container when the user picks a dislike reason, so the rejected ad view
 * disappears from the screen.
 */
package ad.adapter.tt;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public class BannerDislikeListener implements TTAdDislike.DislikeInteractionCallback {

    public final BannerLoadListener loadListener;

    public BannerDislikeListener(BannerLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onSelected(int i, String s) {
        if (loadListener.group != null) {
            loadListener.group.removeAllViews();
        }
    }

    /**
     * Closing the dislike dialog without choosing a reason leaves the shown banner in place.
     */
    @Override
    public void onCancel() {

    }
}
