/*
 * Saves an edited API version string into the "soku.debug" preferences under
 * debug.searchCustomMtopApiVersion after every edit.
 */
package search.debug.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;

import com.renvomex.searchsdk.debug.DebugSettingWindow;

public class  MtopApiVersionWatcher implements TextWatcher {
  public final DebugSettingWindow window;

  public MtopApiVersionWatcher(DebugSettingWindow window) {
    this.window = window;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    // Only afterTextChanged does anything. Each edit stores the whole current text, so clearing
    // the field stores "" rather than removing the key, and apply() writes to disk asynchronously.
    Context context = window.context;
    String version = s.toString();
    SharedPreferences.Editor editor = context.getSharedPreferences("soku.debug", Context.MODE_PRIVATE).edit();
    editor.putString("debug.searchCustomMtopApiVersion", version);
    editor.apply();
  }
}
