package com.youku.socialcircle.components.square.pk;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.uikit.arch.BaseContract$View;

public interface PkContract$View<P> extends BaseContract$View<P> {
    /** The card's background image, which the square presenter loads. */
    TUrlImageView getCardBackgroundView();
}
