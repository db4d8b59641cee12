package com.youku.playerservice;

import android.view.View;

import com.youku.alixplayer.Reporter;
import com.youku.uplayer.AudioCallback;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.framework.remote.api.callback.PlayerCallback;
import app.player.helpers.PlayerPrefs;
import app.player.playinfo.PlaySession;
import app.player2.EventReporter;
import app.player2.Interceptor;
import app.player2.InterceptorChain;

/**
 * What a player keeps of the settings its callers give it (BasePlayerImpl's Player calls), and
 * the tasks waiting for its start or release.
 */
public class PlayerSettings {

    /** The player's disk cache, under the app's cache directory. */
    public static final String CACHE_DIR = "youku_player";

    public PlaySession playSession;
    public PlayerCallback playerCallback;
    public EventReporter eventReporter;
    public AudioCallback audioCallback;
    public final Reporter reporter = new Reporter();
    public final PlayerPrefs prefs = new PlayerPrefs();
    public final Map<String, String> options = new ConcurrentHashMap<>();
    public final Map<String, Object> extras = new ConcurrentHashMap<>();
    public final List<Interceptor<Void>> readyTasks = new CopyOnWriteArrayList<>();
    public final List<Interceptor<Void>> releaseTasks = new CopyOnWriteArrayList<>();
    public View playerView;
    public int retryCount;
    public boolean muted;
    public float volume = 1f;
    /** -1: the window's own brightness. */
    public float brightness = -1f;
    public boolean autoPlay = true;
    public boolean completed;
    public int lastErrorCode;
    public int seekMode;
    public int bufferSize;
    public int streamType = -1;
    public int scaleType;
    public int speedTier;
    public int audioTrack = -1;
    public int cachePosition;
    public float zoomScale = 1f;
    public float renderMoveX;
    public float renderMoveY;
    public float sixDofAngle;
    public boolean audioEnhance;
    public boolean binocular;
    public int colorBlindType;
    public int filterType;
    public int nightMode;
    public boolean renderVideo = true;
    public int rotationType;
    public float[] rotationMatrix;
    public int tcConfig;
    public int audioSessionId;

    /** Runs a one-step chain of the task with the param. */
    public static <T> void run(Interceptor<T> task, T param) {
        if (task != null) {
            new InterceptorChain<T>(Collections.singletonList(task), 0, param).proceed();
        }
    }

    public static void run(Interceptor<Void> task) {
        run(task, null);
    }

    /** Runs and forgets the tasks. */
    public static void runAll(List<Interceptor<Void>> tasks) {
        for (Interceptor<Void> task : tasks) {
            tasks.remove(task);
            run(task);
        }
    }

    /** Deletes the files under dir, keeping dir. */
    public static void deleteAll(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteAll(file);
            }
            file.delete();
        }
    }
}
