package app.home.loader;

import cms.callback.ResponseListener;

import com.youku.arch.io.IResponse;

/**
 * Hands the network response of the home page to its loader: a successful one is rendered, a
 * failed one (or none) goes to the failure handling.
 */
public class LiveBackgroundHost implements ResponseListener {
    public final HomePageEntryLoader loader;

    public LiveBackgroundHost(HomePageEntryLoader loader) {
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
