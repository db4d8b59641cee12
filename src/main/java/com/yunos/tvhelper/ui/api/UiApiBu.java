package com.yunos.tvhelper.ui.api;

public class UiApiBu {
    public static Object api() {
        return null;
    }
    private static com.yunos.tvhelper.ui.api.UiApiBu sInstance;
    public static com.yunos.tvhelper.ui.api.UiApiBu instance() {
        if (sInstance == null) {
            synchronized (UiApiBu.class) {
                if (sInstance == null) {
                    sInstance = new UiApiBu();
                }
            }
        }
        return sInstance;
    }
    public void showUserGuide(android.app.Activity p0) {
    }
}
