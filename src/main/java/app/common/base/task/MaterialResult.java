package app.common.base.task;

/**
 * A unit of work handed to a worker thread, with the value it was made with (its priority).
 */
public abstract class MaterialResult implements Runnable, Comparable<MaterialResult> {
    public final int priority;

    public MaterialResult(int priority) {
        this.priority = priority;
    }

    /** Higher priorities come first. */
    @Override
    public int compareTo(MaterialResult other) {
        return Integer.compare(other.priority, this.priority);
    }
}
