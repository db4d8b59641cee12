package lib.app.homenav.core.tab.message;

import home.bottomnav.tab.BottomNavTab;

/**
 * The message-centre tab of the bottom bar. When the bar is rebuilt the tab starts without the
 * unread badge of the bar it replaces.
 */
public class MessageTab extends BottomNavTab {

    @Override
    public void onReset() {
        if (badgeController != null) {
            hideBadge();
        }
    }
}
