/*
 * Renders a UGC cell by swapping between a single-column and a double-column sub-view inside a
 * container frame. The presenter decides the column mode. render inflates the needed sub-view the
 * first time that mode is used, reuses it on later renders and drops the other one.
 */
package com.renvomex.searchsdk.new_arch.cell.double_feed.ugc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import search.util.SearchUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.cell.double_feed.ugc.view.ZalmeRexUGCItemDoubleView;
import com.renvomex.searchsdk.new_arch.cell.double_feed.ugc.view.ZalmeRexUGCItemSingleView;
import com.renvomex.searchsdk.new_arch.dto.SearchUgcDTO;

public class ZalmeRexUGCItemVOptimization extends CardBaseView<ZalmeRexUGCItemP> implements ZalmeRexUGCContract.View<SearchUgcDTO, ZalmeRexUGCItemP> {


    /**
     * Recomputed from the DTO on each render; it is separate from the presenter's field of the
     * same name.
     */
    public boolean isNewLive;
    private final FrameLayout containerView;
    private ZalmeRexUGCItemSingleView singleView;
    private ZalmeRexUGCItemDoubleView doubleView;

    public ZalmeRexUGCItemVOptimization(View view) {
        super(view);
        containerView = view.findViewById(R.id.container);
    }

    /**
     * Component type 1102 forces the single-column layout, whatever the presenter reports.
     */
    private boolean isTwoCol() {
        boolean isTwoCol = mPresenter.isTwoCol();
        if (mPresenter.getIItem() != null
                && mPresenter.getIItem().getComponent() != null
                && mPresenter.getIItem().getComponent().getType() == 1102) {
            isTwoCol = false;
        }
        return isTwoCol;
    }


    public ZalmeRexUGCItemP getPresenter() {
        return mPresenter;
    }

    @Override
    public void render(SearchUgcDTO data) {
        isNewLive = SearchUtils.isUserLive(data);
        if (isTwoCol()) {
            // Clearing the other sub-view's reference means switching back later inflates it
            // again.
            singleView = null;
            if (doubleView == null) {
                // The container is cleared only when a new sub-view is inflated. A mode switch
                // replaces the old child, while re-renders in the same mode keep it.
                containerView.removeAllViews();
                // Inflated with a null parent, so the layout params are given explicitly when the
                // view is added below.
                doubleView = (ZalmeRexUGCItemDoubleView) LayoutInflater.from(mContext).inflate(R.layout.soku_item_two_kind_feed_ugc_view_double_optimization, null);
                doubleView.initView();
                doubleView.render(data, this);
                containerView.addView(doubleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                doubleView.render(data, this);
            }
        } else {
            doubleView = null;
            if (singleView == null) {
                containerView.removeAllViews();
                singleView = (ZalmeRexUGCItemSingleView) LayoutInflater.from(mContext).inflate(R.layout.soku_item_two_kind_feed_ugc_view_single_optimization, null);
                singleView.initView();
                singleView.render(data, this);
                containerView.addView(singleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                singleView.render(data, this);
            }
        }
    }


    /**
     * Maps specialTag to a tag type: 2 gives 1, 3 and 4 both give 4, and any other value gives 0.
     */
    public int convertTagType(int specialTag) {
        int tagType = 0;
        switch (specialTag) {
            case 2:
                tagType = 1;
                break;
            case 3:
                tagType = 4;
                break;
            case 4:
                tagType = 4;
                break;
        }
        return tagType;
    }
}
