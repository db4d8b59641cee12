package com.yunos.tvhelper.ui.trunk.control.view;

public class ControlPanelPlayInfoView {
    public Object projListener;
    private Object layoutParams;
    public Object getLayoutParams() {
        return layoutParams;
    }
    private Object controlPanelListener;
    public void setControlPanelListener(Object p0) {
        this.controlPanelListener = p0;
    }
    public void setLayoutParams(Object p0) {
        this.layoutParams = p0;
    }
}
