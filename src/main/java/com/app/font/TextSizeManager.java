package com.app.font;

import android.content.Context;

import app.style.helper.ColorTokenHelper;

/**
 * Text sizes of the design tokens. A token such as "ykn_subTitle" names the dimension resource
 * "ykn_sub_title".
 */
public class TextSizeManager {

    private static final TextSizeManager INSTANCE = new TextSizeManager();

    public static TextSizeManager getInstance() {
        return INSTANCE;
    }

    /** The token's size in pixels, or null when the app has no such dimension. */
    public Integer getValue(Context context, String token) {
        if (context == null || token == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(ColorTokenHelper.toResourceName(token), "dimen", context.getPackageName());
        return id == 0 ? null : context.getResources().getDimensionPixelSize(id);
    }
}
