package com.youku.pgc.business.onearch.support;

import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;

/**
 * A piece of a discover/feed page's behaviour. Once attached to its fragment it listens on the
 * page's event bus and turns the fragment's lifecycle into the hooks below, which subclasses
 * override: onCreate and onInit on attach, onPageCreate and initRecyclerView when the view is
 * created, onPageShow on resume, onDetach, and onPageDestroy then onDestroy when the page goes.
 */
public class BaseDiscoverDelegate implements IDelegate<GenericFragment> {
    public GenericFragment fragment;
    private EventBus eventBus4;

    /** The page's event bus; null until attached. */
    public EventBus getEventBus4() {
        return eventBus4;
    }

    @Override
    public void setDelegatedContainer(GenericFragment container) {
        this.fragment = container;
        if (container != null && container.getPageContext() != null) {
            eventBus4 = container.getPageContext().getEventBus();
            eventBus4.register(this);
        }
        onCreate();
        onInit();
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_view_created")
    public void dispatchPageCreate(Event event) {
        onPageCreate();
        initRecyclerView();
        onViewCreated(event);
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_resume")
    public void dispatchPageShow(Event event) {
        onPageShow();
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_detach")
    public void dispatchDetach(Event event) {
        onDetach();
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy")
    public void dispatchDestroy(Event event) {
        onPageDestroy();
        onDestroy();
        if (eventBus4 != null) {
            eventBus4.unregister(this);
        }
    }

    /** Called once when the page creates this delegate; subclasses set themselves up here. */
    public void onCreate() {
    }

    protected void onInit() {
    }

    protected void onPageCreate() {
    }

    /** Called with the fragment's view-created event, after onPageCreate and initRecyclerView. */
    public void onViewCreated(Event event) {
    }

    protected void initRecyclerView() {
    }

    protected void onPageShow() {
    }

    protected void onDetach() {
    }

    protected void onPageDestroy() {
    }

    protected void onDestroy() {
    }
}
