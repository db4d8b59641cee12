package app.core.detail.page.feature.halfscreen.widget.card;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The half-screen cards opened on a page, one manager per page context. The pay side drops the
 * list when the page leaves and releases the manager before the pay router takes over.
 */
public class CardManager {

    private static final Map<Context, CardManager> MANAGERS = new WeakHashMap<>();

    /** The cards shown on the page, newest last; null once dropped. */
    public List<Object> cardItems = new ArrayList<>();

    public static synchronized CardManager getInstance(Context context) {
        CardManager manager = MANAGERS.get(context);
        if (manager == null) {
            manager = new CardManager();
            MANAGERS.put(context, manager);
        }
        return manager;
    }

    /** Forgets the page's cards. */
    public void release() {
        if (cardItems != null) {
            cardItems.clear();
        }
    }
}
