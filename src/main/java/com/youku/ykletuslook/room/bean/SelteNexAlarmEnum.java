package com.youku.ykletuslook.room.bean;

/**
 * The watch-together room's alarms: the module they report under, their code and message.
 */
public enum SelteNexAlarmEnum {
    Let_US_LOOK_MPU_PLAY_ERROR(2001, "一起看播放失败"),
    Let_US_LOOK_JOIN_ROOM_ERROR(2002, "一起看进房失败"),
    Let_US_LOOK_SEND_MESSAGE_ERROR(2003, "一起看消息发送失败"),
    Let_US_LOOK_RTC_ERROR(2004, "一起看推流失败");

    public final String bizType = "letuslook";
    public final int errorCode;
    public final String errorMsg;

    SelteNexAlarmEnum(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
