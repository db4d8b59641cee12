package collection.moreopt.dialog;

import ad.weex.share.sdk.action.ShareClickGuard;

/** The share row's listener: the dialog whose shareInfo is shared and the guard that shares it. */
public class ShareItemClickHandler implements MoreOptDialog.ShareAdapter.ShareItemListener {
    public final MoreOptDialog dialog;
    public final ShareClickGuard shareClickGuard;

    public ShareItemClickHandler(MoreOptDialog dialog, ShareClickGuard shareClickGuard) {
        this.dialog = dialog;
        this.shareClickGuard = shareClickGuard;
    }
}
