package app.core.live.widgetlib.interactive.giftboard.support;

import java.util.HashMap;
import java.util.Map;

/**
 * The corner icons of gift tags, by the tag's key in the gift config's tag map. A tag without an
 * icon here shows none.
 */
public class GiftPropConstants {
    public static final Map<String, String> tagIconMap = new HashMap<>();
}
