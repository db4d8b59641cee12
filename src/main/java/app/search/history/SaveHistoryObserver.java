/*
 * Observer for the save stream that only logs each event; it ignores the helper passed to its
 * constructor and keeps no state.
 */
package app.search.history;

import app.dimen.SearchLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 缓存
 */
public class SaveHistoryObserver implements Observer<Boolean> {

    public SaveHistoryObserver(RequestCacheDatabase cacheDatabase) {
    }


    @Override
    public void onSubscribe(Disposable d) {
        SearchLog.debug("save history pre start");
    }

    @Override
    public void onNext(Boolean aBoolean) {
        SearchLog.debug("save history done");
    }

    @Override
    public void onError(Throwable e) {
        SearchLog.error("save history error", e);
    }

    @Override
    public void onComplete() {
        SearchLog.debug("save history Complete");
    }
}
