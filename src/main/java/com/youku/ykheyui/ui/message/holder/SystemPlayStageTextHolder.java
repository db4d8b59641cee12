/*
 * Shows a stage-related system text with one confirm button. Pressing it stores true under
 * can_show_stage in the sp_chat_house preferences via LoginHelper, marks the held message
 * unclickable and turns the button into a faded, inert confirmed label. bind derives the button
 * state from the model's clickable flag, so a rebound or recycled row keeps showing the confirmed
 * state for messages already confirmed.
 */
package com.youku.ykheyui.ui.message.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.core.common.api.account.LoginHelper;
import app.chat.input.plugin.ChatRoomHost;

import com.hihonor.youku.video.R;
import com.youku.ykheyui.ui.message.model.MsgItemBase;

import java.util.List;

public class SystemPlayStageTextHolder extends BaseMessageItemHolder {
    public Button confirmButton;

    public SystemPlayStageTextHolder(View itemView, Context context, List<MsgItemBase> data, ChatRoomHost chatListener, boolean canShowStage, String imageUrl) {
        super(itemView, context, data, chatListener);
        initViews(itemView);
    }

    @Override
    public void initViews(View itemView) {
        this.contentView = (TextView) itemView.findViewById(R.id.chat_content);
        this.confirmButton = (Button) itemView.findViewById(R.id.action_btn);
        // Initial label only; bind overwrites it from the model each time.
        this.confirmButton.setText("确认");
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginHelper.putBoolean("sp_chat_house", "can_show_stage", true);
                // Marking the message lets the next bind of this model show the confirmed state;
                // the preference write happens even when no message is held.
                if (SystemPlayStageTextHolder.this.message != null) {
                    SystemPlayStageTextHolder.this.message.setClickable(false);
                }
                SystemPlayStageTextHolder.this.confirmButton.setText("已确认");
                SystemPlayStageTextHolder.this.confirmButton.setAlpha(0.3f);
                SystemPlayStageTextHolder.this.confirmButton.setClickable(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void bind(MsgItemBase model, int position) {
        super.bind(model, position);
        // An unclickable message counts as confirmed: label switched, alpha 0.3 and clicks off;
        // otherwise full alpha and clickable.
        boolean confirmed = !model.isClickable();
        this.confirmButton.setText(confirmed ? "已确认" : "确认");
        this.confirmButton.setAlpha(confirmed ? 0.3f : 1.0f);
        this.confirmButton.setClickable(!confirmed);
        // Empty content leaves the text and visibility from the previous bind unchanged.
        if (!TextUtils.isEmpty(model.getContent())) {
            this.contentView.setText(model.getContent());
            this.contentView.setVisibility(View.VISIBLE);
        }
        if (this.itemView != null) {
            this.itemView.setTag(model);
        }
    }
}
