/*
 * Shows an item's toString as title text, in the item view itself when it is a TextView or
 * otherwise in its title1 child. bind resets size, color and typeface on every call based on
 * isBold, so a reused holder never keeps an earlier style.
 */
package com.alibaba.vase.v2.petals.child.brick;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.core.debug.api.config.DebugConfig;
import app.style.DimenStyleParser;

import com.hihonor.youku.video.R;

public class TitleViewHolder<T> extends ChildVh<T> {
    public TextView titleView = null;


    public TitleViewHolder(View itemView) {
        super(itemView);
        // A bare TextView row is used directly, since it has no title1 child to look up.
        if (itemView instanceof TextView) {
            titleView = (TextView) itemView;
        } else {
            titleView = (TextView) itemView.findViewById(R.id.title1);
        }
    }

    @Override
    public void bind(int pos, T data) {
        // data must not be null; its toString is the text shown.
        titleView.setText(data.toString());


        // Sizes are in pixels from the dimension keys button_text_l or button_text_m, truncated to
        // int before use.
        if (isBold()) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getValue(DebugConfig.getContext(), "button_text_l").intValue());
            titleView.setTextColor(itemView.getResources().getColor(R.color.ykn_primary_info));
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getValue(DebugConfig.getContext(), "button_text_m").intValue());
            titleView.setTextColor(itemView.getResources().getColor(R.color.ykn_secondary_info));
            titleView.setTypeface(Typeface.DEFAULT);
        }
    }


    /**
     * Always true here, so the bold, primary-color branch is used unless a subclass overrides
     * this.
     */
    public boolean isBold() {
        return true;
    }
}
