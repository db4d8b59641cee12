package com.youku.phone;

public class ArouseLaunch {
    public static Object instance;
}
