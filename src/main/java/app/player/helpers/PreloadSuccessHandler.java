/*
 * Image-loader success handler that puts a loaded cover image on a view, as its background or as
 * an ImageView's image, depending on asBackground. A bitmap that carries a nine-patch chunk is
 * wrapped in a NinePatchDrawable so it stretches by its patches. Other bitmaps use the loaded
 * BitmapDrawable itself. A non-null drawable reports success to the optional callback, and a null
 * one reports failure with the view.
 */
package app.player.helpers;

import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.widget.ImageView;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;

public final class PreloadSuccessHandler implements EventHandler {
	public final String url;
	public final boolean asBackground;
	public final View targetView;
	public final CoverImageCallback callback;

	public PreloadSuccessHandler(String url, boolean asBackground, View targetView, CoverImageCallback callback) {
		this.url = url;
		this.asBackground = asBackground;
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
				// Ordinary bitmaps have no chunk, and isNinePatchChunk is false for them, so they
				// take the plain branch.
				byte[] ninePatchChunk = bitmap.getNinePatchChunk();
				if (NinePatch.isNinePatchChunk(ninePatchChunk)) {
					if (Logger2.debugEnabled) {
						Logger2.logVerbose("PreloadImageLoader", MiscUtils.newBuilder("[onHappen] is Nine Patch Chunk : url = ").append(url).toString());
					}
					// The empty Rect gives zero padding; no Resources or source name are passed.
					NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(null, bitmap, ninePatchChunk, new Rect(), null);
					// A background can go on any View, which must then be non-null; otherwise only
					// an ImageView gets the image and other views are left as they are.
					if (asBackground) {
						targetView.setBackground(ninePatchDrawable);
					} else if (targetView instanceof ImageView) {
						((ImageView) targetView).setImageDrawable(ninePatchDrawable);
					}
				} else {
					if (Logger2.debugEnabled) {
						Logger2.logVerbose("PreloadImageLoader", MiscUtils.newBuilder("[onHappen] is Not Nine Patch Chunk : url = ").append(url).toString());
					}
					if (asBackground) {
						targetView.setBackground(bitmapDrawable);
					} else if (targetView instanceof ImageView) {
						((ImageView) targetView).setImageDrawable(bitmapDrawable);
					}
				}
			}
			// Success is reported whenever a drawable arrived, even if its bitmap was null or the
			// view was not an ImageView and nothing was shown.
			if (callback != null) {
				callback.onSuccess();
			}
		} else {
			if (callback != null) {
				callback.onFail(targetView);
			}
		}
		return false;
	}
}
