/*
 * Base class for one bottom-navigation tab. It holds the tab's config, its views and icon
 * drawables, and switches the icon and label between a selected and an unselected look. It also
 * shows a number or red-dot badge and turns a click into a tracked tab switch. bind stores the
 * config and index that the other methods read, setIcons builds iconSelector, and updateState
 * chooses applySelectedStyle or applyUnselectedStyle from the selected flag. onClick reports a
 * click event built from the pendant and the host's current tab, then passes the click through the
 * host's teenager-mode, login, interception and browse-mode checks before dispatching a switch
 * message. Subclasses change behaviour through hooks such as getExtraParams, fillExtraParams,
 * getExtraBundle, the two skip checks and onEventBusAttached.
 */
package home.bottomnav.tab;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieDrawable;
import com.hihonor.youku.video.R;
import com.youku.homebottomnav.HomeBottomNav;
import com.youku.homebottomnav.entity.ConfigBean;
import com.youku.homebottomnav.entity.TabImageBean;
import com.youku.homebottomnav.v2.delegate.HbvAlroNexManager;
import com.youku.homebottomnav.v2.tab.widget.GradientTextView;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.core.debug.DebugFlags;
import android.graphics.drawable.AnimatedImageDrawable;
import image.loader.ImageLoader;
import app.core.stats.StatsReporter;
import app.core.debug.api.config.DebugConfig;
import app.main.bottomnav.BottomNavHost;
import app.main.bottomnav.TabSwitchTask;
import app.main.bottomnav.ui.feature.badge.TabBadgeBase;
import app.main.bottomnav.ui.feature.badge.TabBadgeController;
import app.main.bottomnav.ui.feature.icon.DrawableCache;
import app.main.bottomnav.ui.feature.icon.StaticTabDrawable;
import homebottomnav.util.BottomNavUtils;

/**
 * Implements View.OnClickListener so the tab itself can be the click handler of its view, and
 * MessageReceiver so a host can pass it messages; onMessage here reports every message as
 * unhandled.
 */
public abstract class BottomNavTab implements View.OnClickListener, MessageReceiver {

    /**
     * Position of the tab in the bar, set by bind; initIconSize reads JSON keys numbered index +
     * 1, and onClick passes this value to the host when switching.
     */
    public int index = 0;

    /**
     * Set by bind. Its type keys the host's tab image map and the drawable cache, its spm and arg1
     * feed click tracking, and its pendant feeds the click tips.
     */
    public ConfigBean config;

    public TextView label;

    public ImageView icon;

    public View itemView;

    public LinearLayout container;

    /**
     * Chooses the style in updateState, the icon URL in setIcons, and, when the parent activity is
     * not valid, whether a click refreshes or switches.
     */
    public boolean selected = false;

    public Drawable[] fallbackDrawablesA = new Drawable[]{
            new ColorDrawable(16777215),
            new ColorDrawable(16777215)
    };

    /**
     * Filled by setIcons: element 0 holds the selected icon and element 1 the unselected one.
     */
    public Drawable[] stateDrawables = new Drawable[]{
            new ColorDrawable(16777215),
            new ColorDrawable(16777215)
    };

    public Drawable[] fallbackDrawablesB = new Drawable[]{
            new ColorDrawable(16777215),
            new ColorDrawable(16777215)
    };

    /**
     * Tints for the state icon: key 1 is applied in the selected style and key 0 in the unselected
     * one, but only when the array holds more than one entry.
     */
    public SparseIntArray colorFilters = new SparseIntArray(2);

    /**
     * Built by setIcons and shown by both styles as the default icon; it draws the selected
     * drawable while the ImageView is in the selected state.
     */
    public StateListDrawable iconSelector;

    public EventBus eventBus;

    /**
     * 所属宿主
     */
    public BottomNavHost host;

    /**
     * When true, both styles show iconSelector at a fixed dimension size; when false, they use the
     * per-state pixel sizes and URLs below.
     */
    public boolean useStateIcon = true;

    /**
     * Decides the icon size in both styles when the host's tab image map has no entry for this
     * tab's type.
     */
    public boolean bigIconDefault = false;

    /**
     * Pixel sizes set by initIconSize. If either value of a pair is zero or less, the matching
     * style replaces both with hbv_tab_image_size and stores them.
     */
    public int selectedWidth;

    public int selectedHeight;

    public int unselectedWidth;

    public int unselectedHeight;

    /**
     * When not empty, the matching style loads this URL into the icon through ImageLoader instead
     * of showing iconSelector.
     */
    public String selectedIconUrl;

    public String unselectedIconUrl;

    public boolean skipAnimation = false;

    /**
     * Static, so every tab shares it; onClick stores the config of whichever tab was clicked last.
     */
    public static ConfigBean lastClickedConfig;

    /**
     * Reused click-tracking map: onClick creates it with capacity 6 on the first click and clears
     * it at the start of each click.
     */
    public Map<String, String> extraParams;

    public String tagText;

    /**
     * hideBadge and updatePendant cast it to TabBadgeController, so it must be one before either
     * runs.
     */
    public TabBadgeBase badgeController;

    /**
     * Whether the tab still takes the bar's icon sets (HomeBottomNav.applyTabImages); a tab that
     * loads its own icons clears it.
     */
    public boolean initPending = true;
    /**
     * 扩展埋点参数
     *
     * @return
     */
    public Map<String, String> getExtraParams() {
        // Returns null here, so nothing is added. Entries a subclass returns are merged after spm,
        // so they can replace it, and before isred, number and tips, which can replace them.
        return null;
    }

    /**
     * The event path ends with the tab's config type, so each tab type gets its own refresh event;
     * config and eventBus must both be set first.
     */
    public void refreshByType() {
        Event event = new Event(new StringBuilder("kubus://").append("home_bottom_nav").append("/on_tab_click_to_refresh_by_type/").append(this.config.type).toString());
        this.eventBus.post(event);
    }

    /**
     * 补充埋点参数
     *
     * @param extraParams
     */
    public void fillExtraParams(Map<String, String> extraParams) {

    }

    /**
     * 扩展参数Bundle
     * @return
     */
    public Bundle getExtraBundle() {
        // Null here, and onClick then uses an empty Bundle. In that case the flags it reads
        // (isFromNav, isSkipLogin, isPost and the hbv_badge_extra_data key) are all absent or
        // false.
        return null;
    }

    /**
     * 获取中间Tab的布局
     *
     * @param parent
     * @param width
     */
    public final View obtainMidLayout(ViewGroup parent, int width) {
        // Tries a view prepared by HbvAlroNexManager under a key built from the config's hash
        // code, so config must be bound first. If none is found, it inflates the layout without
        // attaching it to parent.
        View midView = HbvAlroNexManager.getInstance().getAlroNex(R.layout.hbv_tab_mid_layout, "hbvmid" + config.hashCode());
        if (midView == null) {
            Log.e("AbsTab", "alronex is null");
            midView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hbv_tab_mid_layout, parent, false);
        }
        // The cast requires LinearLayout layout params on the view; only their width is replaced,
        // with the given width.
        LinearLayout.LayoutParams tabParams2 = (LinearLayout.LayoutParams) midView.getLayoutParams();
        tabParams2.width = width;
        midView.setLayoutParams(tabParams2);
        return midView;
    }

    /*
     * 供子类使用的，显示菜单上的红点，样式为纯红点样式，
     * 如果需要其他样式的红点，可以重写此函数
     */
    public int getRedPointLayoutId() {
        return R.layout.hbv_tab_simple_red_point_layout;
    }


    /**
     * 供子类使用的，不显示角标
     */
    public void hideBadge() {
        ((TabBadgeController) badgeController).hide();
    }

    public void onReset() {

    }

    public void onEventBusAttached() {

    }

    public void bind(ConfigBean config, int index) {
        // Must run before initIconSize, the style methods and onClick, which read index or config.
        this.config = config;
        this.index = index;
    }

    public void initIconSize(String size) {
        // A null or empty size string leaves all four sizes as they were.
        if (TextUtils.isEmpty(size)) {
            Log.e("TabModel", "initIconSize -> str is null");
            return;
        }
        try {
            // JSON keys are numbered from one, so the tab at index 0 reads tabWSelect1,
            // tabHSelect1, tabWUnselect1 and tabHUnselect1. Each value is converted from dp to
            // pixels, and an exception is printed and stops any remaining assignments.
            JSONObject jsonObject = new JSONObject(size);
            selectedWidth = BottomNavUtils.dpToPx(DebugConfig.getContext(), jsonObject.optString("tabWSelect" + (index + 1)));
            selectedHeight = BottomNavUtils.dpToPx(DebugConfig.getContext(), jsonObject.optString("tabHSelect" + (index + 1)));
            unselectedWidth = BottomNavUtils.dpToPx(DebugConfig.getContext(), jsonObject.optString("tabWUnselect" + (index + 1)));
            unselectedHeight = BottomNavUtils.dpToPx(DebugConfig.getContext(), jsonObject.optString("tabHUnselect" + (index + 1)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false here. applySelectedStyle asks it with true and applyUnselectedStyle with
     * false, both in the state-icon path and only when colorFilters has at most one entry. A true
     * answer stops the style after the label typeface has been set.
     */
    public boolean shouldSkipSelected(boolean animate) {
        return false;
    }

    /**
     * Asked in the URL-icon path (useStateIcon false) of both styles, with true from
     * applySelectedStyle and false from applyUnselectedStyle; a true answer stops before the icon
     * is touched.
     */
    public boolean shouldSkipUnselected(boolean animate) {
        return false;
    }

    public void applySelectedStyle(boolean animate) {

        label.setTypeface(Typeface.DEFAULT_BOLD);

        // itemView is copied to a final local for the Runnable, and the hover-enter accessibility
        // event is sent after a 300 ms delay instead of at once.
        View targetView = itemView;
        if (targetView != null) {
            targetView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    targetView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                }
            }, 300L);
        }
        if (useStateIcon) {
            // With two or more filters, key 1 tints the icon and the skip hook is not asked.
            if (colorFilters.size() > 1) {
                icon.setColorFilter(colorFilters.get(1));
            } else {
                if (shouldSkipSelected(true)) {
                    return;
                }
            }
            // host must be a HomeBottomNav. An entry for this type in its tab image map overrides
            // bigIconDefault with that entry's isBigIcon.
            boolean bigIcon = bigIconDefault;
            HashMap<String, TabImageBean> tabImageMap = ((HomeBottomNav) host).tabImageMap;
            if (tabImageMap != null && tabImageMap.containsKey(config.type)) {
                bigIcon = tabImageMap.get(config.type).isBigIcon;
            }
            // The icon stays invisible while its size and drawable change and is shown again at
            // the end.
            icon.setVisibility(View.INVISIBLE);
            setIconSize(icon.getResources().getDimensionPixelOffset(bigIcon ? R.dimen.hbv_tab_image_size : R.dimen.hbv_tab_image_size_n));
            label.setVisibility(View.VISIBLE);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Animation is tried only for normal-size icons. A cached drawable for this type that
            // is not a StaticTabDrawable is shown, and if it is a Lottie drawable that is not
            // already running, it restarts from frame 0 with a TabAnimListener added. In every
            // other case iconSelector is shown.
            if (animate && !bigIcon) {
                Drawable iconDrawable = null;
                DrawableCache drawableCache = DrawableCache.Holder.INSTANCE;
                String type = config.type;
                if (drawableCache.drawables.containsKey(type)) {
                    iconDrawable = drawableCache.drawables.get(type);
                }
                if (iconDrawable != null && !(iconDrawable instanceof StaticTabDrawable)) {
                    icon.setImageDrawable(iconDrawable);
                    if (iconDrawable instanceof LottieDrawable) {
                        LottieDrawable animationDrawable = (LottieDrawable) iconDrawable;
                        if (!animationDrawable.isAnimating()) {
                            animationDrawable.setFrame(0);
                            animationDrawable.playAnimation();
                            TabAnimListener tabAnimListener = new TabAnimListener(this);
                            animationDrawable.addAnimatorListener(tabAnimListener);
                        }
                    }
                } else {
                    icon.setImageDrawable(iconSelector);
                }
            } else {
                icon.setImageDrawable(iconSelector);
            }
            icon.setVisibility(View.VISIBLE);
        } else {
            if (shouldSkipUnselected(true)) {
                return;
            }
            icon.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
            int iconSize = icon.getResources().getDimensionPixelOffset(R.dimen.hbv_tab_image_size);
            // Sizes missing from initIconSize fall back to the square hbv_tab_image_size and are
            // stored, so later calls keep that size.
            if (selectedWidth <= 0 || selectedHeight <= 0) {
                selectedWidth = iconSize;
                selectedHeight = iconSize;
            }
            // Layout params are replaced only when they differ, because setLayoutParams requests a
            // new layout.
            if (layoutParams.width != selectedWidth || layoutParams.height != selectedHeight) {
                layoutParams.width = selectedWidth;
                layoutParams.height = selectedHeight;
                icon.setLayoutParams(layoutParams);
            }
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (TextUtils.isEmpty(selectedIconUrl)) {
                icon.setImageDrawable(iconSelector);
            } else {
                ImageLoader.getInstance().load(selectedIconUrl).into(icon);
            }
            // The URL icon is shown without any color filter.
            icon.setColorFilter(null);
            icon.setVisibility(View.VISIBLE);
        }

    }

    public void applyUnselectedStyle() {

        // Mirrors applySelectedStyle with the unselected sizes, URL and filter key 0, but sends no
        // accessibility event and does not animate.
        label.setTypeface(Typeface.DEFAULT);

        if (useStateIcon) {
            if (colorFilters.size() > 1) {
                icon.setColorFilter(colorFilters.get(0));
            } else if (shouldSkipSelected(false)) {
                if (DebugConfig.isDebuggable()) {
                    String name = getClass().getName();
                }
                return;
            }
            icon.setVisibility(View.INVISIBLE);
            // Unlike the selected style, an entry in the tab image map forces the normal size. A
            // type marked big therefore uses hbv_tab_image_size when selected and
            // hbv_tab_image_size_n when not.
            boolean bigIcon = bigIconDefault;
            HashMap<String, TabImageBean> tabImageMap = ((HomeBottomNav) host).tabImageMap;
            if (tabImageMap != null && tabImageMap.containsKey(config.type)) {
                bigIcon = false;
            }
            setIconSize(icon.getResources().getDimensionPixelOffset(bigIcon ? R.dimen.hbv_tab_image_size : R.dimen.hbv_tab_image_size_n));
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            icon.setImageDrawable(iconSelector);
            label.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);
        } else {
            if (shouldSkipUnselected(false)) {
                return;
            }
            icon.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
            int iconSize = icon.getResources().getDimensionPixelOffset(R.dimen.hbv_tab_image_size);
            if (unselectedWidth <= 0 || unselectedHeight <= 0) {
                unselectedWidth = iconSize;
                unselectedHeight = iconSize;
            }
            if (layoutParams.width != unselectedWidth || layoutParams.height != unselectedHeight) {
                layoutParams.width = unselectedWidth;
                layoutParams.height = unselectedHeight;
                icon.setLayoutParams(layoutParams);
            }
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (TextUtils.isEmpty(unselectedIconUrl)) {
                icon.setImageDrawable(iconSelector);
            } else {
                ImageLoader.getInstance().load(unselectedIconUrl).into(icon);
            }
            label.setVisibility(View.VISIBLE);
            icon.setColorFilter(null);
            icon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Parameters are rebuilt on every click and sent to the tracker before the switch logic
        // runs.
        lastClickedConfig = this.config;
        if (extraParams == null) {
            extraParams = new HashMap<>(6);
        }
        extraParams.clear();
        // spm is written first. Entries from getExtraParams may replace it, and the isred, number,
        // tips and deliveryRuleIds entries written afterwards replace any of theirs.
        extraParams.put("spm", config.spm);
        // 扩展参数
        Map<String, String> params = getExtraParams();
        if (params != null) {
            extraParams.putAll(params);
        }
        // 扩展Bundle参数
        Bundle spmExtras = getExtraBundle();
        if (spmExtras == null) {
            spmExtras = new Bundle();
        }

        // 对于有角标的，设isred=1, 否则为0
        if (spmExtras.containsKey("hbv_badge_extra_data")) {
            extraParams.put("isred", "1");
        } else {
            extraParams.put("isred", "0");
        }
        // number is added only when the config has a pendant; no entry is written otherwise.
        if (config.pendant != null) {
            extraParams.put("number", String.valueOf(config.pendant.number));
        }

        // Mapping: "digit" gives "number"; "marketPoint" gives "red"; "redPoint" gives "red"
        // unless validity is 0. Anything else, a null pendantType, or no pendant, gives the
        // string "null".
        if (config.pendant != null) {
            // String.valueOf turns a null pendantType into the text null, so it reaches the
            // default case instead of throwing in the string switch.
            switch (String.valueOf(config.pendant.pendantType)) {
                case "digit":
                    extraParams.put("tips", "number");
                    break;
                case "marketPoint":
                    extraParams.put("tips", "red");
                    break;
                case "redPoint":
                    extraParams.put("tips", config.pendant.validity == 0 ? "null" : "red");
                    break;
                default:
                    extraParams.put("tips", "null");
                    break;
            }
            extraParams.put("deliveryRuleIds", config.pendant.deliveryRuleIds);
        } else {
            //其他的都赋值null
            extraParams.put("tips", "null");
        }
        // spm_url is the third dot-separated part of the spm of the tab currently selected in the
        // host, not the clicked one: for a.b.c.d it is c. tab_name is that tab's typeName. A
        // shorter spm or a missing config throws, is printed and leaves both keys out.
        try {
            HomeBottomNav currentNav = (HomeBottomNav) host;
            int index = currentNav.currentIndex;
            ConfigBean bean = currentNav.getConfigAt(index);
            String[] spmPre = bean.spm.split("\\.");
            extraParams.put("spm_url", spmPre[2]);
            extraParams.put("tab_name", bean.typeName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //补充参数
        fillExtraParams(extraParams);
        // The reporter is initialised before the click event is sent under page_bnavigate with the
        // config's arg1.
        StatsReporter.ensureInit();
        StatsReporter.trackClick("page_bnavigate", config.arg1, (HashMap) extraParams);

        // With a valid parent activity, the host checks teenager mode, then login (skipped when
        // isSkipLogin is set), then interception, then browse mode, and the first check that
        // handles the click ends it. Otherwise it dispatches switch_tab_event. Unless isFromNav is
        // set, the nav listener then selects the tab, either directly or, with isPost, through a
        // posted TabSwitchTask.
        if (BottomNavUtils.isParentActivityValid(view)) {
            HomeBottomNav nav = (HomeBottomNav) host;
            int tabIndex = this.index;
            ConfigBean bean = nav.getConfigAt(tabIndex);
            boolean fromNav = spmExtras.getBoolean("isFromNav", false);
            if (!nav.handleTeenagerMode(bean, fromNav)) {
                if (DebugFlags.enabled) {
                    spmExtras.toString();
                }
                boolean skipLogin = spmExtras.getBoolean("isSkipLogin", false);
                if (skipLogin || !nav.handleLoginRequired(bean)) {
                    if (nav.interceptTabSwitch(tabIndex, spmExtras, null)) {
                        return;
                    }
                    if (!nav.handleBrowseMode()) {
                        nav.defaultBigIcon = 2;
                        // The message carries tabIndex, tabType when a config exists at that
                        // index, the extras bundle and a null data entry.
                        HashMap<String, Object> message = new HashMap(4);
                        message.put("tabIndex", tabIndex);
                        if (bean != null) {
                            message.put("tabType", bean.type);
                        }
                        message.put("extras", spmExtras);
                        message.put("data", null);
                        nav.dispatchMessage("kubus://home_bottom_nav/switch_tab_event/", message);
                        if (DebugFlags.enabled) {
                            spmExtras.toString();
                        }
                        if (!fromNav) {
                            if (nav.navListener != null) {
                                boolean pendent2 = spmExtras.getBoolean("isPost", false);
                                if (pendent2) {
                                    nav.post(new TabSwitchTask(nav, tabIndex, spmExtras, null));
                                } else {
                                    nav.navListener.selectTab(tabIndex, spmExtras, null);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Without a valid activity, clicking the tab that is already selected posts the type
            // refresh event, and any other tab asks the host to switch with no extra map.
            if (selected) {
                refreshByType();
            } else {
                this.host.switchTab(this.index, spmExtras, (Map) null);
            }
        }
    }

    /**
     * Puts the selected drawable under state_selected and the unselected one under the empty state
     * set, in that order, because StateListDrawable uses the first entry that matches. Any
     * exception is swallowed.
     */
    public void setIcons(Drawable selectorIcon, Drawable unselectDrawable) {
        try {
            stateDrawables[0] = selectorIcon;
            stateDrawables[1] = unselectDrawable;
            iconSelector = new StateListDrawable();
            iconSelector.addState(new int[]{android.R.attr.state_selected}, selectorIcon);
            iconSelector.addState(new int[0], unselectDrawable);

            // If the current drawable is an AnimatedImageDrawable and the URL for the current
            // selected flag is not empty, that URL is loaded into the icon; otherwise iconSelector
            // is shown.
            Drawable dynamic = iconSelector.getCurrent();
            String url = null;
            if (dynamic instanceof AnimatedImageDrawable) {
                url = selected ? selectedIconUrl : unselectedIconUrl;
            }
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().load(url).into(icon);
            } else {
                icon.setImageDrawable(iconSelector);
            }
        }catch(Exception e){
        }
    }

    /**
     * Stores the bus, removes any registration of this tab from it, then runs the
     * onEventBusAttached hook so a subclass can act on the bus.
     */
    public void attachEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
        this.eventBus.unregister(this);
        onEventBusAttached();
    }

    /**
     * Makes the icon a square of targetSize pixels.
     */
    public void setIconSize(int targetSize) {
        ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
        if (layoutParams.width != targetSize || layoutParams.height != targetSize) {
            layoutParams.width = targetSize;
            layoutParams.height = targetSize;
            icon.setLayoutParams(layoutParams);
        }
    }

    /**
     * Reads the pendant from the badge controller's config, not this tab's. The badge is hidden
     * when there is no config, no pendant, an empty pendantType, or a number of zero or less. A
     * digit type shows a number, and any other type shows the red dot.
     */
    public void updatePendant(boolean reload) {
        TabBadgeController badge = (TabBadgeController) badgeController;
        ConfigBean badgeConfig = badge.config;
        if (badgeConfig != null) {
            ConfigBean.PendantBean pendant = badgeConfig.pendant;
            if (pendant != null && !TextUtils.isEmpty(pendant.pendantType)) {
                ConfigBean.PendantBean currentPendant = badge.config.pendant;
                int number = currentPendant.number;
                if (number <= 0) {
                    badge.hide();
                    return;
                }
                String pendantType = currentPendant.pendantType;
                String text = String.valueOf(number);
                // Digit badges: 1 to 9 get a fixed square background of size 14, 10 to 99 a
                // wrapping background with a minimum width of 19, and anything above 99 the text
                // 99+. For example, 7 gives a square, 42 a wide badge and 150 gives 99+.
                if (pendantType.equalsIgnoreCase("digit")) {
                    try {
                        if (text != null && Integer.parseInt(text) <= 99) {
                            if (text.length() == 1) {
                                Resources resources = badge.rootView.getResources();
                                badge.numberText.setMinWidth(resources.getDimensionPixelOffset(R.dimen.resource_size_14));
                                badge.numberText.setWidth(badge.rootView.getResources().getDimensionPixelOffset(R.dimen.resource_size_14));
                                badge.numberText.setHeight(badge.rootView.getResources().getDimensionPixelOffset(R.dimen.resource_size_14));
                                badge.numberText.setBackground(badge.rootView.getContext().getDrawable(R.drawable.simple_number_x));
                            } else {
                                badge.numberText.setMinWidth(badge.rootView.getResources().getDimensionPixelOffset(R.dimen.resource_size_19));
                                ViewGroup.LayoutParams layoutParams = badge.numberText.getLayoutParams();
                                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                badge.numberText.setLayoutParams(layoutParams);
                                badge.numberText.setBackground(badge.rootView.getContext().getDrawable(R.drawable.simple_number_xx));
                            }
                            // prepareShow runs only when the number container is about to go from
                            // GONE to visible.
                            if (badge.numberContainer.getVisibility() == View.GONE) {
                                badge.prepareShow();
                            }
                            badge.numberText.setText(text);
                            badge.numberContainer.setVisibility(View.VISIBLE);
                            badge.redPointView.setVisibility(View.GONE);
                            return;
                        }
                        // 超过99显示99+
                        badge.numberText.setMinWidth(badge.rootView.getResources().getDimensionPixelOffset(R.dimen.resource_size_19));
                        badge.numberText.setBackground(badge.rootView.getContext().getDrawable(R.drawable.simple_number_xx));
                        if (badge.numberContainer.getVisibility() == View.GONE) {
                            badge.prepareShow();
                        }
                        badge.numberText.setText("99+");
                        badge.numberContainer.setVisibility(View.VISIBLE);
                        badge.redPointView.setVisibility(View.GONE);
                        ViewGroup.LayoutParams layoutParams = badge.numberText.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        badge.numberText.setLayoutParams(layoutParams);
                        return;
                    } catch (Exception e) {
                        if (badge.numberContainer.getVisibility() == View.GONE) {
                            badge.prepareShow();
                        }
                        badge.numberText.setText("99+");
                        badge.numberContainer.setVisibility(View.VISIBLE);
                        badge.redPointView.setVisibility(View.GONE);
                        return;
                    }
                }
                // 红点样式，首次显示时上报红点埋点
                if (badge.redPointView.getVisibility() == View.GONE) {
                    try {
                        // The spm needs at least four dot-separated parts, or the report is
                        // skipped. For a.b.c.d, the event spm is a.b.c.red and its name
                        // page_bnavigate_c_red, sent only for a non-digit pendant with validity
                        // other than 0.
                        String[] spmParts = badge.config.spm.split("\\.");
                        String spmA = spmParts[0];
                        String spmB = spmParts[1];
                        String spmC = spmParts[2];
                        String spmD = spmParts[3];
                        ConfigBean.PendantBean redPendant = badge.config.pendant;
                        if (redPendant != null && !redPendant.pendantType.equals("digit")) {
                            ConfigBean.PendantBean validPendant = badge.config.pendant;
                            if (validPendant.number > 0 && validPendant.validity != 0) {
                                HashMap statParams = new HashMap<>();
                                statParams.put("spm", spmA + "." + spmB + "." + spmC + ".red");
                                statParams.put("deliveryRuleIds", badge.config.pendant.deliveryRuleIds);
                                StatsReporter.trackCustomEvent("page_bnavigate", 2201, "page_bnavigate_" + spmC + "_red", "", "", statParams);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The red dot is shown and the number hidden whether or not the report was sent.
                badge.numberContainer.setVisibility(View.GONE);
                badge.redPointView.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Reached only when there is no config, no pendant or an empty pendantType.
        badge.hide();
    }

    /**
     * The argument becomes applySelectedStyle's animate flag and is not used by the unselected
     * style. The item view's selected state is set after the style, and a GradientTextView label
     * is also given the selected flag.
     */
    public void updateState(boolean useCache) {
        if (selected) {
            applySelectedStyle(useCache);
        } else {
            applyUnselectedStyle();
        }
        if (itemView != null) {
            itemView.setSelected(selected);
        }

        if (label instanceof GradientTextView) {
            ((GradientTextView) label).setClickStatus(selected);
        }


    }

    @Override
    public boolean onMessage(String message, Map<String, Object> params) {
        return false;
    }
}
