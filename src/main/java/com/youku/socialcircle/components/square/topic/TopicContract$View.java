package com.youku.socialcircle.components.square.topic;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.uikit.arch.BaseContract$View;

public interface TopicContract$View<P> extends BaseContract$View<P> {
    /** The card's background image, which the square presenter loads. */
    TUrlImageView getCardBackgroundView();

    RecyclerView getRecyclerView();
}
