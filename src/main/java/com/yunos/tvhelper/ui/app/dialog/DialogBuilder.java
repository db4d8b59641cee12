package com.yunos.tvhelper.ui.app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Builds and shows a dialog over an activity: fill getView() (title, message, buttons), then show().
 * Button clicks and cancel go to the listener.
 */
public class DialogBuilder extends app.tvkit.core.ui.common.dialog.BaseDlg {
    public Activity activity;
    public DialogOptions options = new DialogOptions();
    public DialogListener listener;
    public AlertDialog dialog;
    /** The object this dialog's flow belongs to (kept with the dialog). */
    public app.dialog.builder.DialogCallback callback;
    private AppDlgView view;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOptions(DialogOptions options) {
        this.options = options;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    /** A casting UI dialog listener, told as the DialogListener is. */
    public app.tvkit.core.ui.common.dialog.DlgListener dlgListener;

    public void setListener(app.tvkit.core.ui.common.dialog.DlgListener listener) {
        this.dlgListener = listener;
    }

    /** The content view; needs the activity set first. */
    public AppDlgView getView() {
        if (view == null) {
            view = new AppDlgView(activity);
        }
        return view;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AppDlgView v = getView();
        AlertDialog.Builder b = new AlertDialog.Builder(activity).setView(v.rootView).setCancelable(options.cancelable);
        if (v.btnsView.shown) {
            for (final DlgDef.DlgBtnId id : v.btnsView.labels.keySet()) {
                DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onButtonClicked(DialogBuilder.this, id, v.btnsView.datas.get(id));
                        }
                        if (dlgListener != null) {
                            dlgListener.onButtonClicked(DialogBuilder.this, id, v.btnsView.datas.get(id));
                        }
                    }
                };
                if (id == DlgDef.DlgBtnId.POSITIVE) {
                    b.setPositiveButton(v.btnsView.labels.get(id), click);
                } else {
                    b.setNegativeButton(v.btnsView.labels.get(id), click);
                }
            }
        }
        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancelled(DialogBuilder.this);
                }
                if (dlgListener != null) {
                    dlgListener.onCancelled(DialogBuilder.this);
                }
            }
        });
        dialog = b.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
