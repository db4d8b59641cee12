/*
 * Binds the add-image tile in the expression panel. bindData paints a rounded background in the
 * current theme color. A click on the item view becomes an action event for the holder's listener.
 */
package com.youku.planet.input.expression_panel.view.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.planet.uikitlite.theme.ThemeManager;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.uikit.base.BaseViewHolder;
import com.youku.uikit.utils.ActionEvent;

public class AddImageViewHolder extends BaseViewHolder {

    public YKIconFontTextView addImageView;
    /**
     * Radius of the rounded background, read once when the holder is created.
     */
    public int cornerRadius = CollectionUtils.getDimenPixelSize(R.dimen.radius_small);
    /**
     * Holds the last color painted. It starts at 0, so the first bind paints unless the theme
     * color is 0.
     */
    public int lastColor;

    public AddImageViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void initView(View itemView) {
        addImageView = (YKIconFontTextView) findViewById(R.id.addImage);
    }

    @Override
    public void bindData(Object itemData) {
        // 颜色未变化时不重复设置背景
        int color = ThemeManager.getInstance().getColor("ykn_elevatedSecondaryBackground");
        if (color == lastColor) {
            return;
        }

        lastColor = color;
        // A new drawable is built only when the color differs from the last one painted.
        Drawable drawable = CollectionUtils.createRoundRectDrawable(cornerRadius, color);
        DebugModule.setBackgroundSafely(addImageView, drawable);
    }

    @Override
    public void onClick(View v) {
        if (v == itemView) {
            if (actionListener != null) {
                // Only clicks on the item view itself send the add-image event, carrying extra and
                // the bound data.
                actionListener.onAction(ActionEvent.obtainEmptyEvent("yk://publish/input/addImageClick", extra).withData(data));
            }
        }
    }
}
