/*
 * Hosts the VIP member center page in a full-screen activity that draws under the status bar and
 * places a VipCenterFragment in its container. onCreate lays out the title bar, back button and
 * root view, adds the fragment, attaches tracking, and then calls applyStatusBarPadding. That
 * method and onConfigurationChanged share one width test against ResponsiveLayout's base width.
 * When the screen is wide enough the root view gets a left padding; after a configuration change
 * that leaves the screen narrower, the activity finishes.
 */
package com.youku.vip.membercenter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.common.helpers.MiscUtils;
import app.pip.PipActivity;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;
import app.core.stats.StatsReporter;
import vip.action.VipActionHelper;
import c.q0.x6.vipcenter.BackToExitListener;
import c.q0.x6.vipcenter.ExitClickListener;
import app.core.device.api.util.DeviceUtils;
import app.fold.util.DisplayUtils;

import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;

import androidx.fragment.app.FragmentTransaction;

public class VipCenterActivity extends PipActivity {
    public Long startTime;
    /**
     * Holds the fragment restored by the fragment manager or newly created in onCreate.
     */
    public Fragment vipFragment = null;

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight;
        // The system status bar dimension is looked up by name; getIdentifier returns 0 when it is
        // absent, which selects the fallback from MiscUtils.applyDimension.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(identifier);
        } else {
            statusBarHeight = (int) MiscUtils.applyDimension(1, 24);
        }
        return statusBarHeight;
    }

    /**
     * Acts only on wide screens with responsive support, and only when the root view exists and
     * has FrameLayout params.
     */
    public final void applyStatusBarPadding() {
        int responsiveWidth = ResponsiveLayout.getBaseWidthPx(this);
        if (ResponsiveIntelligence.isResponsiveSupported() && DisplayUtils.getScreenWidth(this) > responsiveWidth) {
            View mViewById = findViewById(R.id.rootview);
            if (mViewById == null || !(mViewById.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            } else {
                int shortWidth = DisplayUtils.getScreenHeight(getApplicationContext());
                int shortH = DisplayUtils.getScreenWidth(getApplicationContext());
                double percent = 0.6;
                boolean isLandscape = false;
                // Width is at least height, e.g. 2000 wide by 1200 high, so the screen counts as
                // landscape.
                if (shortH == Math.max(shortH, shortWidth)) {
                    isLandscape = true;
                }
                if (isLandscape && !DeviceUtils.isFullScreenMode()) {
                    shortH += getStatusBarHeight(this);
                }
                // The left padding is 40% of the width. For width 2000 it is 2000 - 1200 = 800;
                // with a 100 px status bar added in landscape it is 2100 - 1260 = 840.
                mViewById.setPadding((shortH - ((int) (shortH * percent))), 0, 0, 0);

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Activity activity = this;
        // The same width test as applyStatusBarPadding: re-pad if still wide, otherwise close the
        // activity.
        if (DisplayUtils.getScreenWidth(activity) > ResponsiveLayout.getBaseWidthPx(activity)) {
            applyStatusBarPadding();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setStatusBarColor(VipActionHelper.getColorCompat(R.color.vip_mem_center_main_bg));
        // 1024 is View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, so content is laid out under the status
        // bar; the later setStatusBarColor(0) leaves that bar transparent.
        getWindow().getDecorView().setSystemUiVisibility(1024);
        getWindow().setStatusBarColor(0);
        setContentView(R.layout.vip_center_activity);

        View mTitleBarV = findViewById(R.id.vip_member_center_title_bar);
        ViewGroup.LayoutParams lp = mTitleBarV.getLayoutParams();
        // The title bar grows by the status bar height so its content sits below the bar it now
        // draws under.
        lp.height = lp.height + getStatusBarHeight(mTitleBarV.getContext());

        View mBackBtnV = findViewById(R.id.vip_member_center_back_btn);
        mBackBtnV.setContentDescription("返回");
        mBackBtnV.setOnClickListener(new ExitClickListener(this));
        View view = findViewById(R.id.rootview);
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            // With responsive support, a tap on the root view outside the content goes to
            // BackToExitListener.
            view.setOnClickListener(new BackToExitListener(this));
        }
        // After recreation the fragment manager may already hold the fragment; reusing it and
        // checking isAdded keeps it from being added twice.
        vipFragment = getSupportFragmentManager().findFragmentById(R.id.vip_member_center_activity);
        if (vipFragment == null) {
            vipFragment = new VipCenterFragment();
        }
        if (!vipFragment.isAdded()) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.add(R.id.vip_member_center_activity, vipFragment);
            beginTransaction.commit();
        }
        YKTrackerManager.Holder.INSTANCE.attach(this);
        StatsReporter.onActivityCreate(this);
        applyStatusBarPadding();
        this.startTime = 0L;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

        StatsReporter.onPagePause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        try {
            // Exceptions thrown by super.onStop are caught and ignored.
            super.onStop();
        } catch (Exception e) {
        }

    }

    @Override
    public void setTheme(int resid) {
        super.setTheme(resid);

    }
}
