/*
 * Shows the message settings screen for one user and sends each switch change to the server.
 * onCreateView binds the views and wires the click listeners. When online, it also shows the
 * loading view and queries the current settings for userId. onClick logs a click event and calls
 * updateSetting with a 1/0 flag and a type code: 1 in red-dot mode, 2 in shield mode, 3 for pin to
 * top, 4 for rarely used. The UpdateSuccessTask and UpdateFailTask then update these public views
 * and hide the loading view. The pin and rarely-used switches disable each other, and tapping a
 * disabled one shows a tip toast.
 */
package com.youku.messagecenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.message.data.remote.AiProxyHolder;
import app.im.message.listener.ReleaseCallback;
import app.core.message.action.ChatActionListener;
import app.im.message.track.utils.TrackUtils;
import app.core.net.util.NetworkUtils;
import app.platform.service.api.ui.ToastUtil2;
import app.common.helpers.MiscUtils;
import com.youku.ui.YoukuFragment;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.widget.MessageToolBar;
import com.youku.messagecenter.widget.MessageToolBarHelper;
import com.youku.messagecenter.widget.SettingSwitch;
import com.youku.resource.widget.YKSwitch;
import com.youku.resource.widget.YKTextView;
import com.youku.utils.ToastUtil;

/**
 * 消息设置
 */
public class MessageSettingFragment extends YoukuFragment implements View.OnTouchListener, View.OnClickListener, ChatActionListener {

    /**
     * Read by the settings query in onCreateView and by every change request and tracking call, so
     * it must be assigned before the view is created.
     */
    public String userId;
    public View muteNotificationsLayout;
    public TextView likeMuteNotificationsText;
    public YKSwitch commentMuteSwitch;
    /**
     * Together with shieldMode this picks the type code the receive switch sends. onClick acts
     * only when exactly one of the two is true, and both default to false.
     */
    public boolean redDotMode = false;
    public boolean shieldMode = false;// 屏蔽模式

    public View loadingView;
    public TUrlImageView avatarImage;
    public TextView nameText;
    public TextView tagText;
    public TextView descText;
    public TextView buttonNameText;
    public RelativeLayout topLayout;
    public SettingSwitch showTopSwitch;
    public SettingSwitch rarelyUsedSwitch;
    public YKTextView rarelyUsedText;
    public ViewGroup rarelyUsedLayout;
    public YKTextView rarelyUsedTitle;

    // "1" 表示开启
    public static boolean isEnabledFlag(MessageSettingFragment fragment, String value) {
        boolean enabled = false;
        try {
            // True only for exactly "1". For example, the int flag 1 becomes "1" and gives true,
            // while "0", "2" and null give false.
            if (String.valueOf(1).equals(value)) {
                enabled = true;
            }
        } catch (Exception e) {
        }
        return enabled;
    }

    @Override
    public void onChatAction(ActionEventBean actionEventBean) {
        // Only the action whose enum ordinal is 0 closes the hosting activity. The activity null
        // check covers a fragment that is not attached.
        if (actionEventBean.getAction().ordinal() == 0 && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity();
        View view = inflater.inflate(R.layout.fragment_planet_message_setting, null);

        loadingView = view.findViewById(R.id.message_loading_view);
        MessageToolBar toolBar = view.findViewById(R.id.toolBar);
        // Only the construction matters here; the helper instance is not stored.
        new MessageToolBarHelper(toolBar, 5, this);
        muteNotificationsLayout = view.findViewById(R.id.comment_mute_notifications_layout);
        likeMuteNotificationsText = view.findViewById(R.id.like_mute_notifications_layout_text);
        commentMuteSwitch = (YKSwitch) view.findViewById(R.id.comment_mute_notifications_check_box);
        commentMuteSwitch.setOnClickListener(this);
        avatarImage = view.findViewById(R.id.iv_avatar);
        nameText = view.findViewById(R.id.tv_name);

        tagText = view.findViewById(R.id.message_setting_tag);
        descText = view.findViewById(R.id.message_setting_desc);
        buttonNameText = view.findViewById(R.id.message_setting_bt_name);

        topLayout = view.findViewById(R.id.ll_top);

        showTopSwitch = view.findViewById(R.id.chx_show_top);
        showTopSwitch.setOnClickListener(this);
        // Returning true from onTouch consumes touches on the root view, so they do not reach
        // views underneath.
        view.setOnTouchListener(this);

        rarelyUsedSwitch = view.findViewById(R.id.rarely_used_layout_check_box);
        rarelyUsedSwitch.setOnClickListener(this);
        rarelyUsedText = view.findViewById(R.id.rarely_used_layout_text);
        rarelyUsedLayout = view.findViewById(R.id.rarely_used_layout);
        rarelyUsedTitle = view.findViewById(R.id.rarely_used_layout_title);

        // 不常用按钮置灰
        rarelyUsedSwitch.setClickWhenDisable(new SettingSwitch.OnDisabledClickListener() {
            @Override
            public void onDisabledClick() {
                Context context = getContext();
                if (context != null) {
                    String tip = "[已置顶状态] 不能 [移入不常用列表]哦";
                    ToastUtil.showToast(context, tip);
                }
            }
        });

        // 置顶按钮置灰
        showTopSwitch.setClickWhenDisable(new SettingSwitch.OnDisabledClickListener() {
            @Override
            public void onDisabledClick() {
                Context context = getContext();
                if (context != null) {
                    String tip = "不常用消息不能置顶哦";
                    ToastUtil.showToast(context, tip);
                }
            }
        });

        // 加载数据
        boolean networkAvailable = NetworkUtils.isNetworkAvailable();
        // When offline, the toast appears only if the fragment is visible to the user. The loading
        // view stays hidden and no query is sent.
        if (!networkAvailable) {
            if (getUserVisibleHint()) {
                ToastUtil2.showToast(R.string.message_center_tips_no_network);
            }
        } else {
            // The loading view is shown before the query starts. The visibility check skips a
            // redundant call when it is already visible.
            if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
                loadingView.setVisibility(View.VISIBLE);
            }
            AiProxyHolder.querySetting(userId, new ReleaseCallback(this));
        }
        return view;
    }

    /**
     * flag is 1 for on and 0 for off, and type is one of the codes 1 to 4. Offline, the method
     * returns before showing the loading view, so no callback runs.
     */
    public final void updateSetting(int flag, int type) {
        boolean networkAvailable = NetworkUtils.isNetworkAvailable();
        if (!networkAvailable) {
            if (getUserVisibleHint()) {
                ToastUtil2.showToast(R.string.message_center_tips_no_network);
            }
            return;
        }
        if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // The constructor takes type before flag. For example, pinning calls updateSetting(1, 3),
        // which creates RequestCallback(this, 3, 1) for the success task to read.
        RequestCallback callback = new RequestCallback(this, type, flag);
        AiProxyHolder.changeSetting(type, userId, flag, callback);
    }

    /**
     * Called at the end of both the success and failure tasks, whatever the outcome.
     */
    public void dismissLoading() {
        if (loadingView != null && loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Each branch reads its switch's checked state at click time to decide between flag 1 and
        // flag 0.
        if (v.getId() == R.id.comment_mute_notifications_check_box) {
            // 接收消息开关
            boolean checked = commentMuteSwitch.isChecked();
            // In red-dot mode the request uses type 1, and in shield mode it uses type 2. If both
            // modes are true or both are false, the click sends nothing and logs nothing.
            if (redDotMode && !shieldMode) {
                if (!checked) {
                    TrackUtils.trackClick("a2h09.10350396.func.settingoff", MiscUtils.newBuilder("20140670.api.ucmessage.").append(userId).toString(), "func", "page_message_detail");
                    updateSetting(0, 1);
                } else {
                    TrackUtils.trackClick("a2h09.10350396.func.settingon", MiscUtils.newBuilder("20140670.api.ucmessage.").append(userId).toString(), "func", "page_message_detail");
                    updateSetting(1, 1);
                }
            } else if (!redDotMode && shieldMode) {
                if (!checked) {
                    TrackUtils.trackClick("a2h09.10350396.func.unshield", MiscUtils.newBuilder("20140670.api.ucmessage.").append(userId).toString(), "func", "page_message_detail");
                    updateSetting(0, 2);
                } else {
                    TrackUtils.trackClick("a2h09.10350396.func.shield", MiscUtils.newBuilder("20140670.api.ucmessage.").append(userId).toString(), "func", "page_message_detail");
                    updateSetting(1, 2);
                }
            }
        } else if (v.getId() == R.id.chx_show_top) {
            // 置顶消息开关
            if (showTopSwitch.isChecked()) {
                // The view text is not changed here. The success task sets the switch and the
                // linked disabled state from the flag once the server confirms.
                TrackUtils.trackClick("a2h09.10350396.func.top", MiscUtils.newBuilder("20140670.api.ucmessage.").append(userId).toString(), "func", "page_message_detail");
                updateSetting(1, 3);
                // The rarely-used switch is disabled locally before the request returns. The
                // success task applies the same state again.
                rarelyUsedSwitch.setDisableToogle(true);// 置顶状态下不常用列表按钮置灰不可点击
            } else {
                TrackUtils.trackClick("a2h09.10350396.func.untop", MiscUtils.newBuilder("20140670.api.ucmessage.").append(userId).toString(), "func", "page_message_detail");
                updateSetting(0, 3);
                rarelyUsedSwitch.setDisableToogle(false);// 非置顶状态下不常用列表按钮可点击
            }
        } else if (v.getId() == R.id.rarely_used_layout_check_box) {
            boolean isChecked = rarelyUsedSwitch.isChecked();
            // Both directions log the same fold event; only the request flag tells them apart.
            TrackUtils.trackClick("a2h09.10350396.func.fold", MiscUtils.newBuilder("20140670.api.ucmessage.").append(userId).toString(), "func", "page_message_detail");
            // The pin switch is disabled while rarely used is checked and enabled again when it is
            // unchecked. This mirrors the locking in the pin branch.
            showTopSwitch.setDisableToogle(isChecked);// 不常用状态下置顶消息按钮置灰不可点击
            if (isChecked) {
                // 移入不常用列表
                updateSetting(1, 4);
            } else {
                // 移出不常用列表
                updateSetting(0, 4);
            }
        }
    }

}
