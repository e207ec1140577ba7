package com.synono.game.sdk.base.utils;

import android.Manifest;
import android.app.Activity;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * 权限申请
 */
public class PermissionUtils {

    /**
     * Asks for the permissions the manifest lists; the answer reaches the activity's methods
     * annotated for requestCode.
     */
    public static void requsetPermission(Activity activity, int requestCode) {
        PermissionGen.needPermission(activity, requestCode, new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        });
    }
}
