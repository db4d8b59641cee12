package app.main.common.util;

/**
 * Toast state shared by the ad views: the text of the toast currently pending, if any.
 */
public class ToastUtil2 {
    public static volatile String message;
}
