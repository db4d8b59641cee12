/*
 * Loads short sounds into a one-stream SoundPool and deletes a sound's file if its load fails.
 * loadSound starts a load, records a SoundLoadListener under the returned sample id and remembers
 * that id. The pool's single completion listener takes the matching entry out of pendingLoads and
 * forwards the result.
 */
package app.tracking;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Environment;
import android.util.SparseArray;

import java.io.File;

import app.core.debug.api.config.DebugConfig;
import kotlin.jvm.internal.Intrinsics;

public final class SoundPlayer {

  public final SoundPool soundPool;
  public int soundId;
  public File musicDir;
  /**
   * Keyed by sample id. Each entry is removed when its load completes.
   */
  private final SparseArray<SoundPool.OnLoadCompleteListener> pendingLoads = new SparseArray<>();

  public SoundPlayer() {

    String dirType = "/youku_child/";
    this.musicDir = DebugConfig.getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC + dirType);
    // setMaxStreams(1) lets only one sound play at a time.
    SoundPool soundPool1 = new SoundPool.Builder()
        .setMaxStreams(1)
        .setAudioAttributes(new AudioAttributes.Builder()
            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
            .build())
        .build();
    Intrinsics.checkNotNullExpressionValue(soundPool1, "SoundPool.Builder()\n    …d())\n            .build()");
    this.soundPool = soundPool1;
    this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
      @Override
      public void onLoadComplete(SoundPool pool, int sampleId, int status) {
        SoundPool.OnLoadCompleteListener listener;
        // loadSound holds this same lock across load and put, so a completion that fires early
        // waits here until its listener is registered. The listener itself runs outside the lock.
        synchronized (SoundPlayer.this) {
          listener = pendingLoads.get(sampleId);
          pendingLoads.remove(sampleId);
        }
        if (listener != null) {
          listener.onLoadComplete(pool, sampleId, status);
        }
      }
    });
  }

  /**
   * Each call registers a listener bound to this path for its own sample, and soundId always holds the most recent
   * load.
   */
  public final synchronized void loadSound(String string) {

      int id = this.soundPool.load(string, 1);
      this.pendingLoads.put(id, new SoundLoadListener(string));
      this.soundId = id;
  }
}
