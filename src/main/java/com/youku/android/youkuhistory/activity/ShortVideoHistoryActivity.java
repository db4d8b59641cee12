/*
 * Hosts the short-video watch history page, mirroring HistoryActivity but with its own title,
 * fragment tag and listener classes. onCreate styles the status bar, sets the title text, wires
 * the back, edit and cancel buttons to listeners that receive this activity, and then reuses the
 * fragment restored under "FRAGMENT_HISTORY_SHORT_TAG" or adds a new NewShortVideoFragment with no
 * arguments. deleteMode is changed through setDeleteMode from the edit-mode callbacks and the back
 * key, and it drives button visibility and the fragment's selection. finish may navigate to the
 * main page for widget launches, and onDestroy empties the shared live info cache.
 */
package com.youku.android.youkuhistory.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import ad.weex.util.AdHelper;
import app.core.activity.BaseActivity2;
import app.core.theme.manager.ThemeManager4;
import app.history.activity.ShortVideoButtonAccessibilityDelegate;
import app.history.activity.ShortVideoEditOffClickListener;
import app.history.activity.ShortVideoEditOnClickListener;
import app.history.activity.ShortVideoFinishClickListener;
import app.history.activity.ShortVideoTitleButtonAccessibilityDelegate;
import app.history.data.LiveInfoCache;
import activity.stack.MainPageNav;
import common.app.feature.tracker.model.TrackerHolder;
import core.modules.statusbar.ActivityStateChecker;
import common.tracking.core.ActivityTaskRegistry;
import app.log3.Logger2;

import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.android.youkuhistory.fragment.HistoryGenericFragment;
import com.youku.android.youkuhistory.fragment.NewShortVideoFragment;

import support.appcompat.view.EditActionMode;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

public class ShortVideoHistoryActivity extends BaseActivity2 {
    public HistoryGenericFragment historyFragment;
    public TextView editButton;
    public TextView cancelButton;
    public View backButton;
    public boolean deleteMode;

    @Override
    public View getCustomTitleView() {
        return null;
    }

    @Override
    public String getPageTitle() {
        return "看过的短视频";
    }

    @Override
    public boolean isMenuVisible() {
        return false;
    }

    @Override
    public void refreshStyle() {
        super.refreshStyle();
    }

    /**
     * Does nothing before onCreate has assigned editButton; the disabled state both greys the
     * button out and blocks clicks.
     */
    public void updateEditButton(boolean enabled) {
        if (this.editButton != null) {
            if (enabled) {
                this.editButton.setTextColor(ContextCompat.getColor(this, R.color.ykn_primary_info));
                this.editButton.setEnabled(true);
                return;
            }
            this.editButton.setTextColor(ContextCompat.getColor(this, R.color.history_edit_unable_color));
            this.editButton.setEnabled(false);
        }
    }

    /**
     * historyFragment is assumed non-null whenever editButton is, because onCreate assigns both.
     * Delete mode hides edit and back and shows cancel; leaving it reverses this.
     */
    public void setDeleteMode(boolean enabled) {
        if (this.editButton != null) {
            getSupportActionBar();
            this.deleteMode = enabled;
            this.historyFragment.setAllSelected(enabled);
            if (enabled) {
                this.editButton.setVisibility(View.GONE);
                this.cancelButton.setVisibility(View.VISIBLE);
                this.backButton.setVisibility(View.GONE);
            } else {
                this.editButton.setVisibility(View.VISIBLE);
                this.cancelButton.setVisibility(View.GONE);
                this.backButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onEnterEditMode() {
        super.onEnterEditMode();
        setDeleteMode(true);
    }

    @Override
    public void onExitEditMode() {
        super.onExitEditMode();
        setDeleteMode(false);
    }

    @Override
    public void finish() {
        try {
            boolean fromWidget = true;
            Intent intent = getIntent();
            Uri uri = intent == null ? null : intent.getData();
            if (uri != null) {
                if (!"appWidget".equals(uri.getQueryParameter("launchFrom"))) {
                    fromWidget = false;
                }
                if (fromWidget) {
                    MainPageNav.navToCurrentPage(this, null);
                }
            }
        } catch (Exception e) {
            Logger2.log("ShortVideoHistoryActivity", "finish: " + e.getMessage(), e);
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityStateChecker.applyStatusBarMode(this, !ThemeManager4.INSTANCE.isDarkMode());
        if (ActivityStateChecker.canTintStatusBar()) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.ykn_primary_background));
        }
        boolean debug = Logger2.DEBUG;
        if (bundle != null) {
            // The "isHengShu" value is read and discarded, since this page keeps no such field.
            bundle.getBoolean("isHengShu");
            this.deleteMode = bundle.getBoolean("isDeleteMode");
        }
        setContentView(R.layout.yk_history_activity_history_all_page);
        this.backButton = findViewById(R.id.history_back);
        ((TextView) findViewById(R.id.history_title)).setText("看过的短视频");
        this.backButton.setOnClickListener(new ShortVideoFinishClickListener(this));
        this.editButton = (TextView) findViewById(R.id.favorite_action_edit_tv);
        this.editButton.setOnClickListener(new ShortVideoEditOnClickListener(this));
        ViewCompat.setAccessibilityDelegate(this.editButton, new ShortVideoButtonAccessibilityDelegate(this));
        this.cancelButton = (TextView) findViewById(R.id.favorite_cancel);
        this.cancelButton.setOnClickListener(new ShortVideoEditOffClickListener(this));
        ViewCompat.setAccessibilityDelegate(this.cancelButton, new ShortVideoTitleButtonAccessibilityDelegate(this));
        // Only after recreation can a fragment already exist under this tag; reusing it prevents a
        // duplicate.
        if (!(bundle == null || getSupportFragmentManager() == null)) {
            this.historyFragment = (HistoryGenericFragment) getSupportFragmentManager().findFragmentByTag("FRAGMENT_HISTORY_SHORT_TAG");
        }
        if (this.historyFragment == null) {
            // Unlike HistoryActivity, no arguments are set, so the fragment never sees the
            // restored deleteMode.
            this.historyFragment = new NewShortVideoFragment();
            if (!this.historyFragment.isAdded()) {
                FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                beginTransaction.replace(R.id.history_root_layout, this.historyFragment, "FRAGMENT_HISTORY_SHORT_TAG");
                beginTransaction.commit();
            }
        }
        TrackerHolder trackerHolder = YKTrackerManager.trackerHolder;
        // Registers this activity with the tracker manager singleton.
        YKTrackerManager.InstanceHolder.INSTANCE.attach(this);
    }

    @Override
    public void onDestroy() {
        AdHelper.dismissLoading();
        super.onDestroy();
        // This is the same singleton cache that HistoryActivity clears.
        LiveInfoCache.INSTANCE.dataCache.clear();
    }

    @Override
    public void onActionModeCreated(EditActionMode actionMode) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back while in delete mode only exits delete mode and consumes the event; every other
        // case falls through to the base class.
        if (!this.deleteMode || keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        this.deleteMode = false;
        setDeleteMode(false);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reports the page under HistoryActivity's simple name, not this class's name, with an
        // empty parameter map.
        ActivityTaskRegistry registry = ActivityTaskRegistry.getInstance();
        HashMap hashMap = new HashMap();
        registry.trackPage(this, HistoryActivity.class.getSimpleName(), hashMap);
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // "isHengShu" is always saved as true; onCreate reads it back but does not use it.
        bundle.putBoolean("isHengShu", true);
        bundle.putBoolean("isDeleteMode", this.deleteMode);
        super.onSaveInstanceState(bundle);
    }
}
