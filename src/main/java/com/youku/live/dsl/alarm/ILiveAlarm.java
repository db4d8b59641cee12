package com.youku.live.dsl.alarm;

import java.util.Map;

/**
 * Reports a failure of the live module (business type, error code, message).
 */
public interface ILiveAlarm {
    void alarm(String bizType, String errorCode, String errorMsg);

    void alarm(String bizType, String errorCode, String errorMsg, Map<String, String> extras);
}
