/*
 * Mutable wrapper around a single VipErrorInfo, which stays null until it is assigned.
 */
package app.netdata.model;

import com.youku.xadsdk.playerad.model.VipErrorInfo;

public class VipErrorHolder {
    public VipErrorInfo vipErrorInfo;

    public VipErrorHolder() {
    }
}
