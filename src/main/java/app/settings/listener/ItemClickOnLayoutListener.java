/*
 * Performs a deferred click on one settings row after layout. On each global layout it looks up
 * the list index whose itemID equals showItemId and clicks the RecyclerView child at that index,
 * if the child exists. It then resets showItemId and unregisters itself.
 */
package app.settings.listener;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.youku.android.youkusetting.fragment.SettingsMainFragmentV2;

public  class ItemClickOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SettingsMainFragmentV2 fragment;
    public ItemClickOnLayoutListener(SettingsMainFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        View view;
        ViewGroup viewGroup = fragment.recyclerView;
        // With no RecyclerView or no children yet, nothing happens and the listener stays
        // registered for the next layout pass.
        if (viewGroup != null && viewGroup.getChildCount() > 0) {
            // Find the position of the item to open and click its view once laid out
            SettingsMainFragmentV2 current = fragment;
            int targetId = current.showItemId;
            int index = 0;
            while (true) {
                if (index >= current.settingItems.size()) {
                    index = -1;
                    break;
                } else if (current.settingItems.get(index).itemID == targetId) {
                    break;
                } else {
                    index++;
                }
            }
            // The list index is used directly as the child index. Example: ids [3, 7, 9] and
            // showItemId 7 give index 1, but with only one child laid out no click happens.
            if (index == -1 || fragment.recyclerView.getChildCount() <= index) {
                view = null;
            } else {
                view = fragment.recyclerView.getChildAt(index);
            }
            if (view != null) {
                view.performClick();
            }
            // Resetting to 0 and removing the listener means the click happens at most once per
            // request, even when no matching row was found.
            fragment.showItemId = 0;
            fragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
