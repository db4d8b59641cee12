// Stand-in for the Weibo SDK's API handle (com.sina.weibo.sdk.openapi): the Weibo app is not
// reachable here, so a share result handed back is reported to the callback as an error.
package com.sina.weibo.sdk.openapi;

import android.content.Intent;

import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

public interface IWBAPI {

    /** Reads the share result from the intent Weibo returned and tells the callback. */
    default void doResultIntent(Intent data, WbShareCallback callback) {
        if (callback != null) {
            callback.onError(new UiError(-1, "Weibo unavailable", null));
        }
    }
}
