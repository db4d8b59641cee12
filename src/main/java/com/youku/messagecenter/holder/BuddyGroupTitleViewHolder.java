/*
 * Section header row in the buddy list. The title is set only when the stored item is a
 * BuddyGroupTitleVO, so another type leaves the old text in place, and null re-applies the last
 * stored item.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.messagecenter.chat.vo.BuddyGroupTitleVO;

public class BuddyGroupTitleViewHolder extends BaseHolder {
    public TextView titleView;

    public BuddyGroupTitleViewHolder(View itemView, Context context) {
        super(itemView, context);
        titleView = itemView.findViewById(R.id.buddy_group_title);
    }

    @Override
    public void setData(Object t) {
        super.setData(t);

        if (!(item instanceof BuddyGroupTitleVO)) {
            return;
        }

        BuddyGroupTitleVO buddyGroupTitle = (BuddyGroupTitleVO) item;
        titleView.setText(buddyGroupTitle.getGroupTitle());
    }
}
