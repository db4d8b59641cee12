/*
 * Trailing "more" card of the square row; it reuses HorizontalScrollMoreView and sets its card
 * background image once in the constructor, so the layout must contain R.id.cardBackground.
 */
package com.youku.socialcircle.components.square.more;

import android.view.View;

import com.alibaba.vasecommon.petals.horizontalscrollmore.view.HorizontalScrollMoreView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.socialcircle.components.square.pk.PkView;

public class SquareMoreView extends HorizontalScrollMoreView {
    public TUrlImageView cardBackgroundView;
    public SquareMoreView(View view) {
        super(view);
        cardBackgroundView = view.findViewById(R.id.cardBackground);
        cardBackgroundView.setImageUrl(PkView.ICON_CARD_MORE_BACKGROUND);
    }
}
