/*
 * Shows one emoji cell and turns taps into action events. bindData keeps the item and loads its
 * image from a URL, a bundled drawable or a placeholder. onClick first checks the emojiBag, which
 * is set from outside. For a bag that needs payment and is unpaid, it shows a pay popup and sends
 * a locked-click event in place of the normal one. Subclasses add a name label.
 */
package com.youku.planet.input.expression_panel.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.base.input.plugin.popup.EmojiPayPopup;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.emoji.bean.EmojiBagBase;
import com.youku.emoji.bean.EmojiItem;
import com.youku.emoji.bean.InnerEmojiItem;
import com.youku.uikit.base.BaseViewHolder;
import com.youku.uikit.utils.ActionEvent;

public class ExpressionBaseViewHolder extends BaseViewHolder implements View.OnLongClickListener {
    public TUrlImageView imageView;
    public EmojiItem emojiItem;
    public EmojiBagBase emojiBag;

    public ExpressionBaseViewHolder(View itemView, Context context) {
        super(itemView, context);
        // The holder is its own long-click listener, and onLongClick returns false, which leaves
        // the long press unconsumed.
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void initView(View itemView) {
        imageView = itemView.findViewById(R.id.emoji_view);
    }

    @Override
    public void bindData(Object itemData) {
        // Data that is not an EmojiItem is ignored, which leaves the earlier item and image in
        // place.
        if (!(itemData instanceof EmojiItem)) {
            return;
        }
        emojiItem = (EmojiItem) itemData;
        // The item is stored as the view tag, so code holding only the view can reach it.
        itemView.setTag(emojiItem);
        // A non-empty material URL wins over a bundled drawable. An item with neither gets only
        // the placeholder.
        if (!TextUtils.isEmpty(emojiItem.material)) {
            imageView.setPlaceHoldImageResId(R.drawable.yk_emoji_placeholder);
            imageView.setImageUrl(emojiItem.material);
        } else if (emojiItem instanceof InnerEmojiItem) {
            imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), ((InnerEmojiItem) emojiItem).resId));
            imageView.setContentDescription(emojiItem.uniqueName);
        } else {
            imageView.setPlaceHoldImageResId(R.drawable.yk_emoji_placeholder);
        }
    }

    @Override
    public void onClick(View v) {
        //权益弹窗处理
        if (emojiBag != null) {
            if (!emojiBag.hasPay && emojiBag.needPay) {//未支付
                EmojiPayPopup popup = new EmojiPayPopup(context, emojiItem, emojiBag, actionListener);
                popup.show(itemView, 0, popup.bubbleArrowHeight, 66, 68);
                if (v == itemView) {
                    if (actionListener != null) {
                        actionListener.onAction(ActionEvent.obtainEmptyEvent("yk://publish/input/emoji_click_locked", position).withData(data));
                    }
                }
                // Returning here keeps the normal emoji_click event from also firing for a locked
                // emoji.
                return;
            }
        }
        if (v == itemView) {
            if (actionListener != null) {
                actionListener.onAction(ActionEvent.obtainEmptyEvent("yk://publish/input/emoji_click", position).withData(data));
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
