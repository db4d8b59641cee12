/*
 * Shows and edits the settings for one chat. onCreate reads the nickname, avatar, chat id, account
 * id and click flag passed by the chat screen, then looks up the local chat target to find the
 * target account and chat type. It then starts two asynchronous requests, one for the target
 * account settings and one for the chat itself. The results go to TargetSettingCallback and
 * ChatQueryCallback, which receive this activity, and the switch listeners change the settings
 * using its public fields.
 */
package com.youku.messagecenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.core.message.action.ChatActionListener;
import lib.platform.message.activity.AvatarClickListener;
import lib.platform.message.activity.ChatQueryCallback;
import lib.platform.message.activity.ComplaintClickListener;
import lib.platform.message.activity.DisturbSwitchListener;
import lib.platform.message.activity.ShieldSwitchListener;
import lib.platform.message.activity.TargetSettingCallback;
import lib.platform.message.activity.TopSwitchListener;
import lib.platform.message.stats.report.UtReporter;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import im.accs.dispatch.AccountInfoServiceHolder;
import app.core.stats.StatsReporter;

import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.base.BaseActivity;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.messagecenter.widget.MessageToolBar;
import com.youku.messagecenter.widget.MessageToolBarHelper;
import com.youku.messagecenter.widget.SettingItemView;
import com.youku.phone.update.GuideUtil;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatTarget;
import com.youku.yktalk.sdk.business.request.ChatsQueryRequest;
import com.youku.yktalk.sdk.business.request.TargetAccountSettingGetRequest;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements only the toolbar callback; all other UI events are handled by the listener classes,
 * which are handed this activity.
 */
public class MessageChatSettingActivity extends BaseActivity implements ChatActionListener {
    public static final int FINISH_ACTION = 0;
    /**
     * 用户头像View
     */
    public YKCircleImageView avatarView;
    /**
     * 用户名称View
     */
    public TextView nicknameView;

    public SettingItemView topSwitchItem;
    public SettingItemView disturbSwitchItem;
    public SettingItemView shieldSwitchItem;
    /**
     * chatId comes from the intent extras; targetAccountId and chatType are derived from the
     * stored chat target. All three are public so that the callbacks and listeners can read them.
     */
    public String chatId;
    public String targetAccountId;
    public int chatType;

    /**
     * 外部上报埋点
     */
    public static void reportSettingClick(MessageChatSettingActivity mActivity, String spm, String arg1) {
        StatisticsParam param = new StatisticsParam("page_ucsettings_chat");
        param.addExtend("spm", "a2h09.13787129.settings." + spm);
        param.addExtend("arg1", "setting");
        param.addExtend("scm", "20140670.api.ucmessage." + arg1);
        UtReporter.sendEvent(param.getPageName(),
                2101, param.getArg1(),
                param);
    }

    @Override
    public void onChatAction(ActionEventBean eventVo) {
        // Only ordinal 0, the close action, is handled; any other toolbar action is ignored.
        switch (eventVo.getAction().ordinal()) {
            case 0:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While the guide panel shows, the layout and requests are skipped entirely.
        if (GuideUtil.isShouldShowGuidePanel(this)) {
            //显示引导动效
            super.onCreate(savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_chat_setting);

        MessageToolBar toolBar = (MessageToolBar) this.findViewById(R.id.toolBar);
        new MessageToolBarHelper(toolBar, 5, this);

        avatarView = (YKCircleImageView) findViewById(R.id.iv_avatar);
        // Sets a default image first, so that an intent without an avatar extra still shows one.
        avatarView.setImageUrl("https://img.cdn.example/default_avatar.png");
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        topSwitchItem = (SettingItemView) findViewById(R.id.siv_top);
        disturbSwitchItem = (SettingItemView) findViewById(R.id.siv_disturb);
        shieldSwitchItem = (SettingItemView) findViewById(R.id.siv_shield);
        View complaintView = findViewById(R.id.complaint);
        if (complaintView != null) {
            complaintView.setOnClickListener(new ComplaintClickListener(this));
        }

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            nicknameView.setText(bundle.getString("nickname"));
            if (bundle.getString("avatar") != null) {
                avatarView.setImageUrl(bundle.getString("avatar"));
            }
            chatId = bundle.getString("chatid");
            // The target account comes from the stored chat target, not from the passed account
            // id, which is used only for the avatar click.
            targetAccountId = ChatUtil.getAccountId(DatabaseHelperLogger.getChatTarget(chatId));
            //初始化chatType
            int chat_Type = 1;
            ChatTarget target = DatabaseHelperLogger.getChatTarget(chatId);
            if (target != null) {
                try {
                    // The stored type is text; if the target is missing or the text is not a
                    // number, the type stays 1. For example, "3" gives 3, and "x" fails to parse
                    // and leaves 1.
                    chat_Type = Integer.parseInt(target.getChatType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.chatType = chat_Type;

            String accountId = bundle.getString("acountId");
            String param = bundle.getString("canClickUser");
            // Anything other than the exact string "0", including a missing extra, makes the
            // avatar clickable.
            boolean canClickUser = !"0".equals(param);

            avatarView.setOnClickListener(new AvatarClickListener(this, canClickUser, accountId));
        }
        TargetAccountSettingGetRequest request = new TargetAccountSettingGetRequest();
        request.setCurAccountType(1);
        request.setTargetAccountId(this.targetAccountId);

        // A chat type of 3 queries the target as account type 2, and every other type queries it
        // as 1; the current account is always type 1.
        if (3 == chatType) {
            request.setTargetAccountType(2);
        } else {
            request.setTargetAccountType(1);
        }

        AccountInfoServiceHolder.ChatApiHolder.instance.getTargetAccountSetting(request, new TargetSettingCallback(this));

        ChatsQueryRequest sqr = new ChatsQueryRequest();
        // Queries exactly one chat, this one, wrapped in a mutable list.
        sqr.setChatIdList(new ArrayList<String>(Arrays.asList(this.chatId)));

        AccountInfoServiceHolder.ChatApiHolder.instance.queryChats(sqr, new ChatQueryCallback(this), false);

        // Listeners are attached after both requests have started; each listener gets this
        // activity.
        topSwitchItem.setOnSwitchClickListener(new TopSwitchListener(this));
        disturbSwitchItem.setOnSwitchClickListener(new DisturbSwitchListener(this));
        shieldSwitchItem.setOnSwitchClickListener(new ShieldSwitchListener(this));

        YKTrackerManager.Holder.instance.attach(this);

        final StatisticsParam map = new StatisticsParam("page_ucsettings_chat");
        StatsReporter.reportPageAppear(this, map.getPageName(),
                map.getSpmCnt(), map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
