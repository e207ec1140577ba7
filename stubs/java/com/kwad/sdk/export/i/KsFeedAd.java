// Stand-in for the Kuaishou ad SDK (an ad network is not rebuilt here): a feed ad whose view is a
// plain placeholder; it reports onAdShow once its listener is set.
package com.kwad.sdk.export.i;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class KsFeedAd {
    private View view;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    public View getFeedView(Context context) {
        if (view == null) {
            view = new View(context);
            view.setBackgroundColor(Color.rgb(0xF9, 0xA8, 0x25));
            view.setMinimumHeight(200);
        }
        return view;
    }

    public void setAdInteractionListener(final AdInteractionListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }
}
