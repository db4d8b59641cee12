/*
 * Receives the outcome of an image load: a keyed drawable, or a failure.
 */
package app.detail.playend;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {

    void onDrawableReady(String key, Drawable drawable);

    void onFail();
  }
