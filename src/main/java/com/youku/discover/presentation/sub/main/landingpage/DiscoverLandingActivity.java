/*
 * Standalone landing activity that hosts DiscoverLandingFragment inside the base discover
 * activity, with a fixed node key, a normal page mode, no nav bar setup and no page-mode recovery.
 * Before the base onCreate is called, a dataId query parameter in the launch URI is copied into a
 * vid parameter. When immersive mode is enabled the window then draws under a transparent status
 * bar. Back presses and finish both play the back-exit transition.
 */
package com.youku.discover.presentation.sub.main.landingpage;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import youku.feed.page.BaseDiscoverActivity;
import discover.newdiscover.ui.DiscoverPageView;
import app.core.immersive.ActivityStateChecker;

import com.hihonor.youku.video.R;

public class DiscoverLandingActivity extends BaseDiscoverActivity {

    @Override
    public int getThemeResId() {
        return 0;
    }

    @Override
    public Class<? extends DiscoverPageView> getFragmentClass() {
        return DiscoverLandingFragment.class;
    }

    @Override
    public String getNodeKey() {
        return "DISCOVER_MICROVIDEOSINGLEFEEDNEW";
    }

    @Override
    public String getPageMode() {
        return "normal";
    }

    @Override
    public void setNarBar() {
    }

    @Override
    public void recoverPageMode(boolean init) {
    }

    @Override
    public void finish() {
        super.finish();
        // Applied right after super.finish so closing uses the back-exit animations instead of the
        // default ones.
        overridePendingTransition(R.anim.svf_activity_back_enter, R.anim.svf_activity_back_exit);
    }

    /**
     * 拦截返回键 事件
     */
    @Override
    public void onBackPressed() {
        // Going through finish makes the custom exit animation play on back as well.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            String dataId = intent.getData().getQueryParameter("dataId");
            if (!TextUtils.isEmpty(dataId)) {
                // Appends rather than rebuilding the URI: a query of dataId=42 ends up as
                // dataId=42&vid=42. The leading ampersand is fine because a non-empty dataId means
                // the URI already has a query.
                intent.setData(Uri.parse(intent.getDataString() + "&vid=" + dataId));
            }
        }
        super.onCreate(savedInstanceState);
        // Draw the content behind a transparent status bar
        if (ActivityStateChecker.isEnabled()) {
            Window window = getWindow();
            // Clearing the translucent flag and turning on system bar background drawing is needed
            // for setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            
            ViewGroup mContentView = (ViewGroup) window.getDecorView();
            // Layout-fullscreen lets content extend under the status bar; turning off
            // fitsSystemWindows on the first decor child stops it from padding itself back out of
            // that area.
            mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            
            View view = mContentView.getChildAt(0);
            if (view != null) {
                view.setFitsSystemWindows(false);
            }
        }
    }

    @Override
    public void setExtraParams(Intent intent) {
        if (intent != null) {
            // Tags intents built here so the receiving page can tell they came from the landing
            // page.
            intent.putExtra("sourceActivity", "landing");
        }
    }

    @Override
    public long getLocalCacheId() {
        return 122134587623446L;
    }

    @Override
    public String getLocalClassName() {
        // Overrides the default, which is relative to the package, with the fully qualified name.
        return "com.youku.discover.presentation.sub.main.landingpage.DiscoverLandingActivity";
    }
}
