/*
 * Callable whose call does no work and always returns null.
 */
package app.cache.preload;

import java.util.concurrent.Callable;

public class UpsInfoCallable implements Callable {

    @Override
    public Object call() throws Exception {
        return null;
    }
}
