// Stand-in for the image SDK's animated GIF drawable: a BitmapDrawable that plays a GIF decoded by
// android.graphics.Movie, drawing the frame for the time elapsed since start().
package app.image.anim;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;

public class AnimatedGifDrawable extends BitmapDrawable implements Animatable {
    private final Movie movie;
    private long startTime;
    private boolean running;
    /** Plays the GIF over and over; when off, it stops on its last frame after one play. */
    private boolean loopEnabled = true;
    /** How many plays before it stops on its last frame; 0 plays on as loopEnabled says. */
    public int loopCount;

    public AnimatedGifDrawable(Resources res, Movie movie) {
        super(res, Bitmap.createBitmap(Math.max(1, movie.width()), Math.max(1, movie.height()), Bitmap.Config.ARGB_8888));
        this.movie = movie;
    }

    @Override
    public void draw(Canvas canvas) {
        int duration = movie.duration();
        int time = 0;
        if (running && duration > 0) {
            long elapsed = SystemClock.uptimeMillis() - startTime;
            int plays = loopCount > 0 ? loopCount : (loopEnabled ? 0 : 1);
            if (plays > 0 && elapsed >= (long) duration * plays) {
                running = false;
                time = duration - 1;
            } else {
                time = (int) (elapsed % duration);
            }
        }
        movie.setTime(time);
        canvas.save();
        canvas.scale(getBounds().width() / (float) Math.max(1, movie.width()),
                getBounds().height() / (float) Math.max(1, movie.height()));
        movie.draw(canvas, getBounds().left, getBounds().top);
        canvas.restore();
        if (running) {
            invalidateSelf();
        }
    }

    /** Readies the first frame before the drawable is shown; playback starts with start(). */
    public void prepare() {
        startTime = SystemClock.uptimeMillis();
        invalidateSelf();
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    /** The same as start(). */
    public void startAnimation() {
        start();
    }

    @Override
    public void stop() {
        running = false;
        invalidateSelf();
    }

    /** Stops playing; the drawable is redrawn (on its first frame) only when invalidate is set. */
    public void stop(boolean invalidate) {
        running = false;
        if (invalidate) {
            invalidateSelf();
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
