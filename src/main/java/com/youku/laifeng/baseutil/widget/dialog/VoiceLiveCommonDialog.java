/*
 * A voice-live prompt with a message, confirm and cancel buttons, a leave button with a
 * count-down, and a close icon. The constructor used picks the mode. A ConfirmListener makes
 * confirm send a request that clears the room's microphone info and close the popup that owns this
 * prompt. A CountDownListener starts a ten-second timer on the leave button and makes that button
 * finish the plugin's activity. All four clicks go through one onClick that dispatches on view id,
 * and each of them dismisses this dialog.
 */
package com.youku.laifeng.baseutil.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.live.lib.base.data.net.ApiRouter;
import app.core.base.util.view.dialog.CountDownTimerImpl;
import app.core.base.widget.popup.PopupDialogWrapper;
import app.core.container.module.more.callback.ClearMicrophoneInfoCallback;

import com.hihonor.youku.video.R;
import com.youku.live.laifengcontainer.wkit.module.More$ClearMicHandler$OnClearConfirm;
import com.youku.live.laifengcontainer.wkit.plugin.BaseLaifengPlugin;
import com.youku.live.laifengcontainer.wkit.plugin.BaseLaifengPlugin$LeaveCountDown;

import java.util.HashMap;

public class VoiceLiveCommonDialog extends Dialog implements View.OnClickListener {
    public String title;
    public String sureText;
    public String cancelText;
    public ImageView dismissView;
    public TextView contentView;
    public Button sureButton;
    public Button cancelButton;
    public Button countDownButton;
    public ConfirmListener confirmListener;
    public CountDownListener countDownListener;
    public CountDownTimer countDownTimer;

    /**
     * onClick casts a ConfirmListener to More$ClearMicHandler$OnClearConfirm, so any other
     * implementation throws a ClassCastException when confirm is pressed.
     */
    public interface ConfirmListener {

    }

    /**
     * onClick casts this to BaseLaifengPlugin$LeaveCountDown when the leave button is pressed, so
     * other implementations fail there with a ClassCastException.
     */
    public interface CountDownListener {

    }

    /**
     * Confirm mode: countDownListener stays null, so no timer is started in onCreate.
     */
    public VoiceLiveCommonDialog(Context context, String title, String sureText, String cancelText, ConfirmListener confirmListener) {
        super(context, R.style.VoiceLiveDialogStyle);
        this.title = title;
        this.sureText = sureText;
        this.cancelText = cancelText;
        this.confirmListener = confirmListener;
    }

    /**
     * Count-down mode: confirmListener stays null, so confirm only dismisses the dialog.
     */
    public VoiceLiveCommonDialog(Context context, String title, String sureText, String cancelText,  CountDownListener countDownListener) {
        super(context, R.style.VoiceLiveDialogStyle);
        this.title = title;
        this.sureText = sureText;
        this.cancelText = cancelText;
        this.countDownListener = countDownListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Here a touch outside the window does close the dialog.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.lf_dialog_voicelive_common);
        final Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        dismissView = (ImageView) findViewById(R.id.dialog_dismiss);
        contentView = (TextView) findViewById(R.id.dialog_content);
        sureButton = (Button) findViewById(R.id.dialog_sure);
        cancelButton = (Button) findViewById(R.id.dialog_cancel);
        countDownButton = (Button) findViewById(R.id.dialog_count_down);
        dismissView.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        countDownButton.setOnClickListener(this);

        // A null text keeps whatever the layout defines; note that the title string is written
        // into the content view.
        if(title != null) {
            contentView.setText(title);
        }
        if(sureText != null) {
            sureButton.setText(sureText);
        }
        if(cancelText != null) {
            cancelButton.setText(cancelText);
        }

        // The label starts at 10s. The timer is handed this dialog and runs for 10 000 ms in 1 000
        // ms steps, which is ten ticks.
        if (countDownListener != null) {
            countDownButton.setText("离开  (10s)");
            countDownTimer = new CountDownTimerImpl(this, 10 * 1000, 1 * 1000);
            countDownTimer.start();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.dialog_dismiss){
            this.dismiss();
        } else if(v.getId() == R.id.dialog_sure){
            if(confirmListener!= null) {
                // Clear the room's microphone info and close the owning dialog
                More$ClearMicHandler$OnClearConfirm listener = (More$ClearMicHandler$OnClearConfirm) confirmListener;
                HashMap<String, String> params = new HashMap<>();
                params.put("roomId", listener.this$1.this$0.mRoomId);
                // The request carries only the room id, and ClearMicrophoneInfoCallback is given
                // the listener to handle the reply.
                ApiRouter.getInstance().request("mtop.youku.live.microphone.info.clear", params, true, new ClearMicrophoneInfoCallback(listener));
                // The owning popup is closed right after the request is sent, without waiting for
                // the reply.
                if (listener.this$1.this$0.mDialog != null) {
                    ((PopupDialogWrapper) listener.this$1.this$0.mDialog).dialog.dismiss();
                }
            }
            // The dialog is dismissed whether or not a listener was set.
            dismiss();
        } else if(v.getId() == R.id.dialog_cancel) {
            this.dismiss();
        } else if(v.getId() == R.id.dialog_count_down) {
            if(countDownListener != null) {
               // Passes the LeaveCountDown's enclosing plugin to finishActivity.
               BaseLaifengPlugin.finishActivity(((BaseLaifengPlugin$LeaveCountDown) countDownListener).this$0);
            }
            dismiss();
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }
}
