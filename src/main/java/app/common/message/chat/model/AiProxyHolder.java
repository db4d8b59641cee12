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

    /** The AI proxy's request id of the message; null for a message a person wrote (or no message). */
    public static String getSourceId(ChatMessage message) {
        return message == null || TextUtils.isEmpty(message.sourceId) ? null : message.sourceId;
    }

    /** The tracking text of a message the AI proxy answered (its request id); null for others. */
    public static String getItemText(ChatMessage message) {
        return getSourceId(message);
    }
}
