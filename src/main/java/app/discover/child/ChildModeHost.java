package app.discover.child;

/**
 * Host of the child mode watch-timeout tip.
 */
public interface ChildModeHost {
}
