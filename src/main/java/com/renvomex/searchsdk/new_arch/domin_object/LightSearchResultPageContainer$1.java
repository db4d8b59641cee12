/*
 * A Runnable that carries a page container and a single flag, and when run posts an
 * EVENT_SINGLE_OR_DOUBLE_SWITCH event on that container's page event bus.
 */
package com.renvomex.searchsdk.new_arch.domin_object;

import app.chat.page.SearchPageContainer2;

import com.youku.kubus.Event;

public class LightSearchResultPageContainer$1 implements Runnable {
    public final SearchPageContainer2 container;
    public final boolean single;

    public LightSearchResultPageContainer$1(SearchPageContainer2 container, boolean single) {
        this.container = container;
        this.single = single;
    }

    // Posts the single/double column switch event on the page's event bus.
    @Override
    public void run() {
        Event event = new Event("EVENT_SINGLE_OR_DOUBLE_SWITCH");
        // The event data object is built from this runnable, which holds both the container and
        // the single flag.
        event.data = new LightSearchResultPageContainer$1$1(this);
        container.getPageContext().getEventBus().post(event);
    }
}
