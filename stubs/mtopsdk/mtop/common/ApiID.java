// Stand-in for the Taobao network gateway SDK (mtopsdk): handle of an asynchronous gateway call.
package mtopsdk.mtop.common;

import java.util.concurrent.Future;

public class ApiID {
    private final Future<?> future;

    public ApiID(Future<?> future) {
        this.future = future;
    }

    public boolean isCancelled() {
        return future != null && future.isCancelled();
    }

    public boolean cancelApiCall() {
        return future != null && future.cancel(true);
    }
}
