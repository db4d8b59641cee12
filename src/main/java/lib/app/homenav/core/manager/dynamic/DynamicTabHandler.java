package lib.app.homenav.core.manager.dynamic;

import app.main.bottomnav.BottomNavModel;
import home.bottomnav.tab.BottomNavTab;
import home.bottomnav.tab.MessageReceiver;

import com.youku.homebottomnav.HomeBottomNav;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;

import java.util.List;
import java.util.Map;

/**
 * Keeps the bottom bar in step with the dynamic-feed tab ("DONGTAI"): its selection, the
 * translucent bar the feed asks for while it is shown, and its badge on the red-dot timeouts.
 */
public class DynamicTabHandler implements MessageReceiver {
    public final List<BottomNavTab> tabs;
    public final BottomNavModel model;
    public final EventBus eventBus;
    public final HomeBottomNav navBar;

    /** The bar's current tab index. */
    public int tabIndex;
    public boolean selected;
    /** Whether the feed asked for a translucent bar. */
    public boolean translucent;
    /** Whether the bar's background (and its top line) shows; false while translucent. */
    public boolean barVisible = true;

    public DynamicTabHandler(List<BottomNavTab> tabs, BottomNavModel model, EventBus eventBus, HomeBottomNav navBar) {
        this.tabs = tabs;
        this.model = model;
        this.eventBus = eventBus;
        this.navBar = navBar;
        if (eventBus != null) {
            eventBus.unregister(this);
            eventBus.register(this);
        }
    }

    private boolean isDynamicTab(int index) {
        return tabs != null && index >= 0 && index < tabs.size() && tabs.get(index).config != null
                && "DONGTAI".equals(tabs.get(index).config.type);
    }

    /** Whether the page on screen is the dynamic feed (its tab is the selected one). */
    public boolean isDynamicSpm() {
        return selected && isDynamicTab(tabIndex);
    }

    @Override
    public boolean onMessage(String message, Map<String, Object> params) {
        switch (message) {
            case "SELECTED_TAB":
                selected = true;
                if (model != null) {
                    model.selectIndex(tabIndex, true);
                    model.bgView.setAlpha(translucent ? 0f : 1f);
                }
                break;
            case "UN_SELECT_TAB":
                selected = false;
                if (model != null) {
                    model.bgView.setAlpha(1f);
                }
                break;
            case "kubus://home_bottom_nav/state_change/onTimeOut":
            case "kubus://home_bottom_nav/state_change/onTimeOutForDynamic":
                // the dynamic tab's badge is drawn again from its current pendant
                if (tabs != null) {
                    for (BottomNavTab tab : tabs) {
                        if (tab.config != null && "DONGTAI".equals(tab.config.type) && tab.badgeController != null) {
                            tab.updatePendant(true);
                        }
                    }
                }
                break;
            default:
        }
        return false;
    }

    @Subscribe(eventType = "kubus://home_bottom_nav/translucent/setTabBackgroundTranslucent")
    public void setTranslucentMode(Event event) {
        if (!(event.data instanceof Map)) {
            return;
        }
        Object value = ((Map) event.data).get("translucent");
        translucent = Boolean.TRUE.equals(value);
        barVisible = !translucent;
        if (selected && model != null) {
            model.bgView.setAlpha(translucent ? 0f : 1f);
        }
    }
}
