package app.interact.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of the engine's native pages shown over the film (the story map): the top page is
 * the one showing. back() closes it and shows the one below again.
 */
public class Navigator {

    /** A page the navigator shows and hides. */
    public interface Page {
        void onStart();

        void onStop();
    }

    public final List<Page> history = new ArrayList<>();

    /** Shows page over the current one, which stops. */
    public void open(Page page) {
        if (page == null) {
            return;
        }
        if (!history.isEmpty()) {
            history.get(history.size() - 1).onStop();
        }
        history.add(page);
        page.onStart();
    }

    /** Closes the top page; the page below, if any, shows again. */
    public void back() {
        if (history.isEmpty()) {
            return;
        }
        Page top = history.remove(history.size() - 1);
        top.onStop();
        if (!history.isEmpty()) {
            history.get(history.size() - 1).onStart();
        }
    }
}
