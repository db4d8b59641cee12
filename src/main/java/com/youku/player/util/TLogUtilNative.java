package com.youku.player.util;

public class TLogUtilNative {
    public static void aliplayerLog(String p0) {
    }
    public static void loge(String p0, String p1) {
    }
}
