/*
 * Inflates the aggregated-exit layout into the inherited playInfoContainer and keeps its cover
 * image, title, reason and star row. The children of starContainer are the star slots that GatherP
 * shows, hides and fills, looking up tv_star_title, iv_star and v_bg in each.
 */
package com.alibaba.vase.v2.petals.child.guide.gather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.vase.v2.petals.child.guide.BaseGuideView;
import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

/**
 * 聚合出口
 */
public class GatherV extends BaseGuideView<GatherP> {
    public YKImageView image;
    public TextView titleView;
    public TextView reasonView;
    public ViewGroup starContainer;

    public GatherV(View view) {
        super(view);
        LayoutInflater.from(view.getContext()).inflate(R.layout.vase_component_child_guide_gather, playInfoContainer);
        image = playInfoContainer.findViewById(R.id.iv_left);
        titleView = playInfoContainer.findViewById(R.id.tv_title);
        reasonView = playInfoContainer.findViewById(R.id.tv_reason);
        starContainer = playInfoContainer.findViewById(R.id.ll_cartoon);
    }
}
