package app.media.arch.child;

/**
 * Told when a child is added to or removed from its parent.
 */
public interface ChildChangeListener {

    void onRemoved(ChildEvent element);

    void onAdded(ChildEvent element);
}
