package app.network.mtop.call;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/** Receives the outcome of a gateway call: success, a business error, or a system error. */
public interface MtopCallback {
    void onSuccess(int requestType, MtopResponse response, BaseOutDo output, Object context);

    void onError(int requestType, MtopResponse response, Object context);

    void onSystemError(int requestType, MtopResponse response, Object context);
}
