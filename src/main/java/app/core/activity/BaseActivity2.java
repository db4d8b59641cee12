package app.core.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's plain pages: an AppCompat activity whose action bar shows the page title in a
 * text view of its own (getTitleView), so pages can style the title.
 */
public class BaseActivity2 extends AppCompatActivity {

    /** The page's action bar; null when the page's theme gives it none. */
    public ActionBar actionBar;

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        if (actionBar != null && !hasActionBar()) {
            actionBar.hide();
        } else if (actionBar != null) {
            titleView = new TextView(this);
            titleView.setText(getPageTitle());
            View customTitle = getCustomTitleView();
            actionBar.setCustomView(customTitle != null ? customTitle : titleView);
            actionBar.setDisplayShowCustomEnabled(true);
        }
    }

    /** The title shown in the action bar; null when the page has no action bar. */
    public TextView getTitleView() {
        return titleView;
    }

    /** False for a page that shows no action bar (it draws its own title, e.g. in a fragment). */
    public boolean hasActionBar() {
        return true;
    }

    /** The page's title; by default the activity's own title. */
    public String getPageTitle() {
        CharSequence title = getTitle();
        return title == null ? null : title.toString();
    }

    /** A view a page shows in the action bar in place of the title view; null keeps the title view. */
    public View getCustomTitleView() {
        return null;
    }

    /** A view a page shows as an action at the end of the action bar (e.g. a save button); null for none. */
    public View createActionView() {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!isMenuVisible()) {
            return false;
        }
        boolean shown = super.onCreateOptionsMenu(menu);
        View actionView = createActionView();
        if (actionView != null) {
            MenuItem item = menu.add(Menu.NONE, View.generateViewId(), Menu.NONE, "");
            item.setActionView(actionView);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shown = true;
        }
        return shown;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onNavigationBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The action bar's back arrow was tapped: the page closes. */
    public void onNavigationBack() {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onResponsiveLayout(newConfig, newConfig.screenWidthDp,
                newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * The window's size or orientation changed (width in dp, landscape or not). Pages lay out
     * their dialogs and panels again here; the base page has nothing of its own to lay out.
     */
    public void onResponsiveLayout(Configuration config, int screenWidthDp, boolean isLandscape) {
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleView != null) {
            titleView.setText(getPageTitle());
        }
    }

    /** False for a page that shows no options menu. */
    public boolean isMenuVisible() {
        return true;
    }

    /** Applies the page's style again (after a theme change): the title and the menu. */
    public void refreshStyle() {
        if (titleView != null) {
            titleView.setText(getPageTitle());
        }
        invalidateOptionsMenu();
    }

    /** The page's edit mode while it lasts, else null. */
    public support.appcompat.view.EditActionMode editActionMode;

    /** Starts the page's edit mode in the action bar; onEnterEditMode and onActionModeCreated follow. */
    public void startEditMode() {
        if (editActionMode != null) {
            return;
        }
        startSupportActionMode(new androidx.appcompat.view.ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
                editActionMode = new support.appcompat.view.EditActionMode(mode);
                onActionModeCreated(editActionMode);
                onEnterEditMode();
                return true;
            }

            @Override
            public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(androidx.appcompat.view.ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(androidx.appcompat.view.ActionMode mode) {
                editActionMode = null;
                onExitEditMode();
            }
        });
    }

    /** Ends the page's edit mode, if it is on. */
    public void stopEditMode() {
        if (editActionMode != null) {
            editActionMode.finish();
        }
    }

    /** The page entered its edit mode. */
    public void onEnterEditMode() {
    }

    /** The page left its edit mode. */
    public void onExitEditMode() {
    }

    /** The edit mode's action mode was made; pages may set its title. */
    public void onActionModeCreated(support.appcompat.view.EditActionMode actionMode) {
    }

    /**
     * Cleared by a page (the web page) that sets up its own bar and title before onCreate; nothing
     * in this base reads it yet.
     */
    public boolean applyBaseInit = true;

    /** Set by a page drawn over others (see-through window) before onCreate; nothing in this base reads it yet. */
    public boolean transparent;

    /**
     * Handles a tap on one of the shared action-bar entries (com.youku.ui.activity.actionbar.ActionMenu)
     * a page added: search opens the search page. Returns whether the entry was handled.
     */
    public boolean handleMenuItem(MenuItem item) {
        if (item == null) {
            return false;
        }
        if (item.getItemId() == com.youku.ui.activity.actionbar.ActionMenu.ID_SEARCH) {
            app.common.helpers.MiscUtils.openUri(this, "youku://soku/search");
            return true;
        }
        return false;
    }
}
