package com.youku.android.youkusetting.http.request;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * Turns one app push kind (tag) on or off; the sender sets platform, tag and flag as its data.
 */
public class PushTypeSwitchSetRequest extends MtopRequest {
    private static final String API_NAME = "mtop.youku.push.switch.set";
    private static final String API_VERSION = "1.0";

    public PushTypeSwitchSetRequest() {
        setApiName(API_NAME);
        setVersion(API_VERSION);
        setNeedEcode(false);
    }
}
