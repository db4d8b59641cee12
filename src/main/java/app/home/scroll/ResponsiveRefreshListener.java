/*
 * On every responsive size change this listener discards the size argument and passes its stored
 * content delegate to HomePageContentDelegate.updateLayouts.
 */
package app.home.scroll;

import app.core.home.page.scroll.HomePageContentDelegate;
import app.responsive.callback.ResponsiveListener;
import app.responsive.callback.ResponsiveSize;

public class ResponsiveRefreshListener implements ResponsiveListener {

    public final HomePageContentDelegate content;

    public ResponsiveRefreshListener(HomePageContentDelegate content) {
        this.content = content;
    }

    @Override
    public void onResponsive(ResponsiveSize size) {
        HomePageContentDelegate.updateLayouts(content);
    }
}
