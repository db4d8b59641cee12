package app.core.net.callback;

import com.youku.arch.io.IResponse;

/**
 * Told of a gateway answer: onFilter first (to look at it before it is used), then onResponse.
 */
public interface ResponseCallback {
    void onFilter(IResponse response);

    void onResponse(IResponse response);
}
