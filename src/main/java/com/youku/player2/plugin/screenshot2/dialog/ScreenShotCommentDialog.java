/*
 * Shows a full-window comment box over the host activity and hands the typed text to a submit
 * listener. onCreate runs on the first super.show() call; it inflates the layout, caches the views
 * and wires the text watcher, the editor-action listener and click handling. show() then marks the
 * host window fullscreen and hooks a KeyboardHeightListener onto the send area's view tree, with
 * this dialog as its callback. It also asks for the keyboard after a short delay, and dismiss()
 * undoes the hook before closing. Clicks act only once a submitListener is set.
 */
package com.youku.player2.plugin.screenshot2.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log3.DimenUtils;
import screenshot.comment.CommentEditorActionListener;
import screenshot.comment.CommentTextWatcher;
import screenshot.comment.KeyboardHeightListener;
import screenshot.comment.ShowKeyboardRunnable;

import com.hihonor.youku.video.R;

public class ScreenShotCommentDialog extends Dialog implements View.OnClickListener, KeyboardHeightListener.KeyboardHeightCallback {
    public Activity activity;
    public EditText commentEditText;
    public TextView commentCountView;
    public RelativeLayout inputLayout;
    public int inputState = 1;
    /**
     * Non-null only from show() until dismiss(), since dismiss() drops it and the next show()
     * builds a new one.
     */
    public KeyboardHeightListener keyboardLayoutListener;
    public RelativeLayout placeholderLayout;
    public View sendCommentView;
    public TextView sendCommentTextView;
    /**
     * Must be set by the caller; while it is null neither the send button nor the top placeholder
     * reacts to clicks.
     */
    public CommentSubmitListener submitListener;

    public interface CommentSubmitListener {
        void onSubmit(String commentText);
    }

    public ScreenShotCommentDialog(Activity activity2) {
        super(activity2, R.style.ScreenShotCommentDialog);
        this.activity = activity2;
        InputMethodManager inputMethodManager = (InputMethodManager) activity2.getSystemService("input_method");
    }

    /**
     * Returns null before onCreate has found the edit text. Trims first, then deletes every run of
     * CR or LF, so "  hi\r\nthere \n" becomes "hithere" with no space left where the break was.
     */
    public final String getCommentText() {
        EditText editText = this.commentEditText;
        if (editText != null) {
            return editText.getText().toString().trim().replaceAll("[\\r\\n]+", "");
        }
        return null;
    }

    @Override // android.app.Dialog
    public void dismiss() {
        // The callback is cleared and the global layout listener removed before the dialog closes,
        // so later layout passes do not reach a dismissed dialog.
        KeyboardHeightListener keyboardHeightListener = this.keyboardLayoutListener;
        if (keyboardHeightListener != null) {
            keyboardHeightListener.callback = null;
            View view = keyboardHeightListener.rootView;
            if (view != null) {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardHeightListener);
            }
        }
        this.keyboardLayoutListener = null;
        super.dismiss();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.submitListener != null) {
            // A tap on the top placeholder closes the dialog; a tap on the send text submits the
            // cleaned text, which may be empty, without closing it.
            if (view.getId() == R.id.plugin_ss_top_placeholder) {
                dismiss();
            } else if (view.getId() == R.id.plugin_ss_send_comment_tv) {
                this.submitListener.onSubmit(getCommentText());
            }
        }
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = -1;
            attributes.height = -1;
            attributes.gravity = 80;
            window.setAttributes(attributes);
            getWindow().setSoftInputMode(34);
        }
        setCancelable(true);
        setContentView(R.layout.plugin_ss_send_comment_dialog);
        this.sendCommentView = findViewById(R.id.plugin_ss_send_comment);
        this.commentEditText = (EditText) findViewById(R.id.plugin_ss_comment_et);
        this.commentCountView = (TextView) findViewById(R.id.plugin_ss_comment_count_tv);
        this.inputLayout = (RelativeLayout) findViewById(R.id.plugin_ss_input_rl);
        this.placeholderLayout = (RelativeLayout) findViewById(R.id.plugin_ss_placeholder);
        TextView textView = (TextView) findViewById(R.id.plugin_ss_send_comment_tv);
        this.sendCommentTextView = textView;
        textView.setOnClickListener(this);
        findViewById(R.id.plugin_ss_top_placeholder).setOnClickListener(this);
        this.commentEditText.addTextChangedListener(new CommentTextWatcher(this));
        this.commentEditText.setOnEditorActionListener(new CommentEditorActionListener(this));
    }

    @Override // android.app.Dialog
    public void show() {
        this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // super.show() must run first: on the first show it calls onCreate, which sets
        // sendCommentView before the listener below is built around it.
        super.show();
        if (this.keyboardLayoutListener == null) {
            this.keyboardLayoutListener = new KeyboardHeightListener(this.sendCommentView, DimenUtils.dpToPx(100));
        }
        KeyboardHeightListener keyboardHeightListener = this.keyboardLayoutListener;
        // rootView is reassigned on each show, so registration here and removal in dismiss() use
        // the same view.
        keyboardHeightListener.rootView = this.sendCommentView;
        View view = keyboardHeightListener.rootView;
        if (view != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(keyboardHeightListener);
        }
        keyboardHeightListener.callback = this;
        EditText editText = this.commentEditText;
        if (editText != null) {
            try {
                // The keyboard request is posted to run 100 ms later instead of at once; a failure
                // to post is only printed.
                editText.postDelayed(new ShowKeyboardRunnable(editText), 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
