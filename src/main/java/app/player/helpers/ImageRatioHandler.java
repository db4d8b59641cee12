/*
 * Image-loader success handler that shows a loaded bitmap scaled by a fixed ratio. It sets the
 * view's layout width and height to the bitmap's size times the ratio, sets the bitmap, and then
 * reports the outcome to an optional CoverImageCallback.
 */
package app.player.helpers;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;

public final class ImageRatioHandler implements EventHandler {
	public final float ratio;
	public final View targetView;
	public final CoverImageCallback callback;

	public ImageRatioHandler(float ratio, View targetView, CoverImageCallback callback) {
		this.ratio = ratio;
		this.targetView = targetView;
		this.callback = callback;
	}

	@Override
	public boolean onHappen(Event2 event) {
		ImageSuccessEvent successEvent = (ImageSuccessEvent) event;
		BitmapDrawable bitmapDrawable = successEvent.drawable;
		if (bitmapDrawable != null) {
			Bitmap bitmap = bitmapDrawable.getBitmap();
			if (bitmap != null) {
				if (Logger2.debugEnabled) {
					Logger2.logVerbose("PreloadImageLoader",
							MiscUtils.newBuilder("[onHappen] radio = ").append(ratio).append(", width = ").append(bitmap.getWidth()).append(", height = ").append(bitmap.getHeight()).toString());
				}
				// The cast truncates toward zero: a 300x200 bitmap at ratio 0.5 gives 150x100, and
				// at ratio 0.333 gives 99x66.
				int w = (int) (bitmap.getWidth() * ratio);
				int h = (int) (bitmap.getHeight() * ratio);
				// Views that are not an ImageView are left untouched.
				if (targetView instanceof ImageView) {
					((ImageView) targetView).getLayoutParams().width = w;
					((ImageView) targetView).getLayoutParams().height = h;
					((ImageView) targetView).setImageBitmap(bitmap);
				}
			}
			// Reached whenever a drawable arrived, so success is reported even when its bitmap was
			// null or the view was not an ImageView and nothing was shown.
			if (callback != null) {
				callback.onSuccess();
			}
		} else {
			// A missing drawable counts as failure, and the view is handed back to the callback.
			if (callback != null) {
				callback.onFail(targetView);
			}
		}
		return false;
	}
}
