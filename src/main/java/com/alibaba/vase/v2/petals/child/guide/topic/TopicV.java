/*
 * Inflates the topic layout into the inherited playInfoContainer and keeps its cover image,
 * hot-count line and title. TopicP fills these, hides hotView on tall screens and indents the
 * title's first line.
 */
package com.alibaba.vase.v2.petals.child.guide.topic;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.vase.v2.petals.child.guide.BaseGuideView;
import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

/**
 * 话题入口
 */
public class TopicV extends BaseGuideView<TopicP> {
    public YKImageView image;
    public TextView hotView;
    public TextView titleView;

    public TopicV(View view) {
        super(view);
        LayoutInflater.from(view.getContext()).inflate(R.layout.vase_component_child_guide_topic, playInfoContainer);
        image = playInfoContainer.findViewById(R.id.iv_left);
        hotView = playInfoContainer.findViewById(R.id.tv_hot);
        titleView = playInfoContainer.findViewById(R.id.tv_title);
    }
}
