package com.youku.widget;

/**
 * The tip that asks the user to allow notifications (so download progress shows) after a
 * download started while they are off. displayState: 0 not shown in this run, 1 shown.
 */
public class NotificationDisabledTipDialog {
    public static int displayState;
}
