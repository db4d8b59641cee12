/*
 * Centered dialog for entering a password, with its cancel and confirm buttons handled in onClick.
 */
package com.youku.android.smallvideo.videostatus;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import app.shortvideo.util.ShortVideoUtils;

import com.hihonor.youku.video.R;

public class SmallVideoPasswordInputDialog extends Dialog implements View.OnClickListener {

    /** Told when the user leaves the dialog without a password (the cancel button). */
    public interface OnExitListener {
        void onExit(View v);
    }

    /**
     * Optional; when null, cancelling only dismisses the dialog.
     */
    public OnExitListener exitListener;

    protected SmallVideoPasswordInputDialog() {
        super(null);
    }

    public SmallVideoPasswordInputDialog(android.content.Context context) {
        super(context);
    }

    @Override // android.app.Dialog
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Centers the window and inflates the dialog layout, which must provide the dialog_cancel,
     * dialog_sure and et_password ids that onClick relies on.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.yk_feed_small_video_dialog_layout);
        throw null;
    }

    /**
     * Cancel dismisses first and then notifies exitListener, so the listener runs with the dialog
     * already closed. Any id other than cancel or confirm also dismisses but notifies no one.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_cancel) {
            dismiss();
            if (exitListener != null) {
                exitListener.onExit(v);
            }
        } else if (id == R.id.dialog_sure) {
            String password = ((EditText) findViewById(R.id.et_password)).getText().toString();
            // An empty entry shows a toast and returns without dismissing, so the user can try
            // again; whitespace alone counts as non-empty.
            if (TextUtils.isEmpty(password)) {
                ShortVideoUtils.showToast("输入为空！");
                return;
            }
            throw null;
        } else {
            dismiss();
        }
    }
}
