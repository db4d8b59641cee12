/*
 * Wraps the card's inflated view for the bottom bar presenter, looking up the function bar and the
 * decorated container once in the constructor. The getters return those cached views, and the
 * context comes from the render view.
 */
package com.youku.newdetail.cms.card.bottombar.mvp;

import android.content.Context;
import android.view.View;

import app.main.detail.cms.card.common.decorate.DecorateView;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.newdetail.cms.card.common.view.DecorateLinearLayout;
import com.youku.newdetail.ui.view.DetailFunctionBar;

public class BottombarView extends AbsView<BottombarContract$Presenter> implements BottombarContract$View<BottombarContract$Presenter>{

    private DetailFunctionBar mDetailBottom;
    public DecorateLinearLayout mDecorateLinearLayout;

    public BottombarView(View view) {
        super(view);
        mDetailBottom = view.findViewById(R.id.detail_bottom_bar);
        // The container view must be a DecorateLinearLayout, or this cast throws.
        mDecorateLinearLayout = (DecorateLinearLayout) view.findViewById(R.id.container_id);


    }


    @Override
    public DecorateView getIDecorate() {
        return mDecorateLinearLayout;
    }

    @Override
    public DetailFunctionBar getDetailBottomBar() {
        return mDetailBottom;
    }

    @Override
    public Context getContext() {
        return  renderView.getContext();
    }

    private int holdViewLayoutId() {
        return R.layout.bottom_bar_component_ly;
    }

}
