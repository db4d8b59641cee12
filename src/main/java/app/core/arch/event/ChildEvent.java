package app.core.arch.event;

/**
 * What happened to one child of a component: where it was put (or taken from) and the child.
 */
public class ChildEvent {
    public final int index;
    public final Object child;

    public ChildEvent(int index, Object child) {
        this.index = index;
        this.child = child;
    }
}
