package com.media.base.log;

public class DetailDebugLogKit {
    public static boolean isDebugApk;
}
