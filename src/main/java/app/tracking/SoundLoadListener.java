/*
 * SoundPool load-completion callback. A non-zero status, which marks a failed load, deletes the
 * file at the stored path.
 */
package app.tracking;

import android.media.SoundPool;

import ad.cache.FileDeleter;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
  @Override
  public final void onLoadComplete(SoundPool soundPool, int i, int status) {
    if (status != 0) {
      FileDeleter.delete(this.path);
    }
  }
  public final String path;

  public SoundLoadListener(String path) {
    this.path = path;
  }
}
