/*
 * Runnable whose only action is calling toggleAttributesFilter(false, false) on the result
 * fragment, so that toggle can be posted to run later.
 */
package app.search.result.listeners;

import com.renvomex.searchsdk.new_arch.fragments.NewArchSearchResultFragment;

public class SearchResultReloadTask implements Runnable {
    public final NewArchSearchResultFragment fragment;

    public SearchResultReloadTask(NewArchSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.toggleAttributesFilter(false, false);
    }
}
