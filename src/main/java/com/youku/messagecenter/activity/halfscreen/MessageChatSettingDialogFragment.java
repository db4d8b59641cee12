/*
 * Shows a full-window, dimmed dialog whose content slides up and holds three setting switches
 * (top, disturb and shield) for the chat whose id arrives in the arguments. On view creation it
 * parses the target account from that id and starts two requests: a target-account-setting query
 * and a query for that one chat. It then attaches a listener to each switch. Every callback and
 * listener is built with this fragment, and a click on the cancel area dismisses the dialog.
 */
package com.youku.messagecenter.activity.halfscreen;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.fragment.app.DialogFragment;

import app.shared.messaging.page.halfscreen.ChatsQueryCallback;
import app.shared.messaging.page.halfscreen.DisturbSwitchListener;
import app.shared.messaging.page.halfscreen.ShieldSwitchListener;
import app.shared.messaging.page.halfscreen.TargetSettingCallback;
import app.shared.messaging.page.halfscreen.TopSwitchListener;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import im.accs.dispatch.AccountInfoServiceHolder;

import com.hihonor.youku.video.R;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.messagecenter.widget.SettingItemView;
import com.youku.yktalk.sdk.business.request.ChatsQueryRequest;
import com.youku.yktalk.sdk.business.request.TargetAccountSettingGetRequest;

import java.util.ArrayList;
import java.util.Arrays;

public class MessageChatSettingDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final int REQUEST_CODE;
    /**
     * Set by MessageChatHalfScreenActivity when it opens the dialog; the interface declares no
     * methods.
     */
    public SettingListener listener;
    public SettingItemView topSwitch;
    public SettingItemView disturbSwitch;
    public SettingItemView shieldSwitch;
    /**
     * Read from the "chatId" argument; it stays null when no arguments were set.
     */
    public String chatId;
    public String targetAccountId;

    static {
        REQUEST_CODE = 0;
    }

    /**
     * Only the cancel area is registered with this listener, so any click here closes the dialog.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Runs after the dialog exists, so its window can be stretched to match the parent in both
     * directions and given a semi-transparent black background.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        win.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.fragment_private_chat_setting_dialog, container, false);
        // The root view moves from one full height of itself below its place (y from 1 to 0) over
        // 400 ms, and fill-after keeps it at the end position.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(400);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        rootView.startAnimation(animation);
        rootView.findViewById(R.id.live_chat_setting_cancel_area).setOnClickListener(this);
        topSwitch = (SettingItemView) rootView.findViewById(R.id.live_chat_top);
        disturbSwitch = (SettingItemView) rootView.findViewById(R.id.live_chat_disturb);
        shieldSwitch = (SettingItemView) rootView.findViewById(R.id.live_chat_shield);

        if (getArguments() != null) {
            chatId = getArguments().getString("chatId");
        }
        // The target account is parsed from chatId, and the setting request marks both the current
        // and the target account type as 1.
        targetAccountId = ChatUtil.getTargetAccountId(DatabaseHelperLogger.parseChatTarget(chatId));
        TargetAccountSettingGetRequest request = new TargetAccountSettingGetRequest();
        request.setCurAccountType(1);
        request.setTargetAccountId(targetAccountId);
        request.setTargetAccountType(1);

        AccountInfoServiceHolder.ChatApiHolder.INSTANCE.getTargetAccountSetting(request, new TargetSettingCallback(this));

        ChatsQueryRequest chatsQueryRequest = new ChatsQueryRequest();
        // The chat query carries a list holding only this chat id.
        chatsQueryRequest.setChatIdList(new ArrayList<>(Arrays.asList(chatId)));
        AccountInfoServiceHolder.ChatApiHolder.INSTANCE.queryChats(chatsQueryRequest, new ChatsQueryCallback(this), false);

        topSwitch.setOnSwitchClickListener(new TopSwitchListener(this));

        disturbSwitch.setOnSwitchClickListener(new DisturbSwitchListener(this));

        shieldSwitch.setOnSwitchClickListener(new ShieldSwitchListener(this));
        return rootView;
    }

    public interface SettingListener {
    }
}
