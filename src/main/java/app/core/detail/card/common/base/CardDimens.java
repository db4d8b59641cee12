package app.core.detail.card.common.base;

import android.content.res.Resources;

import com.hihonor.youku.video.R;

/** The side paddings of a detail page card (the page's left and right margins). */
public class CardDimens {

    public static int getLeftPadding(Resources resources) {
        return resources.getDimensionPixelOffset(R.dimen.detail_base_youku_margin_left);
    }

    public static int getRightPadding(Resources resources) {
        return resources.getDimensionPixelOffset(R.dimen.detail_base_youku_margin_right);
    }
}
