package com.youku.vip.lib.http.request;

/**
 * A VIP gateway request: the API and its version, whether it needs encoding and a session. Its
 * other public fields are the request's data.
 */
public interface IVipRequestModel {
    String getAPI_NAME();

    String getVERSION();

    boolean isNEED_ECODE();

    boolean isNEED_SESSION();
}
