/*
 * Row holder for the block list. It shows a blocked buddy's avatar, name and intro, registers an
 * exposure tracker per row and handles two taps. The unblock button sends a CLICK_UNBLOCK event
 * carrying the buddy to actionListener and logs a control click, and the avatar opens the buddy's
 * personal channel. bindData must run before any tap, since onClick reads the buddy stored by
 * setData.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.common.message.chat.model.AiProxyHolder;
import app.core.message.action.ChatActionListener;
import app.common.message.track.ut.UtTracker;

import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.chat.vo.ActionEventType;
import com.youku.ykheyui.ui.message.model.BuddyInfo;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.messagecenter.util.JumpUtils$JumpEnum;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.us.baseuikit.widget.recycleview.adapter.ARecyclerViewHolder;

public class BlockListItemHolder extends ARecyclerViewHolder implements View.OnClickListener {
    public Context context;

    public BuddyInfo buddy;

    public View rootView;
    public YKCircleImageView headIcon;
    public TextView nicknameView;
    public TextView introView;
    public TextView unblockButton;

    /**
     * Assigned from outside after construction. While it is null, an unblock tap is only tracked.
     */
    public ChatActionListener actionListener;

    public BlockListItemHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;

        // Listeners are attached without null checks, so the layout must contain the unblock
        // button and avatar ids.
        if (itemView != null) {
            rootView = itemView.findViewById(R.id.block_list_item_root);
            headIcon = itemView.findViewById(R.id.black_head_icon);
            nicknameView = itemView.findViewById(R.id.nickname);
            introView = itemView.findViewById(R.id.block_info_intro);
            unblockButton = itemView.findViewById(R.id.btn_remove_block);
            unblockButton.setOnClickListener(this);
            headIcon.setOnClickListener(this);
        }
    }

    @Override
    public void setData(Object t) {
        // Null data leaves the views, tag and buddy from the previous bind.
        BuddyInfo buddyInfo = (BuddyInfo) t;
        if (buddyInfo != null) {
            this.buddy = buddyInfo;
            headIcon.setImageUrl(buddyInfo.getProfilePicture());
            nicknameView.setText(buddyInfo.getName());
            introView.setText(buddyInfo.getIntro());

            itemView.setTag(buddyInfo);
        }
    }

    @Override
    public void bindData(Object t, int position) {
        BuddyInfo buddyInfo = (BuddyInfo) t;
        // setData tolerates null, but the tracking below reads buddyInfo directly, so the data
        // must be non-null here.
        setData(buddyInfo);

        // tracker
        StatisticsParam columnParam1 = new StatisticsParam("page_ucsettings_blacklist")
                .withSpm("a2h09.13787128").withArg1("settings").withSpmCD(new StringBuilder("settings.").append(position + 1).toString())
                .withScm(new StringBuilder("20140670.api.blacklist.").append(buddyInfo.getAccountId()).toString());
        // The spmCD position is one-based and the scm ends with the account id, e.g. position 0
        // and id 42 give "settings.1" and a scm ending in ".blacklist.42".
        YKTrackerManager.Holder.INSTANCE.tracker(rootView, "", columnParam1, "");
    }

    @Override
    public void onClick(View v) {
        if (v == unblockButton) {
            if (actionListener != null) {
                actionListener.onChatAction(ActionEventBean.obtainEmptyEvent(ActionEventType.CLICK_UNBLOCK).withData(buddy));
            }
            // Logs the unblock tap with the same page, spm, arg1 and scm shape as the row
            // exposure, but with a fixed spmCD for this control.
            StatisticsParam columnParam1 = new StatisticsParam("page_ucsettings_blacklist");
            columnParam1.withSpm("a2h09.13787128").withArg1("settings")
                    .withSpmCD("settings.unblack")
                    .withScm(new StringBuilder("20140670.api.blacklist.").append(buddy.getAccountId()).toString());
            UtTracker.trackControlClick(columnParam1.getPageName(), 2101, columnParam1.getArg1(), columnParam1);
        } else if (v == headIcon) {
            // Uses the same personal-channel scheme as the chat rows, keyed by the last bound
            // buddy's account id.
            String uri = new StringBuilder("youku://personalchannel/openpersonalchannel?uid=")
                    .append(buddy.getAccountId()).toString();
            AiProxyHolder.jumpTo(context, JumpUtils$JumpEnum.JUMP_TO_SCHEMA.toString(), uri);
        }
    }
}
