/*
 * Base for page delegates bound to a GenericFragment. setDelegatedContainer stores the fragment
 * and registers the delegate on the page context's event bus, which is what lets @Subscribe
 * methods here and in subclasses receive events. On the fragment-destroy event it unregisters
 * itself and calls onFragmentDestroyClear, which subclasses can override for cleanup. The getters
 * return null when the fragment or the part they need is absent.
 */
package com.youku.basic.delegate;

import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;

import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;

public class BasicDelegate implements IDelegate<GenericFragment> {

    /**
     * Null until setDelegatedContainer is called.
     */
    public GenericFragment mGenericFragment;

    public EventBus getEventBus() {
        if (mGenericFragment != null && mGenericFragment.getPageContext() != null) {
            return mGenericFragment.getPageContext().getEventBus();
        }
        return null;
    }

    /**
     * Returns the "nodeKey" argument, or null when the fragment, its arguments or that key is
     * missing.
     */
    public String getNodeKey() {
        if (mGenericFragment != null && mGenericFragment.getArguments() != null) {
            if (mGenericFragment.getArguments().containsKey("nodeKey")) {
                return mGenericFragment.getArguments().getString("nodeKey");
            }
        }
        return null;
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"})
    public void onFragmentDestroy(Event event) {
        // Unregisters only a delegate that is currently registered; onFragmentDestroyClear is
        // called in every case.
        if (mGenericFragment.getPageContext() != null
                && mGenericFragment.getPageContext().getEventBus() != null
                && mGenericFragment.getPageContext().getEventBus().isRegistered(this)
        ) {
            mGenericFragment.getPageContext().getEventBus().unregister(this);
        }
        onFragmentDestroyClear();
    }

    public void onFragmentDestroyClear() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("onFragmentDestroyClear", "call onFragmentDestroyClear()");
        }
    }

    @Override
    public void setDelegatedContainer(GenericFragment container) {
        mGenericFragment = container;
        // The isRegistered check stops a second call from registering twice; when the page context
        // or bus is null, nothing is registered and no events reach this delegate.
        if (mGenericFragment.getPageContext() != null
                && mGenericFragment.getPageContext().getEventBus() != null
                && !mGenericFragment.getPageContext().getEventBus().isRegistered(this)
        ) {
            mGenericFragment.getPageContext().getEventBus().register(this);
        }
    }

}
