package shared.app.feed.support.util;

import com.youku.arch.v2.page.GenericFragment;

import java.lang.ref.WeakReference;

/**
 * Whether a fake card (the pushed video shown before the feed data) is on screen in some feed
 * page. The state lasts as long as the page that shows the card is alive.
 */
public class FakeCardState {
    public static boolean fakeCardShown;
    private static WeakReference<GenericFragment> shownIn;

    /** The page now shows a fake card. */
    public static synchronized void markShown(GenericFragment page) {
        shownIn = new WeakReference<>(page);
        fakeCardShown = true;
    }

    /** Brings fakeCardShown up to date: it ends when the page showing the card is gone. */
    public static synchronized void refresh() {
        GenericFragment page = shownIn != null ? shownIn.get() : null;
        fakeCardShown = page != null && page.isAdded();
    }
}
