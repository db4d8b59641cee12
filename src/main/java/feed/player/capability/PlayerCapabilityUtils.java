package feed.player.capability;

import com.youku.oneplayer.PlayerContext;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

/** What a feed player may do, read from its player context. */
public class PlayerCapabilityUtils {

    /**
     * Where the feed player's messages about an item go: the item's card (component), which
     * passes them on to its items.
     */
    public static ModuleComponent getMessageBus(ComponentItem item) {
        return item.getComponent();
    }

    /**
     * Whether the card may play as the top card of a responsive layout: yes unless its extend
     * canPlayOnTop is "0".
     */
    public static boolean canPlayOnTop(ComponentItem item) {
        return !"0".equals(app.feed.interaction.FeedConfigs.getExtendValue(item, "canPlayOnTop"));
    }

    /** Whether the player hides its mute button (extra "hideMute" of the player context). */
    public static boolean shouldHideMute(PlayerContext playerContext) {
        return playerContext != null && playerContext.getExtras() != null
                && playerContext.getExtras().getBoolean("hideMute", false);
    }
}
