package com.youku.newdetail.ui.scenes.halfscreen.halfcard.introduction.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.page.PageHost;
import app.detail.introduction.loader.FragmentRetryListener;
import app.detail.introduction.loader.IntroductionDataLoader;
import app.detail.introduction.loader.IntroductionPageLoader;
import app.detail.introduction.loader.ModuleRefreshTask;
import app.detail.introduction.loader.ParsedResult;
import app.detail.introduction.loader.ResponseHandler;
import app.detail.introduction.loader.RetryClickListener;
import app.layer.adapter.ScrollHelper;
import app.layer.view.RecyclerBinder;
import arch.render.WrappedVirtualLayoutManager;
import detail.util.DowngradePresetLoader;

import com.youku.arch.v2.core.PageContainer;
import com.youku.arch.v2.core.PageContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.newdetail.data.dto.DetailPageParams;
import com.youku.newdetail.data.http.mtop.builder.DetailPageDataRequestBuilder;
import com.youku.resource.widget.YKPageErrorView;

import java.util.HashMap;

/**
 * The introduction half screen of the detail page: requests the page data for pageParams (set by
 * the opener before the fragment is shown), turns it into modules (ResponseHandler reshapes the
 * title and episode nodes) and shows them; a failed or empty answer shows an error view whose
 * refresh asks again.
 */
public class IntroductionHalfScreenFragment extends GenericFragment {

    /** Receives one parsed result per response on the main thread: the modules, or null. */
    public interface LoadCallback {
        void onLoaded(ParsedResult result);
    }

    /** The loader's callback: hands each result to the fragment. */
    public static class ResultDelivery implements IntroductionDataLoader.IntroductionCallback, LoadCallback {
        public final IntroductionHalfScreenFragment fragment;

        public ResultDelivery(IntroductionHalfScreenFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLoaded(ParsedResult result) {
            fragment.onLoaded(result);
        }
    }

    public DetailPageParams pageParams;
    public IntroductionDataLoader dataLoader;
    public IntroductionPageLoader introductionPageLoader;
    public YKPageErrorView errorView;

    /** Asks for the data again (the error view's refresh and click). */
    public static void _access$500(IntroductionHalfScreenFragment fragment) {
        fragment.requestData();
    }

    @Override
    public PageHost initPageContainer(PageContext pageContext) {
        return new PageContainer(pageContext);
    }

    @Override
    public void initRecycleViewSettings() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            RecyclerBinder binder = getRecycleViewSettings();
            binder.layoutManager = new WrappedVirtualLayoutManager(getContext());
            binder.adapter = new ScrollHelper(binder.layoutManager, true);
            binder.bindTo(recyclerView);
        }
    }

    @Override
    public void updatePvStatics() {
        // The half screen is part of the detail page, which reports the page view itself.
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view instanceof ViewGroup) {
            errorView = new YKPageErrorView(view.getContext());
            errorView.setVisibility(View.GONE);
            errorView.setOnRefreshClickListener(new FragmentRetryListener(this));
            errorView.setOnClickListener(new RetryClickListener(this));
            ((ViewGroup) view).addView(errorView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        requestData();
    }

    /** Sends the page request for pageParams; its answer comes back through onLoaded. */
    public void requestData() {
        if (pageParams == null) {
            onLoaded(null);
            return;
        }
        if (dataLoader == null) {
            dataLoader = new IntroductionDataLoader(pageParams, new ResultDelivery(this));
        }
        DowngradePresetLoader.requestWithPresetFallback(
                new DetailPageDataRequestBuilder(pageParams).build(new HashMap<String, Object>()),
                new ResponseHandler(dataLoader));
    }

    /** Shows the parsed modules, or the error view for a failed or empty answer. */
    public void onLoaded(ParsedResult result) {
        if (result == null || result.node == null) {
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        PageHost host = getPageContainer();
        if (host == null) {
            return;
        }
        if (introductionPageLoader == null) {
            introductionPageLoader = new IntroductionPageLoader(host);
        }
        getPageContext().runOnDomThread(new ModuleRefreshTask(introductionPageLoader, true, result.node));
    }
}
