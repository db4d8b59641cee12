/*
 * Runs when the chat input dialog closes. It clears the fragment's popup flag, copies the dialog's
 * edited text back into the inline message input, and restores the reply hint.
 */
package chat.room.listeners;

import app.seltenex.room.dialog.ChatInputDialog;
import com.youku.ykletuslook.chat.ChatRoomFragment;

public class DismissListener implements ChatInputDialog.OnDismissListener {
    public final ChatRoomFragment fragment;

    public DismissListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.isPopupShown = false;
        // Falls back to empty text when the dialog has no edit field, so the inline input is
        // cleared rather than left stale.
        fragment.messageInput
                .setText((fragment.responsiveDialog.inputEdit != null) ? fragment.responsiveDialog.inputEdit.getText() : "");
        // The hint is only shown when both the manager and the replied-text view exist.
        if (fragment.inputManager != null && fragment.repliedTextInput != null) {
            fragment.inputManager.showHint(fragment.repliedTextInput.getText()
                    .toString());
        }
    }
}
