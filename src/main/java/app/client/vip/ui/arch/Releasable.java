package app.client.vip.ui.arch;

/**
 * Something of a VIP page that holds on to views, listeners or data until its page goes away.
 * Implementations override release, or detach when they only need to drop their references.
 */
public interface Releasable {

    /** Lets go of what this holds; by default that is what detach drops. */
    default void release() {
        detach();
    }

    /** Drops the references to the page; nothing by default. */
    default void detach() {
    }
}
