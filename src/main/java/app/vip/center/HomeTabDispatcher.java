/*
 * Holds a single process-wide list of home-tab click listeners, reached through the holder class.
 * A CopyOnWriteArrayList lets the list be iterated while listeners are added or removed.
 */
package app.vip.center;

import java.util.concurrent.CopyOnWriteArrayList;

public class HomeTabDispatcher {

    public CopyOnWriteArrayList<HomeTabListener> listeners;

    private HomeTabDispatcher() {
        listeners = new CopyOnWriteArrayList<>();
    }

    public static class SingletonHolder {
        public static HomeTabDispatcher instance = new HomeTabDispatcher();
    }

    public interface HomeTabListener {
        void onClickHomeTab();
    }
}
