/*
 * Extends the library switch so that its toggling can be locked. While disableToggle is true,
 * performClick skips the normal toggle, notifies the optional disabled-click listener and reports
 * the click as handled; otherwise clicks behave as in the superclass.
 */
package com.youku.messagecenter.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.resource.widget.YKSwitch;

/**
 * Description: 设置开关
 */
public class SettingSwitch extends YKSwitch {

    public interface OnDisabledClickListener {
        void onDisabledClick();
    }

    public boolean disableToggle;

    public OnDisabledClickListener clickWhenDisabledListener;

    public SettingSwitch(Context context) {
        super(context);
    }

    public SettingSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        if(disableToggle) {
            if(clickWhenDisabledListener != null)
                clickWhenDisabledListener.onDisabledClick();
            // Returning true marks the click consumed even when no listener is set, so a click
            // cannot change the state while the switch is locked.
            return  true;
        } else {
            return super.performClick();
        }
    }

    //设置状态是否能够被切换,true不能被切换 false可以被切换
    public void setDisableToogle(boolean disableToggle) {
        this.disableToggle = disableToggle;
    }

    public void setClickWhenDisable(OnDisabledClickListener onDisabledClickListener) {
        this.clickWhenDisabledListener = onDisabledClickListener;
    }

}
