package com.youku.mtop.downgrade.report;

/** The downgrade alarms: the business they are filed under and their error code. */
public enum DowngradeAlarmEnum {
    BIZ_SHOW_PRESET_DATA("show_preset_data", 2001);

    public final String bizType;
    public final int errorCode;

    DowngradeAlarmEnum(String bizType, int errorCode) {
        this.bizType = bizType;
        this.errorCode = errorCode;
    }
}
