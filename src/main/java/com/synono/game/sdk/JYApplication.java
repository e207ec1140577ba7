package com.synono.game.sdk;

import android.app.Application;

/**
 * The manifest's application: starts the SDK from the manifest's meta-data.
 */
public class JYApplication extends Application {

    /**
     * The OAID comes from a device identifier service that this host does not have.
     */
    public static final int OAID_ERROR_UNSUPPORTED = 1008612;

    @Override
    public void onCreate() {
        super.onCreate();
        JYSDK.getInstance().init(this);
    }

    public static boolean isSupportOaid() {
        return false;
    }

    public static String getOaid() {
        return "";
    }

    public static int getErrorCode() {
        return OAID_ERROR_UNSUPPORTED;
    }
}
