package app.security;

import android.content.Context;

import com.youku.utils.ToastUtil;

/**
 * What the user is told when the gateway answers that an API is locked (flow-limited): the same
 * "server busy, try later" text that other locked requests show. ToastUtil posts to the main
 * thread, so this may be called from a network callback.
 */
public class ApiLockHandler {
    public static final String LOCKED_TEXT = "服务器开小差，请稍后再试";

    public static void handle(Context context) {
        if (context == null) {
            return;
        }
        ToastUtil.showToast(context, LOCKED_TEXT);
    }
}
