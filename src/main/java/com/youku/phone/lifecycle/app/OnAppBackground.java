package com.youku.phone.lifecycle.app;

/** Told when the app goes to the background (its last started activity stops). */
public interface OnAppBackground {
    void onBackground();
}
