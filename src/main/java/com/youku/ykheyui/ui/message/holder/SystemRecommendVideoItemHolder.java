/*
 * Shows a recommendation line naming a room, with a play button. The play click asks the host
 * fragment's chat listener to play by the recommendation id and record flag held in
 * RoomInfoManager, then reports a click tagged with screen mode and room id. bind builds the text
 * from MiscUtils prefix and suffix helpers around the room name, cut to 8 characters, and tints
 * the button background only when the room is not the viewer's own.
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
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.listener.IChatListener;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import java.util.List;

public class SystemRecommendVideoItemHolder extends BaseMessageItemHolder {
    /**
     * Chooses the screen mode name in both statistics calls and whether bind tints the button.
     */
    public boolean isOwn;
    public Button playButton;
    public String roomId;

    public SystemRecommendVideoItemHolder(View itemView, Context context, List<MsgItemBase> data, ChatRoomHost chatListener, boolean isOwn, String roomId) {
        super(itemView, context, data, chatListener);
        this.isOwn = isOwn;
        this.roomId = roomId;
        initViews(itemView);
    }

    @Override
    public void initViews(View itemView) {
        this.contentView = (TextView) itemView.findViewById(R.id.chat_content);
        this.playButton = (Button) itemView.findViewById(R.id.action_btn);
        this.playButton.setText(this.context.getString(R.string.play));
        this.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host passed in must be a ChatRoomFragment or the cast throws
                // ClassCastException; a null chatListener only skips playback, the click is still
                // reported.
                IChatListener listener = ((ChatRoomFragment) SystemRecommendVideoItemHolder.this.chatListener).chatListener;
                if (listener != null) {
                    listener.onPlayByVid(RoomInfoManager.getInstance().getRcmdId(), RoomInfoManager.getInstance().getIsRcmRecord());
                }
                StatsReporter.reportClick(new StatisticsParam("page_cyvano_room").withSpm("a2h8d.19544167.message.play").withArgs(StatsReporter.screenModeName(SystemRecommendVideoItemHolder.this.isOwn)).withArgsRoomId(SystemRecommendVideoItemHolder.this.roomId));
            }
        });
        // Sent from initViews, so the exposure is reported once per holder creation rather than
        // per bind.
        StatisticsParam param = new StatisticsParam("page_cyvano_room");
        StatsReporter.reportEvent(param.withSpm("a2h8d.19544167.message.play").withArgs(StatsReporter.screenModeName(this.isOwn)).withArgsRoomId(this.roomId));
    }

    @Override
    public void bind(MsgItemBase model, int position) {
        super.bind(model, position);
        String roomName = model.getContent();
        // An empty name leaves the content text as the previous bind set it.
        if (!TextUtils.isEmpty(roomName)) {
            StringBuilder recommend = MiscUtils.buildRecommendPrefix("推荐播放一个《");
            // A room name longer than 8 characters is cut to its first 8 and followed by "..."
            Integer maxLength = 8;
            String roomName2;
            if (TextUtils.isEmpty(roomName)) {
                roomName2 = null;
            } else {
                // Trimmed before measuring, so " abcdefghij " becomes "abcdefgh..." while "short"
                // stays whole.
                roomName2 = roomName.trim();
                if (maxLength != null && maxLength >= 0) {
                    int length = roomName2.length();
                    roomName2 = length > maxLength ? roomName2.substring(0, maxLength) + "..." : roomName2;
                }
            }
            String recommendText = MiscUtils.buildRecommendSuffix(recommend, roomName2, "》暖暖房");
            this.contentView.setText(recommendText);
            this.contentView.setVisibility(View.VISIBLE);
        }
        if (!this.isOwn) {
            // The resource is set again on every bind so the tint starts from a fresh drawable,
            // and mutate keeps the tint off other views sharing it; a room back color of 0 keeps
            // the resource's own fill, and own rooms keep the current background.
            this.playButton.setBackgroundResource(R.drawable.action_button_background);
            Drawable drawable = this.playButton.getBackground();
            if (drawable instanceof GradientDrawable) {
                GradientDrawable roundRect = (GradientDrawable) drawable.mutate();
                if (model.getBuddyInfo() != null && model.getBuddyInfo().getColorValueRoomBack() != 0) {
                    roundRect.setColor(model.getBuddyInfo().getColorValueRoomBack());
                }
            }
        }
        MessageTextUtils.applyGradientText(this.playButton);
        if (this.itemView != null) {
            this.itemView.setTag(model);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
