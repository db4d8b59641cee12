/*
 * Colors the bottom bar for the VIP member tab. It builds the VIP tab's label colors, follows the
 * current tab index and selection through host messages, and repaints when a full-mode flag
 * arrives on the event bus or the configuration changes. The constructor registers with the bus
 * and with the application's component callbacks; release undoes both and is called on the
 * onDestroy message. refreshNavBar and setFullMode either apply the full-mode colors through
 * applyTabColors or hand the look back to the host's refreshTabStates.
 */
package home.bottomnav.theme;

import android.content.ComponentCallbacks;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.widget.ImageView;

import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.main.bottomnav.BottomNavModel;
import app.main.bottomnav.ui.style.BottomNavColors;
import home.bottomnav.tab.BottomNavTab;
import home.bottomnav.tab.MessageReceiver;
import homebottomnav.util.BottomNavUtils;

import com.hihonor.youku.video.R;
import com.youku.homebottomnav.HomeBottomNav;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;

import java.util.List;
import java.util.Map;

public class BottomNavTheme implements MessageReceiver {
    public final BottomNavModel model;
    public final List<BottomNavTab> tabs;
    public HomeBottomNav navBar;

    /**
     * fullMode holds the last full_mode_changed value; fullModeShown records that full mode has
     * been entered before, so later entries skip the animation.
     */
    public boolean fullMode;
    public boolean fullModeShown;

    /**
     * currentIndex is set from UPDATE_INDEX messages and indexes both tabs and tabList; selected
     * follows SELECTED_TAB and UN_SELECT_TAB.
     */
    public int currentIndex;
    public boolean selected;
    public final List<BottomNavTab> tabList;

    public EventBus eventBus;
    // 会员Tab的文字颜色
    public ColorStateList tabTextColors;

    private ComponentCallbacks componentCallbacks;

    public BottomNavTheme(List<BottomNavTab> tabs, BottomNavModel model, EventBus eventBus, HomeBottomNav navBar) {
        this.fullMode = false;
        this.tabs = tabs;
        this.model = model;
        this.tabList = model.tabList;
        this.navBar = navBar;

        try {
            // States run from most to least specific because ColorStateList uses the first match.
            // The final empty state is the unselected color, white at 40% alpha. The selected
            // color comes from the cb_2 resource when theme color is enabled, and from a fixed hex
            // value otherwise.
            if (DebugConfig.isThemeColorEnabled()) {
                int[][] states = new int[][]{
                        new int[] {android.R.attr.state_focused},
                        new int[] {android.R.attr.state_pressed},
                        new int[] {android.R.attr.state_selected},
                        new int[]{},
                };
                int navBarSelectedColor = DebugConfig.getContext().getResources().getColor(R.color.cb_2);
                int[] colors = new int[]{
                        navBarSelectedColor,
                        navBarSelectedColor,
                        navBarSelectedColor,
                        BottomNavColors.withAlpha(Color.WHITE, 0.4F)
                };
                tabTextColors =  new ColorStateList(states, colors);
            } else {
                int[][] states = new int[][]{
                        new int[] {android.R.attr.state_focused},
                        new int[] {android.R.attr.state_pressed},
                        new int[] {android.R.attr.state_selected},
                        new int[]{},
                };
                int[] colors = new int[]{
                        Color.parseColor("#f0bd59"),
                        Color.parseColor("#f0bd59"),
                        Color.parseColor("#f0bd59"),
                        BottomNavColors.withAlpha(Color.WHITE, 0.4F)
                };
                tabTextColors =  new ColorStateList(states, colors);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        this.eventBus = eventBus;
        // Any earlier registration is removed before registering, so setFullMode and
        // setTranslucentMode receive bus events.
        this.eventBus.unregister(this);
        this.eventBus.register(this);

        // The callback is kept in a field so that release() can unregister it.
        componentCallbacks = new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // Changes are ignored when the bar's activity is gone or the
                // dark-mode-follows-system setting is off. Only while selected are the bar's
                // screen height and bar height updated and the bar repainted.
                if (!BottomNavUtils.isParentActivityValid(navBar)) {
                    return;
                }
                if (!LoginHelper.getBoolean("darkmode_follow_system", "follow", true)) {
                    return;
                }
                if (selected) {
                    BottomNavTheme.this.navBar.setMScreenHeightDp(newConfig.screenHeightDp);
                    BottomNavTheme.this.navBar.updateBarHeight();
                    refreshNavBar();
                }
            }

            @Override
            public void onLowMemory() {

            }
        };
        DebugConfig.getApplication().registerComponentCallbacks(componentCallbacks);
    }

    /** Unregisters the configuration callback and the bus subscription. */
    public void release() {
        DebugConfig.getApplication().unregisterComponentCallbacks(componentCallbacks);
        eventBus.unregister(this);
    }

    /**
     * Acts only while the current tab is the VIP tab. Outside full mode the host redraws its
     * normal tab states. In full mode a selected theme applies the VIP colors with animation, and
     * an unselected one lets the host redraw unless the current tab is DONGTAI. Exceptions are
     * printed.
     */
    public final void refreshNavBar() {
        try {
            if (model == null) {
                return;
            }
            if (!isVipTab(currentIndex)) {
                return;
            }
            if (!fullMode) {
                if (isVipTab(currentIndex)) {
                    navBar.refreshTabStates(true);
                }
                return;
            }
            if (selected) {
                applyTabColors(true);
            } else {
                int currentIndexDongTai = currentIndex;
                boolean isDongTaiTabIndex = false;
                if (this.tabs != null && this.tabs.get(currentIndexDongTai).config != null && "DONGTAI".equals(this.tabs.get(currentIndexDongTai).config.type)) {
                    isDongTaiTabIndex = true;
                }
                if (!isDongTaiTabIndex) {
                    navBar.refreshTabStates(true);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前Tab是否是会员Tab
     */
    public boolean isVipTab(int currentIndex) {
        // Compares the config type at that index with VIP_MEMBER. A null tabs list or a null
        // config gives false, and an index outside tabs throws.
        return  this.tabs != null && this.tabs.get(currentIndex).config != null&& "VIP_MEMBER".equals(this.tabs.get(currentIndex).config.type);
    }

    /**
     * Walks tabList from the model, not tabs. currentIndex must be a valid index into it, and
     * model.bgView must be set.
     */
    public final void applyTabColors(boolean animate) {
        // The background is shown at full opacity with the black default image when the model has
        // no background drawable, and with that drawable otherwise.
        BottomNavTab selTab = tabList.get(this.currentIndex);
        ImageView navBarBackground = model.bgView;
        navBarBackground.setAlpha(1f);
        if (model.bgDrawable == null) {
            //显示黑色
            navBarBackground.
                    setImageResource(R.drawable.hbv_main_tab_bg_black);
        } else {
            //显示图片
            navBarBackground.setImageDrawable(model.bgDrawable);
        }

        // Each labeled VIP_MEMBER tab gets tabTextColors and each other labeled tab gets its
        // colors from BottomNavColors. Every tab, labeled or not, then redraws its style with
        // animate.
        for (BottomNavTab tab : tabList) {
            if ("VIP_MEMBER".equals(tab.config.type) && tab.label != null) {
                tab.label.setTextColor(tabTextColors);
            } else {
                if (tab.label != null) {
                    ColorStateList colorStateList = BottomNavColors.getTabTextColors(tab);
                    tab.label.setTextColor(colorStateList);
                }
            }
            tab.updateState(animate);
        }
    }

    @Override
    public boolean onMessage(String message, Map<String, Object> params) {
        switch (message) {
            case "UPDATE_INDEX": {
                // params must hold Integer values under currentIndex and tabIndex; only tabIndex
                // is stored.
                int lastIndex = (Integer) params.get("currentIndex");
                this.currentIndex = (Integer) params.get("tabIndex");
                break;
            }
            case "SELECTED_TAB":
                this.selected = true;
                // The model is asked to select the stored index, with false as its second
                // argument.
                model.selectIndex(this.currentIndex, false);
                break;
            case "UN_SELECT_TAB":
                this.selected = false;
                break;
            case "kubus://home_bottom_nav/state_change/onSetNavBar":
                refreshNavBar();
                break;
            case "kubus://home_bottom_nav/state_change/onResume":
                refreshNavBar();
                break;
            case "kubus://home_bottom_nav/state_change/onDestroy":
                // 销毁时恢复状态
                if (isVipTab(currentIndex) && fullMode) {
                    navBar.refreshTabStates(false);
                    fullMode = false;
                    fullModeShown = false;
                }
                // After release this object gets no more bus events or configuration callbacks;
                // the case then falls into the empty default.
                release();
            default:
        }
        return false;
    }

    @Subscribe(eventType = "kubus://home_bottom_nav/vip/full_mode_changed")
    public void setFullMode(Event event) {
        // event.data must be a Boolean, and nothing happens when it matches the current mode. For
        // true, false, true: the first true animates the VIP colors, false hands the look to the
        // host, and the second true applies the colors without animation.
        if ((Boolean) event.data != fullMode) {
            fullMode = (Boolean) event.data;
            if (fullMode) {
                if (!fullModeShown) {
                    fullModeShown = true;
                    applyTabColors(true);
                } else {
                    applyTabColors(false);
                }
            } else {
                navBar.refreshTabStates(false);
            }
        }
    }

    @Subscribe(eventType = "kubus://home_bottom_nav/translucent/setTabBackgroundTranslucent")
    public void setTranslucentMode(Event event) {
        // event.data must be a map with a translucent entry.
        Map<String, Boolean> data = (Map) event.data;
        boolean translucent = data.get("translucent");
    }
}
