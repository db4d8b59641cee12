package lib.shared.agoo;

import android.content.Context;

/**
 * Binds the app to the push channel. This build carries no push service, so a bind always fails
 * with "NO_SERVICE".
 */
public class AgooService {
    public static void bind(Context context, AgooBindCallback callback) {
        if (callback != null) {
            callback.onFailure("NO_SERVICE", "push service unavailable");
        }
    }

    /** Registers the app with the push channel; without a push service this always fails. */
    public static void register(Context context, String accsConfigTag, String appKey, String appSecret, String ttid,
                                AgooRegisterCallback callback) {
        if (callback != null) {
            callback.onFailure("NO_SERVICE", "push service unavailable");
        }
    }

    /** Ties pushes to a user alias; without a push service this always fails. */
    public static void setAlias(Context context, String alias, AgooBindCallback callback) {
        if (callback != null) {
            callback.onFailure("NO_SERVICE", "push service unavailable");
        }
    }

    public static void removeAlias(Context context, AgooBindCallback callback) {
        if (callback != null) {
            callback.onFailure("NO_SERVICE", "push service unavailable");
        }
    }

    /** Deletes a delivered message from the push channel; without a push service this always fails. */
    public static void deleteMessage(Context context, String messageId, AgooBindCallback callback) {
        if (callback != null) {
            callback.onFailure("NO_SERVICE", "push service unavailable");
        }
    }

    /** Tells the push channel that message messageId was clicked; without a push service this always fails. */
    public static void reportClick(Context context, String messageId, AgooBindCallback callback) {
        if (callback != null) {
            callback.onFailure("NO_SERVICE", "push service unavailable");
        }
    }

    /** Tells the push channel that message messageId was opened; without a push service this always fails. */
    public static void open(Context context, String messageId, AgooBindCallback callback) {
        if (callback != null) {
            callback.onFailure("NO_SERVICE", "push service unavailable");
        }
    }

    /** Tells the push channel that message messageId was dismissed; without a push service this always fails. */
    public static void dismiss(Context context, String messageId, AgooBindCallback callback) {
        if (callback != null) {
            callback.onFailure("NO_SERVICE", "push service unavailable");
        }
    }
}
