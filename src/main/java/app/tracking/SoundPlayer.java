package app.tracking;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Environment;

import java.io.File;

import app.core.debug.api.config.DebugConfig;
import o.j.b.Intrinsics;

public final class SoundPlayer {

  public final SoundPool soundPool;
  public int soundId;
  public File musicDir;

  public SoundPlayer() {

    String dirType = "/youku_child/";
    // getExternalFilesDir returns null when external storage is unavailable, so musicDir can be
    // null.
    this.musicDir = DebugConfig.getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC + dirType);
    // Only one stream plays at a time.
    SoundPool soundPool1 = new SoundPool.Builder()
        .setMaxStreams(1)
        .setAudioAttributes(new AudioAttributes.Builder()
            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
            .build())
        .build();
    Intrinsics.c(soundPool1, "SoundPool.Builder()\n    …d())\n            .build()");
    this.soundPool = soundPool1;
  }

  /**
   * Each call swaps in a listener bound to this path, and soundId always holds the most recent
   * load.
   */
  public final synchronized void loadSound(String string) {

      this.soundPool.setOnLoadCompleteListener(new SoundLoadListener(string));
      this.soundId = this.soundPool.load(string, 1);
  }
}
