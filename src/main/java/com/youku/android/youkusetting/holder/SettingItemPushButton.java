/*
 * Settings row with an extra button for turning on push notifications: the button shows the item's
 * tips while system notifications are off and is hidden once they are on. It reuses the parent's
 * bind and click handling, then adds its own tracking and opens the notification settings when the
 * button is tapped.
 */
package com.youku.android.youkusetting.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import notification.ToastHelper;

import com.hihonor.youku.video.R;
import com.youku.android.youkusetting.entity.SettingItem;
import com.youku.service.push.bean.PushHintConfig;
import com.youku.service.push.utils.PushManager;

public class SettingItemPushButton extends SettingItemHolder {
    public TextView button;
    public SettingItem pushItem;
    public boolean pushEnabled;
    public Activity hostActivity;

    public SettingItemPushButton(View view, Activity activity) {
        super(view, activity);
        button = (TextView)view.findViewById(R.id.setting_item_button);
        hostActivity = activity;
        button.setOnClickListener(this);
    }

    @Override
    public void bind(SettingItem item) {
        // pushItem is stored before the parent binds, so the button text below comes from the same
        // item.
        pushItem = item;
        super.bind(item);
        pushEnabled = PushManager.isNotificationEnabled(hostActivity);
        if (pushEnabled) {
            button.setVisibility(View.GONE);

        } else {
            button.setVisibility(View.VISIBLE);
            button.setText(pushItem.tips);
        }

        // Clears whatever tip the parent wrote, including its login or enable prompt, since the
        // button carries the tips text instead.
        tipsView.setText("");

        // pushEnabled is captured here and reused by onClick until the next bind; the row is
        // tagged only when notifications are on, the button always.
        String switchstr = pushEnabled ? "0" : "1";
        if(pushEnabled){
            reportClick(itemView,"message","a2h09.12237481.message.pushnext",switchstr);
        }

        //埋点
        reportClick(button,"message","a2h09.12237481.message.pushbutton",switchstr);
    }

    @Override
    public void onClick(View v) {
        // The parent runs first; its 401 branch ignores this button's id, so only the code below
        // reacts to button taps.
        super.onClick(v);
        String switchstr = !pushEnabled ? "0" : "1";

        if (v.equals(button)) {
            //埋点
            reportClick(button,"message","a2h09.12237481.message.pushbutton",switchstr);

            PushHintConfig hintConfig = PushManager.hintConfig;
            ToastHelper.openNotificationSettings(hostActivity);
        }
    }
}
