/*
 * Holds the age title row's child views, found once by id in the inflated layout. It also holds
 * the rotation animator that AgeTitlePresenter creates on its first bind.
 */
package com.alibaba.vase.v2.petals.child.age_title;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.phone.child.vase.base.CView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

public class AgeTitleView extends CView<AgeTitlePresenter> {

    public ConstraintLayout mUserInfoContainer;
    public YKTextView mTitleText;
    public YKTextView mUserInfoText;
    public TUrlImageView mUserInfoIcon;
    public YKImageView mWindmillIcon;

    /**
     * Null until the first AgeTitlePresenter.init that has a DTO. It is kept here so later inits
     * can cancel and restart the same animator.
     */
    public ObjectAnimator mRotationAnimator;

    public AgeTitleView(View view) {
        super(view);
        mWindmillIcon = (YKImageView) view.findViewById(R.id.windmill_icon);
        mTitleText = (YKTextView) view.findViewById(R.id.title);
        mUserInfoContainer = (ConstraintLayout) view.findViewById(R.id.user_info_container);
        mUserInfoText = (YKTextView) view.findViewById(R.id.user_info_text);
        mUserInfoIcon = (TUrlImageView) view.findViewById(R.id.user_info_icon);
    }
}
