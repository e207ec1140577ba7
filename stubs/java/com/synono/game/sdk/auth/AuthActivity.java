// Stand-in for the sign-in library's callback activity (WXEntryActivity extends it): with no WeChat
// app to answer, it finishes at once.
package com.synono.game.sdk.auth;

import android.app.Activity;
import android.os.Bundle;

public class AuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
