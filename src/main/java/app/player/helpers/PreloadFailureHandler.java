/*
 * Image-loader failure handler for cover images. It logs the failed URL when debug logging is on,
 * passes the target view to the optional CoverImageCallback's onFail, and returns false.
 */
package app.player.helpers;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;

public final class PreloadFailureHandler implements EventHandler {
	public final String url;
	public final CoverImageCallback callback;
	public final View targetView;

	public PreloadFailureHandler(String url, CoverImageCallback callback, View targetView) {
		this.url = url;
		this.callback = callback;
		this.targetView = targetView;
	}

	@Override
	public boolean onHappen(Event2 event) {
		// The cast means this handler works only as a fail listener; the event's contents are not
		// read.
		ImageFailEvent failEvent = (ImageFailEvent) event;
		if (Logger2.debugEnabled) {
			Logger2.logVerbose("PreloadImageLoader", MiscUtils.newBuilder("[onHappen] failed load image : ").append(url).toString());
		}
		if (callback != null) {
			callback.onFail(targetView);
		}
		return false;
	}
}
