/*
 * Callback that passes an already fetched preload response to the home page loader, but only when
 * cached loading is enabled and no successful load has been handled yet.
 */
package home.preload;

import com.youku.arch.io.IResponse;

public final class PreloadResponseListener implements PreloadResponseSource.Callback {
    public final HomePageLoader handler;

    public PreloadResponseListener(HomePageLoader handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(IResponse response) {
        // The callback's own argument is ignored and the stored preload response is read instead;
        // it is consumed only when it has been passed to handleLoadSuccess.
        IResponse resp = PreloadResponseSource.getPreloadResponse();
        if (resp != null) {
            if (handler.cacheEnabled) {
                if (!handler.loadedFromSuccess) {
                    handler.handleLoadSuccess(resp, 0);
                    PreloadResponseSource.consumeResponse(resp);
                }
            }
        }
    }
}
