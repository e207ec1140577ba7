/*
 * Logs the package name from package-added, package-replaced and package-removed broadcasts; any
 * other action, or an intent without data, is ignored.
 */
package com.synono.game.sdk.ad;

import app.util.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * App监听
 */
public class AppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // These broadcasts carry a package: URI, so getSchemeSpecificPart yields the bare package
        // name; the null check means an intent without data is skipped rather than throwing.
        if (intent.getData() != null) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {//"android.intent.action.PACKAGE_ADDED"
                Logger.info("" + intent.getData().getSchemeSpecificPart());
            } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REPLACED)) {//"android.intent.action.PACKAGE_REPLACED"
                Logger.info("" + intent.getData().getSchemeSpecificPart());
            } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)) {//"android.intent.action.PACKAGE_REMOVED"
                Logger.info("" + intent.getData().getSchemeSpecificPart());
            }
        }
    }
}
