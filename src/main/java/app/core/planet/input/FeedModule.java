package app.core.planet.input;

import android.app.Activity;

import app.core.planet.input.permission.PermissionRequester;
import app.core.planet.input.theme.PlanetTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings of a comment input bar: its panels (tabs), limits, texts, theme, tracking values and
 * the listeners it calls. Built with {@link Builder}; a page may change the values and bind the
 * module to its bar again.
 */
public class FeedModule {
    /** The page the bar is opened from (0: the comment list, 6: the simple comment button). */
    public int pageType;
    /** Panels shown under the text field, in order ("text-emoji", "color", "img", "gif", "audio", "topic"). */
    public final List<String> tabs = new ArrayList<>();
    /** Request values of each panel, by tab name. */
    public final Map<String, Map<String, String>> tabParams = new HashMap<>();
    public Map<String, String> commonParams;
    public HashMap<String, String> utParams;
    public String utPageName;
    public String utPageAB;
    /** Text shown in the empty field. */
    public String placeholder;
    /** Key of the hint text in use (reported with the post). */
    public String hint;
    public int maxLength = 300;
    public int minLength;
    public int maxImages;
    public int stickerCount;
    public boolean forceSticker;
    public boolean hideSticker;
    /** The panel entries are hidden: the bar is a plain text field. */
    public boolean hideEnter;
    public boolean showHeader;
    /** The bar opens with the keyboard as soon as it is shown. */
    public boolean autoShow;
    public boolean landscape;
    public PlanetTheme theme;
    public NlsEngine nlsEngine;
    public ChatActionListener chatActionListener;
    public PermissionRequester permissionRequester;

    public static class Builder {
        public final Activity activity;
        public final FeedModule module = new FeedModule();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public static Builder newBuilder(Activity activity) {
            return new Builder(activity);
        }

        public static Builder create(int pageType, Activity activity) {
            Builder builder = new Builder(activity);
            builder.module.pageType = pageType;
            return builder;
        }

        /** Adds a panel once; a tab already there keeps its place. */
        public Builder addTab(String tab) {
            if (tab != null && !module.tabs.contains(tab)) {
                module.tabs.add(tab);
            }
            return this;
        }

        public Builder setTheme(PlanetTheme theme) {
            module.theme = theme;
            return this;
        }

        /** The bar of the activity, bound to this module. Null without an activity. */
        public BaseActivity2 build() {
            if (activity == null) {
                return null;
            }
            BaseActivity2 bar = new BaseActivity2(activity);
            bar.bind(module);
            return bar;
        }
    }
}
