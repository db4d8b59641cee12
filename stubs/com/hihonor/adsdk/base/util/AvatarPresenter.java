// Stand-in for the Honor ad SDK's background helper (com.hihonor.adsdk.base.util): the drawable
// resource as an ad view's own (mutable) background.
package com.hihonor.adsdk.base.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class AvatarPresenter {
    private AvatarPresenter() {
    }

    public static Drawable createBackground(Context context, int drawableResId) {
        if (context == null) {
            return null;
        }
        Drawable drawable = context.getResources().getDrawable(drawableResId, context.getTheme());
        return drawable != null ? drawable.mutate() : null;
    }
}
