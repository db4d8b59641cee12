package com.app.network.request.type;

/**
 * The kind of a page data request (Request.Builder.requestType).
 */
public enum RequestType {
    /** A plain page data request. */
    DEFAULT
}
