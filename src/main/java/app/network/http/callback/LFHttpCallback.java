/*
 * OkHttp Callback that turns a finished or failed call into an LFHttpClient.OkHttpResponse and
 * routes it to notifyCompletion or notifyFailure, along with the activity, the dismiss flag and
 * the caller's callback. With saveToFile set, the body is streamed to savePath. Otherwise the body
 * is read once as a string, and for the premium CPS URL a 302 reply is searched for a premium_cps
 * cookie, which is handed on with the response. Both outcomes call
 * client.removeRequest(startTime).
 */
package app.network.http.callback;

import android.app.Activity;
import android.text.TextUtils;

import com.youku.laifeng.baselib.support.http.LFHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.login.lib.base.http.config.ApiConfig;
import app.login.core.base.data.json.ImageLoaders;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class LFHttpCallback implements Callback {

    /**
     * This is the argument to client.removeRequest and is also passed to every buildResponse call.
     */
    public final long startTime;
    /**
     * The URL as the caller gave it. It is compared with premiumCpsUrl and passed to buildResponse
     * and writeStreamToFile, while the URL that actually answered comes from the response's own
     * request.
     */
    public final String url;
    public final Request request;
    public final LFHttpClient client;
    public final boolean trackProgress;
    public final Activity activity;
    public final boolean dismissDialog;
    public final LFHttpClient.ResponseCallback callback;
    /**
     * When true, the body is written to savePath instead of being read as a string.
     */
    public final boolean saveToFile;
    public final String savePath;

    public LFHttpCallback(LFHttpClient client, String url, Request request, long startTime, boolean trackProgress, Activity
            activity, boolean dismissDialog, LFHttpClient.ResponseCallback callback, boolean saveToFile, String savePath) {
        this.client = client;
        this.url = url;
        this.request = request;
        this.startTime = startTime;
        this.trackProgress = trackProgress;
        this.activity = activity;
        this.dismissDialog = dismissDialog;
        this.callback = callback;
        this.saveToFile = saveToFile;
        this.savePath = savePath;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        try {
            // Transport failure: it is built with code -4112 and a buildErrorMessage text with no
            // response, and the third argument is null because there is no body.
            LFHttpClient.OkHttpResponse buildResponse = client.buildResponse(-4112, LFHttpClient.buildErrorMessage(null,
                    e), null, url, request.url().toString(), startTime, trackProgress, "");
            LFHttpClient.notifyFailure(client, activity, buildResponse, dismissDialog, callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // This runs in finally, so the request is removed even if building or notifying the
            // failure throws.
            client.removeRequest(startTime);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Read before the try so both catch blocks can report it; OkHttp's response request is the
        // final one, so after redirects it can differ from url.
        String realResponseUrl = response.request().url().toString();
        try {
            // Called first, before any body is read, so it still happens if a later step throws.
            client.removeRequest(startTime);
            if (saveToFile) {
                if (response.isSuccessful()) {
                    if (!TextUtils.isEmpty(savePath)) {
                        // A null body passes a null stream. Only a returned file that exists
                        // counts as success, and that File then becomes the third buildResponse
                        // argument.
                        File rs = ImageLoaders.ActionHelper.writeStreamToFile(response.body() != null ? response.body().byteStream() : null, url, savePath);
                        if (rs != null && rs.exists()) {
                            LFHttpClient.OkHttpResponse buildResponse = client.buildResponse(response.code(), response.message(), rs, url, realResponseUrl, startTime, trackProgress, "");
                            LFHttpClient.notifyCompletion(client, activity, buildResponse, dismissDialog, callback);
                        } else {
                            LFHttpClient.OkHttpResponse buildResponse = client.buildResponse(response.code(), response.message(), null, url, realResponseUrl, startTime, trackProgress, "");
                            LFHttpClient.notifyFailure(client, activity, buildResponse, dismissDialog, callback);
                        }
                    } else {
                        // An empty or null savePath fails with a fixed message in place of
                        // response.message().
                        LFHttpClient.OkHttpResponse buildResponse = client.buildResponse(response.code(), "\u4fdd\u5b58\u8def\u5f84\u4e3a\u7a7a", null, url, realResponseUrl, startTime, trackProgress, "");
                        LFHttpClient.notifyFailure(client, activity, buildResponse, dismissDialog, callback);
                    }
                } else {
                    // An unsuccessful download closes the body without reading it and fails with
                    // the HTTP code and status message.
                    if (response.body() != null) {
                        response.body().close();
                    }
                    LFHttpClient.OkHttpResponse buildResponse = client.buildResponse(response.code(), response.message(), null, url, realResponseUrl, startTime, trackProgress, "");
                    LFHttpClient.notifyFailure(client, activity, buildResponse, dismissDialog, callback);
                }
            } else {
                // body()只能调用一次，所以使用responseBody保存
                String responseBody = "";
                if(response.body()!=null){
                    responseBody = response.body().string();
                }
                // The premium CPS endpoint is checked before isSuccessful, because its success
                // case here is a 302, which isSuccessful (2xx only) would treat as failure.
                if (url.equals(ApiConfig.getInstance().premiumCpsUrl)) {
                    if (response.code() == 302) {
                        String parseResponseData = LFHttpClient.parseResponseData(client, responseBody);
                        String cookie = "";
                        List<String> headers = response.headers().values("Set-Cookie");
                        if (headers != null && headers.size() > 0) {
                            // Scans every Set-Cookie header; when several contain premium_cps, the
                            // last one wins.
                            for (int i = 0; i < headers.size(); i++) {
                                if (headers.get(i).contains("premium_cps")) {
                                    cookie = headers.get(i);
                                }
                            }
                        }
                        if (TextUtils.isEmpty(cookie)) {
                            LFHttpClient.OkHttpResponse buildResponse = client.buildResponse(response.code(), responseBody, null, url, request.url().toString(), startTime, trackProgress, "");
                            LFHttpClient.notifyFailure(client, activity, buildResponse, dismissDialog, callback);
                        } else {
                            String realCookie = "";
                            // Keeps only a segment that starts exactly with premium_cps. For
                            // example, premium_cps=abc; Path=/ splits into premium_cps=abc and "
                            // Path=/", so realCookie becomes premium_cps=abc.
                            String[] mDatas = cookie.split(";");
                            for (String mData : mDatas) {
                                if (mData.startsWith("premium_cps")) {
                                    realCookie = mData;
                                }
                            }
                            // A header such as a=1; premium_cps=x yields the segment "
                            // premium_cps=x" with a leading space, which does not match, so
                            // realCookie stays empty and the request fails.
                            if (TextUtils.isEmpty(realCookie)) {
                                LFHttpClient.OkHttpResponse buildResponse = client.buildResponse(response.code(), responseBody, null, url, request.url().toString(), startTime, trackProgress, "");
                                LFHttpClient.notifyFailure(client, activity, buildResponse, dismissDialog, callback);
                            } else {
                                // realCookie goes in the last argument so it reaches the callback;
                                // this path reports request.url().toString() as the URL rather than
                                // realResponseUrl.
                                LFHttpClient.OkHttpResponse buildResponse = client.buildResponse(response.code(), responseBody, client.convertResponse(parseResponseData, this.callback), url, request.url().toString(), startTime, trackProgress, realCookie);
                                LFHttpClient.notifyCompletion(client, activity, buildResponse, dismissDialog, callback);
                            }
                        }
                    } else {
                        // Any status other than 302 from this endpoint is a failure, even a 200,
                        // with the body text as the message.
                        LFHttpClient.OkHttpResponse buildResponse = client.buildResponse(response.code(), responseBody, null, url, request.url().toString(), startTime, trackProgress, "");
                        LFHttpClient.notifyFailure(client, activity, buildResponse, dismissDialog, callback);
                    }
                } else if (response.isSuccessful()) {
                    // Ordinary 2xx: the body string goes in as the message and the callback as the
                    // third argument.
                    LFHttpClient.OkHttpResponse buildResponse = client.buildResponse(response.code(), responseBody, this.callback, url, realResponseUrl, startTime, trackProgress, "");
                    LFHttpClient.notifyCompletion(client, activity, buildResponse, dismissDialog, callback);
                } else {
                    // Non-2xx: the body text becomes the message and the third argument is null.
                    LFHttpClient.OkHttpResponse buildResponse = client.buildResponse(response.code(), responseBody, null, url, realResponseUrl, startTime, trackProgress, "");
                    LFHttpClient.notifyFailure(client, activity, buildResponse, dismissDialog, callback);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException inside the try gets the same code as onFailure, -4112, but
            // buildErrorMessage now receives the response.
            LFHttpClient.OkHttpResponse buildResponse = client.buildResponse(-4112, LFHttpClient.buildErrorMessage(response,
                    e), null, url, realResponseUrl, startTime, trackProgress, "");
            LFHttpClient.notifyFailure(client, activity, buildResponse, dismissDialog, callback);
        } catch (Exception e) {
            // Any other exception uses -4113. Neither catch rethrows, so onResponse never passes
            // the error back to OkHttp.
            LFHttpClient.OkHttpResponse buildResponse = client.buildResponse(-4113, LFHttpClient.buildErrorMessage(response, e), null, url, realResponseUrl, startTime, trackProgress, "");
            LFHttpClient.notifyFailure(client, activity, buildResponse, dismissDialog, callback);
        }
    }
}
