package api.task;

/**
 * A background task with a name; schedulers file it under that name.
 */
public abstract class NamedTask implements Runnable {

    public final String key;

    public NamedTask(String key) {
        this.key = key;
    }
}
