/*
 * Share lifecycle callback for MorePopupWindow. Show and hide do nothing. Refresh dispatches the
 * stored chid stat key through ActionDispatcher, then dismisses the popup with its slide-out
 * animation.
 */
package reader.view;

import app.core.lifecycle.LifecycleCallback;
import app.comic.core.base.util.ActionDispatcher;

public class SharePopupCallback implements LifecycleCallback {

    public final MorePopupWindow popup;
    public final String statKey;

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    public SharePopupCallback(MorePopupWindow morePopupWindow, String str) {
        this.popup = morePopupWindow;
        this.statKey = str;
    }

    @Override
    public void onRefresh() {
        ActionDispatcher.getInstance().dispatch(this.statKey, null);
        this.popup.dismiss();
    }
}
