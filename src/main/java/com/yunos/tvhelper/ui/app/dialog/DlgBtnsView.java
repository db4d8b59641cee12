package com.yunos.tvhelper.ui.app.dialog;

public class DlgBtnsView {
    public void clear() {
    }
}
