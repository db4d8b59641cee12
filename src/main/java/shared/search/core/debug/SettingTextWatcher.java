package shared.search.core.debug;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvomex.searchsdk.debug.DebugSettingWindow;

/**
 * Text field of a debug setting row: each edit hands the whole new text to the row's listener.
 */
public class SettingTextWatcher implements TextWatcher {
    public final DebugSettingWindow window;
    public final DebugSettingWindow.SettingItem2 item;

    public SettingTextWatcher(DebugSettingWindow window, DebugSettingWindow.SettingItem2 item) {
        this.window = window;
        this.item = item;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (item.listener != null) {
            item.listener.onValueChanged(s.toString());
        }
    }
}
