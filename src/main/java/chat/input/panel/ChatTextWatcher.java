/*
 * Watches the message field. When the line count changes it notifies the controller's listener
 * through onInputDismissed; on every change it sets the bar's hasText, switches the send and add
 * buttons, and writes the characters left out of 200 into the counter view. beforeTextChanged
 * records the line count so onTextChanged has a value to compare against.
 */
package chat.input.panel;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import app.chat.input.ChatInputController;

/**
 * EditText 变化监听器：
 *   1. 行数变化 → 通知输入监听器
 *   2. 文本变化 → 更新发送按钮状态和剩余字数
 */
public class ChatTextWatcher implements TextWatcher {
    public EditText editText;
    public TextView counterView;
    public int lastLineCount;
    /**
     * Always cast to ChatInputBar in onTextChanged, so another implementation would throw there.
     */
    public InputPanelCallbacks listener;

    public ChatTextWatcher(EditText editText, TextView counterView, InputPanelCallbacks listener) {
        this.editText = editText;
        this.counterView = counterView;
        this.lastLineCount = 1;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastLineCount = editText.getLineCount();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int currentLines = editText.getLineCount();
        if (currentLines != lastLineCount) {
            lastLineCount = currentLines;
            if (listener != null) {
                ChatInputController controller = ((ChatInputBar) listener).controller;
                if (controller.listener != null) {
                    controller.listener.onInputDismissed();
                }
            }
        }
        if (listener != null) {
            String text = s.toString();
            ChatInputBar inputBar = (ChatInputBar) listener;
            // In full-screen, hasText is forced true even for empty text.
            if (!inputBar.fullScreen) {
                if (TextUtils.isEmpty(text)) {
                    inputBar.hasText = false;
                } else {
                    inputBar.hasText = true;
                }
            } else {
                inputBar.hasText = true;
            }
            if (inputBar.hasText) {
                inputBar.showSendEnabled();
            } else {
                inputBar.showSendDisabled();
            }
        }
        // Counts the untrimmed length; e.g. 185 chars shows 15, and text over 200 shows a negative
        // number.
        int maxLength = 200 - editText.getText().length();
        if (counterView != null) {
            counterView.setText(String.valueOf(maxLength));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
