package com.yunos.tvhelper.ui.trunk.control.view;

public class ControlPanelView {
    public Object projListener;
    private Object layoutParams;
    public Object getLayoutParams() {
        return layoutParams;
    }
    public void setLayoutParams(Object p0) {
        this.layoutParams = p0;
    }
}
