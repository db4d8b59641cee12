// Stand-in for the QQ open SDK (its entry point, under share.api). The QQ app and its sign-in are
// not reachable here: every login fails at once with an error.
package share.api;

import android.app.Activity;
import android.content.Context;

public class ShareResultDispatcher {
    /** QQ's code for a call that could not be made. */
    public static final int ERROR_UNAVAILABLE = -6;

    public final String appId;
    public final Context context;

    private ShareResultDispatcher(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static ShareResultDispatcher create(String appId, Context context) {
        return new ShareResultDispatcher(appId, context);
    }

    /**
     * Hands a result that came back from QQ to the listener: a cancelled result as a cancel, any
     * other as an error, since no QQ call can have been made here.
     */
    public static boolean dispatch(int requestCode, int resultCode, android.content.Intent data,
                                   ShareResultListener listener) {
        if (listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onError(new ShareError(ERROR_UNAVAILABLE, "QQ share unavailable", String.valueOf(requestCode)));
        }
        return true;
    }

    /** Tells the listener that QQ sign-in is unavailable. */
    public void login(Activity activity, String scope, ShareResultListener listener) {
        if (listener != null) {
            listener.onError(new ShareError(ERROR_UNAVAILABLE, "QQ sign-in unavailable", scope));
        }
    }
}
