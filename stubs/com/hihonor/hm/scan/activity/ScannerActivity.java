// Stand-in for the Honor code scanner SDK's camera page (com.hihonor.hm.scan.activity): there is no
// scanner engine here, so the page closes at once as canceled.
package com.hihonor.hm.scan.activity;

import android.app.Activity;
import android.os.Bundle;

public class ScannerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
