package lib.app.vip.home.page;

/**
 * A VIP home page (or its host) that can tell whether it shows the selection (精选) channel.
 */
public interface SelectionCallback {
    boolean isSelectionPage();
}
