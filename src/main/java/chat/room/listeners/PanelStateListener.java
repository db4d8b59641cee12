package chat.room.listeners;

import app.room.sync.SoftKeyboardWatcher;
import com.youku.ykletuslook.chat.ChatRoomFragment;

/**
 * Keyboard watcher that hides the fragment's input bar while the keyboard changes height and shows
 * it again when the keyboard goes away. inputBarHidden records the current state, so repeated
 * events do not repeat the show or hide calls.
 */
public class PanelStateListener implements SoftKeyboardWatcher.KeyboardListener {


    public final ChatRoomFragment fragment;

    public PanelStateListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardShown() {
        // Shows the bar only if an earlier height change hid it.
        if (fragment.inputBarHidden) {
            fragment.showInputBar();
        }
        fragment.inputBarHidden = false;
    }

    @Override
    public void onKeyboardDismissed() {

    }

    @Override
    public void onKeyboardDismissedFully() {

    }

    @Override
    public void onDecorGrown() {

    }

    @Override
    public void onKeyboardHeightChanged(int keyboardHeight) {
        // Every height change ends hidden, but hideInputBar runs only on the first one.
        if (!fragment.inputBarHidden) {
            fragment.hideInputBar();
        }
        fragment.inputBarHidden = true;
    }

    @Override
    public void onKeyboardHidden() {
        // Unlike onKeyboardShown, this shows the bar unconditionally.
        fragment.showInputBar();
        fragment.inputBarHidden = false;
    }
}
