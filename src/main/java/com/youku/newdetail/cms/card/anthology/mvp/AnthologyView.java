/*
 * Wraps the inflated anthology card layout and exposes its parts to the presenter. The constructor
 * looks up the decorated container, the episode list and the tab list by id, and builds a title
 * helper over the same root; the getters then return these cached references. On tablets it also
 * adjusts the tab list's margins once, at construction.
 */
package com.youku.newdetail.cms.card.anthology.mvp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.main.detail.cms.card.common.util.CardTitleHelper;
import app.main.detail.cms.card.common.decorate.DecorateView;
import detail.util.DetailUtil;
import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.newdetail.cms.card.common.view.DecorateLinearLayout;

public class AnthologyView extends AbsView<AnthologyContract$Presenter> implements AnthologyContract$View<AnthologyContract$Presenter> {
    private RecyclerView mRecycleView;
    private DecorateLinearLayout mDecorateLinearLayout;
    private RecyclerView mTabRecycleView;
    private CardTitleHelper mCardCommonTitleHelp;

    private int holdViewLayoutId() {
        // Names the layout resource this view's root is expected to come from.
        return R.layout.anthology_component_ly;
    }

    public AnthologyView(View rootView) {
        super(rootView);
        mDecorateLinearLayout = rootView.findViewById(R.id.container_id);
        mRecycleView = rootView.findViewById(R.id.detail_gv_series_recycler);
        mTabRecycleView = rootView.findViewById(R.id.detail_gv_series_tab_recycler);
        mCardCommonTitleHelp = new CardTitleHelper(rootView);
        // On tablets the tab list gets a 3dp top margin and a bottom margin read from the
        // "youku_module_margin_bottom" config value; the cast expects the parent to use margin
        // layout params.
        if (DeviceUtils.isPad()) {
            if (mTabRecycleView != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTabRecycleView.getLayoutParams();
                layoutParams.topMargin = DetailUtil.dpToPxDefault(3.0F);
                layoutParams.bottomMargin = DetailUtil.getConfigInt(mTabRecycleView.getContext(), "youku_module_margin_bottom");
                mTabRecycleView.setLayoutParams(layoutParams);
            }
        }

    }

    @Override
    public CardTitleHelper getCardCommonTitleHelp() {
        return mCardCommonTitleHelp;
    }

    @Override
    public Context getContext() {
        // The context comes from the root view held by the base class.
        return renderView.getContext();
    }

    @Override
    public DecorateView getIDecorate() {
        return mDecorateLinearLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecycleView;
    }

    @Override
    public RecyclerView getTabRecycleView() {
        return mTabRecycleView;
    }
}
