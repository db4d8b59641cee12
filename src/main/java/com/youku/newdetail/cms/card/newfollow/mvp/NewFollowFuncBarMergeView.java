/*
 * The view half of an MVP follow card: the constructor looks up every child view once from the
 * root view and keeps it in a field, most of them public so a presenter can read and change them
 * directly. The contract getters hand out the list, title helper, guideline, function bar and
 * decorating container. getNewFollowView returns the view itself. On pads the constructor also
 * moves the user info holder from the left.
 */
package com.youku.newdetail.cms.card.newfollow.mvp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.core.detail.card.common.view.title.CardCommonTitleHelper;
import detail.util.DetailUtil;
import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;
import com.youku.newdetail.cms.card.common.view.DecorateLinearLayout;
import com.youku.newdetail.cms.card.ui.customview.DetailFollowView;
import com.youku.newdetail.ui.view.DetailFunctionBar;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKTextView;

/**
 * Fields are filled only in the constructor and are never reassigned, so every getter returns the
 * same view objects for the life of this instance.
 */
public class NewFollowFuncBarMergeView extends AbsView<NewFollowFuncBarMergeContract.Presenter> implements
        NewFollowFuncBarMergeContract.View<NewFollowFuncBarMergeContract.Presenter> {
    public YKCircleImageView mUpIconView;
    public YKTextView mUpNameView;
    private RecyclerView mRecyclerView;
    public YKIconFontTextView mExtBtnTextView;
    public DecorateLinearLayout mDecorateLinearLayout;
    public DetailFollowView mFollowView;
    public View mEmptyView;
    public TUrlImageView mIvHeaderView;
    public TUrlImageView mUpStateIconView;
    public YKTextView mTvRecommendTips;
    private CardCommonTitleHelper mCardCommonTitleHelp;
    public YKTextView mFollowCountAndVideoCountTextView;
    public DetailFunctionBar mFuncBarView;
    public Guideline mGuideLine;
    public View mUserInfoView;

    public NewFollowFuncBarMergeView(View rootView) {
        super(rootView);
        // Each explicit cast throws ClassCastException if the view under that id has another type,
        // and a missing id leaves the field null, which later callers must tolerate.
        this.mDecorateLinearLayout = (DecorateLinearLayout) rootView.findViewById(R.id.container_id);
        this.mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view_id);
        // A single title helper is built over the same root view, and getCardCommonTitleHelp
        // returns this instance, so title state set through it is shared by all callers.
        this.mCardCommonTitleHelp = new CardCommonTitleHelper(rootView);
        this.mUpIconView = (YKCircleImageView) rootView.findViewById(R.id.bottom_follow_up_icon_id);
        this.mUpStateIconView = (TUrlImageView) rootView.findViewById(R.id.bottom_star_up_v_img);
        this.mUpNameView = (YKTextView) rootView.findViewById(R.id.follow_up_name_id);
        this.mFollowCountAndVideoCountTextView = (YKTextView) rootView.findViewById(R.id.bottom_follow_count_and_video_count_text_id);
        this.mFollowView = (DetailFollowView) rootView.findViewById(R.id.detail_follow_btn);
        this.mExtBtnTextView = (YKIconFontTextView) rootView.findViewById(R.id.follow_ext_state_text_id);
        // No cast is needed here because the generic findViewById infers the field's type, but a
        // type mismatch still fails at runtime on assignment.
        this.mTvRecommendTips = rootView.findViewById(R.id.mTvRecommendTips);
        this.mIvHeaderView = rootView.findViewById(R.id.iv_header_bkg);
        this.mEmptyView = rootView.findViewById(R.id.empty_view);
        this.mFuncBarView = rootView.findViewById(R.id.detail_func_bar);
        this.mGuideLine = rootView.findViewById(R.id.guide_line);
        this.mUserInfoView = rootView.findViewById(R.id.cl_user_info);
        mUserInfoViewHolder = rootView.findViewById(R.id.view_user_info_holder);
        // On pads only, the user info holder gets the left margin from DetailUtil. The instanceof
        // guard skips layouts whose params carry no margins. The params are changed in place, with
        // no requestLayout call.
        if (DeviceUtils.isPadDevice() && mUserInfoViewHolder != null) {
            if (mUserInfoViewHolder.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) mUserInfoViewHolder.getLayoutParams()).leftMargin = DetailUtil.getMarginLeft(mUserInfoViewHolder.getContext());
            }
        }

    }

    private int holdViewLayoutId() {
        return R.layout.new_follow_component_pad_ly;
    }

    /**
     * Filled in the constructor and may be null when the inflated layout has no
     * view_user_info_holder, which is why the pad branch checks it before use.
     */
    public View mUserInfoViewHolder;

    @Override
    public Context getContext() {
        // The context comes from the inherited renderView, the root passed to super, so it is
        // valid as soon as construction returns.
        return this.renderView.getContext();
    }

    @Override
    public CardCommonTitleHelper getCardCommonTitleHelp() {
        return this.mCardCommonTitleHelp;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.mRecyclerView;
    }

    @Override
    public NewFollowFuncBarMergeView getNewFollowView() {
        // Returning the concrete class lets a caller holding only the contract type reach the
        // public view fields.
        return this;
    }

    @Override
    public Guideline getGuideLine() {
        return mGuideLine;
    }

    @Override
    public DetailFunctionBar getFuncBar() {
        return mFuncBarView;
    }

    @Override
    public DecorateLinearLayout getIDecorate() {
        // The outer container from container_id is what the contract exposes as the decorate view.
        return mDecorateLinearLayout;
    }
}
