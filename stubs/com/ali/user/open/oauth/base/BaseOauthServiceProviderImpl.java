// Stand-in for the Alibaba member SDK's OAuth (com.ali.user.open.oauth.base): one partner
// platform's OAuth provider. The SDK hands it the page's activity results.
package com.ali.user.open.oauth.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ali.user.open.oauth.AppCredential;
import com.ali.user.open.oauth.OauthCallback;

import java.util.Map;

public abstract class BaseOauthServiceProviderImpl {
    public abstract void oauth(Activity activity, String from, AppCredential appCredential, Map<String, String> params, OauthCallback callback);

    public abstract void logout(Context context, String from);

    public abstract boolean isLoginUrl(String url);

    /** A result of a page the provider started; providers without one ignore it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
