package app.login.media.engine.task;

/**
 * A task the preload engine keeps: it has a priority (higher runs first) and is running while its
 * work is in progress. {@link #onAdd()} is called once when the engine takes the task in.
 */
public abstract class PreloadBaseTask {

    public volatile int priority;

    public volatile boolean running;

    public boolean isRunning() {
        return running;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public abstract void onAdd();
}
