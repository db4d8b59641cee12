package com.youku.responsive.page;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import app.fold.page.ResponsivePage;
import app.page.responsive.ResponsiveLite;

import com.alibaba.responsive.fold.FoldDeviceInfo;

/**
 * A fragment told of responsive layout changes: on a configuration change it reads the layout
 * state its activity stored and calls onResponsiveLayout. Fold changes are left to the activity.
 */
public class ResponsiveFragment extends androidx.fragment.app.Fragment implements ResponsivePage {
    private ResponsiveLite mResponsiveLite;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mResponsiveLite == null && getActivity() != null) {
            mResponsiveLite = new ResponsiveLite(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mResponsiveLite != null) {
            mResponsiveLite.updateState();
        }
        super.onConfigurationChanged(newConfig);
        if (mResponsiveLite != null) {
            mResponsiveLite.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean enableFoldChangeObserver() {
        return false;
    }

    @Override
    public Activity getPageActivity() {
        return getActivity();
    }

    @Override
    public void onFoldStatusChanged(FoldDeviceInfo deviceInfo) {
    }

    @Override
    public void onResponsiveLayout(Configuration config, int layoutMode, boolean isSmallScreen) {
    }
}
