/*
 * View for the program cell. It hosts either a two-column ZalmeRexProgramItemDoubleView or a
 * single-column ProgramInfoCardBaseView inside the container FrameLayout. render asks the
 * presenter for the column mode, inflates the matching child once, reuses it on later renders, and
 * drops the other child's reference when the mode switches. The presenter must be attached before
 * render or any reserve update, since each of them calls isTwoCol.
 */
package com.renvomex.searchsdk.new_arch.cell.double_feed.program;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.cards.program.ProgramInfoCardContract;
import com.renvomex.searchsdk.new_arch.cards.program_base.ProgramInfoCardBaseV;
import com.renvomex.searchsdk.new_arch.cards.program_base.ProgramInfoCardBaseView;
import com.renvomex.searchsdk.new_arch.cell.double_feed.program.view.ZalmeRexProgramItemDoubleView;
import com.renvomex.searchsdk.new_arch.dto.ButtonDTO;
import com.renvomex.searchsdk.new_arch.dto.ReserveDTO;

public class ZalmeRexProgramItemVOptimization extends ProgramInfoCardBaseV<ZalmeRexProgramDTO, ZalmeRexProgramItemP> implements ProgramInfoCardContract.View<ZalmeRexProgramDTO, ZalmeRexProgramItemP> {

    /**
     * removeAllViews clears this container before each newly inflated child is added, so it holds
     * only the current mode's child.
     */
    private final FrameLayout containerView;
    /**
     * After render, at most one of singleView and doubleView is non-null. The other is set to null
     * whenever the mode flips.
     */
    private ProgramInfoCardBaseView singleView;
    private ZalmeRexProgramItemDoubleView doubleView;

    public ZalmeRexProgramItemVOptimization(android.view.View view) {
        super(view);
        containerView = (FrameLayout) view.findViewById(R.id.container);
    }

    @Override
    public void updateLiveReserveState(ButtonDTO buttonReserve) {
        // Ignored in two-column mode and before a single-column child has been rendered.
        // updateReserveState follows the same rule.
        if (!mPresenter.isTwoCol()) {
            if (singleView != null) {
                singleView.updateLiveReserveState(buttonReserve);
            }
        }
    }

    @Override
    public void updateReserveState(ReserveDTO reserve) {
        if (!mPresenter.isTwoCol()) {
            if (singleView != null) {
                singleView.updateReserveState(reserve);
            }
        }
    }

    @Override
    public ZalmeRexProgramItemP getPresenter() {
        return mPresenter;
    }

    @Override
    public void render(ZalmeRexProgramDTO dto) {
        if (mPresenter.isTwoCol()) {
            singleView = null;
            if (doubleView == null) {
                containerView.removeAllViews();
                // Inflated with no parent, so the layout params are given when the view is added:
                // full width and wrap-content height.
                View view = LayoutInflater.from(mContext).inflate(R.layout.soku_item_two_kind_feed_program_view_double_optimization, null);
                doubleView = (ZalmeRexProgramItemDoubleView) view;
                doubleView.initView();
                doubleView.render(dto, this);
                containerView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                doubleView.render(dto, this);
            }
        } else {
            doubleView = null;
            if (singleView == null) {
                containerView.removeAllViews();
                View view = LayoutInflater.from(mContext).inflate(R.layout.soku_program_info_view, null);
                singleView = (ProgramInfoCardBaseView) view;
                // Padding from the inflated single-column layout is cleared before the first
                // render.
                singleView.setPadding(0, 0, 0, 0);
                singleView.render(dto, this);
                containerView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                singleView.render(dto, this);
            }
        }
    }
}
