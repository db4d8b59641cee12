package app.core.detail.page.callback.release;

import app.core.component.api.bridge.MaterialResult;

/**
 * The detail page's playing item, handed to its cards: through its host the cards reach the
 * page's action handler (which starts playback in place).
 */
public class ReleaseCallback extends MaterialResult.MaterialItem {
    public final Host host;

    public ReleaseCallback(Host host) {
        this.host = host;
    }

    /** The page that plays: its action handler. */
    public static class Host {
        public Object actionHandler;

        public Host(Object actionHandler) {
            this.actionHandler = actionHandler;
        }
    }
}
