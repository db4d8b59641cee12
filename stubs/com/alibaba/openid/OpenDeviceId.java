// Stand-in for the Alibaba open device ID SDK (com.alibaba.openid).
package com.alibaba.openid;

public class OpenDeviceId {
    public static String getOAID(android.content.Context p0) {
        return null;
    }
}
