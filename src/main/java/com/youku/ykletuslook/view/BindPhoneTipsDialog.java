/*
 * Shows a two-button prompt built on the dialog_a1 template. The constructor fills the title, the
 * message and both buttons from string resources. It routes confirm taps to
 * BindPhoneConfirmListener and cancel taps to BindPhoneDismissListener, and each listener holds
 * this dialog. show and dismiss wrap the base calls, so any exception they raise is caught and
 * dropped.
 */
package com.youku.ykletuslook.view;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import app.seltenex.passport.api.bind.callback.ResultCallback;
import app.seltenex.passport.api.bind.result.ResultData;
import app.seltenex.room.dialog.BindPhoneConfirmListener;
import app.seltenex.room.dialog.BindPhoneDismissListener;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.usercenter.passport.api.result.Result;

public class BindPhoneTipsDialog extends YKCommonDialog {

    public TextView titleText; //标题
    public TextView messageText; //内容
    public TextView confirmText; //确定按钮文案
    public TextView cancelText; //取消按钮文案
    public Resources resources;

    public BindPhoneTipsDialog(Context context) {
        super(context, "dialog_a1");

        titleText = titleView;
        messageText = messageView;
        // Caps the message at five lines, so a longer text does not make the dialog taller.
        messageText.setMaxLines(5);
        confirmText = yesButton;
        cancelText = noButton;

        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);

        resources = getContext().getResources();

        titleText.setText(resources.getString(R.string.yqk_bind_phone_dialog_title));
        messageText.setText(resources.getString(R.string.yqk_bind_phone_dialog_tips));
        confirmText.setText(resources.getString(R.string.yqk_bind_phone_dialog_ok));
        cancelText.setText(resources.getString(R.string.edit_notice_dialog_cancel));

        confirmText.setOnClickListener(new BindPhoneConfirmListener(this));
        cancelText.setOnClickListener(new BindPhoneDismissListener(this));
    }


    public static class ResultListener implements ResultCallback {

        public ResultListener(BindPhoneConfirmListener bindPhoneConfirmListener) {
        }

        @Override
        public void onSuccess(Result result) {
            ResultData data = (ResultData) result;
        }

        @Override
        public void onFailure(Result result) {
            ResultData data = (ResultData) result;
        }
    }

    @Override
    public void dismiss() {
        // A failure in the base dismiss, or in show below, is swallowed, so callers need no guard.
        // The dialog may then be left in its previous state.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {

        }
    }


}
