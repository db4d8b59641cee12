/*
 * Runnable posted by CostarEventHandler on the UI thread. It opens the uri the game requested
 * through a Nav bound to the activity.
 */
package costar.handlers;

import com.taobao.android.nav.Nav;
import com.youku.game.CostarActivity;

public class NavigateTask
        implements Runnable {

    private final CostarActivity activity;
    private final String uri;

    public NavigateTask(CostarActivity activity,
                        String uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        // A new Nav is built on each run, so no navigation state carries over between requests.
        Nav nav = new Nav(activity);
        nav.b(100);
        nav.k(uri);
    }

}
