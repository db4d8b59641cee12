package common.app.preload.core.task;

/** Told once when a preload task has finished (result: what was loaded). */
public interface PreloadCallback<R> {
    void onHappen(R result);
}
