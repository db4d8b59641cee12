package app.core.discover.card.registry;

import app.detail.cardconfig.CardConfigProvider;

import com.youku.detail.constant.PageMode;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The built-in card definitions of the detail page with the discover (feed) cards: the JSON text of
 * each card (layout and the model, presenter and view classes of its item view types) by component
 * type, as CardConfigProvider gives them while the "DISCOVER" module is on. The detail module
 * creator fills it once, when it is made with DISCOVER on.
 */
public class CardRegistryHelper {

    /** Card definition JSON by component type; empty until init runs. */
    public static final Map<Integer, String> cardConfigs = new ConcurrentHashMap<>();

    private static volatile boolean initialized;

    /** Collects the card definitions once; later calls do nothing. */
    public static void init() {
        if (initialized) {
            return;
        }
        synchronized (CardRegistryHelper.class) {
            if (initialized) {
                return;
            }
            new CardConfigProvider().onAddZalnoRixStringConfig(PageMode.NORMAL, null, cardConfigs);
            initialized = true;
        }
    }

    /** The definition of a card type, or null when init has not run or the type has none. */
    public static String getCardConfig(int type) {
        return cardConfigs.get(type);
    }
}
