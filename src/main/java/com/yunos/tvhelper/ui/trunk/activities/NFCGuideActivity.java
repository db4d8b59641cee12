/*
 * Shows NFCGuideFragment as its content and reports entering the page as "page_nfc" on resume and
 * leaving it on pause to CastStatsReporter.
 */
package com.yunos.tvhelper.ui.trunk.activities;

import android.os.Bundle;

import app.cast.state.CastStatsReporter;

import com.yunos.tvhelper.ui.app.activity.BaseActivity;
import com.yunos.tvhelper.ui.trunk.nfcguide.NFCGuideFragment;

public class NFCGuideActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentFragment(new NFCGuideFragment());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leave is reported on every pause, matching the enter call made on each resume.
        CastStatsReporter.getInstance().onPageLeave(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        CastStatsReporter.getInstance().onPageEnter(this, this, "page_nfc");
    }
}
