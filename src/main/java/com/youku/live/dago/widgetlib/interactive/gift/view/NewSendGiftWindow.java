package com.youku.live.dago.widgetlib.interactive.gift.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import app.live.util.DimensionUtils;

/**
 * The send window of the new style (the "giftConfig" experiment's "new" style): the same panel
 * with rounded top corners.
 */
public class NewSendGiftWindow extends SendGiftWindow {

    public NewSendGiftWindow(Context context, boolean landscape) {
        super(context, landscape);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6000000);
        float radius = DimensionUtils.dpToPx(12);
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        setBackground(background);
    }
}
