/*
 * Saves which preset radio button is checked as an int debug setting, and shows the custom-input
 * layout only when the custom choice is checked.
 */
package search.debug.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.debug.DebugSettingWindow;

import search.util.SearchUtils;

public class RadioPresetListener implements RadioGroup.OnCheckedChangeListener {
    public final DebugSettingWindow window;
    public final DebugSettingWindow.SettingItem2 presetItem;
    public final LinearLayout layout;

    public RadioPresetListener(DebugSettingWindow window, DebugSettingWindow.SettingItem2 presetItem, LinearLayout layout) {
        this.window = window;
        this.presetItem = presetItem;
        this.layout = layout;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Mapping: button_pre1 is 1, button_pre2 is 2 and button_custom is 3. Any other id,
        // including -1 when the group is cleared, is 0. The value is stored under the key held in
        // presetItem.value.
        if (checkedId == R.id.button_pre1) {
            SearchUtils.saveDebugInt(window.context, presetItem.value, 1);
        } else if (checkedId == R.id.button_pre2) {
            SearchUtils.saveDebugInt(window.context, presetItem.value, 2);
        } else if (checkedId == R.id.button_custom) {
            SearchUtils.saveDebugInt(window.context, presetItem.value, 3);
        } else {
            SearchUtils.saveDebugInt(window.context, presetItem.value, 0);
        }
        // Visibility follows each new choice, so leaving custom hides the layout as GONE, which
        // takes up no space.
        layout.setVisibility(checkedId == R.id.button_custom ? View.VISIBLE : View.GONE);
    }
}
