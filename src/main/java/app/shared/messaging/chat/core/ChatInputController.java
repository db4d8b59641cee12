package app.shared.messaging.chat.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.shared.messaging.chat.callback.BlacklistListener;

/**
 * The input bar of a chat: the text box, the send button and the camera button. While the chat is
 * blocked the bar takes no input, and blacklistListener is told the block state.
 */
public class ChatInputController implements View.OnClickListener {

    /** What the bar asks of the chat. */
    public interface InputListener {
        void onSendText(String text);

        void onTakePhoto();
    }

    public final EditText inputView;
    public final View sendView;
    public final View cameraView;
    public final InputListener inputListener;
    public BlacklistListener blacklistListener;
    public boolean blocked;

    public ChatInputController(EditText inputView, View sendView, View cameraView, InputListener inputListener) {
        this.inputView = inputView;
        this.sendView = sendView;
        this.cameraView = cameraView;
        this.inputListener = inputListener;
        sendView.setOnClickListener(this);
        cameraView.setOnClickListener(this);
    }

    /**
     * The block state of the chat: the chat is blocked, the user blocked the other side, the other
     * side takes no messages from unknown senders. Any of them blocks the input.
     */
    public void updateBlockState(boolean blacklistChat, boolean blacklistTarget, boolean settingUnknownSend) {
        blocked = blacklistChat || blacklistTarget || settingUnknownSend;
        inputView.setEnabled(!blocked);
        sendView.setEnabled(!blocked);
        cameraView.setEnabled(!blocked);
        if (blacklistListener != null) {
            blacklistListener.onBlacklistChanged(blacklistChat, blacklistTarget, settingUnknownSend);
        }
    }

    @Override
    public void onClick(View v) {
        if (blocked) {
            return;
        }
        if (v == sendView) {
            String text = inputView.getText() == null ? "" : inputView.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            inputView.setText("");
            inputListener.onSendText(text);
        } else if (v == cameraView) {
            inputListener.onTakePhoto();
        }
    }
}
