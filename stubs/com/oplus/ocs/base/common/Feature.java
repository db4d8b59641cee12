// Stand-in for the OPPO device-services SDK (com.oplus.ocs): a feature that a client asks for.
package com.oplus.ocs.base.common;

public class Feature {
}
