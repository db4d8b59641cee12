/*
 * Keeps a SearchChatActivity reference as a SoftInputWatcher.SoftInputListener; no callbacks are
 * overridden, so the interface's own defaults apply.
 */
package app.search.listeners;

import app.dimen.SoftInputWatcher;

import com.renvomex.searchsdk.new_arch.activities.SearchChatActivity;

public class SearchChatActivityListener implements SoftInputWatcher.SoftInputListener {
    public final SearchChatActivity activity;

    public SearchChatActivityListener(SearchChatActivity activity) {
        this.activity = activity;
    }
}
