package com.synono.game.sdk.listener;

import android.os.Bundle;

/**
 * 登录回调
 */
public interface LoginListener {
    /**
     * 登录成功, 用户信息
     */
    void onSuccess(Bundle bundle);

    /**
     * 登录失败
     */
    void onFailure(int code, String error);
}
