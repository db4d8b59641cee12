/*
 * Global layout listener for the settings fragment. Once the recycler view exists and has at least
 * one child, it resets the fragment's showItemId to 0 and unregisters itself, so the reset happens
 * on the first layout that shows rows.
 */
package app.settings.listener;

import android.view.ViewTreeObserver;

import com.youku.android.youkusetting.fragment.SettingsMainFragmentV3;

import java.util.Objects;

public class SettingsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SettingsMainFragmentV3 fragment;

    public SettingsLayoutListener(SettingsMainFragmentV3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes with no recycler view or no rows are skipped, and the listener stays
        // registered for the next pass.
        if (fragment.settingsRecyclerView != null && fragment.settingsRecyclerView.getChildCount() > 0) {
            int showItemId = fragment.showItemId;
            Objects.requireNonNull(fragment);
            fragment.showItemId = 0;
            // Removing itself stops later layout passes from resetting showItemId again.
            fragment.settingsRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
