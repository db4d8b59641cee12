// Stand-in for the OPPO device-services SDK (com.oplus.ocs): the base of its service clients.
// Each client counts the holders that reuse it.
package com.oplus.ocs.base.common.api;

public abstract class OplusApi {
    public int holders = 1;

    public synchronized void addThis2Cache() {
        holders++;
    }
}
