package app.flags.ui.dialog.choice;

import android.text.Editable;
import android.text.TextWatcher;

import com.youku.planet.uikitlite.dialog.choice.ChoiceDialog;

/**
 * Shows a ChoiceDialog's delete button only while its input holds text.
 */
public class InputTextWatcher implements TextWatcher {
    public final ChoiceDialog dialog;

    public InputTextWatcher(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.updateInputDeleteVisibility();
    }
}
