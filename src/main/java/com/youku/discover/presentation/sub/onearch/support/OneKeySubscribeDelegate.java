package com.youku.discover.presentation.sub.onearch.support;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.discover.refresh.RemoveItemTask;

/**
 * The one-key subscribe card's helper: once its uploaders are subscribed, the card item leaves its
 * component. The removal runs on the page's DOM thread, as every change of the page's data does.
 */
public class OneKeySubscribeDelegate {

    /** Removes item from component (and refreshes it) on the page's DOM thread. */
    public void removeSubscribedItem(ModuleComponent component, ComponentItem item) {
        if (component == null || item == null || component.getPageContext() == null) {
            return;
        }
        component.getPageContext().runOnDomThread(new RemoveItemTask(this, component, item));
    }
}
