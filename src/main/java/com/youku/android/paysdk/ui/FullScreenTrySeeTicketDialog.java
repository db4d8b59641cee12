package com.youku.android.paysdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.youku.android.paysdk.payManager.entity.PayPageVideoCashierEntity;

/**
 * The full-screen "use a viewing ticket?" dialog of the play page's cashier: the player's dialog
 * (com.youku.player2.widget.FullScreenTrySeeTicketDialog) bound to a cashier, with the confirm
 * button using the coupon and the cancel button going on playing.
 */
public class FullScreenTrySeeTicketDialog extends com.youku.player2.widget.FullScreenTrySeeTicketDialog {
    private PayPageVideoCashierEntity cashierEntity;
    private String confirmText;
    private String cancelText;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public FullScreenTrySeeTicketDialog(Context context) {
        super(context);
    }

    /** Binds the cashier and the two buttons, then shows the dialog. */
    public void init(PayPageVideoCashierEntity entity, String confirmText, String cancelText,
                     View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        this.cashierEntity = entity;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        show();
    }

    public PayPageVideoCashierEntity getCashierEntity() {
        return cashierEntity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (confirmView != null) {
            if (!TextUtils.isEmpty(confirmText)) {
                confirmView.setText(confirmText);
            }
            confirmView.setOnClickListener(confirmListener);
        }
        if (cancelView != null) {
            if (!TextUtils.isEmpty(cancelText)) {
                cancelView.setText(cancelText);
            }
            cancelView.setOnClickListener(cancelListener);
        }
    }
}
