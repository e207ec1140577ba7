/*
 * An empty subclass that inherits all its behaviour from the SDK's AuthActivity.
 */
package com.albevio.game.wxapi;

import com.synono.game.sdk.auth.AuthActivity;

public class WXEntryActivity extends AuthActivity {

}
