/*
 * Saves a debug switch: its checked state goes into the "soku.debug" preferences as a boolean,
 * under the key held in item.value.
 */
package search.debug.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.renvomex.searchsdk.debug.DebugSettingWindow;

public class SwitchPrefListener implements CompoundButton.OnCheckedChangeListener {
  public final DebugSettingWindow window;
  public final DebugSettingWindow.SettingItem2 item;

  public SwitchPrefListener(DebugSettingWindow window, DebugSettingWindow.SettingItem2 item) {
    this.window = window;
    this.item = item;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean prefValue) {
    Context context = window.context;
    String key = item.value;
    // apply() writes to disk asynchronously but updates the in-memory preferences at once, so a
    // read right after the toggle already sees the new value.
    SharedPreferences.Editor editor = context.getSharedPreferences("soku.debug", Context.MODE_PRIVATE).edit();
    editor.putBoolean(key, prefValue);
    editor.apply();
  }
}
