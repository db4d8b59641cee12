package app.home.loader;

import cms.callback.ResponseListener;

import com.youku.arch.io.IResponse;

/**
 * Hands the home data bundled with the app (read when the cache has none) to the loader: a
 * successful answer is rendered, anything else goes to the failure handling.
 */
public class TabModule implements ResponseListener {
    public final HomePageEntryLoader loader;

    public TabModule(HomePageEntryLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(IResponse response) {
        if (response != null && response.isSuccess()) {
            loader.handleLoadSuccess(response, 1);
        } else {
            loader.handleLoadFailure(response);
        }
    }
}
