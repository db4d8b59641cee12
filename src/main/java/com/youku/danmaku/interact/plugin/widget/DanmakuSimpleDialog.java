package com.youku.danmaku.interact.plugin.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A one-line text entry dialog at the bottom of the screen. Mode 0 hands the typed text to an
 * OnSendListener, mode 1 to an OnInputListener; either way the dialog then closes. Closing it
 * without sending tells the OnCancelListener, when one is given.
 */
public class DanmakuSimpleDialog extends Dialog {

    public interface OnCancelListener {
        default void onCancel() {
        }
    }

    public interface OnSendListener {
        void onSend(String sendContent);
    }

    public interface OnInputListener {
        void onInput(String text);
    }

    public final EditText editText;
    public final int mode;
    private final OnCancelListener cancelListener;
    private final OnSendListener sendListener;
    private final OnInputListener inputListener;
    private boolean sent;

    public DanmakuSimpleDialog(Context context, OnCancelListener cancelListener, OnSendListener sendListener, int mode) {
        this(context, cancelListener, sendListener, null, mode);
    }

    public DanmakuSimpleDialog(Context context, OnCancelListener cancelListener, OnInputListener inputListener, int mode) {
        this(context, cancelListener, null, inputListener, mode);
    }

    private DanmakuSimpleDialog(Context context, OnCancelListener cancelListener, OnSendListener sendListener,
                                OnInputListener inputListener, int mode) {
        super(context);
        this.cancelListener = cancelListener;
        this.sendListener = sendListener;
        this.inputListener = inputListener;
        this.mode = mode;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        root.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button sendButton = new Button(context);
        sendButton.setText(android.R.string.ok);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        root.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!sent && DanmakuSimpleDialog.this.cancelListener != null) {
                    DanmakuSimpleDialog.this.cancelListener.onCancel();
                }
                sent = false;
            }
        });
    }

    /** Hands the trimmed text to the listener of this dialog's mode and closes it. */
    public void send() {
        String text = editText.getText() == null ? "" : editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        sent = true;
        if (sendListener != null) {
            sendListener.onSend(text);
        } else if (inputListener != null) {
            inputListener.onInput(text);
        }
        dismiss();
    }
}
