package app.share.channel;

import app.share.model.SharePlatformItem;

/**
 * A share channel listed in a share panel: the platform item its button shows.
 */
public class ShareChannel {

    /** The platform this channel shares to; null leaves the channel's button unbound. */
    public SharePlatformItem platformItem;

    public ShareChannel(SharePlatformItem platformItem) {
        this.platformItem = platformItem;
    }
}
