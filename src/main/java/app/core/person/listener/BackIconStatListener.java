package app.core.person.listener;

/** Told when the back icon of a page's toolbar is tapped. */
public interface BackIconStatListener {
    void onBackClick();
}
