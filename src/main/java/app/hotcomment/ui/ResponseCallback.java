/*
 * Adapts a Kotlin Boolean callback to the request callback interface, passing on only whether a
 * response succeeded.
 */
package app.hotcomment.ui;

import com.youku.arch.io.IResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResponseCallback implements app.home.arch.request.ResponseCallback {
    public final Function1<Boolean, Unit> callback;

    public ResponseCallback(Function1<? super Boolean, Unit> function1) {
        this.callback = (Function1<Boolean, Unit>) function1;
    }

    @Override
    public void onResponse(IResponse iResponse) {
        Function1<Boolean, Unit> function1;
        // Nothing is called for a null response or a null callback; filtered responses are ignored
        // entirely.
        if (iResponse != null && (function1 = this.callback) != null) {
            function1.invoke(Boolean.valueOf(iResponse.isSuccess()));
        }
    }

    @Override
    public void onFilter(IResponse iResponse) {
    }
}
