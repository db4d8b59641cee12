/*
 * Fans each page-load event out to a list of listeners, in the order they were added. Duplicates
 * are kept and each copy is called, while removeCallback removes only the first match. Adding or
 * removing listeners from inside a callback during dispatch makes the for-each loop throw
 * ConcurrentModificationException.
 */
package app.page.callback;

import java.util.ArrayList;
import java.util.List;

public class CompositePageCallback extends PageCallbackBase {
    public final List<ResponseListener> callbacks = new ArrayList();

    public void addCallback(ResponseListener responseListener) {
        this.callbacks.add(responseListener);
    }

    public void removeCallback(ResponseListener responseListener) {
        this.callbacks.remove(responseListener);
    }

    @Override
    public void onAllPageLoaded() {
        // The no-argument form calls onAllPageLoaded() on each listener, never the string
        // overload.
        for (ResponseListener callback : this.callbacks) {
            callback.onAllPageLoaded();
        }
    }

    @Override
    public void onFailure(String str) {
        for (ResponseListener callback : this.callbacks) {
            callback.onFailure(str);
        }
    }

    @Override
    public void onFailureWithData(String str) {
        for (ResponseListener callback : this.callbacks) {
            callback.onFailureWithData(str);
        }
    }

    @Override
    public void onLoadNextFailure(String str) {
        for (ResponseListener callback : this.callbacks) {
            callback.onLoadNextFailure(str);
        }
    }

    @Override
    public void onLoadNextSuccess() {
        for (ResponseListener callback : this.callbacks) {
            callback.onLoadNextSuccess();
        }
    }

    @Override
    public void onLoading() {
        for (ResponseListener callback : this.callbacks) {
            // Only onLoading, onNoData and onNoNetwork skip null entries; the other methods call
            // every entry directly, so null must not be added.
            if (callback != null) {
                callback.onLoading();
            }
        }
    }

    @Override
    public void onNextPageLoading() {
        for (ResponseListener callback : this.callbacks) {
            callback.onNextPageLoading();
        }
    }

    @Override
    public void onNoData() {
        for (ResponseListener callback : this.callbacks) {
            if (callback != null) {
                callback.onNoData();
            }
        }
    }

    @Override
    public void onNoNetwork() {
        for (ResponseListener callback : this.callbacks) {
            if (callback != null) {
                callback.onNoNetwork();
            }
        }
    }

    @Override
    public void onSuccess() {
        for (ResponseListener callback : this.callbacks) {
            callback.onSuccess();
        }
    }

    @Override
    public void onAllPageLoaded(String str) {
        for (ResponseListener callback : this.callbacks) {
            // PageCallbackBase listeners, including nested composites, receive the message string;
            // other listeners get the no-argument onAllPageLoaded instead.
            if (callback instanceof PageCallbackBase) {
                ((PageCallbackBase) callback).onAllPageLoaded(str);
            } else {
                callback.onAllPageLoaded();
            }
        }
    }
}
