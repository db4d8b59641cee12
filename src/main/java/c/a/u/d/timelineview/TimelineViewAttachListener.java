/*
 * Ties a reservation broadcast receiver to the window attachment of a timeline view. On attach it
 * stores a new helper on the view, creates its receiver if missing and registers it with
 * LocalBroadcastManager for two reservation actions. On detach it hides the mute icon, then
 * unregisters and clears the receiver.
 */
package c.a.u.d.timelineview;

import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.feed.ui.reserve.ReleaseCallback;
import app.feed.ui.reserve.ReserveBroadcastHelper;

import com.alibaba.vasecommon.petals.timelinec.view.TimelineCView;

public class TimelineViewAttachListener implements View.OnAttachStateChangeListener {

	public final TimelineCView view;
	public final View attachedView;

	public TimelineViewAttachListener(TimelineCView view, View attachedView) {
		this.view = view;
		this.attachedView = attachedView;
	}

	@Override
	public void onViewAttachedToWindow(View v) {
		// A new helper is created on every attach and stored on the view, which is where detach
		// finds it.
		view.callback = new ReserveBroadcastHelper(attachedView.getContext());
		ReserveBroadcastHelper helper = view.callback;
		ReleaseCallback.Listener callback = new ReleaseCallback.Listener() {
		};
		// The receiver wraps a listener that overrides nothing.
		if (helper.receiver == null) {
			helper.receiver = new ReleaseCallback(callback);
		}
		IntentFilter filter = MiscUtils.newIntentFilter("com.youku.action.ADD_RESERVATION", "com.youku.action.CANCEL_RESERVATION");
		// Registers with the helper's context, the same context detach uses to unregister.
		LocalBroadcastManager.getInstance(helper.context).registerReceiver(helper.receiver, filter);

	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		view.setMuteIconVisible(false);
		ReserveBroadcastHelper callback = view.callback;
		if (callback != null && callback.receiver != null) {
			LocalBroadcastManager.getInstance(callback.context).unregisterReceiver(callback.receiver);
			// Clearing the receiver makes the null check above skip a second unregister on a
			// repeated detach.
			callback.receiver = null;
		}
	}
}
