package com.yunos.tvhelper.ui.trunk.control.data;

/** One function item of the cast control panel: what it does, its title and its current value. */
public class FunItem {
    /** The item's current value shown under its title (the definition, the speed ...). */
    public String name;
    public String title;
    public com.yunos.tvhelper.ui.trunk.control.data.FunItem.FunValue value;

    public FunItem(FunValue value, String title) {
        this.value = value;
        this.title = title;
    }

    public enum FunValue {
        DANMA, DEFINITION, EPISODE, SPEED;
    }
}
