/*
 * Hides a template ad when the user dislikes it, by emptying the container that its loader renders
 * into.
 */
package ad.adapter.tt;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    private final NativeExpressLoadListener loader;

    public DislikeCallback(NativeExpressLoadListener loader) {
        this.loader = loader;
    }

    @Override
    public void onSelected(int i, String s) {
        // Every option clears the view in the same way; neither the index nor the label is read.
        if (loader.container != null) {
            loader.container.removeAllViews();
        }
    }

    @Override
    public void onCancel() {
    }
}
