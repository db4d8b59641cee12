package collection.moreopt.dialog;

import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.ShareInfo;

/** A share from the dialog's share row: once it went out, the dialog closes. */
public class ShareResultCallback implements IShareCallback {
    public final ShareItemClickHandler handler;

    public ShareResultCallback(ShareItemClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onShareCancel(ShareInfo.SHARE_OPENPLATFORM_ID platformId) {
    }

    @Override
    public void onShareComplete(ShareInfo.SHARE_OPENPLATFORM_ID platformId) {
        if (handler.dialog.getActivity() != null) {
            handler.dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onShareError(ShareInfo.SHARE_OPENPLATFORM_ID platformId) {
    }
}
