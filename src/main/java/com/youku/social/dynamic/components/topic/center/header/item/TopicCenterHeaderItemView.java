/*
 * Looks up the ten child widgets of a topic-center header card once, in the constructor, and keeps
 * them in public fields that the presenter writes directly during binding. It also rounds all four
 * corners of the background image to a single radius.
 */
package com.youku.social.dynamic.components.topic.center.header.item;

import android.view.View;
import android.widget.TextView;

import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKRatioImageView;

public class TopicCenterHeaderItemView extends AbsView<TopicCenterHeaderItemContract$Presenter> implements
        TopicCenterHeaderItemContract$View<TopicCenterHeaderItemContract$Presenter> {
    public YKRatioImageView backgroundImage;

    public TUrlImageView prefixIcon;

    public TUrlImageView suffixIcon;

    public TextView titleText;

    public TUrlImageView dateIcon;

    public TextView dateText;

    public TUrlImageView interactIcon;

    public TextView interactText;

    public TUrlImageView commentIcon;

    public TextView commentText;

    public TopicCenterHeaderItemView(View view) {
        super(view);
        // Each cast assumes the layout gives this id the matching widget type; a wrong type throws
        // ClassCastException here, at construction.
        backgroundImage = (YKRatioImageView) view.findViewById(R.id.backgroundImg);
        prefixIcon = (TUrlImageView) view.findViewById(R.id.topicPrefixIcon);
        suffixIcon = (TUrlImageView) view.findViewById(R.id.topicSuffixIcon);
        titleText = (TextView) view.findViewById(R.id.topicTitleTv);
        dateIcon = (TUrlImageView) view.findViewById(R.id.dateIcon);
        dateText = (TextView) view.findViewById(R.id.topicDateTv);
        interactIcon = (TUrlImageView) view.findViewById(R.id.interactIcon);
        interactText = (TextView) view.findViewById(R.id.topicInteractTv);
        commentIcon = (TUrlImageView) view.findViewById(R.id.topicCommentImg);
        commentText = (TextView) view.findViewById(R.id.topicCommentTv);

        // One radius, the resource_size_7 dimension in pixels, is applied to each corner after
        // setCorner enables all four.
        int rad = CollectionUtils.getDimensionPixelSize(R.dimen.resource_size_7);
        backgroundImage.setCorner(true, true, true, true);
        backgroundImage.setRoundLeftBottomCornerRadius(rad);
        backgroundImage.setRoundLeftTopCornerRadius(rad);
        backgroundImage.setRoundRightBottomRadius(rad);
        backgroundImage.setRoundRightTopCornerRadius(rad);
    }
}
