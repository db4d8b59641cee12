/*
 * A Runnable that switches a NewArchSearchResultActivity to its stored tabId, passing a fresh
 * empty parameter map. It reads tabId when it runs, not when it is built.
 */
package app.search.listeners;

import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;

import java.util.HashMap;

public class NewArchJumpToTabTask implements Runnable {
    public final NewArchSearchResultActivity activity;

    public NewArchJumpToTabTask(NewArchSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.jumpToTab(activity.tabId, new HashMap<String, String>());
    }
}
