/*
 * Gives a fragment its own page context and container before the fragment's own are ready, and
 * ties their lifetime to the fragment. The constructor builds the context and a container around
 * it. setDelegatedContainer then subscribes this object to the fragment's event bus. The destroy
 * event unregisters it and nulls the held references. After that, the getters return null.
 */
package com.youku.arch.v2.page;

import app.core.arch.RequestBuilder;
import app.page.callback.PageLoader;
import app.core.arch.page.support.ConfigManager2;
import app.layer.view.RecyclerBinder;

import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.core.ActivityContext;
import com.youku.arch.v2.core.PageContainer;
import com.youku.arch.v2.core.PageContext;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;

public class GenericFragmentPreloadDelegate implements IDelegate<GenericFragment> {

    public GenericFragment fragment;

    public ActivityContext activityContext;

    public PageContext pageContext;

    public PageContainer pageContainer;

    public PageLoader viewHelper;

    public RequestBuilder containerHelper;

    public ConfigManager2 delegateHelper;

    public String pageName;
    public boolean preloadEnabled;

    public GenericFragmentPreloadDelegate() {
        pageContext = new PageContext();
        // The container is built on this same pageContext, so the two stay paired.
        pageContainer = new PageContainer<>(pageContext);
    }

    @Override
    public void setDelegatedContainer(GenericFragment delegatedContainer) {
        this.fragment = delegatedContainer;
        // The isRegistered check keeps repeated attaches from registering twice.
        if (delegatedContainer.getPageContext() != null && this.fragment.getPageContext().getEventBus() != null
                && !this.fragment.getPageContext().getEventBus().isRegistered(this)) {
            this.fragment.getPageContext().getEventBus().register(this);
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy")
    public void onFragmentDestroy(Event event) {
        // The destroy event reaches this object only after setDelegatedContainer has registered
        // it, so fragment is set by then.
        if (fragment.getPageContext() != null && fragment.getPageContext().getEventBus() != null
                && fragment.getPageContext().getEventBus().isRegistered(this)) {
            fragment.getPageContext().getEventBus().unregister(this);
        }
        // From here on, getPageContext and getPageContainer return null, so callers must check.
        pageContext = null;
        activityContext = null;
        pageContainer = null;
        delegateHelper = null;
    }

    public PageContainer getPageContainer() {
        return pageContainer;
    }

    public PageContext getPageContext() {
        return pageContext;
    }

    public RecyclerBinder getPreloadHelper() {
        // Always null; no preload binder is provided by this delegate.
        return null;
    }
}
