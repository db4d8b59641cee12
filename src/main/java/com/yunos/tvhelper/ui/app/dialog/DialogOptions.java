package com.yunos.tvhelper.ui.app.dialog;

/** How a dialog behaves. */
public class DialogOptions {
    /** Whether back / outside touch dismisses it. */
    public boolean cancelable = true;
}
