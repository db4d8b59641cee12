package com.youku.live.livesdk.widgets.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that stops the user on leaving a live room (exit, jump to another room, or switch
 * the dialog off).
 */
public class InterceptDialog extends Dialog {

    /** Hears the tap on the dialog's close control; isClose is true when the dialog is switched off. */
    public interface OnCloseClickListener {
        void trackCloseClick(boolean isClose);
    }

    public OnCloseClickListener closeClickListener;

    public InterceptDialog(Context context) {
        super(context);
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        this.closeClickListener = listener;
    }
}
