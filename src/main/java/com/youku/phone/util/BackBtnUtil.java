package com.youku.phone.util;

/**
 * The floating "back" button shown when a page was opened from another app: pages set the
 * background it is drawn with (backgroundResId, 0 for the default).
 */
public class BackBtnUtil {

    public static final BackBtnUtil instance = new BackBtnUtil();

    /** Drawable resource of the button's background; 0 until a page sets one. */
    public volatile int backgroundResId;

    public void setBackgroundResource(int resId) {
        backgroundResId = resId;
    }
}
