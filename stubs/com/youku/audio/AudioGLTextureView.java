// Plain stand-in for the audio visualiser view (a GL texture view that draws a ripple while a
// voice clip plays): it owns the clip's AudioPlayer and render thread like the real view, tells
// its callback how playing goes, and draws the ripple as a plain pulsing circle.
package com.youku.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import core.base.audio.AudioPlayer;

public class AudioGLTextureView extends View implements AudioPlayer.Listener {

    /** Hears how the clip plays. */
    public interface Callback {
        void onPrepare();

        void onStartPlay();

        void onCompletion();

        void onError();
    }

    public final AudioPlayer audioPlayer;
    /** The render thread and its handler (ripple frames are timed on it). */
    public final HandlerThread thread;
    public final Handler handler;
    private Callback callback;
    private boolean rippleOn;
    private boolean playing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            postInvalidate();
            if (rippleOn && playing) {
                handler.postDelayed(this, 33);
            }
        }
    };

    public AudioGLTextureView(Context context) {
        this(context, null);
    }

    public AudioGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        audioPlayer = new AudioPlayer(context);
        audioPlayer.listener = this;
        thread = new HandlerThread("AudioGLTextureView");
        thread.start();
        handler = new Handler(thread.getLooper());
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The clip's player is usually created already prepared and started by the caller, so its
     * start is watched for here (every 50 ms, for at most 10 s) besides the prepared listener.
     */
    private final Runnable startWatch = new Runnable() {
        private int rounds;

        @Override
        public void run() {
            android.media.MediaPlayer player = audioPlayer.mediaPlayer;
            boolean started = false;
            try {
                started = player != null && player.isPlaying();
            } catch (IllegalStateException ignored) {
            }
            if (started) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        onStarted();
                    }
                });
            } else if (!playing && ++rounds < 200) {
                handler.postDelayed(this, 50);
            }
        }
    };

    public void setCallback(Callback callback) {
        this.callback = callback;
        handler.removeCallbacks(startWatch);
        handler.post(startWatch);
    }

    /** The ripple is drawn while the clip plays. */
    public void setRippleStatus(boolean on) {
        rippleOn = on;
        restartFrames();
    }

    private void restartFrames() {
        handler.removeCallbacks(frame);
        if (rippleOn && playing) {
            handler.post(frame);
        } else {
            postInvalidate();
        }
    }

    @Override
    public void onPrepared() {
        if (callback != null) {
            callback.onPrepare();
        }
    }

    @Override
    public void onStarted() {
        if (playing) {
            return;
        }
        playing = true;
        restartFrames();
        if (callback != null) {
            callback.onStartPlay();
        }
    }

    @Override
    public void onCompleted() {
        playing = false;
        restartFrames();
        if (callback != null) {
            callback.onCompletion();
        }
    }

    @Override
    public void onFailed() {
        playing = false;
        restartFrames();
        if (callback != null) {
            callback.onError();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!rippleOn || !playing) {
            return;
        }
        float phase = (SystemClock.uptimeMillis() % 1200L) / 1200f;
        float max = Math.min(getWidth(), getHeight()) / 2f;
        paint.setStrokeWidth(Math.max(2f, max / 20f));
        paint.setAlpha((int) (255 * (1f - phase)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * phase, paint);
    }
}
