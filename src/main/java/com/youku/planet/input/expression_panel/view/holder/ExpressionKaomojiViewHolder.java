/*
 * Text emoticon cell: bindData shows only the emoticon's name, in the primary theme text color.
 */
package com.youku.planet.input.expression_panel.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.emoji.bean.EmojiItem;

public class ExpressionKaomojiViewHolder extends ExpressionBaseViewHolder {
    public TextView nameView;

    public ExpressionKaomojiViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void initView(View itemView) {
        super.initView(itemView);
        nameView = (TextView) itemView.findViewById(R.id.emoji_name);
    }

    @Override
    public void bindData(Object itemData) {
        // super.bindData is not called here. As a result, no image is loaded and neither emojiItem
        // nor the view tag is set.
        if (!(itemData instanceof EmojiItem)) {
            return;
        }
        EmojiItem item = (EmojiItem) itemData;
        // An empty showName leaves the earlier text in place.
        if (!TextUtils.isEmpty(item.showName)) {
            nameView.setText(item.showName);
        }

        MiscUtils.applyTextColor("ykn_primaryInfo", nameView);
    }
}
