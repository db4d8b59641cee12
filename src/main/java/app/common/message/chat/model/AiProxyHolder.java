package app.common.message.chat.model;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.youku.messagecenter.util.JumpUtils$JumpEnum;

/**
 * Navigation of the message center's chat items.
 */
public class AiProxyHolder {

    /**
     * Opens url the way jumpType says; only JUMP_TO_SCHEMA (an app route) is known, other types
     * and an empty url open nothing.
     */
    public static void jumpTo(Context context, String jumpType, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (JumpUtils$JumpEnum.JUMP_TO_SCHEMA.toString().equals(jumpType)) {
            new Nav(context).k(url);
        }
    }
}
