package app.login.live.base.core.network;

import android.util.Log;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Outcome of a Laifeng gateway call made through {@link ApiRouter}; the base methods log it, so
 * overrides may call super.
 */
public abstract class MtopCallback implements app.network.mtop.call.MtopCallback {

    private static final String TAG = "LFMtop";

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo output, Object context) {
        Log.d(TAG, "success " + (response == null ? "" : response.getApi()));
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object context) {
        Log.w(TAG, "error " + (response == null ? "" : response.getApi() + " " + response.getRetCode()));
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object context) {
        Log.w(TAG, "system error " + (response == null ? "" : response.getApi() + " " + response.getRetCode()));
    }
}
