/*
 * Shows the result of a delete request on the MoreDialog's activity UI thread and, on success,
 * dispatches a delete event for the removed item.
 */
package app.share.dialog;

import android.app.Activity;

import app.common.helpers.MiscUtils;
import cms.callback.ResponseListener;
import app.core.arch.item.ComponentItem;

import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.share.MoreDialog;
import com.youku.arch.io.IResponse;
import com.youku.kubus.Event;

import java.lang.ref.WeakReference;

public class DeleteResponseCallback implements ResponseListener {

    /**
     * The item that was deleted; it may be null.
     */
    public final ComponentItem event;
    public final MoreDialog dialog;

    public DeleteResponseCallback(MoreDialog dialog, ComponentItem event) {
        this.dialog = dialog;
        this.event = event;
    }

    @Override
    public void onResponse(final IResponse response) {
        WeakReference<Activity> activityRef = dialog.activityRef;
        // With no activity reference, or a cleared one, the response is dropped and no toast is
        // shown.
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        dialog.activityRef.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null response counts as a failure.
                if (response != null && response.isSuccess()) {
                    dialog.showToast(dialog.getContext().getString(R.string.svf_share_delete_success));
                    if (event != null) {
                        Event removeEvent = new Event();
                        // The item is both the event data and the object passed to
                        // MiscUtils.dispatchEvent; with a null item only the success toast
                        // appears.
                        removeEvent.type = "kubus://delete/event:/";
                        removeEvent.data = event;
                        MiscUtils.dispatchEvent(event, removeEvent);
                    }
                } else {
                    dialog.showToast(dialog.getContext().getString(R.string.svf_share_delete_fail));
                }
            }
        });
    }

}
