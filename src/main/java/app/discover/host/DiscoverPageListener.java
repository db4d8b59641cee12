/*
 * Page callbacks for a discover page: selection, with bundle-load state, and scrolling into view.
 */
package app.discover.host;

import app.base.fragment.BaseFragment2;

public interface DiscoverPageListener extends BaseFragment2 {
    void onPageSelected(boolean isBundleLoaded);
    void onScrollToVisible();
}
