// Stand-in for the OPPO device-services SDK's performance boost (com.oplus.ocs.hyperboost): the
// unit used where the device runs the "com.oplus.cosa" service.
package com.oplus.ocs.hyperboost;

public class OplusHyperBoostUnitImpl implements c.z.a.a.d_2 {
}
