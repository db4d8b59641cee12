package com.youku.danmaku.input.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.youku.danmaku.core.bus.DanmakuEvent;

import app.danmaku.compose.DanmakuSession;
import app.danmaku.input.DanmakuInputState;

/**
 * A plain input box for answering a danmaku (the state's associateDanmaku): the text is sent on
 * the session's bus as an input-like send, so the input plugin posts it as a reply.
 */
public class ReplySimpleDialog extends Dialog {
    public final DanmakuInputState state;
    /** The session the reply is sent in. */
    public DanmakuSession m;
    private final EditText input;

    public ReplySimpleDialog(Activity activity, DanmakuInputState state, String hint) {
        super(activity);
        this.state = state;
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(0xE6000000);
        row.setPadding(padding, padding, padding, padding);
        input = new EditText(activity);
        input.setTextColor(Color.WHITE);
        input.setHintTextColor(Color.GRAY);
        input.setSingleLine(true);
        input.setHint(hint);
        row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(activity);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });
        row.addView(send);
        setContentView(row);
        if (state.dismissListener != null) {
            setOnDismissListener(state.dismissListener);
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        input.requestFocus();
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text) || m == null) {
            return;
        }
        DanmakuEvent event = new DanmakuEvent("danmakubus://input/send_danmaku_like_input");
        event.mMessage = text;
        m.eventBus.post(event);
        input.setText("");
        dismiss();
    }
}
