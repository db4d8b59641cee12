// Stand-in for the passport SDK's loading page of a single sign-on (SSO) login through another
// app (QQ): the SDK is not here, so no login is started and the page closes at once.
package com.youku.usercenter.passport.activity;

import android.app.Activity;
import android.os.Bundle;

public class LoadingActivity extends Activity {
    /** The third-party site flag passed by the caller ("tl_site"). */
    public boolean tlSite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tlSite = getIntent() != null && getIntent().getBooleanExtra("tl_site", false);
        finish();
    }
}
