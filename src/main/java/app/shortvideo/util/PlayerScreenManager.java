package app.shortvideo.util;

import com.youku.arch.v2.core.PageContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Passes the drawer swipes of a small-video page on to the parts that follow them. A listener is
 * registered for one drawer (its index and swipe mode) of a page, or for every drawer of the page
 * (screen-mode listeners). A drag first tells "changing" with the state it starts from, then each
 * step's offset; an open or close tells the new state.
 */
public class PlayerScreenManager {

    public static final class Holder {
        public static final PlayerScreenManager INSTANCE = new PlayerScreenManager();
    }

    public static final class ManagerHolder {
        public static final PlayerScreenManager INSTANCE = Holder.INSTANCE;
        public static final PlayerScreenManager instance = INSTANCE;
    }

    /** Follows the drawers of a page. */
    public interface ScreenModeListener {
        /** A drag starts from the open (isOpen) or closed (isClosed) state. */
        default void onDrawerStateChanging(boolean isOpen, boolean isClosed, float offsetY) {
        }

        /** One drag step, the drawer's offset in pixels. */
        default void onDrawerProgress(float offsetY) {
        }

        /** The drawer came to rest open or closed. */
        default void onDrawerStateChanged(boolean isOpen) {
        }
    }

    /** Follows one drawer of a page. */
    public interface PageSelectListener extends ScreenModeListener {
    }

    /** A drawer follower whose open/closed state also switches a state and the comment view. */
    public static class BaseCommentController implements PageSelectListener {
        @Override
        public void onDrawerStateChanged(boolean isOpen) {
            onStateChanged(isOpen);
            setCommentVisible(isOpen);
        }

        /** The drawer is now open (enabled) or closed. */
        public void onStateChanged(boolean enabled) {
        }

        /** The comment view should now show or hide. */
        public void setCommentVisible(boolean willVisible) {
        }
    }

    /** A follower of one drawer's open/closed state. */
    public static class DrawerStateListener extends BaseCommentController {
    }

    private static final String ALL = "all";

    /** Per page: the listeners by drawer key ("index_mode", or ALL). */
    private final Map<PageContext, Map<String, List<ScreenModeListener>>> listeners = new WeakHashMap<>();
    /** Per page and drawer key: whether the drawer rests open. */
    private final Map<PageContext, Map<String, Boolean>> openStates = new WeakHashMap<>();
    /** Per page and drawer key: whether a drag is going on. */
    private final Map<PageContext, Map<String, Boolean>> dragging = new WeakHashMap<>();

    private static String key(int index, int mode) {
        return index + "_" + mode;
    }

    private synchronized void add(PageContext page, String key, ScreenModeListener listener) {
        if (page == null || listener == null) {
            return;
        }
        Map<String, List<ScreenModeListener>> byKey = listeners.get(page);
        if (byKey == null) {
            byKey = new HashMap<>();
            listeners.put(page, byKey);
        }
        List<ScreenModeListener> list = byKey.get(key);
        if (list == null) {
            list = new ArrayList<>();
            byKey.put(key, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    private synchronized void remove(PageContext page, String key, ScreenModeListener listener) {
        Map<String, List<ScreenModeListener>> byKey = page == null ? null : listeners.get(page);
        List<ScreenModeListener> list = byKey == null ? null : byKey.get(key);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** The listeners of the drawer and of the whole page, copied so they may unregister. */
    private synchronized List<ScreenModeListener> targets(PageContext page, String key) {
        List<ScreenModeListener> result = new ArrayList<>();
        Map<String, List<ScreenModeListener>> byKey = page == null ? null : listeners.get(page);
        if (byKey != null) {
            if (byKey.get(key) != null) {
                result.addAll(byKey.get(key));
            }
            if (byKey.get(ALL) != null) {
                result.addAll(byKey.get(ALL));
            }
        }
        return result;
    }

    private synchronized boolean flag(Map<PageContext, Map<String, Boolean>> flags, PageContext page, String key) {
        Map<String, Boolean> byKey = flags.get(page);
        return byKey != null && Boolean.TRUE.equals(byKey.get(key));
    }

    private synchronized void setFlag(Map<PageContext, Map<String, Boolean>> flags, PageContext page, String key, boolean value) {
        if (page == null) {
            return;
        }
        Map<String, Boolean> byKey = flags.get(page);
        if (byKey == null) {
            byKey = new HashMap<>();
            flags.put(page, byKey);
        }
        byKey.put(key, value);
    }

    public void addListener(int index, int mode, PageContext page, ScreenModeListener listener) {
        add(page, key(index, mode), listener);
    }

    public void register(int index, int mode, PageContext page, ScreenModeListener listener) {
        addListener(index, mode, page, listener);
    }

    public void addPageSelectListener(int index, int mode, PageContext page, ScreenModeListener listener) {
        addListener(index, mode, page, listener);
    }

    public void removeListener(int index, int mode, PageContext page, ScreenModeListener listener) {
        remove(page, key(index, mode), listener);
    }

    public void unregisterListener(int index, int mode, PageContext page, ScreenModeListener listener) {
        removeListener(index, mode, page, listener);
    }

    public void removePageSelectListener(int index, int mode, PageContext page, ScreenModeListener listener) {
        removeListener(index, mode, page, listener);
    }

    public void addListener(PageContext page, ScreenModeListener listener) {
        add(page, ALL, listener);
    }

    public void addScreenModeListener(PageContext page, ScreenModeListener listener) {
        addListener(page, listener);
    }

    public void removeListener(PageContext page, ScreenModeListener listener) {
        remove(page, ALL, listener);
    }

    public void removeScreenModeListener(PageContext page, ScreenModeListener listener) {
        removeListener(page, listener);
    }

    /** The drawer opened (closed false) or closed. */
    public void reportDrawerSwitch(PageContext page, int index, int mode, boolean closed) {
        String key = key(index, mode);
        setFlag(openStates, page, key, !closed);
        setFlag(dragging, page, key, false);
        for (ScreenModeListener listener : targets(page, key)) {
            listener.onDrawerStateChanged(!closed);
        }
    }

    /** One drag step; the first step of a drag tells the state it starts from. */
    public void reportDrawerDragged(PageContext page, int offsetPixels, int mode, int index, float offset) {
        String key = key(index, mode);
        List<ScreenModeListener> targets = targets(page, key);
        if (!flag(dragging, page, key)) {
            setFlag(dragging, page, key, true);
            boolean open = flag(openStates, page, key);
            for (ScreenModeListener listener : targets) {
                listener.onDrawerStateChanging(open, !open, offsetPixels);
            }
        }
        for (ScreenModeListener listener : targets) {
            listener.onDrawerProgress(offsetPixels);
        }
    }

    /** The drawer settled on a page: the drag is over. */
    public void reportDrawerSettled(PageContext page, int index, int mode, int position, Object drawerData, Object extra) {
        setFlag(dragging, page, key(index, mode), false);
    }

    /** The drawer was flung: the drag is over and the drawer moves on by itself. */
    public void reportDrawerFlung(PageContext page, int index, int mode, float velocity) {
        setFlag(dragging, page, key(index, mode), false);
    }
}
