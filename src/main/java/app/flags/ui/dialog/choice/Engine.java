package app.flags.ui.dialog.choice;

import android.view.View;

import com.youku.planet.uikitlite.dialog.choice.ChoiceDialog;

/**
 * The delete button of a ChoiceDialog's input: clears the text.
 */
public class Engine implements View.OnClickListener {
    public final ChoiceDialog dialog;

    public Engine(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.messageInput != null) {
            dialog.messageInput.setText("");
        }
    }
}
