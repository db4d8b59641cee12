/*
 * Renders a system chat row that asks the viewer to follow the room owner. The row has a content
 * text, an avatar and a follow button. The constructor stores the screen mode and the room id
 * before it builds the views, so initViews can read both for its exposure report. bind then fills
 * the text, the avatar and the button tint for each item. A button click reads the owner id and
 * the follow state from the host fragment, starts a follow only when the owner is not yet
 * followed, and always reports the click.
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
import app.core.room.ui.stats.StatsReporter;
import chat.message.text.MessageTextUtils;
import app.modules.room.chat.SubscribeCallback;
import app.modules.room.social.follow.FollowHelper;
import app.modules.room.social.follow.FollowResultListener;
import app.modules.subscribe.core.FollowOperator;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.utils.ToastUtil;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.chat.network.vo.RoomInfoBean;

import java.util.List;

public class SystemSubscribeTextHolder extends BaseMessageItemHolder {

    public Button actionButton;

    public TextView enterRoomText;

    public boolean fullScreen;
    public String roomId;

    /**
     * The host passed as chatListener must be a ChatRoomFragment, because every follow-button
     * click casts it to that type.
     */
    public SystemSubscribeTextHolder(View itemView, Context context, List<MsgItemBase> data, ChatRoomHost chatListener,boolean fullScreen, String roomId) {
        super(itemView, context, data, chatListener);

        // Both fields must be set before initViews runs, because the exposure report built there
        // reads them.
        this.fullScreen = fullScreen;
        this.roomId =  roomId;
        initViews(itemView);
    }


    @Override
    public void bind(MsgItemBase item, int position) {
        super.bind(item, position);
        // Empty content hides the text view, so a recycled row does not show text from an earlier
        // item.
        if (TextUtils.isEmpty(item.getContent())) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(item.getContent());
            contentView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(item.getBuddyIcon())) {
            avatarView.setImageUrl(item.getBuddyIcon());
        } else {
            // Passing null clears the image that a recycled row kept from the previous item it
            // displayed.
            avatarView.setImageUrl(null);
        }

        // In full screen the button keeps its resource background. Otherwise a nonzero room color
        // from the sender's buddy info tints it, and a zero color leaves the current tint in
        // place.
        if(!fullScreen){
            Drawable drawable = actionButton.getBackground();
            if (drawable instanceof GradientDrawable) {
                // mutate gives this button its own drawable state, so setColor does not recolor
                // other views that share the same background resource.
                GradientDrawable mDrawable = (GradientDrawable) drawable.mutate();
                if(item.getBuddyInfo() != null ){
                    if(item.getBuddyInfo().getColorValueRoomBack() != 0){
                        mDrawable.setColor(item.getBuddyInfo().getColorValueRoomBack());
                    }
                }
            }
        }
        // Runs on every bind, after any tinting, whatever the screen mode.
        MessageTextUtils.applyButtonStyle(actionButton);

        if (itemView != null) {
            itemView.setTag(item);
        }
    }

    @Override
    public void initViews(View convertView) {
        avatarView = (TUrlImageView)convertView.findViewById(R.id.chat_receive_portrait);
        avatarView.setOnClickListener(this);

        /** 消息文字 */
        contentView = (TextView) convertView.findViewById(R.id.chat_content);
        // Caps the text width at 14 ems.
        contentView.setMaxEms(14);

        actionButton = (Button) convertView.findViewById(R.id.action_btn);
        actionButton.setText(context.getString(R.string.subscribe_host));
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatRoomFragment fragment = (ChatRoomFragment) chatListener;
                RoomInfoBean roomInfo = fragment.roomInfo;
                if (roomInfo != null && !TextUtils.isEmpty(roomInfo.ownerYtid)) {
                    // A new FollowHelper is built on each click and bound to this button. Its
                    // state and flag are both set to false before performFollow runs.
                    if (!fragment.followed) {
                        FollowHelper followHelper = new FollowHelper(fragment.getActivity(), fragment.roomInfo.ownerYtid,
                                new SubscribeCallback(fragment, actionButton));
                        followHelper.operator.bindView(actionButton);
                        followHelper.operator.setFollowListener(new FollowResultListener(followHelper));
                        followHelper.updateFollowState(fragment.followed);
                        followHelper.isFollowed = fragment.followed;
                        FollowOperator operator = followHelper.operator;
                        if (operator != null) {
                            operator.performFollow();
                        }
                    } else {
                        // already following the room owner
                        ToastUtil.showToast(fragment.getContext(), "\u5df2\u7ecf\u5173\u6ce8\u8fc7\u4e86");
                    }
                }

                // The click is reported even when room info or the owner id is missing and no
                // follow was attempted.
                StatsReporter.reportClick(new StatisticsParam("page_cyvano_room").withSpm("a2h8d.19544167.message.follow")
                        .withArgs(StatsReporter.screenModeName(fullScreen))
                        .withArgsRoomId(roomId));
            }
        });

        // Fires once per holder creation, not once per bind, so the exposure count follows view
        // creation rather than scrolling.
        StatsReporter.reportEvent(new StatisticsParam("page_cyvano_room").withSpm("a2h8d.19544167.message.follow")
                .withArgs(StatsReporter.screenModeName(fullScreen))
                .withArgsRoomId(roomId));

        enterRoomText = (TextView) convertView.findViewById(R.id.tv_enter_room);
        // This row type never shows the enter-room text.
        enterRoomText.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {

    }
}
