package com.yunos.tvhelper.ui.trunk.daldalio.view;

public class DaldalioEmptyView extends android.widget.LinearLayout {
    public Object AssertUtil;
    public Object Logger2;
    public Object retryBtn;
    public DaldalioEmptyView(android.content.Context a0) {
        super(a0);
    }
    public DaldalioEmptyView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    private Object caller;
    public void setCaller(Object p0) {
        this.caller = p0;
    }
}
