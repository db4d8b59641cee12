/*
 * Thin holder that gives the dialog tasks and callbacks one shared VipApiClient reference.
 */
package c.q0.x6.dialog.net;

import vip.http.api.VipApiClient;

public class ApiClient {

    public final VipApiClient api;

    public ApiClient(VipApiClient api) {
        this.api = api;
    }
}
