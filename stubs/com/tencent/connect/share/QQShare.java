// Stand-in for the QQ open SDK's QQShare (com.tencent.connect.share). The QQ app is not reachable
// here: every share ends at once in an error to the listener.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import share.api.ShareError;
import share.api.ShareResultDispatcher;
import share.api.ShareResultListener;

public class QQShare {
    public final Context context;
    public final ShareResultDispatcher.Token token;

    public QQShare(Context context, ShareResultDispatcher.Token token) {
        this.context = context;
        this.token = token;
    }

    public void shareToQQ(Activity activity, Bundle params, ShareResultListener listener) {
        if (listener != null) {
            listener.onError(new ShareError(ShareResultDispatcher.ERROR_UNAVAILABLE, "QQ share unavailable", "shareToQQ"));
        }
    }
}
