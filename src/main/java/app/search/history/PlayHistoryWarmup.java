/*
 * Runnable that only touches the ResCacheUtil singleton so it gets created when the task runs; the
 * cache argument is ignored.
 */
package app.search.history;

import app.dimen.ResCacheUtil;

public class PlayHistoryWarmup implements Runnable {
    public PlayHistoryWarmup(PlayHistoryCache playHistoryCache) {
    }

    @Override
    public void run() {
        ResCacheUtil.getInstance();
    }
}
