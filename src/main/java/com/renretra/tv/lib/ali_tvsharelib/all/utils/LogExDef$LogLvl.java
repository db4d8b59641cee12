package com.renretra.tv.lib.ali_tvsharelib.all.utils;

/**
 * Log levels of the cast helper's log, lowest first; a level is written when it is at least
 * minLevel (set when the cast helper starts).
 */
public enum LogExDef$LogLvl {
    VERBOSE, DEBUG, INFO, WARN, ERROR;

    public static volatile LogExDef$LogLvl minLevel = VERBOSE;

    public boolean isEnabled() {
        return ordinal() >= minLevel.ordinal();
    }
}
