/*
 * Confirmation dialog whose layout, window gravity and message are read from public fields in
 * onCreate. mLayout and mText must therefore be set before the dialog is first shown. The cancel
 * button, OK button and cancel event are each wired to a separate listener class that receives
 * this dialog. After the content is set, a DecorViewListener, if present, is given the window's
 * decor view.
 */
package com.alimm.xadsdk.click.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ads.click.webview.ConfirmCancelClickListener;
import ads.click.webview.ConfirmOkClickListener;
import ads.click.webview.ConfirmCancelListener;

import com.hihonor.youku.video.R;

/**
 * 自定义的弹出窗口
 */
public class ConfirmDialog extends Dialog {


    public ConfirmListener mListener;

    public int mLayout;

    public int mGravity = Gravity.CENTER;

    public String mText;

    public DecorViewListener mDecorViewListener;

    // the second argument is not used
    public ConfirmDialog(Context context, ConfirmCancelClickListener clickListener) {
        super(context, R.style.xadclick_confirm_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mLayout defaults to 0, so a real layout id must be assigned first; the layout must
        // contain the text, cancel and OK views looked up below.
        setContentView(mLayout);

        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(mGravity);
        }

        TextView message = (TextView) this.findViewById(R.id.xadclick_confirm_dialog_text);
        message.setText(mText);

        // Called after the message is set but before the button listeners are attached.
        if (mDecorViewListener != null && window != null) {
            mDecorViewListener.onDecorViewReady(window.getDecorView());
        }

        this.findViewById(R.id.xadclick_confirm_dialog_cancel).setOnClickListener(
                new ConfirmCancelClickListener(this));

        this.findViewById(R.id.xadclick_confirm_dialog_ok).setOnClickListener(
                new ConfirmOkClickListener(this));

        this.setOnCancelListener(new ConfirmCancelListener(this));
    }

    public interface ConfirmListener {

        void onConfirm();

        void onCancel();

    }

    public interface DecorViewListener {
        void onDecorViewReady(View decorView);
    }
}
