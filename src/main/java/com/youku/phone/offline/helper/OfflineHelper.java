package com.youku.phone.offline.helper;

public class OfflineHelper {
    public static boolean hasInternet() {
        return false;
    }
}
