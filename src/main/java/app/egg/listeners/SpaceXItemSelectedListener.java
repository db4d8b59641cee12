/*
 * When a key is picked in the SpaceX dialog's spinner, looks up its stored value and copies the
 * key and value into the display view and both edit fields. This lets the save and remove handlers
 * act on the selected key.
 */
package app.egg.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.youku.arch.eastenegg.egg.ShortVideoDialog;
import com.youku.arch.eastenegg.egg.SpaceXEggDialog;

public class SpaceXItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final SpaceXEggDialog dialog;

    public SpaceXItemSelectedListener(SpaceXEggDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String key = ((String) dialog.keySpinner.getAdapter().getItem(position));
        // null is passed as the default value, and setText(null) shows an empty field.
        String value = ShortVideoDialog.getConfig(dialog.getContext(), dialog.preferenceName, key, null);
        dialog.valueView.setText(value);
        dialog.keyInput.setText(key);
        dialog.valueInput.setText(value);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Clears only the shown value; the key and value inputs keep their text.
        if (dialog.valueView != null) {
            dialog.valueView.setText(null);
        }
    }
}
