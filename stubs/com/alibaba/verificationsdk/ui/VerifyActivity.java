// Stand-in for the Alibaba security verification SDK (com.alibaba.verificationsdk.ui, outside
// SDK): the page of a human verification. Y is its main-thread handler and W its step run there;
// the stand-in verifies nothing, so W only closes the page (the check is not passed).
package com.alibaba.verificationsdk.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class VerifyActivity extends Activity {
    public final Handler Y = new Handler(Looper.getMainLooper());
    public final Runnable W = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                finish();
            }
        }
    };
}
