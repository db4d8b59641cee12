package com.youku.live.dsl.alarm;

import com.alibaba.mtl.appmonitor.AppMonitor;

import java.util.Map;

/**
 * Commits each alarm as a failure of the "ykl_alarm" monitor module, the business type as the
 * point; extras are appended to the message.
 */
public class ILiveAlarmImp implements ILiveAlarm {
    private static final String MODULE = "ykl_alarm";

    @Override
    public void alarm(String bizType, String errorCode, String errorMsg) {
        alarm(bizType, errorCode, errorMsg, null);
    }

    @Override
    public void alarm(String bizType, String errorCode, String errorMsg, Map<String, String> extras) {
        String msg = errorMsg;
        if (extras != null && !extras.isEmpty()) {
            msg = msg + " " + extras;
        }
        AppMonitor.Alarm.commitFail(MODULE, bizType, errorCode, msg);
    }
}
