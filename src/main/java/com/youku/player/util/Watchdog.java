package com.youku.player.util;

public class Watchdog {
    public static Object a(android.content.Context p0) {
        return null;
    }
    public static Object getStatus(android.content.Context p0) {
        return null;
    }
}
