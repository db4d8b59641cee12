/*
 * Conversation-list row for a folded group of chats. It shows the group's avatar, name, latest
 * title, relative time and an unread marker, and registers an exposure tracker whose track info
 * lists the folded counterparts' account ids. The constructor finds the views and, in large mode,
 * enlarges the content height by the font scale. It sends taps and long taps on the content area
 * to this holder and attaches a MuteTouchListener built with it. A tap opens one fixed route, long
 * taps are consumed without action, and chat action events are ignored.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.message.action.ChatActionListener;
import app.common.message.mute.MuteTouchListener;
import app.main.message.util.DimenUtil;
import app.unic.util.CollectionUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.chat.vo.ChatItem;
import com.youku.messagecenter.dto.FoldChatDTO;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.messagecenter.vo.MessageCenterNewItem;
import com.youku.messagecenter.widget.MessageToolBarHelper;
import com.youku.resource.widget.YKCircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FoldGroupViewHolder extends BaseHolder implements ChatActionListener, View.OnLongClickListener {
    public YKCircleImageView avatar;
    public TextView nicknameView;
    public TextView lastTalkView;
    public TextView lastTalkTimeView;
    public TextView redPointView;
    public ConstraintLayout contentLayout;
    /**
     * A red count equal to this shows no marker, and any other count, even a negative one, shows
     * it.
     */
    public static final int defaultValue = 0;

    static {
        new HashMap<>();
    }

    public FoldGroupViewHolder(View itemView, Context context, boolean enabled) {
        super(itemView, context);

        avatar = itemView.findViewById(R.id.headImage);
        nicknameView = itemView.findViewById(R.id.nickname);
        lastTalkView = itemView.findViewById(R.id.lastTalkContent);
        lastTalkTimeView = itemView.findViewById(R.id.lastTalkTime);
        redPointView = itemView.findViewById(R.id.action_red_point_first);
        contentLayout = itemView.findViewById(R.id.contentInside);
        // 适老
        if (ServiceFacade.isLargeMode()) {
            // The 66dp base height is multiplied by the font scale and truncated, e.g. 198 px at
            // scale 1.3 becomes 257 px.
            float fontScale = ServiceFacade.getFontScale();
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            marginLayoutParams.height = (int) (contentLayout.getContext().getResources().getDimensionPixelSize(R.dimen.baseuikit_dimen_66dp) * fontScale);
            contentLayout.setLayoutParams(marginLayoutParams);
        }

        final ImageView topImageView = itemView.findViewById(R.id.top_priority_img);
        // set ClickListener
        contentLayout.setOnClickListener(this);
        final ImageView imageView = itemView.findViewById(R.id.relative_icon);
        final TUrlImageView vipIcon = (TUrlImageView) itemView.findViewById(R.id.img_vip);
        final TUrlImageView identityIcon = (TUrlImageView) itemView.findViewById(R.id.identity_icon);
        contentLayout.setOnLongClickListener(this);
        itemView.setOnTouchListener(new MuteTouchListener(this));
    }

    @Override
    public void setData(Object t) {
        super.setData(t);

        // Anything but a ChatItem keeps the previous views, and null keeps the previous item as
        // well.
        if (!(item instanceof ChatItem)) {
            return;
        }

        ChatItem chatItem = (ChatItem) item;
        String avatarUrl = chatItem.getChatThumb();
        avatar.setImageUrl(avatarUrl);
        nicknameView.setText(chatItem.getChatName());
        contentLayout.setTag(chatItem);

        // Only fold groups get the subtitle, time, marker and tracking. Other chat items set only
        // the avatar, name and tag.
        if (chatItem.isFoldGroup()) {
            FoldChatDTO foldLatestChatDTO = chatItem.getFoldChatDTO();
            lastTalkView.setText(foldLatestChatDTO.getMessageTitle());

            lastTalkTimeView.setText(DimenUtil.formatRelativeTime(foldLatestChatDTO.getLastUpdateTs()));

            boolean hasRedPoint = foldLatestChatDTO.getRedCnt() != defaultValue;
            if (hasRedPoint) {
                redPointView.setVisibility(View.VISIBLE);
                float scale = 1.0f;
                if (ServiceFacade.isLargeMode()) {
                    scale = ServiceFacade.getFontScale();
                }
                // The scale stays 1.0 unless large mode supplies the font scale, and the other
                // arguments are passed as they stand.
                MessageToolBarHelper.updateRedPoint(context, redPointView, 1, 0, 2, scale);
            } else {
                redPointView.setVisibility(View.GONE);
            }

            String authaccountid = "";
            com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
            if (chatItem.isFoldGroup()) {
                FoldChatDTO foldChatDTO = chatItem.getFoldChatDTO();
                if (foldChatDTO != null) {
                    // Collects non-empty counterpart ids in fold-list order, skipping null items
                    // and counterparts. The list's toString is used, e.g. ids a and b give "[a,
                    // b]" and all-skipped entries give "[]". A null DTO or an empty fold list
                    // leaves an empty string.
                    if (CollectionUtils.isNotEmpty(foldChatDTO.getFoldList())) {
                        List<String> accountIds = new ArrayList<>();
                        for (MessageCenterNewItem item : foldChatDTO.getFoldList()) {
                            if (item != null) {
                                if (item.getCounterpart() != null) {
                                    if (!TextUtils.isEmpty(item.getCounterpart().getId())) {
                                        accountIds.add(item.getCounterpart().getId());
                                    }
                                }
                            }
                        }
                        authaccountid = accountIds.toString();
                    }
                }
            }
            obj.put("authaccountid", authaccountid);

            // The JSON with the authaccountid key becomes the track info for the exposure on
            // contentLayout.
            String trackInfo = obj.toJSONString();

            StatisticsParam columnParam1 = new StatisticsParam("page_ucmessagemy")
                    .withSpm("a2h09.8168129").withArg1("dialogue").withSpmCD("func.message_fold").withTrackInfo(trackInfo);
            YKTrackerManager.Holder.INSTANCE.tracker(contentLayout, "", columnParam1, "");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The bound item is not read, so every fold row leads to the same route.
        new Nav(context).k("youku://messageRarely");
    }

    @Override
    public void onChatAction(ActionEventBean actionEventBean) {

    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so no further long-click handling follows.
        return true;
    }
}
