package com.yunos.tvhelper.ui.app.dialog;

/** Hears a dialog's button clicks and its cancel. */
public interface DialogListener {
    void onButtonClicked(DialogBuilder dlg, DlgDef.DlgBtnId btnId, Object data);

    void onCancelled(DialogBuilder dlg);
}
