package com.youku.usercenter.business.uc;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.PageContainer;
import com.youku.arch.v2.core.PageContext;
import com.youku.arch.v2.page.GenericFragment;

import java.util.HashMap;

import app.core.arch.page.PageHost;
import app.core.stats.StatsReporter;
import app.layer.adapter.ScrollHelper;
import app.layer.view.RecyclerBinder;
import arch.render.WrappedVirtualLayoutManager;

/**
 * The user-center ("my") page: a card list under a pull-down refresh layout. Its top bar and
 * header delegates (PageTopBarDelegate, PageTopBarHonorDelegate) come from the page's delegate
 * config and add their views to getContentView().
 */
public class UCNewFragment extends GenericFragment {

    /**
     * True while the page carries second-stage (pull-down second floor) data; the refresh header
     * then keeps its own look instead of taking the header's background color.
     */
    public boolean isHasSecondData;

    @Override
    public int getLayoutResId() {
        return R.layout.uc_new_fragment;
    }

    @Override
    public int getRefreshLayoutResId() {
        return R.id.uc_new_refresh_layout;
    }

    @Override
    public int getRecyclerViewResId() {
        return R.id.uc_new_recycler_view;
    }

    @Override
    public String getPageName() {
        return "page_usercenterhome";
    }

    @Override
    public PageHost initPageContainer(PageContext pageContext) {
        return new PageContainer(pageContext);
    }

    @Override
    public void initRecycleViewSettings() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        RecyclerBinder binder = getRecycleViewSettings();
        binder.layoutManager = new WrappedVirtualLayoutManager(getActivity());
        binder.adapter = new ScrollHelper(binder.layoutManager, true);
        binder.bindTo(recyclerView);
    }

    @Override
    public void updatePvStatics() {
        if (getActivity() != null) {
            StatsReporter.reportPageView(getActivity(), "page_usercenterhome", "a2h09.8166731", new HashMap<String, String>());
        }
    }

    /** The page's own view, which the top-bar delegates add their bars to. */
    public ViewGroup getContentView() {
        View realView = getRealView();
        return realView instanceof ViewGroup ? (ViewGroup) realView : null;
    }

    /** Loads the page again from its first page (after a login or an account bind). */
    public void refreshPage() {
        if (getRecyclerView() != null) {
            getRecyclerView().scrollToPosition(0);
        }
        doRequest();
    }
}
