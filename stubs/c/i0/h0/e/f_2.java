// Stand-in for the Taobao remote-business SDK's call (obfuscated c.i0.h0.e): a gateway call
// (MtopBuilder) whose answer goes to one listener: onSuccess for an API success, onSystemError for
// a FAIL_SYS_* answer when the listener takes it, onError otherwise.
package c.i0.h0.e;

import java.util.Map;

import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import t.d.b.e_2;
import t.d.b.i_2;

public class f_2 extends MtopBuilder {
    /** The listener told of the answer. */
    public c_2 j;

    public f_2(Mtop mtop, MtopRequest request, String ttid) {
        super(mtop, request, ttid);
    }

    /** Builds a call on the given gateway instance. */
    public static f_2 x(Mtop mtop, MtopRequest request) {
        return new f_2(mtop, request, null);
    }

    @Override
    public f_2 s() {
        super.s();
        return this;
    }

    /** Adds request headers. */
    public f_2 C(Map<String, String> headers) {
        if (headers != null) {
            requestHeaders.putAll(headers);
        }
        return this;
    }

    public f_2 G(MethodEnum method) {
        reqMethod(method);
        return this;
    }

    public f_2 O(JsonTypeEnum jsonType) {
        p(jsonType);
        return this;
    }

    /** Starts the call in the background. */
    public void U() {
        b(new e_2() {
            @Override
            public void onFinished(i_2 event, Object context) {
                deliver(event.a);
            }
        });
        asyncRequest();
    }

    private void deliver(MtopResponse response) {
        c_2 listener = j;
        if (listener == null) {
            return;
        }
        if (response != null && response.isApiSuccess()) {
            listener.onSuccess(0, response, null, null);
        } else if (response != null && response.isSystemError() && listener instanceof a_2) {
            ((a_2) listener).onSystemError(0, response, null);
        } else {
            listener.onError(0, response, null);
        }
    }
}
