/*
 * View for an activity guide card that inflates its own layout into the play-info container of the
 * base view.
 */
package com.alibaba.vase.v2.petals.child.guide.act;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.vase.v2.petals.child.guide.BaseGuideView;
import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

public class ActV extends BaseGuideView<ActP>{
    public YKImageView coverImage;
    public TextView titleView;
    public TextView subtitleView;

    public ActV(View view) {
        super(view);
        // Attaching to playInfoContainer puts the inflated layout inside it, so the lookups below
        // search only that container.
        LayoutInflater.from(view.getContext()).inflate(R.layout.vase_component_child_guide_act, playInfoContainer);
        coverImage = playInfoContainer.findViewById(R.id.iv_left);
        titleView = playInfoContainer.findViewById(R.id.tv_title);
        subtitleView = playInfoContainer.findViewById(R.id.tv_subtitle);
        YKImageView stateImageView = playInfoContainer.findViewById(R.id.iv_state);
    }
}
