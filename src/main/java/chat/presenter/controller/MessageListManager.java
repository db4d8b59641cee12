package chat.presenter.controller;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Reacts to touches on a chat's message list: lifting the finger closes the soft keyboard of the
 * chat's input box, so the list can be read.
 */
public class MessageListManager {
    public final View inputView;

    public MessageListManager(View inputView) {
        this.inputView = inputView;
    }

    public void onMsgListViewTouchUp() {
        if (inputView == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
        inputView.clearFocus();
    }
}
