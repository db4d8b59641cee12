/*
 * When the chat input dialog is dismissed, clears the panel's emoji flag and copies the dialog's
 * text back into the panel's own input field, or empties that field when the dialog has none.
 */
package app.player.chat.plugin;

import android.widget.EditText;

import app.seltenex.room.dialog.ChatInputDialog;

public class ChatDismissListener implements ChatInputDialog.OnDismissListener {

    public final LookFullScreenPlayControlView panel;

    public ChatDismissListener(LookFullScreenPlayControlView panel) {
        this.panel = panel;
    }

    @Override
    public void onDismiss() {
        panel.emojiOpened = false;
        EditText inputEdit = panel.inputEdit;
        EditText dialogInputEdit = panel.popupDialog.inputEdit;
        inputEdit.setText(dialogInputEdit != null ? dialogInputEdit.getText() : "");
    }
}
