/*
 * Emoji cell with a caption under the image. The base binding loads the image, then the name is
 * set and tinted with the tertiary theme text color.
 */
package com.youku.planet.input.expression_panel.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.emoji.bean.EmojiItem;

public class ExpressionBigViewHolder extends ExpressionBaseViewHolder {
    public TextView nameView;

    public ExpressionBigViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void initView(View itemView) {
        super.initView(itemView);
        nameView = (TextView) itemView.findViewById(R.id.emoji_name);
    }

    @Override
    public void bindData(Object itemData) {
        super.bindData(itemData);

        if (!(itemData instanceof EmojiItem)) {
            return;
        }
        EmojiItem item = (EmojiItem) itemData;
        // An empty showName leaves the label untouched, so a reused holder keeps its earlier
        // caption.
        if (item != null && !TextUtils.isEmpty(item.showName)) {
            nameView.setText(item.showName);
        }

        // The color is applied on every bind, so each reuse of the cell reads the current theme
        // value.
        MiscUtils.applyTextColor("ykn_tertiaryInfo", nameView);
    }
}
