package app.platform.features.adolescent.callback;

import app.network.mtop.call.MtopCallback;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * An mtop callback that hands the answer's data object to onResult: the data of a successful
 * call, or null after a failure that interceptError did not take over.
 */
public abstract class MtopApiCallback implements MtopCallback {

    /** Returns true when it handled the failure itself, so onResult is not called. */
    public boolean interceptError(int retCode, MtopResponse mtopResponse) {
        return onError(retCode, mtopResponse);
    }

    public void onResult(JSONObject data) {
        if (data != null) {
            onSuccess(data);
        }
    }

    /** The same two steps under the names other callbacks override: a failure, then the data of a success. */
    public boolean onError(int retCode, MtopResponse mtopResponse) {
        return false;
    }

    public void onSuccess(JSONObject data) {
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        if (mtopResponse != null && mtopResponse.isApiSuccess()) {
            onResult(mtopResponse.getDataJsonObject());
        } else if (!interceptError(i, mtopResponse)) {
            onResult(null);
        }
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        if (!interceptError(i, mtopResponse)) {
            onResult(null);
        }
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        onError(i, mtopResponse, o);
    }
}
