package com.youku.planet.subscribe;

import android.text.TextUtils;

/**
 * The follow state of a show as the feed gives it in favorOrReserve: a show on air can be
 * favourited (追剧), a coming show reserved (预约).
 */
public enum ShowFavorReserveEnum {
    NOT_RESERVE("NOT_RESERVE"),
    RESERVED("RESERVED"),
    NOT_FAVORITE("NOT_FAVORITE"),
    FAVORITED("FAVORITED");

    private final String value;

    ShowFavorReserveEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Whether the text is one of the states. */
    public static boolean isValid(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        for (ShowFavorReserveEnum state : values()) {
            if (state.value.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
