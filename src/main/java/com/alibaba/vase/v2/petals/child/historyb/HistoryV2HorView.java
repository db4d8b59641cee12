/*
 * Binds the history carousel header views by id on top of the horizontal base view, and converts
 * the title width into pixels.
 */
package com.alibaba.vase.v2.petals.child.historyb;

import android.view.View;
import android.widget.TextView;

import c.q0.g4.util.AppUtils2;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.vasecommon.common_horizontal.view.HorizontalBaseView;
import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKTextView;

public class HistoryV2HorView extends HorizontalBaseView<HistoryV2HorPresenter> {

    public LottieAnimationView titleLottie;
    public TextView keywordsText;
    public YKTextView titleText;

    /**
     * The array is static and shared by all instances; only the reference is final, so its five
     * elements can still be changed.
     */
    public static final float[] titleWeights = new float[]{0.1f,0.1f,0.12f,0.15f,1f};
    /**
     * Starts as 100 raw pixels, but the constructor replaces it with 100dp in pixels, for example
     * 300 at density 3.
     */
    public int titleWidth = 100;

    public View titleLayout;

    public HistoryV2HorView(View view) {
        super(view);
        titleLottie = view.findViewById(R.id.title_lottie);
        titleText = view.findViewById(R.id.tv_title);
        keywordsText = view.findViewById(R.id.tv_keywords);
        titleLayout = view.findViewById(R.id.layout_title);
        titleWidth = AppUtils2.dpToPx(100.0F);
    }

}
