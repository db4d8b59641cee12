/*
 * Stores each delivered response in slot 0 of a caller-supplied array, which the caller can read
 * once the request returns. The array needs at least one slot, and filtered data is ignored.
 */
package app.feed.pageload;

import app.home.arch.request.ResponseCallback;

import com.youku.arch.io.IResponse;

public final class ResponseHolder implements ResponseCallback {
    public final IResponse[] responses;

    public ResponseHolder(IResponse[] responses) {
        this.responses = responses;
    }

    @Override
    public void onResponse(IResponse data) {
        responses[0] = data;
    }

    @Override
    public void onFilter(IResponse data) {
    }
}
