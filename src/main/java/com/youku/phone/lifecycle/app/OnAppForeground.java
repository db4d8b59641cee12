package com.youku.phone.lifecycle.app;

/** Told when the app comes to the foreground (its first activity starts). */
public interface OnAppForeground {
    void onForeground();
}
