/*
 * Runnable that builds the fragment's module list from the given items on the calling thread, then
 * hides the loading indicator.
 */
package app.search.result.listeners;

import com.renvomex.searchsdk.new_arch.fragments.NewArchSearchFragment;

import java.util.List;

public class SearchListLoadTask implements Runnable {
    public final List list;
    public final NewArchSearchFragment fragment;

    public SearchListLoadTask(NewArchSearchFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        fragment.searchPageContainer.buildModuleList(list, true);

        // Hiding the indicator is posted to the UI thread, so the view is touched there and only
        // after the module list has been built.
        fragment.getPageContext().runOnUIThreadLocked(new Runnable() {
            @Override
            public void run() {
                fragment.hideLoading();
            }
        });

    }
}
