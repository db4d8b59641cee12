/*
 * Binds an incoming text bubble on top of BaseTextItemHolder, tinting its background from the
 * sender's BuddyInfo and capping its width when the row is not compact. A text colour shared by
 * all instances is read once from resources in initViews and returned by getMessageType.
 */
package com.youku.ykheyui.ui.message.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.seltenex.util.SelteNexUtils;
import app.chat.input.plugin.ChatRoomHost;

import com.hihonor.youku.video.R;
import com.youku.ykheyui.ui.message.model.BuddyInfo;
import com.youku.ykheyui.ui.message.model.MsgItemBase;

import java.util.List;

public class ReceiveTextItemHolder  extends BaseTextItemHolder{
    /**
     * Shared by every instance; 0 means not yet loaded, so the first initViews fills it and later
     * calls reuse it.
     */
    public static int textColor;

    public ReceiveTextItemHolder(View view, Context context,
                                 List<MsgItemBase> messages,
                                 ChatRoomHost listener, boolean floatingBoard) {
        super(view, context, messages, listener, floatingBoard);
    }

    @Override
    public int getMessageType() {
        return textColor;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        if (textColor == 0) {
            textColor = view.getResources().getColor(R.color.ykn_primary_info);
        }
    }

    @Override
    public void bind(final MsgItemBase msg, final int position) {
        super.bind(msg, position);

        BuddyInfo buddyInfo = msg.getBuddyInfo();
        // Without buddy info, neither the tint nor the width cap below is applied.
        if (buddyInfo == null) {
            return;
        }

        Drawable drawable = contentView.getBackground();

        // Tinting applies only to a GradientDrawable background in the non-compact layout. It
        // picks the self or others colour by whether the sender is the current user, and a value
        // of 0 keeps the current colour.
        if (drawable instanceof GradientDrawable && !compact) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            if (buddyInfo.isMySelf()) {
                if (buddyInfo.getColorValueChatWithMyself() != 0) {
                    gradientDrawable.setColor(buddyInfo.getColorValueChatWithMyself());
                }
            } else {
                if (buddyInfo.getColorValueChatWithOthers() != 0) {
                    gradientDrawable.setColor(buddyInfo.getColorValueChatWithOthers());
                }
            }
        }

        if (!compact && contentView != null) {
            contentView.setMaxWidth(SelteNexUtils.computeMaxBubbleWidth(context, 0, 0, true, false, false, false, 0));
        }
    }
}
