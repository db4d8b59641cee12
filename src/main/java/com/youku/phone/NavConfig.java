package com.youku.phone;

public class NavConfig {
    public static Object instance;
    public static boolean widgetRestart() {
        return false;
    }
}
