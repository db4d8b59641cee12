package com.youku.android.youkusetting.http.request;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * Reads one of the user's account options (the caller names it in the data, e.g. whether the
 * account syncs to the ticketing partner).
 */
public class TaoPPCheckRequest extends MtopRequest {
    private static final String API_NAME = "mtop.youku.user.option.get";
    private static final String API_VERSION = "1.0";
    private static final Boolean NEED_ECODE = false;

    public TaoPPCheckRequest() {
        super();
        setApiName(API_NAME);
        setVersion(API_VERSION);
        setNeedEcode(NEED_ECODE);
    }
}
