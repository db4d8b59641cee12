package com.youku.laifeng.lib.diff.service.delegate;

/** Told of every failed Laifeng request (found through ServiceLocator; none means no report). */
public interface INetDelegate {
    void onFail(String url, int httpCode, String responseCode, String responseMessage, String responseBody);
}
