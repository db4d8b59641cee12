// Stand-in for the passport SDK's one-key (carrier number) sign-in page (com.youku): this build has
// no sign-in page (see Passport), so the page logs the request it was opened with and closes.
package com.youku;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class QuickLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("QuickLoginActivity", "one-key sign-in requested for " + getIntent().getStringExtra("number")
                + "; no sign-in page in this build");
        finish();
    }
}
