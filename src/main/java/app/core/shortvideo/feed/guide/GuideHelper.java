package app.core.shortvideo.feed.guide;

/**
 * A small-video card's gesture guide: while it shows, the card asks isShowing() before it reacts
 * to gestures. The listener hears when the guide comes and goes.
 */
public class GuideHelper {

    public interface Listener {
        void onGuideShown();

        void onGuideDismissed();
    }

    public final Listener listener;
    private boolean showing;

    public GuideHelper(Listener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (showing) {
            return;
        }
        showing = true;
        if (listener != null) {
            listener.onGuideShown();
        }
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (listener != null) {
            listener.onGuideDismissed();
        }
    }
}
