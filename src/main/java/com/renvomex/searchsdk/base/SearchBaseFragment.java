/*
 * A lighter search page base with no search context, tab position or performance tracking. The
 * constructor sets the component config path, config manager and request builder. In preinstall
 * builds both the custom data processor manager and the per-context data processor are loaded by
 * class name through ServiceLoader2. The fragment joins the activity event bus on attach and
 * leaves it on detach. Its recycler view setup matches BaseFragment: a virtual layout manager with
 * prefetch off, a ScrollHelper adapter and a RecyclerItemAnimator.
 */
package com.renvomex.searchsdk.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.RequestBuilder;
import app.layer.adapter.ScrollHelper;
import app.core.arch.page.support.ConfigManager2;
import app.ralsara.filter.NodeFilterProcessor;
import app.ralsara.filter.RuleDataProcessor;
import arch.render.WrappedVirtualLayoutManager;
import shared.platform.arch.core.loader.BasePageLoader;
import app.layer.view.RecyclerBinder;
import app.core.debug.api.config.DebugConfig;
import app.core.context.holder.AppContextHolder;
import search.page.TrackedPageLoader;
import search.ui.callbacks.RecyclerItemAnimator;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.EventBus;

import util.reflect.ServiceLoader2;

public abstract class SearchBaseFragment extends GenericFragment {

    public static final String TAG = SearchBaseFragment.class.getName();

    public EventBus getActivityEventBus() {
        return getPageContext().getBaseContext().getEventBus();
    }

    public EventBus getEventBus() {
        return getPageContext().getEventBus();
    }

    public SearchBaseFragment() {
        // Called during construction, so getConfigManager, getComponentConfigFileName and
        // getRequestBuilder must not depend on subclass fields; unlike BaseFragment, no page name
        // or custom view creator is set here.
        ConfigManager2 configManager = getConfigManager();
        String path = String.format("%s://%s/raw/%s", "android.resource", AppContextHolder.context.getPackageName(),
                getComponentConfigFileName());
        configManager.configs.put("component_config_file", path);
        getPageContext().setConfigManager(configManager);

        getPageContainer().setRequestBuilder(getRequestBuilder());
        if (DebugConfig.isPreinstall()) {
            // The object is loaded by class name with this page's context and cast to
            // NodeFilterProcessor.
            getPageContainer().setCustomDataProcessorManager((NodeFilterProcessor) ServiceLoader2.on("com.youku.preinstall.dataprocessors.SearchPreinstallDataProcessorManager").withContext(getPageContext()).object);
        }
    }

    @Override
    public RuleDataProcessor createDataProcessor(IContext context) {
        // Preinstall builds load a data processor for the given context by class name; other
        // builds use the default from the superclass.
        if (DebugConfig.isPreinstall()) {
            return (RuleDataProcessor) ServiceLoader2.on("com.youku.preinstall.dataprocessors.SearchPreinstallDataProcessor").withContext(context).object;
        }
        return super.createDataProcessor(context);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checks before registering so the activity bus never holds this fragment twice; onDetach
        // removes it.
        if (!getActivityEventBus().isRegistered(this)) {
            getActivityEventBus().register(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initBundleLocation() {
        getPageContext().setBundleLocation("com.renvomex.searchsdk");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getActivityEventBus().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initRecycleViewSettings() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            RecyclerBinder binder =getRecycleViewSettings();

            binder.itemAnimator = new RecyclerItemAnimator();
            FragmentActivity activity = getActivity();
            // Item prefetch is switched off, and the same layout manager instance is stored in the
            // binder and given to the adapter.
            WrappedVirtualLayoutManager layoutManager = new WrappedVirtualLayoutManager(activity);
            layoutManager.setItemPrefetchEnabled(false);
            binder.layoutManager = layoutManager;
            binder.adapter = new ScrollHelper(layoutManager, true);


            binder.bindTo(recyclerView);
        }
    }

    @Override
    public void initPageLoader() {
        // The loader reports back to this fragment and is set on the page container.
        BasePageLoader pageLoader = new TrackedPageLoader(getPageContainer());
        pageLoader.setCallBack(this);
        getPageContainer().setPageLoader(pageLoader);
    }

    @Override
    public abstract RequestBuilder getRequestBuilder();

    public abstract ConfigManager2 getConfigManager();

    public abstract String getComponentConfigFileName();

    @Override
    public abstract String getPageName();

    @Override
    public void updatePvStatics() {

    }
}
