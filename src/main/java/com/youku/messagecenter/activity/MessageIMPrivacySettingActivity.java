/*
 * Drives the message-sender privacy screen: a master switch plus two choices, all senders or only
 * followed accounts, each marked by a check icon. onCreate wires the rows and switch to onClick,
 * asks for the stored setting through a GetPrivacyTask on the IM task group, and registers
 * exposure and page tracking. Every tap goes through onClick to setPrivacyLevel, which updates the
 * check icons first and then schedules a ChangePrivacyTask. The screen therefore shows the new
 * choice before the server answers, and a failure only raises a toast without rolling the icons
 * back. Turning the switch off sends level 3 and hides both rows.
 */
package com.youku.messagecenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.core.imsdk.client.account.AccountInfoService;
import im.accs.dispatch.CallbackDispatcher;
import im.accs.dispatch.ChangePrivacyTask;
import im.accs.dispatch.GetPrivacyTask;
import im.accs.dispatch.ResultCallback;
import app.core.im.sdk.base.config.AccsConfig;
import app.core.message.action.ChatActionListener;
import app.core.message.privacy.GetPrivacyCallback;
import app.main.service.api.task.TaskScheduler;
import app.core.stats.StatsReporter;

import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.base.BaseActivity;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.messagecenter.widget.IMSettingItemView;
import com.youku.messagecenter.widget.MessageToolBar;
import com.youku.messagecenter.widget.MessageToolBarHelper;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.resource.widget.YKSwitch;
import com.youku.utils.ToastUtil;
import com.youku.yktalk.sdk.business.request.AccountPrivacyChangeRequest;
import com.youku.yktalk.sdk.business.request.AccountPrivacyGetRequest;
import com.youku.yktalk.sdk.business.response.AccountPrivacyChangeResponse;

public class MessageIMPrivacySettingActivity extends BaseActivity implements ChatActionListener, View.OnClickListener {
    public static final int DEFAULT_WEIGHT = 0;
    /**
     * The view fields below are looked up in onCreate and stay null until it has run; each check
     * icon is the img_right child of its row.
     */
    public IMSettingItemView allItem;
    public ImageView allCheck;
    public IMSettingItemView followItem;
    public ImageView followCheck;
    public YKSwitch privacySwitch;
    public RelativeLayout closeSwitchLayout;
    public View followDivider;

    @Override
    public void onChatAction(ActionEventBean actionEventBean) {
        // The action is matched by enum ordinal, so ordinal 0 closes the screen and any other
        // action is ignored; reordering that enum changes which action closes it.
        if (actionEventBean.getAction().ordinal() == 0) {
            finish();
        }

    }

    /**
     * Maps the chosen level onto the request: levelAll and levelFollow are sent unchanged, and
     * every other value is sent as 3.
     */
    public final void setPrivacyLevel(int level) {
        // The icons change before the request is built, so the UI never waits on the network.
        updateCheckState(level);
        AccountPrivacyChangeRequest request = new AccountPrivacyChangeRequest();
        // Account type 1 is also what onCreate uses when reading the setting.
        request.setCurAccountType(1);
        if (level == AccsConfig.levelAll) {
            request.setMsgSenderConstraintLevel(AccsConfig.levelAll);
        } else if (level == AccsConfig.levelFollow) {
            request.setMsgSenderConstraintLevel(AccsConfig.levelFollow);
        } else {
            // Reached by the value 3 that onClick passes when the master switch goes off.
            request.setMsgSenderConstraintLevel(3);
        }
        AccountInfoService service = AccountInfoService.AccountInfoServiceHolder.INSTANCE;
        // The dispatcher delivers the task's outcome; onSuccess receives a raw Object and casts it
        // to the change response.
        CallbackDispatcher dispatcher = new CallbackDispatcher<>(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                            AccountPrivacyChangeResponse result = (AccountPrivacyChangeResponse) o;
                            // A null response or one whose isResp is false counts as failure; a
                            // real success shows nothing.
                            if (result == null || !result.isResp()) {
                                ToastUtil.showToast(context, context.getString(R.string.private_message_sender_rule_set_failed));
                            }
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        // show toast;
                        ToastUtil.showToast(context, context.getString(R.string.private_message_sender_rule_set_failed));
                    }
                });
        // When logged out, failure code "001" is delivered at once, so the toast appears and no
        // task is scheduled.
        if (!AccsConfig.isLoggedIn()) {
            dispatcher.deliverFailure("001", "not login");
        } else {
            TaskScheduler.execute("YoukuIMSDKTaskGroup", "changeAccountPrivacySetting", TaskType.NORMAL, Priority.NORMAL,
                    new ChangePrivacyTask(service, request, dispatcher));
        }
    }

    /**
     * Shows at most one check: 1 marks the all row, 2 marks the follow row, and any other value,
     * such as 3, falls back to marking the all row.
     */
    public final void updateCheckState(int level) {
        if (level == 1) {
            allCheck.setVisibility(View.VISIBLE);
            followCheck.setVisibility(View.GONE);
        } else if (level == 2) {
            allCheck.setVisibility(View.GONE);
            followCheck.setVisibility(View.VISIBLE);
        } else {
            allCheck.setVisibility(View.VISIBLE);
            followCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Rows are matched by identity against the fields set in onCreate.
        if (view == allItem) {
            setPrivacyLevel(AccsConfig.levelAll);
        } else if (view == followItem) {
            setPrivacyLevel(AccsConfig.levelFollow);
        } else if (view == closeSwitchLayout) {
            // A tap on the surrounding row does not flip the switch by itself, so the current
            // state is read first and the switch is flipped by hand. For example, if it is
            // checked, level 3 is sent, the switch is unchecked and the rows are hidden.
            if (privacySwitch.isChecked()) {
                setPrivacyLevel(3);
                privacySwitch.setChecked(false);
                setItemsVisible(false);
            } else {
                setPrivacyLevel(AccsConfig.levelAll);
                privacySwitch.setChecked(true);
                setItemsVisible(true);
            }
        } else if (view == privacySwitch) {
            // Here isChecked is read as the state after the tap, which is the reverse of the row
            // branch above.
            if (privacySwitch.isChecked()) {
                // Switching back on always resets to all senders rather than restoring the earlier
                // choice.
                setPrivacyLevel(AccsConfig.levelAll);
                setItemsVisible(true);
            } else {
                setPrivacyLevel(3);
                setItemsVisible(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_im_privacy_setting);
        MessageToolBar toolBar = (MessageToolBar) findViewById(R.id.toolBar);
        new MessageToolBarHelper(toolBar, 9, this);
        allItem = (IMSettingItemView)findViewById(R.id.siv_all);
        // The check icons live inside the row views, so they are found through each row.
        allCheck = allItem.findViewById(R.id.img_right);

        followItem = (IMSettingItemView)findViewById(R.id.siv_follow);
        followCheck = followItem.findViewById(R.id.img_right);
        followDivider = findViewById(R.id.siv_follow_view);
        closeSwitchLayout = (RelativeLayout)findViewById(R.id.rl_close_siv);
        // The switch sits inside closeSwitchLayout, and both are registered, so the onClick
        // branches handle each separately.
        privacySwitch = closeSwitchLayout.findViewById(R.id.cb_siv);
        allItem.setOnClickListener(this);
        followItem.setOnClickListener(this);
        closeSwitchLayout.setOnClickListener(this);
        privacySwitch.setOnClickListener(this);
        // 初始化状况为开启
        privacySwitch.setChecked(true);
        // The indexes become the spm suffixes "settings.1" and "settings.2".
        trackItemExposure(allItem, 1);
        trackItemExposure(followItem, 2);
        updateCheckState(AccsConfig.levelFollow);
        // 获取隐私设置的参数
        AccountPrivacyGetRequest request = new AccountPrivacyGetRequest();
        request.setCurAccountType(1);
        AccountInfoService service = AccountInfoService.AccountInfoServiceHolder.INSTANCE;
        // GetPrivacyCallback is given this activity so the fetched level can be applied to it.
        CallbackDispatcher dispatcher = new CallbackDispatcher<>(new GetPrivacyCallback(this));
        // The same logged-out path as setPrivacyLevel, with the fetch callback receiving code
        // "001".
        if (!AccsConfig.isLoggedIn()) {
            dispatcher.deliverFailure("001", "not login");
        } else {
            TaskScheduler.execute("YoukuIMSDKTaskGroup", "getAccountPrivacySetting", TaskType.NORMAL, Priority.NORMAL,
                    new GetPrivacyTask(service, request, dispatcher));
        }
        // Both icons end hidden after onCreate, whatever updateCheckState set above, until
        // updateCheckState or setPrivacyLevel runs again.
        allCheck.setVisibility(View.GONE);
        followCheck.setVisibility(View.GONE);
        YKTrackerManager.InstanceHolder.INSTANCE.bindActivity(this);

        // The same page name is used for the page view and for the exposure trackers.
        StatisticsParam params = new StatisticsParam("page_ucsettings_privacy");
        StatsReporter.trackPage(MessageIMPrivacySettingActivity.this, params.getPageName(), params.getSpmCnt(), params);
    }

    /**
     * INVISIBLE keeps the rows' space, so the layout does not shift when the switch toggles.
     */
    public final void setItemsVisible(boolean visible) {
        if (visible) {
            allItem.setVisibility(View.VISIBLE);
            followItem.setVisibility(View.VISIBLE);
            followDivider.setVisibility(View.VISIBLE);
        } else {
            allItem.setVisibility(View.INVISIBLE);
            followItem.setVisibility(View.INVISIBLE);
            followDivider.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Registers exposure tracking for a row under the privacy page with spm "settings.<index>".
     */
    public final void trackItemExposure(View view, int index) {
        YKTrackerManager.InstanceHolder.INSTANCE.setExposureTracker(view, "",
                new StatisticsParam("page_ucsettings_privacy")
                        .withSpm("a2h09.13787127")
                        .withArg1("settings")
                        .withSpmCD("settings." + index), "");
    }
}
