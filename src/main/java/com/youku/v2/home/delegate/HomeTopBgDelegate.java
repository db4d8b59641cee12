/*
 * Positions the home page's top white background image inside the top bar once the delegate is
 * attached, and detaches from the event bus when the activity is destroyed. setDelegatedContainer
 * must run first, because it stores the entry, registers for events and looks up the image view
 * that onDestory later clears.
 */
package com.youku.v2.home.delegate;

import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import appbundle.env.ApmUtils;
import app.core.foundation.api.config.LayoutConfig;

import com.hihonor.youku.video.R;
import com.youku.arch.apm.core.evaluator.DeviceEvaluator;
import com.youku.arch.page.IDelegate;
import com.youku.channelpage.v2.helper.SortStateUtils;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.resource.widget.YKAtmosphereImageView;
import com.youku.v2.HomePageEntry;

import androidx.constraintlayout.widget.ConstraintSet;

public class HomeTopBgDelegate implements IDelegate {
    public HomePageEntry homePageEntry;
    public YKAtmosphereImageView topWhiteBgImage;

    public HomeTopBgDelegate() {
        SkinState skinState = SkinState.SKIN_DEFAULT;
    }

    public enum SkinState {
        SKIN_DEFAULT, SKIN_USER_SET
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy")
    public void onDestory(Event event) {
        if (homePageEntry != null && homePageEntry.getActivityContext() != null && homePageEntry.getActivityContext().getEventBus() != null && homePageEntry.getActivityContext().getEventBus().isRegistered(this)) {
            homePageEntry.getActivityContext().getEventBus().unregister(this);
        }
        // topWhiteBgImage is only assigned in setDelegatedContainer, so this relies on that call
        // having happened before the destroy notification.
        topWhiteBgImage.host = null;
    }

    @Override
    public void setDelegatedContainer(Object o) {
        this.homePageEntry = (HomePageEntry) o;
        // Ultra-low devices with the delegate optimisation switched on for this class name use
        // asyncRegister; all other cases use the plain register call.
        DeviceEvaluator.DeviceLevel level = ApmUtils.getDeviceLevel();
        boolean isOpenDelegateOptFlutter = HomePageEntry.isOpenDelegateOpt(this.getClass().getSimpleName());
        if (level == DeviceEvaluator.DeviceLevel.DEVICE_LEVEL_ULTRA_LOW && isOpenDelegateOptFlutter) {
            this.homePageEntry.getActivityContext().getEventBus().asyncRegister(this);
            Log.e("HomeDelegateOpt", this.getClass().getSimpleName() + " ,asyncRegister");
        } else {
            this.homePageEntry.getActivityContext().getEventBus().register(this);
        }
        ConstraintLayout topBar = this.homePageEntry.findViewById(R.id.top_bar);
        topWhiteBgImage = this.homePageEntry.findViewById(R.id.home_top_white_bg_img);
        ConstraintSet constraintSet = new ConstraintSet();
        // Starts from a copy of the top bar's current constraints, so only the edits below change
        // when the set is applied back.
        constraintSet.clone(topBar);
        // Fold screens keep their existing guideline; every other device gets the configured begin
        // offset.
        if (!DeviceUtils.isFoldScreen()) {
            constraintSet.setGuidelineBegin(R.id.home_guide_line, LayoutConfig.getGuideLineOffset());
        }
        // Removes the image's bottom constraint (side 4 is ConstraintSet.BOTTOM) before
        // reconnecting it, so the bottom is tied to exactly one anchor: the sort indicator when
        // sorting is enabled, otherwise the title bar.
        constraintSet.clear(R.id.home_top_white_bg_img, 4);
        if (SortStateUtils.isSortEnabled()) {
            constraintSet.connect(R.id.home_top_white_bg_img, 4, R.id.home_tab_top_indicator_view, 4);
        } else {
            constraintSet.connect(R.id.home_top_white_bg_img, 4, R.id.home_tab_title_bar_newarch, 4);
        }
        // None of the edits above affect the layout until the set is written back to the top bar
        // here.
        MiscUtils.applyConstraintSet(constraintSet, topBar, true, null);
    }
}
