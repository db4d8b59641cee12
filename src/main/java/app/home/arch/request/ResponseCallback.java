package app.home.arch.request;

import cms.callback.ResponseListener;

import com.youku.arch.io.IResponse;

/**
 * Receives the response of a request; onFilter gets the responses the request was filtered out by
 * instead.
 */
public interface ResponseCallback extends ResponseListener {

    void onFilter(IResponse response);
}
