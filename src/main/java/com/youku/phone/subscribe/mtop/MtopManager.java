package com.youku.phone.subscribe.mtop;

public class MtopManager {
    public static Object getInstance(android.content.Context p0) {
        return null;
    }
}
