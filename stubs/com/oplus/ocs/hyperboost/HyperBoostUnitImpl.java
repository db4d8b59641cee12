// Stand-in for the OPPO device-services SDK's performance boost (com.oplus.ocs.hyperboost): the
// unit used where the device's boost service is absent.
package com.oplus.ocs.hyperboost;

public class HyperBoostUnitImpl implements c.z.a.a.d_2 {
}
