package com.youku.android.paysdk.ui;

import android.app.Dialog;
import android.content.Context;

import com.youku.android.paysdk.payManager.PayRegiestConstant;
import com.youku.android.paysdk.payManager.entity.PayParamsEntity;

import pay.router.action.PayResultListener;

/** The cashier shown as a dialog: a CommonPayView that shows only once its page could load. */
public class CommonPayDialog extends Dialog {

    public CommonPayDialog(Context context) {
        super(context);
    }

    public void show(PayParamsEntity params, PayRegiestConstant payUser) {
        final CommonPayView payView = new CommonPayView(getContext());
        payView.setListener(new PayResultListener() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    setContentView(payView);
                    show();
                }
            }
        });
        payView.load(params, payUser);
    }
}
