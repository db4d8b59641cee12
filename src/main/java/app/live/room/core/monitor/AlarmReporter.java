package app.live.room.core.monitor;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.alarm.ILiveAlarm;

import java.util.HashMap;
import java.util.Map;

/**
 * One monitored live-room operation (a request, a render): its outcome is committed once, a
 * failure with its code, message and extra args goes to the live alarm service.
 */
public class AlarmReporter {
    public final String bizType;
    public String errorCode;
    public String errorMessage;
    public final Map<String, String> args = new HashMap<>();
    public boolean succeeded;
    public boolean committed;

    /** The api, its version and the alarm point the failure is filed under. */
    public String api;
    public String apiVersion;
    public String alarmPoint;

    public AlarmReporter(String bizType) {
        this.bizType = bizType;
    }

    public AlarmReporter(String bizType, String api, String apiVersion, String alarmPoint) {
        this(bizType);
        this.api = api;
        this.apiVersion = apiVersion;
        this.alarmPoint = alarmPoint;
        if (api != null) {
            args.put("api", api);
        }
        if (apiVersion != null) {
            args.put("version", apiVersion);
        }
        if (alarmPoint != null) {
            args.put("point", alarmPoint);
        }
    }

    public AlarmReporter setErrorCode(String code) {
        errorCode = code;
        return this;
    }

    public AlarmReporter setErrorMessage(String message) {
        errorMessage = message;
        return this;
    }

    /** Adds every entry of the map as an extra arg. */
    public AlarmReporter addArgs(Map<String, String> extra) {
        if (extra != null) {
            args.putAll(extra);
        }
        return this;
    }

    public AlarmReporter addArg(String key, String value) {
        args.put(key, value);
        return this;
    }

    public AlarmReporter commitSuccess() {
        succeeded = true;
        committed = true;
        return this;
    }

    public AlarmReporter commitFailure() {
        succeeded = false;
        committed = true;
        return this;
    }

    /** Sends a committed failure to the alarm service. */
    public AlarmReporter commitSunfire() {
        if (committed && !succeeded) {
            ILiveAlarm alarm = Dsl.getService(ILiveAlarm.class);
            if (alarm != null) {
                alarm.alarm(bizType, errorCode, errorMessage, new HashMap<>(args));
            }
        }
        return this;
    }

    /** Commits a failure with the code and message on the reporter and sends it. */
    public static void reportFailure(AlarmReporter reporter, String code, String message) {
        if (reporter != null) {
            reporter.setErrorCode(code).setErrorMessage(message).commitFailure().commitSunfire();
        }
    }
}
