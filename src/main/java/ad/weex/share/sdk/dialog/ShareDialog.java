package ad.weex.share.sdk.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ad.weex.share.sdk.action.ShareListener;

import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.ShareInfo;

/**
 * The share panel for one piece of content: show() offers the device's share targets for the
 * content's title and link.
 */
public class ShareDialog {
    public final Context context;
    public final ShareInfo shareInfo;
    public IShareCallback callback;
    public ShareListener shareListener;
    /** Extra report params of the share panel (none by default). */
    public java.util.Map<String, String> extraParams;

    public ShareDialog(Context context, ShareInfo shareInfo, IShareCallback callback, ShareListener shareListener) {
        this.context = context;
        this.shareInfo = shareInfo;
        this.callback = callback;
        this.shareListener = shareListener;
    }

    public void show() {
        String text = TextUtils.isEmpty(shareInfo.title) ? shareInfo.url : shareInfo.title + " " + shareInfo.url;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, shareInfo.title);
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
        if (shareListener != null) {
            shareListener.onShareTarget("system");
        }
    }
}
