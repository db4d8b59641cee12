package com.youku.android.youkusetting.http.request;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * Writes one of the user's account options (the caller puts its name and new value in the data).
 */
public class TaoPPUpdateRequest extends MtopRequest {
    private static final String API_NAME = "mtop.youku.user.option.update";
    private static final String API_VERSION = "1.0";
    private static final Boolean NEED_ECODE = false;

    public TaoPPUpdateRequest() {
        super();
        setApiName(API_NAME);
        setVersion(API_VERSION);
        setNeedEcode(NEED_ECODE);
    }
}
