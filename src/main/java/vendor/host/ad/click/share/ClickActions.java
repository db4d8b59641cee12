package vendor.host.ad.click.share;

import vendor.ads.core.click.config.ShareHandler;

/**
 * The host's handlers of actions on ad landing pages.
 */
public final class ClickActions {
    private ClickActions() {
    }

    /** The host's share handler: a landing page is shared through the host's share panel. */
    public interface ShareTarget extends ShareHandler {
    }
}
