package com.youku.yktalk.sdk.base.api.mtop;

/**
 * The outcome of an IM gateway request: the answer's data, or the error code and its description.
 */
public interface MtopIMCallback {
    void onFinish(String data);

    void onError(String code, String desc);
}
