/*
 * Shows a compact comment bar whose whole area opens the editor when tapped, with a send-button
 * image picked by theme. It plugs into the base input view through overrides: a builder of type 6,
 * an empty parameter map, its own layout and no background repainting. When showRoleSelector is
 * on, getData replaces the outgoing channel with the role selected in roleModule.
 */
package com.youku.planet.player.common.widget.chatinputbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import app.core.planet.input.FeedModule;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.planet.input.ChatEditData;
import com.youku.planet.uikitlite.theme.ThemeManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 简化版评论页底栏输入框，点击进入编辑页面
 */
public class ChatInputButtonView extends BaseChatInputView {

    public TUrlImageView sendButtonView;
    /** The roles a post can be made as; used only while showRoleSelector is on (role praise page). */
    public final RoleModule roleModule = new RoleModule();
    public boolean showRoleSelector;

    public ChatInputButtonView(Context context) {
        this(context, null);
    }

    public ChatInputButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatInputButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // colorType is set only after the base constructor has returned.
        colorType = "color";
    }

    @Override
    public FeedModule.Builder createBuilder(Activity activity) {
        return FeedModule.Builder.create(6, activity);
    }

    @Override
    public Map<String, String> getParam() {
        // A new empty map on each call, so callers that add entries do not affect later calls.
        return new HashMap<>();
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        sendButtonView = (TUrlImageView)findViewById(R.id.sendButton);
        // refreshButtonImage dereferences sendButtonView, so it must run after this lookup.
        refreshButtonImage();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_yk_comment_send_comment_button;
    }

    @Override
    public void updateBackgrounds() {
        // nothing to do here.
    }

    @Override
    public void send() {
        // Sends with no extra parameters, passing null for both arguments.
        sendWithParams(null, null);
    }

    @Override
    public void onClick(View view) {
        // Every tap on this view opens the editor; no fast-click check is made here.
        openEditor();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The image is chosen again on every configuration change, so a theme change shows once
        // one arrives.
        refreshButtonImage();
    }

    public void refreshButtonImage() {
        // 按主题切换按钮图片
        if (ThemeManager.getInstance().isBlackTheme()) {
            sendButtonView.setImageUrl("https://img.example/imgextra/i1/O1CN01h8YzCg1oJ1QFCWgOU_!!6000000005203-2-tps-210-210.png");
        } else {
            sendButtonView.setImageUrl("https://img.example/imgextra/i2/O1CN01wKvuTd1DEJZFJTQSu_!!6000000000184-2-tps-210-210.png");
        }
    }

    /** With the role selector on, the post goes as the selected role (the tab the page shows). */
    @Override
    public ChatEditData getData() {
        ChatEditData data = super.getData();
        // Only the channel is replaced; a null result from the base is returned as is.
        if (showRoleSelector && data != null) {
            data.channel = roleModule.getSelectedChannel();
        }
        return data;
    }
}
