package core.video.detail.card.cms.common;

import android.content.res.Resources;

import com.hihonor.youku.video.R;

/**
 * The vertical spacing of the detail page's cards: between a card's title and its content, and
 * between two cards.
 */
public class CardSpacing {

    public static int getTitleSpacing(Resources resources) {
        return resources.getDimensionPixelOffset(R.dimen.youku_line_spacing);
    }

    public static int getCardSpacing(Resources resources) {
        return resources.getDimensionPixelOffset(R.dimen.youku_module_margin_bottom);
    }
}
