package com.youku.detail.constant;

/**
 * The mode a detail page plays in, as the "playMode" parameter names it. Callers switch on the
 * ordinal: NORMAL, PUGV and PUSH (0 to 2) look up a next video, ISV (3) and SIMPLE_FULL_SCREEN (4)
 * pick their own player plugin files.
 */
public enum PageMode {
    NORMAL("normal"),
    PUGV("pugv"),
    PUSH("push"),
    ISV("isv"),
    SIMPLE_FULL_SCREEN("simple_full_screen"),
    DSP("dsp"),
    NO_COPY_RIGHT("ncr"),
    UNKNOW("");

    private final String pageMode;

    PageMode(String pageMode) {
        this.pageMode = pageMode;
    }

    public String getPageMode() {
        return pageMode;
    }

    public PageUtInfo getPageUtInfo() {
        return PageUtInfo.PLAY_PAGE;
    }

    /** The mode named by the string; NORMAL for an empty one, UNKNOW for a name not listed. */
    public static PageMode fromPageMode(String pageMode) {
        if (pageMode == null || pageMode.length() == 0) {
            return NORMAL;
        }
        for (PageMode mode : values()) {
            if (mode != UNKNOW && mode.pageMode.equalsIgnoreCase(pageMode)) {
                return mode;
            }
        }
        return UNKNOW;
    }
}
