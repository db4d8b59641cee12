/*
 * Finds the title on the root view, since nothing is inflated into playInfoContainer here, and
 * gives the ll_full container a stroke drawable in #FF008C built by EvneLorUtils.
 */
package com.alibaba.vase.v2.petals.child.guide.playlet;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.evnelor.util.EvneLorUtils;

import com.alibaba.vase.v2.petals.child.guide.BaseGuideViewPro;
import com.hihonor.youku.video.R;

/**
 * 短剧入口
 */
public class PlayLetV extends BaseGuideViewPro<PlayLetP> {

    public TextView titleView;

    public PlayLetV(View view) {
        super(view);
        titleView = view.findViewById(R.id.tv_title);
        View background = view.findViewById(R.id.ll_full);
        background.setBackground(EvneLorUtils.createStrokeDrawable(Color.parseColor("#FF008C"), 0, 0, 100, 15));
    }
}
