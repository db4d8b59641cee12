/*
 * Empties the drawable cache that ViewBackgroundLoader shares when run.
 */
package app.playview.background;

public final class BackgroundCacheClearTask implements Runnable {

    @Override
    public void run() {
        ViewBackgroundLoader.drawableCache.clear();
    }
}
