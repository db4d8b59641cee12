package com.youku.live.dsl.network;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A plain http call: GET with the parameters in the query, or POST with them as a form. A 2xx
 * answer goes to the success callback, anything else to the failure callback.
 */
public class IHttpRequestImp implements IRequest {
    private static final String MAIN_SCHEDULER = "MAIN_SCHEDULER";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Request request;
    private Call call;
    private boolean postOnMain;

    public IHttpRequestImp(String url, Map<String, String> param, boolean isPost, boolean needEcode) {
        Request.Builder builder = new Request.Builder();
        if (isPost) {
            FormBody.Builder form = new FormBody.Builder();
            if (param != null) {
                for (Map.Entry<String, String> e : param.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        form.add(e.getKey(), e.getValue());
                    }
                }
            }
            builder.url(url).post(form.build());
        } else {
            Uri.Builder uri = Uri.parse(url).buildUpon();
            if (param != null) {
                for (Map.Entry<String, String> e : param.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        uri.appendQueryParameter(e.getKey(), e.getValue());
                    }
                }
            }
            builder.url(uri.build().toString()).get();
        }
        this.request = builder.build();
    }

    @Override
    public IRequest postCallbackOn(String type) {
        postOnMain = MAIN_SCHEDULER.equals(type);
        return this;
    }

    @Override
    public IRequest async(IRequestCallback successCallback) {
        return async(successCallback, null);
    }

    @Override
    public IRequest async(final IRequestCallback successCallback, final IRequestCallback failureCallback) {
        call = OKHttpClientHolder.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(new HttpResponse(-1, null, String.valueOf(e.getMessage())), successCallback, failureCallback);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                deliver(read(response), successCallback, failureCallback);
            }
        });
        return this;
    }

    @Override
    public <Model extends Serializable> IRequest async(IRequestModelCallback<Model> successCallback) {
        return async((IRequestCallback) successCallback, null);
    }

    @Override
    public <Model extends Serializable> IRequest async(IRequestModelCallback<Model> successCallback, IRequestModelCallback<Model> failureCallback) {
        return async((IRequestCallback) successCallback, failureCallback);
    }

    @Override
    public IRequest sync(IRequestCallback successCallback) {
        return sync(successCallback, null);
    }

    @Override
    public IRequest sync(IRequestCallback successCallback, IRequestCallback failureCallback) {
        HttpResponse result;
        try {
            call = OKHttpClientHolder.getHttpClient().newCall(request);
            result = read(call.execute());
        } catch (IOException e) {
            result = new HttpResponse(-1, null, String.valueOf(e.getMessage()));
        }
        deliver(result, successCallback, failureCallback);
        return this;
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    private static HttpResponse read(Response response) throws IOException {
        try {
            String body = response.body() != null ? response.body().string() : null;
            return new HttpResponse(response.code(), body, response.message());
        } finally {
            response.close();
        }
    }

    private void deliver(final HttpResponse result, IRequestCallback success, IRequestCallback failure) {
        final IRequestCallback callback = result.isResponseSuccess() ? success : failure;
        if (callback == null) {
            return;
        }
        if (postOnMain && Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCallback(result);
                }
            });
        } else {
            callback.onCallback(result);
        }
    }

    /** The answer of an http call: the status code as return code and the body as source. */
    private static class HttpResponse implements IResponse {
        private final int code;
        private final String body;
        private final String message;

        HttpResponse(int code, String body, String message) {
            this.code = code;
            this.body = body;
            this.message = message;
        }

        @Override
        public boolean isResponseSuccess() {
            return code >= 200 && code < 300;
        }

        @Override
        public String getRetCode() {
            return String.valueOf(code);
        }

        @Override
        public String getRetMessage() {
            return message;
        }

        @Override
        public String getSource() {
            return body;
        }
    }
}
