/*
 * Shows a system notice with an action button that opens the personal-info page. The constructor
 * stores fullScreen and roomId before calling initViews, which binds the views, wires the button's
 * navigation and click report, and reports one exposure event per holder. bind fills in the text
 * and tints the button with the sender's room color.
 */
package com.youku.ykheyui.ui.message.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.chat.input.plugin.ChatRoomHost;
import chat.message.text.MessageTextUtils;
import app.core.room.ui.stats.StatsReporter;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;

import java.util.List;

/**
 * <pre> 系统通知</pre>
 */
public class SystemCompleteMaterialsItemHolder extends BaseMessageItemHolder {

    public Button actionButton;
    public boolean fullScreen;
    public String roomId;

    public SystemCompleteMaterialsItemHolder(View itemView, Context context, List<MsgItemBase> messages, ChatRoomHost chatListener, boolean fullscreen, String roomId) {
        super(itemView, context, messages, chatListener);
        this.fullScreen = fullscreen;
        this.roomId = roomId;
        initViews(itemView);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void bind(MsgItemBase item, int rowPos) {
        super.bind(item, rowPos);
        // Empty content leaves the text and visibility of contentView as they were.
        if (!TextUtils.isEmpty(item.getContent())) {
            contentView.setText(item.getContent());
            contentView.setVisibility(View.VISIBLE);
        }
        Drawable drawable = actionButton.getBackground();
        if (drawable instanceof GradientDrawable) {
            GradientDrawable background = (GradientDrawable) drawable;
            // A room color of 0 counts as unset and leaves the button's current color in place.
            if (item.getBuddyInfo() != null && item.getBuddyInfo().getColorValueRoomBack() != 0) {
                background.setColor(item.getBuddyInfo().getColorValueRoomBack());
            }
        }
        // Runs on every bind, after the tint step.
        MessageTextUtils.applyGradientText(actionButton);
        if (itemView != null) {
            itemView.setTag(item);
        }
    }

    @Override
    public void initViews(View itemView) {
        contentView = (TextView) itemView.findViewById(R.id.chat_content);
        actionButton = (Button) itemView.findViewById(R.id.action_btn);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = view.getContext();
                Nav nav = new Nav(context);
                String url = "videoapp://usercenter/openPersonalInfo";
                // Navigates to the fixed usercenter route through Nav's k, then reports the click
                // with the screen mode and room id.
                nav.k(url);
                StatsReporter.reportClick(new StatisticsParam("page_cyvano_room")
                        .withSpm("a2h8d.19544167.message.date")
                        .withArgs(StatsReporter.screenModeName(fullScreen))
                        .withArgsRoomId(roomId));
            }
        });
        // Sent from initViews, so it fires once when the holder is created rather than on each
        // bind. fullScreen and roomId are already set at that point because the constructor
        // assigns them first.
        StatsReporter.reportEvent(new StatisticsParam("page_cyvano_room")
                .withSpm("a2h8d.19544167.message.date")
                .withArgs(StatsReporter.screenModeName(fullScreen))
                .withArgsRoomId(roomId));
    }
}
