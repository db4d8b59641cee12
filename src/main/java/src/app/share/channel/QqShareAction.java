/*
 * Holds a prepared QQ share bundle until an Activity is available. doShare rebuilds the channel's
 * dispatcher, registers a QqShareListener as the channel's UI listener, and sends the bundle
 * through QQShare using the dispatcher's token.
 */
package app.share.channel;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.connect.share.QQShare;
import com.tencent.open.log.SLog;

import share.api.ShareResultDispatcher;

public class QqShareAction implements ShareActionHost.ShareAction {
    public final QqChannel channel;
    public final ShareListener listener;
    public final Bundle bundle;

    public QqShareAction(QqChannel channel, ShareListener listener, Bundle bundle) {
        this.channel = channel;
        this.listener = listener;
        this.bundle = bundle;
    }

    @Override
    public boolean doShare(Activity activity) {
        // Rebuilt on every share because QqShareListener nulls tencent after each result; without
        // this call a second share would read a null dispatcher.
        channel.initTencent();
        QqShareListener listener = new QqShareListener(this, activity);
        channel.setUiListener(listener);
        ShareResultDispatcher tencent = channel.tencent;
        //分享到QQ
        SLog.i("openSDK_LOG.Tencent", "shareToQQ()");
        new QQShare(activity, tencent.auth.getToken()).shareToQQ(activity, bundle, listener);
        return true;
    }

}
