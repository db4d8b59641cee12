package app.core.h5;

import app.platform.net.ApiChainContext;

/** Hears the result of an H5 gateway call. */
public interface ResponseInterceptor {
    void onResult(ApiChainContext result);
}
