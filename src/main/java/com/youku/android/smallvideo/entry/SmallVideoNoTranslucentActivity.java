/*
 * Launches the small-video landing screen. If the parent's onCreate throws, it logs the error and
 * finishes instead of crashing, and it reports a stats event when the launch URI is opaque.
 */
package com.youku.android.smallvideo.entry;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import app.core.stats.StatsReporter;
import c.q0.n.i.SpmHolder;

public class SmallVideoNoTranslucentActivity extends SmallVideoLandingActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the URI is still available in the failure handler.
        Uri oppositeUri;
        if (getIntent() != null) {
            oppositeUri = getIntent().getData();
        } else {
            oppositeUri = null;
        }
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception ex) {
            Log.e("SmallVideoLandingActivityTAG", "Catch super.onCreate exception, restart.", ex);
            // An opaque URI has no '/' after its scheme, such as "scheme:abc"; only that case is
            // reported.
            if (oppositeUri != null && oppositeUri.isOpaque()) {
                try {
                    StatsReporter.reportEvent("SmallVideoNoTranslucentActivity", 19999, "startWithOpaqueUri", SpmHolder.params.get("spm-url"), null, null);
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
            finish();
        }
    }
}
