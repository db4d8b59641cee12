/*
 * Runnable that, when run, posts the refresh notification event on the fragment's page event bus
 * through MiscUtils.postEvent.
 */
package app.search.result.listeners;

import app.common.helpers.MiscUtils;

import com.renvomex.searchsdk.new_arch.fragments.NewArchSearchFragment;

public class SearchRefreshTask implements Runnable {
    public final NewArchSearchFragment fragment;

    public SearchRefreshTask(NewArchSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MiscUtils.postEvent("kubus://refresh/notification/on_refresh", fragment.getPageContext().getEventBus());
    }
}
