/*
 * Passes each responsive size change to the static HomePageContentDelegate.updateLayouts for the
 * held delegate; the ResponsiveSize argument is not used.
 */
package app.home.scroll;

import app.core.home.page.scroll.HomePageContentDelegate;
import app.responsive.callback.ResponsiveListener;
import app.responsive.callback.ResponsiveSize;

public class ResponsiveCallback implements ResponsiveListener {

    public final HomePageContentDelegate delegate;

    public ResponsiveCallback(HomePageContentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResponsive(ResponsiveSize responsiveSize) {
        HomePageContentDelegate.updateLayouts(delegate);
    }
}
