// Stand-in for the OPPO device-services SDK (com.oplus.ocs): told when a service client has
// connected to its system service.
package com.oplus.ocs.base.common.api;

public interface OnConnectionSucceedListener {
    void onConnectionSucceed();
}
