package com.youku.live.dago.widgetlib.giftboard.api.packageuse;

import java.io.Serializable;

/**
 * The business part of a package-use answer: its status (200 is success), the success flag and
 * the value, whose comboNum is the combo count the prop reached.
 */
public class BusinessResultData implements Serializable {
    public int status;
    public boolean success;
    public String msg;
    public Value value;

    public static class Value implements Serializable {
        public int comboNum;
    }
}
