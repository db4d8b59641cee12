/*
 * Loads the cached response for a RequestProxy and hands it to the proxy's callback. Clearing
 * fetchingCache first lets the proxy accept new requests again.
 */
package app.request.proxy;

import app.core.debug.api.config.DebugConfig;
import app.home.arch.request.ResponseCallback;
import app.home.arch.request.cache.ResponseCacheManager;

import com.youku.arch.io.IResponse;

public class CacheFetchTask implements Runnable {
    public final RequestProxy proxy;
    public CacheFetchTask(RequestProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        // The cache id is the key's hashCode plus 1024; a key hashing to 5 reads id 1029. A null
        // cacheKey would throw here.
        ResponseCacheManager.getInstance(DebugConfig.getConfig()).load(proxy.cacheKey.hashCode() + 1024, new ResponseCallback() {
            @Override
            public void onResponse(IResponse response) {
                // Cleared before notifying, so a callback that issues a new request through the
                // proxy is not rejected.
                proxy.fetchingCache = false;
                if (proxy.callback != null) {
                    proxy.callback.onResponse(response);
                }
            }

            @Override
            public void onFilter(IResponse iResponse) {

            }
        });
    }
}
