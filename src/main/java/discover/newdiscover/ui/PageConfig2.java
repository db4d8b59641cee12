/*
 * Holds the preload count that DiscoverTabBarController.setChannels computes.
 */
package discover.newdiscover.ui;

public final class PageConfig2 {
    public int preloadCount;
}
