/*
 * Image view that tints each drawable passed to setImageDrawable with the theme's primary info
 * color, so the navigation icons follow the current theme.
 */
package com.alibaba.vase.v2.petals.tracknav;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import app.core.resource.utils.ThemeManager2;

import com.youku.resource.widget.YKImageView;

public class TrackNavImageView extends YKImageView {
    public TrackNavImageView(Context context) {
        super(context);
    }

    @Override // android.widget.ImageView
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
    }

    @Override // android.widget.ImageView
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null) {
            // mutate() gives this view its own drawable state, so the tint does not spread to
            // other users of the same drawable. SRC_ATOP keeps the icon's alpha shape and replaces
            // its colors.
            Drawable mutate = drawable.mutate();
            Integer color = ThemeManager2.getColor("ykn_primaryInfo");
            mutate.setColorFilter(color.intValue(), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
