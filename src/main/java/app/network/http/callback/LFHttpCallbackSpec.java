/*
 * OkHttp Callback for LFHttpClientSpec that turns each outcome of a call into an
 * LFHttpClientSpec.OkHttpResponse and hands it to notifyCompletion or notifyFailure with a
 * SpecResponseCallback. With saveToFile set, the body is streamed to savePath. Otherwise it is
 * read once as a string, and the result depends on isSuccessful alone, with no URL-specific
 * branch. Both outcomes call spec.removeRequest(startTime).
 */
package app.network.http.callback;

import android.app.Activity;
import android.text.TextUtils;

import com.youku.laifeng.baselib.support.http.LFHttpClientSpec;

import java.io.File;
import java.io.IOException;

import app.login.core.base.data.json.ImageLoaders;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class LFHttpCallbackSpec implements Callback {

    public final long startTime;
    public final String url;
    public final Request request;
    /**
     * The client passed in as client; building responses, notifying and removing requests all go
     * through it.
     */
    public final LFHttpClientSpec spec;
    public final boolean trackProgress;
    public final Activity activity;
    public final boolean dismissDialog;
    public final LFHttpClientSpec.SpecResponseCallback callback;
    public final boolean saveToFile;
    public final String savePath;

    public LFHttpCallbackSpec(LFHttpClientSpec client, String url, Request request, long startTime, boolean trackProgress, Activity
            activity, boolean dismissDialog, LFHttpClientSpec.SpecResponseCallback callback, boolean saveToFile, String savePath) {
        this.spec = client;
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
            // Transport failure: code -4112, a message from buildErrorMessage with no response,
            // and nothing in the third argument.
            LFHttpClientSpec.OkHttpResponse buildResponse = spec.buildResponse(-4112, LFHttpClientSpec.buildErrorMessage(null,
                    e), null, url, request.url().toString(), startTime, trackProgress);
            LFHttpClientSpec.notifyFailure(spec, activity, buildResponse, dismissDialog, callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // This runs in finally, so removal happens even when building or notifying throws.
            spec.removeRequest(startTime);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Taken before the try so both catch blocks can report the URL of the request that
        // produced this response.
        String realResponseUrl = response.request().url().toString();
        try {
            // Called before the body is touched, so it runs even if reading the body later throws.
            spec.removeRequest(startTime);
            if (saveToFile) {
                if (response.isSuccessful()) {
                    if (!TextUtils.isEmpty(savePath)) {
                        // With a null body nothing is written and the request fails.
                        File rs = null;
                        if (response.body() != null) {
                            rs = ImageLoaders.ActionHelper.writeStreamToFile(response.body() != null ? response.body().byteStream() : null, url, savePath);
                        }
                        // Success needs a returned File that exists; that File is then the third
                        // buildResponse argument.
                        if (rs != null && rs.exists()) {
                            LFHttpClientSpec.OkHttpResponse buildResponse = spec.buildResponse(response.code(), response.message(), rs, url, realResponseUrl, startTime, trackProgress);
                            LFHttpClientSpec.notifyCompletion(spec, activity, buildResponse, dismissDialog, callback);
                        } else {
                            LFHttpClientSpec.OkHttpResponse buildResponse = spec.buildResponse(response.code(), response.message(), null, url, realResponseUrl, startTime, trackProgress);
                            LFHttpClientSpec.notifyFailure(spec, activity, buildResponse, dismissDialog, callback);
                        }
                    } else {
                        // An empty or null savePath fails with a fixed message instead of the HTTP
                        // status message.
                        LFHttpClientSpec.OkHttpResponse buildResponse = spec.buildResponse(response.code(), "\u4fdd\u5b58\u8def\u5f84\u4e3a\u7a7a", null, url, realResponseUrl, startTime, trackProgress);
                        LFHttpClientSpec.notifyFailure(spec, activity, buildResponse, dismissDialog, callback);
                    }
                } else {
                    // A non-2xx download closes the body unread and fails with the HTTP code and
                    // status message.
                    if (response.body() != null) {
                        response.body().close();
                    }
                    LFHttpClientSpec.OkHttpResponse buildResponse = spec.buildResponse(response.code(), response.message(), null, url, realResponseUrl, startTime, trackProgress);
                    LFHttpClientSpec.notifyFailure(spec, activity, buildResponse, dismissDialog, callback);
                }
            } else {
                // body()只能调用一次，所以使用responseBody保存
                String responseBody = null;
                if (response.body() != null) {
                    responseBody = response.body().string();
                }
                // The body string starts as null here, unlike in LFHttpCallback, so a response
                // without a body reaches buildResponse with a null message.
                if (response.isSuccessful()) {
                    // A 2xx passes the body text and this callback to buildResponse and then
                    // reports completion.
                    LFHttpClientSpec.OkHttpResponse buildResponse = spec.buildResponse(response.code(), responseBody, this.callback, url, realResponseUrl, startTime, trackProgress);
                    LFHttpClientSpec.notifyCompletion(spec, activity, buildResponse, dismissDialog, callback);
                } else {
                    // Any other status reports failure with the body text as the message.
                    LFHttpClientSpec.OkHttpResponse buildResponse = spec.buildResponse(response.code(), responseBody, null, url, realResponseUrl, startTime, trackProgress);
                    LFHttpClientSpec.notifyFailure(spec, activity, buildResponse, dismissDialog, callback);
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException inside the try, such as one from body().string(), is reported as
            // -4112, with the response given to buildErrorMessage.
            LFHttpClientSpec.OkHttpResponse buildResponse = spec.buildResponse(-4112, LFHttpClientSpec.buildErrorMessage(response,
                    e), null, url, realResponseUrl, startTime, trackProgress);
            LFHttpClientSpec.notifyFailure(spec, activity, buildResponse, dismissDialog, callback);
        } catch (Exception e) {
            e.printStackTrace();
            // Any other exception is logged and reported as -4113; neither branch rethrows.
            LFHttpClientSpec.OkHttpResponse buildResponse = spec.buildResponse(-4113, LFHttpClientSpec.buildErrorMessage(response, e), null, url, realResponseUrl, startTime, trackProgress);
            LFHttpClientSpec.notifyFailure(spec, activity, buildResponse, dismissDialog, callback);
        }
    }
}
