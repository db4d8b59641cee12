/*
 * Wraps one asynchronous request as an RxJava Observable. On subscription it builds a call from
 * the remote's request and method, passes the finish callback to the builder's b method and then
 * calls e. When the callback runs, it stops early if the subscriber has disposed. Otherwise it
 * parses the response with the remote's response class and emits that single result, then
 * completes. Any exception during parsing or emission is printed and passed on as an error.
 */
package app.remote.mtop;

import android.text.TextUtils;

import java.util.Objects;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.MtopBuilder;

import app.core.framework.remote.mtop.model.MtopResult;
import app.core.mtop.MtopProvider;
import app.base.util.Logger;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import t.d.b.e_2;
import t.d.b.i_2;

public class MtopOnSubscribe implements ObservableOnSubscribe {

    // constructors

    public MtopOnSubscribe(MtopRemoteRequestImpl remote) {
        this.remote = remote;
    }

    // fields

    public final MtopRemoteRequestImpl remote;

    // methods

    @Override
    public void subscribe(final ObservableEmitter emitter) throws Exception {

        //callback
        e_2 callback = new e_2() {
            @Override
            public void onFinished(i_2 event, Object o) {
                // Checked first, so nothing is parsed or emitted once the downstream has disposed.
                if (emitter.isDisposed()) {
                    return;
                }
                try {
                    MtopResponse response = event.a;
                    Class tClass = remote.responseClass;
                    MtopResult result = remote.parseResponse(
                            response,
                            tClass);
                    if (response.isApiSuccess()) {
                        Objects.requireNonNull(remote);
                    } else {
                        if (((Logger) null).debug) {
                            ((Logger) null).error("RemoteRxMtop", "Fatal:MtopException, error code:" + response.getRetCode() + " error message:" + response.getRetMsg());
                        }
                    }
                    // Reached for failed API responses too; only the logging differs, so
                    // subscribers must check retCode themselves.
                    emitter.onNext(result);
                    emitter.onComplete();
                } catch (Throwable throwable) {
                    // Catching Throwable routes parse failures to onError instead of letting them
                    // escape the callback.
                    throwable.printStackTrace();
                    emitter.onError(throwable);
                }
            }
        };

        MtopRequest mtopRequest = remote.request;
        MtopBuilder builder = ((MtopProvider) null).getMtop().build(mtopRequest, ((MtopProvider) null).getTtid());
        if (!TextUtils.isEmpty(null)) {
            builder.setCustomDomain(null);
        }
        builder.reqMethod(remote.method)
                .b(callback)
                .e();
    }
}
