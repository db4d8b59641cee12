/*
 * Renders a blank spacer card whose background, margins and height all come from a SearchSpaceDTO.
 * render first picks a transparent or themed background. When the DTO asks for it, render then
 * zeroes the margins of the component's MarginLayoutHelper. Finally it sets full-width layout
 * params with a height chosen by spaceType: types 0 to 8 use fixed soku dimension resources, 9
 * collapses the spacer to zero height, and any other value uses dto.spaceHeight or, when that is
 * not positive, the same resource as type 0.
 */
package com.renvomex.searchsdk.new_arch.cards.space;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import app.home.util.HomeUtils;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.dto.SearchSpaceDTO;

public class SpaceCardV extends CardBaseView<SpaceCardP> implements SpaceCardContract.View<SearchSpaceDTO, SpaceCardP> {
    /**
     * The same view given to the base class; all styling in render is applied to it.
     */
    private View view;

    public SpaceCardV(View view) {
        super(view);
        this.view = view;
    }

    @Override
    public void render(SearchSpaceDTO dto) {
        if (dto.transparentBg) {
            view.setBackgroundColor(view.getContext().getResources().getColor(R.color.transparent));
        } else {
            view.setBackgroundColor(ThemeManager2.getColor("ykn_primaryBackground"));
        }

        // These margins belong to the whole component's layout helper, not just this view. Nothing
        // here restores them when removeZalnoRixMargin is false on a later render.
        if (dto.removeZalnoRixMargin && mPresenter.getIItem().getComponent().getAdapter() != null
                && mPresenter.getIItem().getComponent().getAdapter().getLayoutHelper() instanceof MarginLayoutHelper) {
            // The adapter null check and the instanceof test guard this cast; a layout helper of
            // any other type is left untouched.
            MarginLayoutHelper layoutHelper = (MarginLayoutHelper) mPresenter.getIItem().getComponent().getAdapter().getLayoutHelper();
            layoutHelper.marginLeft = 0;
            layoutHelper.marginTop = 0;
            layoutHelper.marginRight = 0;
            layoutHelper.marginBottom = 0;
        }

        // Each listed case keeps full width and varies only the height resource. The case number
        // does not follow the order of the resource names: case 7 uses soku_size_15 and case 8
        // uses soku_size_24.
        switch (dto.spaceType) {
            case 0:
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        mContext.getResources().getDimensionPixelSize(R.dimen.soku_size_36)));
                break;
            case 1:
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        mContext.getResources().getDimensionPixelSize(R.dimen.soku_size_28)));
                break;
            case 2:
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        mContext.getResources().getDimensionPixelSize(R.dimen.soku_size_18)));
                break;
            case 3:
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        mContext.getResources().getDimensionPixelSize(R.dimen.soku_size_12)));
                break;
            case 4:
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        mContext.getResources().getDimensionPixelSize(R.dimen.soku_size_9)));
                break;
            case 5:
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        mContext.getResources().getDimensionPixelSize(R.dimen.soku_size_6)));
                break;
            case 6:
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        mContext.getResources().getDimensionPixelSize(R.dimen.soku_size_3)));
                break;
            case 7:
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        mContext.getResources().getDimensionPixelSize(R.dimen.soku_size_15)));
                break;
            case 8:
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        mContext.getResources().getDimensionPixelSize(R.dimen.soku_size_24)));
                break;
            case 9:
                // Zero height hides the spacer while it stays in the list.
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0));
                break;
            default:
                // spaceHeight is converted by HomeUtils.dpToPx with the render view's context. For
                // example, spaceType 20 with spaceHeight 10 converts 10, while spaceHeight 0 or a
                // negative value falls back to soku_size_36.
                if(dto.spaceHeight > 0) {
                    view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            HomeUtils.dpToPx(getRenderView().getContext(), dto.spaceHeight)));
                }else {
                    view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            mContext.getResources().getDimensionPixelSize(R.dimen.soku_size_36)));
                }
                break;
        }
    }
}
