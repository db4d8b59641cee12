/*
 * Holds an mtop ApiID so a pending call can be cancelled; cancel clears it, so repeat calls do
 * nothing.
 */
package brivorix.apicall;

import mtopsdk.mtop.common.ApiID;

public class CancellableApiCall {
    public ApiID apiId;

    public void cancel() {
        ApiID apiId = this.apiId;
        if (apiId != null) {
            apiId.cancelApiCall();
            this.apiId = null;
        }
    }
}
