package shared.comic.core.base.request;

import android.util.Log;

import app.network.mtop.call.MtopCallback;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The answer to the comic reader's exposure reports (mtop.youku.comic.component.expose.report):
 * the reader needs nothing back, so a success is taken as is and a failure is only logged. One
 * shared instance serves every report.
 */
public class ExposeCallback implements MtopCallback {

    private static final String TAG = "ComicExpose";

    public static ExposeCallback instance;

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo output, Object context) {
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object context) {
        Log.w(TAG, "expose report failed: " + (response == null ? null : response.getRetCode()));
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object context) {
        onError(requestType, response, context);
    }
}
