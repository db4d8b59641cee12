package lib.app.homenav.core.manager;

import java.util.Map;

import app.main.bottomnav.BottomNavModel;
import home.bottomnav.tab.MessageReceiver;

import com.youku.homebottomnav.HomeBottomNav;
import com.youku.kubus.EventBus;

/**
 * Styles the bottom bar for the tabs without a look of their own: on selection it marks the
 * current tab selected, and after a configuration change it redraws the tabs.
 */
public class DefaultTabHandler implements MessageReceiver {
    public final BottomNavModel model;
    public final EventBus eventBus;
    public final HomeBottomNav navBar;
    public int currentIndex;

    public DefaultTabHandler(BottomNavModel model, EventBus eventBus, HomeBottomNav navBar) {
        this.model = model;
        this.eventBus = eventBus;
        this.navBar = navBar;
    }

    @Override
    public boolean onMessage(String message, Map<String, Object> params) {
        if ("SELECTED_TAB".equals(message)) {
            if (model != null) {
                model.selectIndex(currentIndex, true);
            }
        } else if ("CONFIGURATION_CHANGED".equals(message)) {
            navBar.refreshTabStates(false);
        }
        return false;
    }
}
