/*
 * Base request fields sent with subclasses: device, layout and client version markers, root, and a
 * debug flag that is 1 in test mode.
 */
package com.youku.vip.lib.http.request;

import vip.http.api.EnvMode;

public abstract class VipCMSBaseRequestModel implements IVipRequestModel {
    public String device = "ANDROID";

    public long layout_ver = 100000L;

    public String root = "VIP";

    public String vipVersion = "8.1.6";

    public int debug = EnvMode.isTest() ? 1 : 0;

    public String system_info;
}
