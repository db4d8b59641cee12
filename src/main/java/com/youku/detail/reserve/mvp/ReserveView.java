/*
 * Holds references to the reservation card's child views, looked up once by id from the given
 * root, and hands them to the presenter through getters. It keeps no other state.
 */
package com.youku.detail.reserve.mvp;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;
import com.youku.detail.reserve.ReserveSubTitleSwitchTextView;
import com.youku.resource.widget.YKTextView;

public class ReserveView extends AbsView<ReserveContract.Presenter> implements ReserveContract.View<ReserveContract.Presenter> {

    private TUrlImageView mImgView;
    private YKTextView mTitleView;
    private YKTextView mReserveBtn;
    private View mContainerView;
    private ReserveSubTitleSwitchTextView mSubTitleSwitchView;
    private ConstraintLayout mReserveContentView;
    private ImageView mShadowBgView;
    /**
     * A null root leaves every reference null, so each getter then returns null. The presenter
     * checks the reserve button and the subtitle view for that case in its callbacks.
     */
    public ReserveView(View view) {
        super(view);
        if (view == null) {
            return;
        }
        // The root itself is the container whose clicks the presenter routes to the card action.
        mContainerView = view;
        mReserveContentView = view.findViewById(R.id.reserve_content_view);
        mTitleView = view.findViewById(R.id.reserve_title);
        mSubTitleSwitchView = view.findViewById(R.id.reserve_switch_subtitle);
        mImgView = view.findViewById(R.id.reserve_img);
        mReserveBtn = view.findViewById(R.id.reserve_btn);
        mShadowBgView = view.findViewById(R.id.reserve_shadow_bg);
    }

    private int holdViewLayoutId() {
        return R.layout.detail_reserve_card_layout;
    }

    @Override
    public View getContainerView() {
        return mContainerView;
    }

    @Override
    public TUrlImageView getImgView() {
        return mImgView;
    }

    @Override
    public YKTextView getReserveBtn() {
        return mReserveBtn;
    }

    @Override
    public YKTextView getTitleView() {
        return mTitleView;
    }

    @Override
    public ReserveSubTitleSwitchTextView getSubTitleView() {
        return mSubTitleSwitchView;
    }

    @Override
    public ConstraintLayout getContentView() {
        return mReserveContentView;
    }

    @Override
    public ImageView getShadowBgView() {
        return mShadowBgView;
    }
}
