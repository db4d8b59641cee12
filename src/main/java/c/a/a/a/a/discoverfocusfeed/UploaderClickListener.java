/*
 * Holds the helper so ReplayClickListener can reach its button state and presenter.
 */
package c.a.a.a.a.discoverfocusfeed;

public class UploaderClickListener implements DiscoverFocusCardView.UploaderListener {
    public final DiscoverFocusHelper helper;
    public UploaderClickListener(DiscoverFocusHelper helper) {
        this.helper = helper;
    }
}
