package app.main.bottomnav;

import android.os.Bundle;

import com.youku.homebottomnav.HomeBottomNav;

/**
 * A tab switch posted to the bottom navigation's message queue: tells the host to select the tab
 * on a later turn of the loop.
 */
public class TabSwitchTask implements Runnable {
    public final HomeBottomNav nav;
    public final int index;
    public final Bundle extras;
    public final String data;

    public TabSwitchTask(HomeBottomNav nav, int index, Bundle extras, String data) {
        this.nav = nav;
        this.index = index;
        this.extras = extras;
        this.data = data;
    }

    @Override
    public void run() {
        if (nav.navListener != null) {
            nav.navListener.selectTab(index, extras, data);
        }
    }
}
