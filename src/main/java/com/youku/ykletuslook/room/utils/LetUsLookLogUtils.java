package com.youku.ykletuslook.room.utils;

/** Log kinds of the watch-together room; their order (error, info, warning) is relied on. */
public class LetUsLookLogUtils {

    public enum LogType {
        LOG_TYPE_ERROR, LOG_TYPE_INFO, LOG_TYPE_WARNING
    }
}
