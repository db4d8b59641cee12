package com.youku.android.youkusetting.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.youku.android.youkusetting.entity.PushSwitchGroup;
import com.youku.android.youkusetting.fragment.SettingItemPushTypeSwitchFragment;

import settings.push.PoorNetworkListener;
import settings.push.PushSwitchListener;

/**
 * One row of the push settings page: the push kind's name and its switch. Turning the switch
 * sends the change to the server (or, offline, only says the network is poor); the row's item
 * and the change listener are told once the server took it.
 */
public class PushSwitchItemView extends LinearLayout {
    public String spm;
    public PushSwitchGroup.PushSwitchItem pushSwitchItem;
    public SettingItemPushTypeSwitchFragment.OnSwitchChangeListener switchChangeListener;
    public final TextView titleView;
    public final Switch switchView;

    public PushSwitchItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        switchView = new Switch(context);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the item; online, a change goes to the server, offline it is refused with a tip. */
    public void bind(PushSwitchGroup.PushSwitchItem item, boolean online,
                     SettingItemPushTypeSwitchFragment.OnSwitchChangeListener listener) {
        this.pushSwitchItem = item;
        this.spm = item.spm;
        this.switchChangeListener = listener;
        titleView.setText(item.title);
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(item.flag);
        switchView.setOnCheckedChangeListener(online
                ? new PushSwitchListener(this, item.pushType, item.tag)
                : new PoorNetworkListener(this));
    }
}
