package com.youku.vip.info.provider;

import android.util.Log;

/** The module's own alarm, used when the configs name none: alarms go to the log. */
public class Provider$4 implements Proxy.AlarmProxy {
    @Override
    public void alarm(String bizType, String code, String bizData) {
        Log.w("[VIP][ALARM]", bizType + " " + code + " " + bizData);
    }
}
