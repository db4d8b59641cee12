/*
 * Deletes the key typed into the SpaceX dialog from its preference file, then refreshes the key
 * list and clears the key, value and shown-value fields.
 */
package app.egg.listeners;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.settings.shared.DebugPrefsConstants;

import com.youku.arch.eastenegg.egg.ShortVideoDialog;
import com.youku.arch.eastenegg.egg.SpaceXEggDialog;

public class RemoveKeyListener implements View.OnClickListener  {
    public final SpaceXEggDialog dialog;

    public RemoveKeyListener(SpaceXEggDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String key = dialog.keyInput.getText().toString();
        // An empty key or a missing context removes nothing, yet the list refresh and the clearing
        // of the fields below still run on every click.
        if (!TextUtils.isEmpty(key)) {
            Context context = dialog.getContext();
            String preferenceName = dialog.preferenceName;
            int prefsMode = ShortVideoDialog.prefsMode;
            if (context != null) {
                int mode = DebugPrefsConstants.mode;
                context.getSharedPreferences(preferenceName, Context.MODE_MULTI_PROCESS).edit().remove(key).apply();
            }
        }
        dialog.refreshKeyList();
        // Clearing the key field means a second click without typing a new key removes nothing.
        dialog.keyInput.setText(null);
        dialog.valueInput.setText(null);
        dialog.valueView.setText(null);
    }
}
