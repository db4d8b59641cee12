package com.yunos.tvhelper.ui.trunk.control.data;

public class FunItem {
    public Object funValue;
    public Object name;
    public Object title;
    public com.yunos.tvhelper.ui.trunk.control.data.FunItem.FunValue value;

    public enum FunValue {
        DANMA, DEFINITION, EPISODE, SPEED;
    }
}
