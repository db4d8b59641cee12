/*
 * Pairs widget holders with track callbacks. Each Entry holds its holder through a weak reference
 * and the callback strongly, and the constructor records one holder and callback in the widgets
 * list.
 */
package live.widget.registry;

import app.player.plugin.widget.api.IPlayerTrackCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WidgetRegistry {

    /**
     * Being a weak reference, an entry does not keep its holder reachable; once the holder is
     * collected, get() returns null.
     */
    public static class Entry extends WeakReference<WidgetHolder<?>> {

        public IPlayerTrackCallback spec;

        public Entry(final WidgetHolder<?> holder, final IPlayerTrackCallback spec) {
            super(holder);
            this.spec = spec;
        }
    }

    public List<Entry> widgets = new ArrayList<>();

    // Updates the entry already registered for the holder, or adds a new one.
    public WidgetRegistry(final WidgetHolder<?> holder, final IPlayerTrackCallback spec) {
        for (Entry e : widgets) {
            // Holders are matched by identity, not equals.
            if (e.get() == holder) {
                e.spec = spec;
                return;
            }
        }

        widgets.add(new WidgetRegistry.Entry(holder, spec));
    }
}
