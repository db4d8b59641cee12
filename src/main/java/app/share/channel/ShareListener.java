package app.share.channel;

/**
 * What the caller of a channel's share passes to hear how the share ended; the channels tell it
 * through ShareCallback, which every such listener is.
 */
public interface ShareListener {
}
