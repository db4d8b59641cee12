/*
 * A centered confirmation dialog with a title, a message and two buttons. The constructors only
 * store the texts and the callback. Views are looked up and filled in onCreate, which Dialog runs
 * when the dialog is first created or shown, so the public view fields stay null until then. Empty
 * texts hide the title or the message, and empty button texts fall back to default labels. The
 * confirm button runs the ClickListener and then dismisses the dialog.
 */
package com.youku.laifeng.baseutil.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.hihonor.youku.video.R;

public class LFDialog extends Dialog {
    public TextView titleView;
    public TextView contentView;
    public Button sureButton;
    public Button cancelButton;
    public String title;
    public String content;
    public String sureText;
    public String cancelText;
    public ClickListener clickListener;
    public DialogListener listener;

    /**
     * Callback the confirm button runs just before the dialog is dismissed.
     */
    public interface ClickListener {
        public void onClick();
    }

    /**
     * @param title  标题
     * @param content 内容
     * @param cancelText 取消按钮文字
     * @param sureText 确定按钮文字
     * @param context 上下文
     * @param theme 主题
     * @param listener 监听器
     */
    public LFDialog(String title, String content, String cancelText, String sureText,
            Context context, int theme, ClickListener listener) {
        super(context, theme);
        this.title = title;
        this.content = content;
        this.sureText = sureText;
        this.cancelText = cancelText;
        this.clickListener = listener;
    }

    /**
     * @param title  标题
     * @param content 内容
     * @param context 上下文
     * @param theme 主题
     * @param listener 监听器
     */
    public LFDialog(String title, String content, Context context, int theme, ClickListener listener) {
        // Button texts stay null with this constructor, so onCreate shows the default labels.
        super(context, theme);
        this.title = title;
        this.content = content;
        this.clickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the framework throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the window do not close it, but the back key still cancels it because it
        // stays cancelable.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(R.layout.lf_dialog_account_security);
        // Forces the window to the middle of the screen; the rest of the window look comes from
        // the theme given to the constructor.
        final Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        titleView = (TextView) findViewById(R.id.textTitle);
        contentView = (TextView) findViewById(R.id.textContent);
        TextView viceContent = (TextView) findViewById(R.id.viceContent);
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }else{
            // INVISIBLE keeps the title's space in the layout, so an empty title leaves a blank
            // strip, while an empty message below is removed with GONE and takes no space.
            titleView.setVisibility(View.INVISIBLE);
        }

        if(!TextUtils.isEmpty(content)){
            contentView.setText(content);
        }else{
            contentView.setVisibility(View.GONE);
        }

        contentView.setGravity(Gravity.CENTER);

        cancelButton = (Button) findViewById(R.id.btnCancel);
        // TextUtils.isEmpty is true for both null and "", so either one gives the default label.
        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.setText("取消");
        } else {
            cancelButton.setText(cancelText);
        }
        sureButton = (Button) findViewById(R.id.btnSure);
        if (TextUtils.isEmpty(sureText)) {
            sureButton.setText("确定");
        } else {
            sureButton.setText(sureText);
        }
        // The listeners are attached last, after both buttons have been found, so each click
        // handler acts on fully set up views.
        cancelButton.setOnClickListener(new CancelClickListener());
        sureButton.setOnClickListener(new SureClickListener());

    }

    public interface DialogListener {
    }

    private class CancelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                dismiss();
            }

        }
    }

    private class SureClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The callback runs before dismiss, so it still sees the dialog on screen; with no
            // listener set, this button does nothing.
            if (clickListener != null) {
                clickListener.onClick();
                dismiss();
            }
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

}
