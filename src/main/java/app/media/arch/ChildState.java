package app.media.arch;

/**
 * State a module keeps about its children, told whenever they change.
 */
public interface ChildState {

    /** True while the state is in use by a pending operation. */
    boolean isBusy();

    /** Clears the state after a change has been announced. */
    void reset();

    /** A child was added or removed. */
    void onChildrenChanged();
}
