package com.youku.laifeng.baselib.support.http;

import app.network.http.callback.SpecDownloadProgressSource;

import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

/**
 * The "spec" form of the Laifeng HTTP client (see LFHttpCallbackSpec): the same requests, responses
 * and notifications as LFHttpClient, with responses built without the response header (cookie)
 * argument, its own callback type, and a download body that counts bytes without reporting
 * progress.
 */
public class LFHttpClientSpec extends LFHttpClient {

    /** The callback of a spec request (onCompleted / onException, as LFHttpClient's). */
    public abstract static class SpecResponseCallback<T> extends ResponseCallback<T> {
    }

    /** A downloaded body read through SpecDownloadProgressSource. */
    public static class SpecProgressResponseBody extends ProgressResponseBody {

        public SpecProgressResponseBody(ResponseBody responseBody, SpecResponseCallback callback) {
            super(responseBody, callback);
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new SpecDownloadProgressSource(this, responseBody.source()));
            }
            return bufferedSource;
        }
    }

    /** A response of a spec request: no response header is kept. */
    public final OkHttpResponse buildResponse(int resultCode, String responseBody, Object response, String url,
                                              String realUrl, long requestId, boolean sync) {
        return buildResponse(resultCode, responseBody, response, url, realUrl, requestId, sync, "");
    }
}
