/*
 * Builds the strip shown above a chat that either reports the other party as blocked or offers
 * block and follow buttons with an optional follow tip. Callers set the public fields chatEntity,
 * blocked, hidden and showFollowTips, then call updateBlockView. That method hides the view,
 * rebuilds its single child from a layout chosen by those flags and shows it again. In the
 * unblocked case the sanitized, encoded chat id goes into an scm string that is passed to both
 * click listeners and to two tracking events.
 */
package com.youku.messagecenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.helpers.MiscUtils;
import messagecenter.statistics.StatisticsTracker;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import messagecenter.ui.im.BlockClickListener;
import messagecenter.ui.im.FollowClickListener;

import com.hihonor.youku.video.R;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;

/**
 * Description: 聊天对象的状态提示界面
 */
public class MsgChatUserInfoView extends ConstraintLayout implements View.OnClickListener {


    public static final int DEFAULT_STATE = 0;

    public ChatEntity chatEntity;

    /**
     * When true, updateBlockView shows the blocked layout instead of the block and follow buttons.
     */
    public boolean blocked;

    /**
     * Takes precedence over blocked: when true the view stays GONE and its previous children are
     * left in place.
     */
    public boolean hidden;

    /**
     * Read only in the unblocked branch, to toggle the follow tips text.
     */
    public boolean showFollowTips;

    public MsgChatUserInfoView(Context context) {
        super(context);
    }

    public MsgChatUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgChatUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Sanitizes before encoding; the result becomes the suffix of the scm value built in
     * updateBlockView.
     */
    public final String encodeChatId(String chatId) {
        return ChatUtil.encode(DatabaseHelperLogger.sanitize(chatId));
    }

    /**
     * None of the flag fields refresh the view on their own, so this must be called again after
     * changing them. Each call inflates a fresh layout and replaces all children, so repeated
     * calls do not stack views.
     */
    public void updateBlockView() {
        //无论什么情况默认为隐藏
        setVisibility(GONE);
        if (hidden)
            return;
        Context context = getContext();
        if (blocked) {//显示已屏蔽信息
            // Inflated without a parent, so layout params are set explicitly; the blocked layout
            // wraps its content height.
            View blockView = LayoutInflater.from(context).inflate(R.layout.layout_msg_chat_user_blocked, null);
            blockView.setLayoutParams(new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            removeAllViews();
            addView(blockView);
            setVisibility(VISIBLE);
        } else {//显示屏蔽和关注信息
            View blockView = LayoutInflater.from(context).inflate(R.layout.layout_msg_chat_user_block_no, null);
            // The unblocked layout uses a fixed height from the title-height dimension instead of
            // wrapping its content.
            int height = getResources().getDimensionPixelOffset(R.dimen.private_message_user_title_height);
            blockView.setLayoutParams(new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height));
            // Empty defaults keep the scm and the tracking name non-null when no chatEntity is
            // set; the scm then ends with an empty id.
            String chatId = "";
            String chatName = "";
            if(chatEntity != null) {
                chatId = encodeChatId(chatEntity.getChatId());
                chatName = chatEntity.getChatName();
            }
            String scm = MiscUtils.buildScm("20140670.api.ucdialogue.", chatId);

            View block = blockView.findViewById(R.id.msg_info_block);
            // Both listeners receive this view, the same scm and the chat name, so block and
            // follow clicks carry identical tracking context.
            BlockClickListener blockClickListener = new BlockClickListener(this,scm,chatName);
            block.setOnClickListener(blockClickListener);

            View follow = blockView.findViewById(R.id.msg_info_follow);
            FollowClickListener followClickListener = new FollowClickListener(this,scm,chatName);
            follow.setOnClickListener(followClickListener);

            View tipsTv = blockView.findViewById(R.id.msg_info_follow_tips_textview);
            tipsTv.setVisibility(showFollowTips ? VISIBLE : GONE);

            // Two tracking events are sent each time the unblocked layout is built, one for the
            // block button and one for the follow button, so repeated calls record them again.
            StatisticsParam statisticsParam = new StatisticsParam("page_ucmessagedialogue");
            statisticsParam.withArg1("a2h09.13774456.func.shield").withScm(scm).withSpm("a2h09.13774456.func.shield");
            statisticsParam.put("name",chatName);
            StatisticsTracker.track(statisticsParam);

            statisticsParam = new StatisticsParam("page_ucmessagedialogue");
            statisticsParam.withArg1("a2h09.13774456.func.subscribe").withScm(scm).withSpm("a2h09.13774456.func.subscribe");
            statisticsParam.put("name", chatName);
            StatisticsTracker.track(statisticsParam);

            removeAllViews();
            addView(blockView);
            setVisibility(VISIBLE);
        }
    }

}
