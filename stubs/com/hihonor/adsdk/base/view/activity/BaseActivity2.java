// Stand-in for the Honor ad SDK's page base (com.hihonor.adsdk.base.view.activity, obfuscated name):
// an activity whose set-up is onAdsCreate, run from onCreate.
package com.hihonor.adsdk.base.view.activity;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseActivity2 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onAdsCreate(savedInstanceState);
    }

    /** The page's own set-up. */
    public abstract void onAdsCreate(Bundle savedInstanceState);
}
