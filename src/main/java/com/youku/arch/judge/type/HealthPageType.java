package com.youku.arch.judge.type;

/**
 * Outcomes of a page health check that count as healthy, each with the code the view checks
 * return.
 */
public enum HealthPageType {
    NO_SINGLE_COLOR(1),
    Flutter_NO_SINGLE_COLOR(2),
    UNKNOWN_BITMAP_PAGE(3),
    EMPTY_CHECK_RESULT(4),
    PLAYER_START(5),
    PAGE_DISPLAY_COMPLETE(6),
    PAGE_LOADING(7);

    public final int code;

    HealthPageType(int code) {
        this.code = code;
    }

    /** The type with this code, or null. */
    public static HealthPageType getFromCode(int code) {
        for (HealthPageType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
