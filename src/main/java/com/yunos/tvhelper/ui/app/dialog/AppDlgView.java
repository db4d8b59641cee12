package com.yunos.tvhelper.ui.app.dialog;

public class AppDlgView {
    public Object titleView;
    private Object msg;
    public Object setMsg(Object p0) {
        return null;
    }
}
