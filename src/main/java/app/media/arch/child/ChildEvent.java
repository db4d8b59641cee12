package app.media.arch.child;

/**
 * A child of a page element that can be added or removed and keeps its position.
 */
public interface ChildEvent {

    void setIndex(int index);
}
