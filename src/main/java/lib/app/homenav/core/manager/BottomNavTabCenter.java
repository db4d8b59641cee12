package lib.app.homenav.core.manager;

import java.util.HashMap;
import java.util.Map;

import home.bottomnav.tab.BottomNavTab;

/**
 * The tabs of the bottom bar by tab type ("HOME", "VIP_MEMBER", ...), one set for the process.
 */
public class BottomNavTabCenter {
    public static final BottomNavTabCenter instance = new BottomNavTabCenter();

    public final Map<String, BottomNavTab> tabMap = new HashMap<>();

    public BottomNavTab getTab(String type) {
        return tabMap.get(type);
    }
}
