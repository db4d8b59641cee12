package app.player.helpers;

import android.view.View;

/**
 * Told how loading a cover image into a view ended: onSuccess once the image is set,
 * onFail with the view that got no image.
 */
public interface CoverImageCallback {
	void onSuccess();

	void onFail(View view);
}
