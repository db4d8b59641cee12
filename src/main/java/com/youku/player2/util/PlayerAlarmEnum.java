package com.youku.player2.util;

/** Player alarms reported to monitoring: the business they belong to, a code and a message. */
public enum PlayerAlarmEnum {
    DETAIL_PLAYER_ERROR("detail_player", 1001, "detail player error"),
    PLAYER_QUALITY_RIGHTS("player_quality", 2001, "quality rights check failed");

    public final String bizType;
    public final int errorCode;
    public final String errorMsg;

    PlayerAlarmEnum(String bizType, int errorCode, String errorMsg) {
        this.bizType = bizType;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
