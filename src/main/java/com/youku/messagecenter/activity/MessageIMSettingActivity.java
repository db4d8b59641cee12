/*
 * Drives message-notification settings: four on/off switches (fans, like, danmu, comment) and two
 * rows that open the privacy and block-list screens. onCreate builds a SettingsStateHolder with
 * this activity as host and fetches the state of each of its targetIds through AiProxyHolder, with
 * one SilentSwitchStateCallback per id. A switch tap maps its row to a target id and sends the new
 * value with a SilentSwitchUpdateCallback. setSwitchChecked maps an id back to its row, so the
 * callbacks and the offline path can set a switch.
 */
package com.youku.messagecenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.core.message.action.ChatActionListener;
import app.core.message.data.remote.AiProxyHolder;
import app.message.chat.ChatListListener;
import app.message.chat.ChatListObserver;
import app.message.chat.SettingsStateHolder;
import app.message.chat.SilentSwitchStateCallback;
import app.message.chat.SilentSwitchUpdateCallback;
import app.core.net.util.NetworkUtils;
import app.core.stats.StatsReporter;
import app.platform.service.api.ui.ToastUtil2;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.base.BaseActivity;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.messagecenter.widget.MessageToolBar;
import com.youku.messagecenter.widget.MessageToolBarHelper;
import com.youku.messagecenter.widget.SettingItemView;

public class MessageIMSettingActivity extends BaseActivity implements ChatActionListener, ChatListObserver
        , View.OnClickListener, SettingItemView.OnSwitchClickListener {
    /**
     * Declared as ChatListListener, but onCreate always stores a SettingsStateHolder, and both
     * uses cast it back.
     */
    public ChatListListener presenter;
    public SettingItemView fansSwitchItem, likeSwitchItem, danmuSwitchItem, commentSwitchItem;
    public View receiverSettingItem;
    public ImageView receiverArrow;
    public View blockSettingItem;
    public ImageView blockArrow;
    @Override
    public void onSwitchClick(SettingItemView settingItemView, View view) {
        String targetId = "";
        if (settingItemView == fansSwitchItem) {
            targetId = "20000000042";
        } else if (settingItemView == likeSwitchItem) {
            targetId = "5";
        } else if (settingItemView == danmuSwitchItem) {
            targetId = "20000000047";
        } else if (settingItemView == commentSwitchItem) {
            targetId = "4";
        }
        // isChecked is read as the new state after the tap, encoded as 1 or 0.
        int switchValue = settingItemView.isChecked() ? 1 : 0;
        SettingsStateHolder stateHolder = (SettingsStateHolder) presenter;
        String switchText = String.valueOf(switchValue);
        // isOn ends true exactly when switchValue is 1, and false in every other case.
        boolean isOn = false;
        try {
            if (String.valueOf(1).equals(switchText)) {
                isOn = true;
            }
        } catch (Exception e) {
            // ignored, the switch is treated as off
        }
        // With no network, the tap is undone: tapping a switch on gives isOn true, so the switch
        // is set back to false.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil2.showToast(R.string.message_center_tips_no_network);
            // no network: restore the previous switch state
            ((MessageIMSettingActivity) stateHolder.host).setSwitchChecked(targetId, !isOn);
        } else {
            // The callback keeps the holder, id and requested state so it can settle the switch
            // once the change call answers.
            AiProxyHolder.changeMessageSwitch(1, targetId, switchValue, new SilentSwitchUpdateCallback(stateHolder, targetId, isOn));
        }
    }

    @Override
    public void onChatAction(ActionEventBean actionEventBean) {
        // Ordinal 0 of the action closes the screen, as in the other message activities; other
        // actions are ignored.
        if (actionEventBean.getAction().ordinal() == 0) {
            finish();
        }

    }

    /**
     * The reverse of the mapping in onSwitchClick; the two must list the same ids, and an unknown
     * id changes nothing.
     */
    public void setSwitchChecked(String targetId, boolean isChecked) {
        if ("20000000042".equals(targetId)) {
            fansSwitchItem.setChecked(isChecked);
        } else if ("5".equals(targetId)) {
            likeSwitchItem.setChecked(isChecked);
        } else if ("20000000047".equals(targetId)) {
            danmuSwitchItem.setChecked(isChecked);
        } else if ("4".equals(targetId)) {
            commentSwitchItem.setChecked(isChecked);
        }
    }

    /**
     * Registers exposure tracking for a navigation row with spm "settings.<i>" under the settings
     * page.
     */
    public final void trackItemClick(View view, int i) {
        YKTrackerManager.InstanceHolder.INSTANCE.setExposureTracker(view, "", new StatisticsParam("page_ucsettings").withSpm("a2h09.13787126").withArg1("settings").withSpmCD("settings." + i), "");
    }

    @Override
    public void onClick(View view) {
        if (view == receiverSettingItem) {
            // The receiver row opens the messagePrivacySetting route and is tracked as index 1;
            // the block row below uses index 2.
            new Nav(context).k("youku://messagePrivacySetting");
            trackItemClick(receiverSettingItem, 1);
        }
        else if (view == blockSettingItem) {
            new Nav(context).k("youku://messageBlocklist");
            trackItemClick(blockSettingItem, 2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_im_setting);
        MessageToolBar toolBar = (MessageToolBar) findViewById(R.id.toolBar);
        new MessageToolBarHelper(toolBar, 8, this);
        receiverSettingItem = findViewById(R.id.siv_receiver_setting);
        receiverArrow = receiverSettingItem.findViewById(R.id.img_right);
        // The arrow is the img_right child of the row and is made visible on both navigation rows.
        receiverArrow.setVisibility(View.VISIBLE);

        blockSettingItem = findViewById(R.id.siv_block_setting);
        blockArrow = blockSettingItem.findViewById(R.id.img_right);
        blockArrow.setVisibility(View.VISIBLE);
        receiverSettingItem.setOnClickListener(this);
        blockSettingItem.setOnClickListener(this);

        fansSwitchItem = (SettingItemView)findViewById(R.id.siv_fans);
        likeSwitchItem = (SettingItemView)findViewById(R.id.siv_like);
        danmuSwitchItem = (SettingItemView)findViewById(R.id.siv_danmu);
        commentSwitchItem = (SettingItemView)findViewById(R.id.siv_comment);

        fansSwitchItem.setOnSwitchClickListener(this);
        likeSwitchItem.setOnSwitchClickListener(this);
        danmuSwitchItem.setOnSwitchClickListener(this);
        commentSwitchItem.setOnSwitchClickListener(this);

        YKTrackerManager.InstanceHolder.INSTANCE.bindActivity(this);
        // The holder is created only after all switch views exist, because its callbacks reach
        // them through setSwitchChecked.
        presenter = new SettingsStateHolder(this);
        SettingsStateHolder stateHolder = (SettingsStateHolder) presenter;
        String[] targetIds = stateHolder.targetIds;
        // Network is checked per id, so when offline the no-network toast is shown once for each
        // target id and nothing is fetched.
        for (String targetId : targetIds) {
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtil2.showToast(R.string.message_center_tips_no_network);
            } else {
                AiProxyHolder.getMessageSwitch(targetId, new SilentSwitchStateCallback(stateHolder, targetId));
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // The page view is reported on every resume, not only when the screen is first created.
        StatisticsParam params = new StatisticsParam("page_ucsettings");
        StatsReporter.trackPage(MessageIMSettingActivity.this, params.getPageName(), params.getSpmCnt(), params);
    }
}
