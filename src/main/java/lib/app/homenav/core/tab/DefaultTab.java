package lib.app.homenav.core.tab;

import home.bottomnav.tab.BottomNavTab;

/**
 * A plain bottom-bar tab: icon, label and badge as BottomNavTab draws them, with no behaviour of
 * its own. Used for every tab type without a special tab, and as the base of pluggable tabs.
 */
public class DefaultTab extends BottomNavTab {
}
