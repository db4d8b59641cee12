/*
 * Renders a system invite message as a content line plus one action button whose label, click
 * listener, look and statistics event depend on the model's action type. The constructor keeps the
 * shared message list and the keep-background flag, and initViews captures the button's inflated
 * background and text colors so that every bind can undo the disabled, background-less look left
 * on a recycled holder. bind then branches: type 2 wires an account listener, types 3 and 4 a mic
 * action that becomes a greyed, disabled fixed label once the mic is open or applied for, type 1 a
 * video invite shown only for private buddies, and type 5 hides the button. updateActionButton
 * gives the enabled variants their tinted rounded background and gradient text.
 */
package com.youku.ykheyui.ui.message.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.chat.input.plugin.ChatRoomHost;
import chat.message.click.SystemInviteAccountClickListener;
import chat.message.click.SystemInviteActionClickListener;
import chat.message.click.SystemInviteVideoClickListener;
import chat.message.text.MessageTextUtils;
import app.core.room.ui.stats.StatsReporter;

import com.hihonor.youku.video.R;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;

import java.util.List;

public class SystemInviteTextHolder extends BaseMessageItemHolder {
    public Button actionButton;
    public ChatRoomHost listener;
    public boolean mKeepBackground;
    public List<MsgItemBase> messageList;
    /**
     * Captured once, before any bind can replace or null the background; restored on each bind
     * only when mKeepBackground is true.
     */
    private Drawable defaultButtonBackground;
    private ColorStateList defaultButtonTextColors;

    public SystemInviteTextHolder(View itemView, Context context, List<MsgItemBase> list, ChatRoomHost chatListener, boolean keepBackground) {
        super(itemView, context, list, chatListener);
        this.listener = chatListener;
        this.messageList = list;
        this.mKeepBackground = keepBackground;
        initViews(itemView);
    }

    @Override
    public void initViews(View itemView) {
        this.contentView = (TextView) itemView.findViewById(R.id.chat_content);
        this.actionButton = (Button) itemView.findViewById(R.id.action_btn);
        // Must run before the first bind, because the mic branches later call setBackground(null)
        // and the original drawable would otherwise be lost.
        this.defaultButtonBackground = this.actionButton.getBackground();
        this.defaultButtonTextColors = this.actionButton.getTextColors();
    }

    @Override
    public void bind(MsgItemBase model, int position) {
        super.bind(model, position);
        if (model == null) {
            return;
        }
        String content = model.getContent();
        this.contentView.setText(content);
        this.contentView.setVisibility(View.VISIBLE);
        // Reset on every bind because the type 1 branch may have hidden the whole row for an
        // earlier message bound to this recycled holder.
        this.itemView.setVisibility(View.VISIBLE);
        // Undo the disabled, grey state a previous type 3 or 4 message may have left, so each
        // branch starts from an enabled button with default colors.
        this.actionButton.setEnabled(true);
        this.actionButton.setTextColor(this.defaultButtonTextColors);
        if (this.mKeepBackground) {
            this.actionButton.setBackground(this.defaultButtonBackground);
        }
        // Type 2 needs buddy info; without it no branch shows the button and it keeps the
        // visibility it had from the last bind.
        if (model.getActionType() == 2 && model.getBuddyInfo() != null) {
            this.actionButton.setVisibility(View.VISIBLE);
            this.actionButton.setText(model.getActionText());
            this.actionButton.setOnClickListener(new SystemInviteAccountClickListener(this, model));
            StatisticsParam param = new StatisticsParam("page_cyvano_room");
            // Exposure events are sent from bind, so the same message reports again each time its
            // row is rebound while scrolling.
            StatsReporter.reportEvent(param.withSpm("a2h8d.19544167.player.cloudspace"));
            updateActionButton(model);
        }
        // For type 3 the button stays active until isOpenMic is true, for type 4 until isApplyMic
        // is true; then it is disabled, loses its background and shows a fixed label in the
        // tertiary color.
        if ((model.getActionType() == 3 || model.getActionType() == 4) && model.getBuddyInfo() != null) {
            this.actionButton.setVisibility(View.VISIBLE);
            if (model.getActionType() == 3) {
                if (!model.isOpenMic()) {
                    this.actionButton.setText(model.getActionText());
                    updateActionButton(model);
                } else {
                    this.actionButton.setTextColor(this.context.getResources().getColor(R.color.ykn_tertiary_info));
                    this.actionButton.setEnabled(false);
                    this.actionButton.setBackground(null);
                    this.actionButton.setText("已开启");
                }
            } else if (model.getActionType() == 4) {
                if (!model.isApplyMic()) {
                    this.actionButton.setText(model.getActionText());
                    updateActionButton(model);
                } else {
                    this.actionButton.setTextColor(this.context.getResources().getColor(R.color.ykn_tertiary_info));
                    this.actionButton.setEnabled(false);
                    this.actionButton.setBackground(null);
                    this.actionButton.setText("已申请");
                }
            }
            // Set for all four sub-cases; while the button is disabled Android does not deliver
            // clicks to it.
            this.actionButton.setOnClickListener(new SystemInviteActionClickListener(this, model));
            if (model.getActionType() == 3) {
                StatisticsParam param2 = new StatisticsParam("page_cyvano_room");
                StatsReporter.reportEvent(param2.withSpm("a2h8d.19544167.room.guidevoice"));
            } else if (model.getActionType() == 4) {
                StatisticsParam param3 = new StatisticsParam("page_cyvano_room");
                StatsReporter.reportEvent(param3.withSpm("a2h8d.19544167.room.guidetalk"));
            }
        }
        if (model.getActionType() == 1) {
            // Reads buddy info from the shared list entry at this.position rather than from model,
            // so the list must hold this message at that index.
            if (this.messageList.get(this.position).getBuddyInfo() != null && this.messageList.get(this.position).getBuddyInfo().getIsPrivate() == 1) {
                this.itemView.setVisibility(View.VISIBLE);
                this.actionButton.setVisibility(View.VISIBLE);
                this.actionButton.setText(model.getActionText());
                this.actionButton.setOnClickListener(new SystemInviteVideoClickListener(this));
                StatisticsParam param4 = new StatisticsParam("page_cyvano_room");
                StatsReporter.reportEvent(param4.withSpm("a2h8d.19544167.room.guideinvite"));
            } else {
                // Hides the entire row, not just the button; the next bind makes it visible again.
                this.itemView.setVisibility(View.GONE);
            }
        }
        // Type 5 hides only the button; the content text stays on screen.
        if (model.getActionType() == 5) {
            this.actionButton.setVisibility(View.GONE);
        }
        if (this.itemView != null) {
            this.itemView.setTag(model);
        }
    }

    /**
     * Without keepBackground, inflates action_button_background and mutates it so the tint does
     * not reach other views sharing the same drawable state; a room back color of 0 keeps the
     * drawable's own fill. Gradient text is applied in both modes.
     */
    public final void updateActionButton(MsgItemBase model) {
        if (!this.mKeepBackground) {
            this.actionButton.setBackgroundResource(R.drawable.action_button_background);
            Drawable drawable = this.actionButton.getBackground();
            if (drawable instanceof GradientDrawable) {
                GradientDrawable roundRect = (GradientDrawable) drawable.mutate();
                if (model.getBuddyInfo() != null && model.getBuddyInfo().getColorValueRoomBack() != 0) {
                    roundRect.setColor(model.getBuddyInfo().getColorValueRoomBack());
                }
                this.actionButton.setBackground(roundRect);
            }
        }
        MessageTextUtils.applyGradientText(this.actionButton);
    }

    @Override
    public void onClick(View v) {
    }
}
