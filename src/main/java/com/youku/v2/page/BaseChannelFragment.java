package com.youku.v2.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.youku.arch.v2.core.PageContext;
import com.youku.arch.page.BaseFragment;
import com.youku.arch.v2.page.GenericFragmentPreloadDelegate;
import com.youku.arch.v2.pom.property.Action;
import com.youku.basic.pom.property.Channel;

import java.io.Serializable;
import java.util.HashMap;

import app.channel.loader.BasePageContainer;
import app.columbus.request.BasicRequestBuilder;
import app.core.arch.RequestBuilder;
import app.core.arch.page.PageHost;
import app.layer.adapter.ScrollHelper;
import app.layer.view.RecyclerBinder;
import c.q0.u2.api.app.stream.ServiceFacade;
import arch.render.WrappedVirtualLayoutManager;

/**
 * Base of the channel tab pages: the channel and position given as arguments go into the page
 * bundle, the page requests through a {@link BasicRequestBuilder} that subclasses set up before
 * loading, and the list is a virtual layout in a {@link BasePageContainer}.
 */
public abstract class BaseChannelFragment extends BaseFragment {

    public BaseChannelFragment() {
        super();
    }

    public BaseChannelFragment(GenericFragmentPreloadDelegate delegate) {
        super(delegate);
    }

    /** Gives the request builder its params and hands it to the page container. */
    public abstract void setupRequestBuilder();

    @Override
    public PageHost initPageContainer(PageContext pageContext) {
        return new BasePageContainer(pageContext);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initArgument();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setupRequestBuilder();
        super.onCreate(savedInstanceState);
    }

    /** The page asks for its first page once its views exist, as the other one-arch pages do. */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doRequest();
    }

    /** Copies the channel and its position from the arguments into the page bundle. */
    public void initArgument() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        Serializable channel = args.getSerializable("channel");
        if (channel != null) {
            getPageContext().getBundle().putSerializable("channel", channel);
        }
        getPageContext().getBundle().putInt("position", args.getInt("position", 0));
    }

    @Override
    public RequestBuilder getRequestBuilder() {
        if (mRequestBuilder == null) {
            mRequestBuilder = new BasicRequestBuilder(getPageContext());
        }
        return mRequestBuilder;
    }

    /**
     * Starts the page's analytics session with the page name and spm of the channel's action, when
     * it has both.
     */
    @Override
    public void updatePvStatics() {
        Bundle args = getArguments();
        Serializable channel = args == null ? null : args.getSerializable("channel");
        Action action = channel instanceof Channel ? ((Channel) channel).action : null;
        if (action == null || action.getReportExtend() == null || getActivity() == null) {
            return;
        }
        String pageName = action.getReportExtend().pageName;
        String spmAB = action.getReportExtend().spmAB;
        if (pageName != null && !pageName.isEmpty() && spmAB != null && !spmAB.isEmpty()) {
            getPageContext().getBundle().putString("pageName", pageName);
            getPageContext().getBundle().putString("spmAB", spmAB);
            ServiceFacade.startSessionForUt(getActivity(), pageName, spmAB, new HashMap<String, String>());
        }
    }

    public VirtualLayoutManager onCreateLayoutManager(Context context) {
        return new WrappedVirtualLayoutManager(context);
    }

    @Override
    public void initRecycleViewSettings() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            RecyclerBinder settings = getRecycleViewSettings();
            VirtualLayoutManager layoutManager = onCreateLayoutManager(getActivity());
            settings.layoutManager = layoutManager;
            settings.adapter = new ScrollHelper(layoutManager, true);
            settings.bindTo(recyclerView);
        }
    }
}
