/*
 * Adds the like, like-count and "more" controls that BaseGuidePresenterPro reads and updates to
 * the base guide view.
 */
package com.alibaba.vase.v2.petals.child.guide;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;

public class BaseGuideViewPro<P extends BaseGuidePresenterPro> extends BaseGuideView<P> {
    public View moreView;
    public View likeIconView;
    /**
     * Stays null until the presenter inflates likeIconStub on a like click. The presenter treats
     * null as meaning no animation is available.
     */
    public LottieAnimationView likeIconLottie;
    public ViewStub likeIconStub;
    public View likeView;
    public TextView likeCountView;


    public BaseGuideViewPro(View view) {
        super(view);
        moreView = view.findViewById(R.id.iv_more);
        likeIconView = view.findViewById(R.id.v_ic_like);
        likeView = view.findViewById(R.id.ll_like);
        likeIconStub = view.findViewById(R.id.vs_like_icon_lottie);
        likeCountView = view.findViewById(R.id.tv_like_count);
    }
}
