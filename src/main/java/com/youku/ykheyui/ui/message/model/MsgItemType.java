package com.youku.ykheyui.ui.message.model;

/**
 * Kinds of chat message items; the value is the item view type of the message list.
 */
public enum MsgItemType {
    DELETE_ITEM(0),
    MIC_RECEIVED_HOST_TO_MATE(1),
    MIC_RECEIVED_MATE_TO_HOST(2),
    SEND_IMAGE(11),
    RECEIVE_IMAGE(6),
    MIC_SEND_HOST_TO_MATE(3),
    MIC_SEND_MATE_TO_HOST(4),
    RECEIVE_BIG_PIC(5),
    RECEIVE_INTER_ACTIVE_BIG_PIC(7),
    RECEIVE_ONLY_PIC(8),
    RECEIVE_SMALL_PIC(9),
    RECEIVE_TEXT(10),
    SEND_TEXT(12),
    STARRING_NORMAL_TEXT(13),
    STARRING_STAR_TEXT(14),
    SYSTEM_MIC_NOTIFICATION_ALL_EXIT_MIC(15),
    SYSTEM_MIC_NOTIFICATION_ALL_JOIN_MIC(16),
    SYSTEM_MIC_NOTIFICATION_HOST_TO_MATE_LEAVE_ON_MATE(17),
    SYSTEM_MIC_NOTIFICATION_HOST_TO_MATE_ON_HOST(18),
    SYSTEM_MIC_NOTIFICATION_HOST_TO_MATE_ON_MATE(19),
    SYSTEM_MIC_NOTIFICATION_MATE_TO_HOST_ON_MATE(20),
    SYSTEM_MYSELF_TEXT(21),
    SYSTEM_NOTICE_TEXT(22),
    SYSTEM_SET_ROOM_TO_PRIVATE(23),
    SYSTEM_WELCOME_ENTER_ROOM_TEXT(24),
    UN_SUPPORT(25),
    SYSTEM_SUBSCRIBE_SUCCESS_TEXT(26),
    PRESENT_RECEIVE_NOTICE(27),
    PRESENT_SEND_NOTICE(28),
    /** The greeting shown when someone enters the room. */
    SYSTEM_GREET_ENTER_ROOM_TEXT(29),
    /** The welcome that invites a new member to subscribe. */
    SYSTEM_SUBSCRIBE_TEXT(30),
    SYSTEM_RECOMMEND_VIDEO(31),
    SYSTEM_COMPLETE_MATERIALS(32),
    /** The notice that the current stage can be shown, inviting to subscribe. */
    SYSTEM_PLAY_STAGE_TEXT(33),
    SYSTEM_INVITE_TEXT(34);

    private final int value;

    MsgItemType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The kind with this value; UN_SUPPORT for an unknown value. */
    public static MsgItemType getType(int value) {
        for (MsgItemType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return UN_SUPPORT;
    }
}
