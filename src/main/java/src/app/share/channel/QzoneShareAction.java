/*
 * Runs a prepared Qzone request once an Activity is available. It registers a QzoneShareListener
 * as the channel's UI listener, then sends the bundle through QzonePublish for image content or
 * through QzoneShare otherwise. Both use the token from the channel's dispatcher.
 */
package app.share.channel;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.connect.share.QzonePublish;
import com.tencent.connect.share.QzoneShare;
import com.tencent.open.log.SLog;
import com.youku.share.sdk.shareinterface.ShareInfo;

public class QzoneShareAction  implements ShareActionHost.ShareAction {
     public final QzoneChannel channel;
     public final ShareListener listener;
     public final ShareInfo info;
     public final Bundle bundle;

    public QzoneShareAction(QzoneChannel channel, ShareListener listener, ShareInfo info, Bundle bundle) {
        this.channel = channel;
        this.listener = listener;
        this.info = info;
        this.bundle = bundle;
    }

    @Override
    public boolean doShare(Activity activity) {
        // The listener is registered before the null checks, so it is registered even when nothing
        // is sent.
        QzoneShareListener listener = new QzoneShareListener(this, activity);
        channel.setUiListener(listener);
        if (channel.isImageContent(info)) {
            // The dispatcher is not recreated here; if it is null, nothing is sent, no callback
            // fires, and true is still returned.
            if (channel.tencent != null) {
                SLog.i("openSDK_LOG.Tencent", "publishToQzone()");
                new QzonePublish(activity, channel.tencent.auth.getToken()).publishToQzone(activity, bundle, listener);
            }
        } else {
            if (channel.tencent != null) {
                SLog.i("openSDK_LOG.Tencent", "shareToQzone()");
                new QzoneShare(activity, channel.tencent.auth.getToken()).shareToQzone(activity, bundle, listener);
            }
        }
        return true;
    }
}
