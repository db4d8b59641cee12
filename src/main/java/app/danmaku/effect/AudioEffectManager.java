/*
 * Plays short sound effects from URL paths through a SoundPool built on demand and limited to two
 * concurrent streams. playAudio checks the path, builds the pool if absent, takes the sound id
 * from a five-entry LRU cache or loads it via loadAudio2, then stops the oldest tracked stream
 * before starting a new one. The cache holds a weak reference to the pool so evicted sounds get
 * unloaded. release hands the pool, cache and stream list to a background SoundPoolReleaser and
 * swaps in fresh ones, so later calls start over.
 */
package app.danmaku.effect;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.text.TextUtils;

import androidx.collection.LruCache;

import app.common.helpers.MiscUtils;
import app.danmaku.log.DanmakuLog;
import app.feed.player.util.FeedPlayerUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Locale;

public class AudioEffectManager {

    public static final boolean DEBUG = DanmakuLog.DEBUG;

    /**
     * Null until initSoundPool runs and again after release, so every use is preceded by
     * initSoundPool.
     */
    public SoundPool soundPool;
    /**
     * Maps a path to its sound id; adding a sixth path evicts the least recently used one, which
     * unloads its sound from the pool.
     */
    public SoundCache cache = new SoundCache(5);
    /**
     * Stream ids in start order, oldest first; playAudio never lets this hold more than two.
     */
    public LinkedList<Integer> streamIds = new LinkedList<>();

    public static class SoundCache extends LruCache<String, Integer> {

        /**
         * Set by initSoundPool and by SoundPoolReleaser; weak so the cache does not keep a
         * released pool alive.
         */
        public WeakReference<SoundPool> soundPoolRef;

        public SoundCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public void entryRemoved(boolean evicted, String key, Integer oldValue, Integer newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            if (DEBUG) {
                String.format(Locale.CHINA, "entryRemoved() - evicted:%s path:%s oldSoundId:%s newSoundId:%s",
                        evicted, key, oldValue, newValue);
            }
            // This also runs when put replaces a key, and only a changed id is unloaded; on
            // eviction newValue is null, so equals is false and the old sound is unloaded.
            if (!oldValue.equals(newValue)) {
                if (soundPoolRef != null) {
                    SoundPool soundPool = soundPoolRef.get();
                    if (soundPool != null) {
                        soundPool.unload(oldValue);
                        String.format(Locale.CHINA, "entryRemoved() - unloaded soundId:%s path:%s", oldValue, key);
                    }
                }
            }
        }
    }

    /**
     * Builds the pool only when none exists, and points the cache at it so evictions unload from
     * the current pool.
     */
    public final void initSoundPool() {
        if (soundPool != null) {
            MiscUtils.newBuilder("initSoundPoolIfNeeded() - SoundPool initialized, do nothing, SoundPool:").append(soundPool).toString();
        } else {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build();
            // Two streams match the limit playAudio keeps on streamIds.
            this.soundPool = new SoundPool.Builder()
                    .setMaxStreams(2)
                    .setAudioAttributes(audioAttributes)
                    .build();
            cache.soundPoolRef = new WeakReference<>(soundPool);
            MiscUtils.newBuilder("initSoundPoolIfNeeded() - initialized SoundPool:").append(soundPool).toString();
        }
    }

    public static boolean isInvalidPath(String path) {
        return TextUtils.isEmpty(path) || !FeedPlayerUtils.isValidUrl(path);
    }

    /**
     * @return the sound id for the path, or 0 if the path is invalid
     * or loading failed
     */
    public synchronized int loadAudio2(String path) {
        if (DEBUG) {
        }
        if (isInvalidPath(path)) {
            DanmakuLog.error("DanmakuAudioHelper", "loadAudio() - path is not valid, do nothing, path:" + path);
            return 0;
        }
        initSoundPool();
        Integer soundId = 0;
        try {
            // A cache miss gives null, which isValidSoundId treats like 0, so both lead to a load.
            soundId = cache.get(path);
            if (isValidSoundId(soundId)) {
                String.format(Locale.CHINA, "loadAudio() - already loaded, do nothing, soundId:%s path:%s", soundId, path);
            } else {
                soundId = soundPool.load(path, 1);
                if (isValidSoundId(soundId)) {
                    // Only non-zero ids are cached, so a path whose load yields 0 is tried again
                    // on a later call.
                    cache.put(path, soundId);
                }
                String.format(Locale.CHINA, "loadAudio() - loaded, soundId:%s path:%s", soundId, path);
            }
        } catch (Exception e) {
            // Any exception becomes the documented 0 result.
            soundId = 0;
            DanmakuLog.error("DanmakuAudioHelper", "loadAudio() - caught exception:" + e);
            e.printStackTrace();
        }
        return soundId;
    }

    public synchronized void playAudio(String path) {
        if (DEBUG) {
        }
        if (!isInvalidPath(path)) {
            initSoundPool();
            Integer soundId = cache.get(path);
            if (!isValidSoundId(soundId)) {
                // Calling loadAudio2 while holding this lock works because Java monitors are
                // reentrant.
                soundId = loadAudio2(path);
            }
            if (isValidSoundId(soundId)) {
                // at most two streams play at once; the oldest one is stopped first
                if (streamIds.size() >= 2) {
                    // Example: with streams [a, b] tracked, a is polled and stopped and the new
                    // stream is appended, giving [b, c].
                    Integer streamId = streamIds.pollFirst();
                    if (isValidStreamId(streamId)) {
                        soundPool.stop(streamId);
                        String.format(Locale.CHINA, "play() - stopped previous stream:%s", streamId);
                    }
                }
                Integer streamId = soundPool.play(soundId, 1.0F, 1.0F, 1, 0, 1.0F);
                // A zero stream id means play failed; it isn't tracked, so the list gets shorter.
                if (isValidStreamId(streamId)) {
                    String.format(Locale.CHINA, "play() - play successfully streamId:%s path:%s", streamId, path);
                    streamIds.addLast(streamId);
                }
            }
        }
    }

    /**
     * Stops the playing streams, unloads the cached sounds and releases the pool off the main
     * thread; the next playAudio builds a new pool.
     */
    public synchronized void release() {
        SoundPool pool = soundPool;
        // The field is cleared before the handoff so a later call builds a new pool instead of
        // using the one being released.
        soundPool = null;
        if (pool != null) {
            new Thread(new SoundPoolReleaser(this, cache, streamIds, pool), "danmaku-sound-release").start();
            // Fresh objects are swapped in so the release thread and later calls never share a
            // cache or list.
            cache = new SoundCache(5);
            streamIds = new LinkedList<>();
        }
    }

    /**
     * Zero counts as no sound, the same value loadAudio2 returns on failure.
     */
    public static boolean isValidSoundId(Integer id) {
        return id != null && id != 0;
    }

    public static boolean isValidStreamId(Integer id) {
        return id != null && id != 0;
    }
}
