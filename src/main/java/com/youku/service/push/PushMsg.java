package com.youku.service.push;

import java.io.Serializable;

/**
 * One push message as the receivers pass it around (as an intent extra, or stored in the push
 * preferences): its message id and its type.
 */
public class PushMsg implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The message id; the notification shown for the message uses mid.hashCode() as its id. */
    public String mid;

    public int type;
}
