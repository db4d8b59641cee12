package com.youku.phone.child.guide.dto;

import java.io.Serializable;

/**
 * One message of the child channel's popup response: a centre popup or a bottom horn (messageType 2,
 * or 5 for the "fill in baby info" horn). name and extra go into tracking; extra is a JSON string
 * the horn template reads. A horn with startShowPage above 1 waits until the list has scrolled
 * that many screens.
 */
public class NotificationDTO implements Serializable {
    /** messageType of a centre popup. */
    public static final int TYPE_POPUP = 1;

    public long id;
    public String name;
    public String extra;
    public int messageType;
    public float startShowPage;
    /** where a tap on the message jumps (an action type and value) */
    public String jumpType;
    public String jumpValue;

    public boolean isPopup() {
        return messageType == TYPE_POPUP;
    }
}
