/*
 * Hosts the long-video watch history page on top of BaseActivity2. onCreate applies status bar
 * styling, wires the back, edit and cancel buttons to listener objects that receive this activity,
 * and then either reuses the fragment restored under "FRAGMENT_HISTORY_TAG" or adds a new
 * NewLongVideoFragment with the saved flags as arguments. The deleteMode flag is the shared state
 * here: the base class's edit-mode callbacks and the back key both change it through
 * setDeleteMode, which swaps button visibility and forwards the flag to the fragment. finish can
 * return to the main page when the page was opened from an app widget, and onDestroy empties the
 * singleton live info cache.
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
import app.history.activity.HistoryButtonAccessibilityDelegate;
import app.history.activity.HistoryEditOffClickListener;
import app.history.activity.HistoryEditOnClickListener;
import app.history.activity.HistoryFinishClickListener;
import app.history.activity.HistoryTitleButtonAccessibilityDelegate;
import app.history.data.LiveInfoCache;
import activity.stack.MainPageNav;
import common.app.feature.tracker.model.TrackerHolder;
import core.modules.statusbar.ActivityStateChecker;
import common.tracking.core.ActivityTaskRegistry;
import app.log3.Logger2;

import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.android.youkuhistory.fragment.HistoryGenericFragment;
import com.youku.android.youkuhistory.fragment.NewLongVideoFragment;

import support.appcompat.view.EditActionMode;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

public class HistoryActivity extends BaseActivity2 {
    public HistoryGenericFragment historyFragment;
    public TextView editButton;
    public TextView cancelButton;
    public View backButton;
    public boolean deleteMode;

    /**
     * Restored from the "isHengShu" key and passed to a newly created fragment.
     */
    public boolean landscapeMode;

    @Override
    public void refreshStyle() {
        super.refreshStyle();
    }

    /**
     * Does nothing before onCreate has assigned editButton; when disabled, the button both greys
     * out and stops taking clicks.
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
     * The editButton guard also stands in for historyFragment, because onCreate assigns both. In
     * delete mode the edit and back buttons are hidden and cancel is shown; leaving delete mode
     * reverses this.
     */
    public void setDeleteMode(boolean enabled) {
        if (this.editButton != null) {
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
    public void finish() {
        // Navigates to the main page only when the launch URI carries launchFrom=appWidget. For
        // example, "...?launchFrom=appWidget" navigates, while a URI without that parameter, or no
        // intent data at all, just finishes.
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
            Logger2.log("HistoryActivity", "finish: " + e.getMessage(), e);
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
        // The flags are restored before the fragment is built so that a new fragment receives them
        // as arguments.
        if (bundle != null) {
            this.landscapeMode = bundle.getBoolean("isHengShu");
            this.deleteMode = bundle.getBoolean("isDeleteMode");
        }
        setContentView(R.layout.yk_history_activity_history_all_page);
        this.backButton = findViewById(R.id.history_back);
        this.backButton.setOnClickListener(new HistoryFinishClickListener(this));
        this.editButton = (TextView) findViewById(R.id.favorite_action_edit_tv);
        this.editButton.setOnClickListener(new HistoryEditOnClickListener(this));
        ViewCompat.setAccessibilityDelegate(this.editButton, new HistoryButtonAccessibilityDelegate(this));
        this.cancelButton = (TextView) findViewById(R.id.favorite_cancel);
        this.cancelButton.setOnClickListener(new HistoryEditOffClickListener(this));
        ViewCompat.setAccessibilityDelegate(this.cancelButton, new HistoryTitleButtonAccessibilityDelegate(this));
        // The lookup runs only on recreation, when the fragment manager may still hold the earlier
        // fragment; reusing it avoids adding a second one.
        if (!(bundle == null || getSupportFragmentManager() == null)) {
            this.historyFragment = (HistoryGenericFragment) getSupportFragmentManager().findFragmentByTag("FRAGMENT_HISTORY_TAG");
        }
        if (this.historyFragment == null) {
            this.historyFragment = new NewLongVideoFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean("isHengShu", this.landscapeMode);
            arguments.putBoolean("isDeleteMode", this.deleteMode);
            this.historyFragment.setArguments(arguments);
            if (!this.historyFragment.isAdded()) {
                FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                beginTransaction.replace(R.id.history_root_layout, this.historyFragment, "FRAGMENT_HISTORY_TAG");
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
        // Cleared after super.onDestroy(); ShortVideoHistoryActivity clears the same singleton
        // cache.
        LiveInfoCache.INSTANCE.dataCache.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back in delete mode leaves delete mode and consumes the key; every other key, and back
        // outside delete mode, goes to the base class.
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
        // Reports the page under the class's simple name with an empty parameter map, before
        // super.onResume().
        ActivityTaskRegistry registry = ActivityTaskRegistry.getInstance();
        HashMap hashMap = new HashMap();
        registry.trackPage(this, HistoryActivity.class.getSimpleName(), hashMap);
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // "isHengShu" is written as true whatever landscapeMode holds, so a recreated activity
        // restores landscapeMode as true.
        bundle.putBoolean("isHengShu", true);
        bundle.putBoolean("isDeleteMode", this.deleteMode);
        super.onSaveInstanceState(bundle);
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
    public View getCustomTitleView() {
        return null;
    }

    @Override
    public String getPageTitle() {
        return "历史记录";
    }

    @Override
    public boolean isMenuVisible() {
        return false;
    }

    /**
     * Intentionally empty: the created action mode is not customised here.
     */
    @Override
    public void onActionModeCreated(EditActionMode actionMode) {

    }
}
