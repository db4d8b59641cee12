package app.core.base.loader;

/**
 * Background task that runs the loader's load once the loader is ready.
 */
public class BackgroundLoadTask implements Runnable {

    public final BackgroundLoader loader;

    public BackgroundLoadTask(BackgroundLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader.isReady()) {
            loader.load();
        }
    }
}
