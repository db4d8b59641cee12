package app.core.live.widgetlib.interactive.utils;

/**
 * Switches of the gift send flow: whether a sent DIY gift is handed to the room by event (so the
 * room plays it), and which path the last DIY send took (freeCheck 1: played locally too).
 */
public class GiftSendFlags {
    public static final GiftSendFlags INSTANCE = new GiftSendFlags();

    public volatile boolean showDiyGiftViaEvent = true;
    public volatile boolean diyGiftFreeCheck;
}
