package app.flags.ui.dialog.choice;

import com.youku.planet.uikitlite.dialog.choice.ChoiceDialog;

/**
 * Focuses a ChoiceDialog's input, with the cursor after its text.
 */
public class InputFocusRunnable implements Runnable {
    public final ChoiceDialog dialog;

    public InputFocusRunnable(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.messageInput != null) {
            dialog.messageInput.requestFocus();
            dialog.messageInput.setSelection(dialog.messageInput.length());
        }
    }
}
