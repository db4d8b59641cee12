package com.app.platform.data.arch.loader.filter;

import com.youku.arch.io.IResponse;

/**
 * Lets a page loader hand a loaded response to someone else first: a response the filter takes
 * is not handled the usual way.
 */
public interface ResponseFilter {
    /** True when the filter takes the response of the given request. */
    boolean intercept(IResponse response, int requestId);
}
