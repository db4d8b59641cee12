package com.youku.v2.home.delegate;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.api.config.LoginHelper;
import app.home.scroll.GuideButtonClickListener;
import app.stats.StatsReporter;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.HashMap;

/**
 * Invites a user whose system font is enlarged to the app's large-font mode: once the home tab is
 * shown, a bar at its bottom offers to open the configured page (GuideButtonClickListener). The
 * guide is shown until the user takes it; its page, text and button come from the remote config
 * (namespace "home_large_font_guide"), and without a page there is no guide.
 */
public class LargeFontGuideDelegate implements IDelegate<GenericFragment> {
    public static final String NAMESPACE = "home_large_font_guide";
    public static final String PREFS = "home_large_font_guide";
    public static final String KEY_SHOWN = "shown";
    /** The system font scale from which the guide is offered. */
    public static final float MIN_FONT_SCALE = 1.15f;

    /** What the guide opens and says. */
    public static class Config {
        public String url;
        public String text;
        public String buttonText;

        public static Config load() {
            Config config = new Config();
            config.url = OrangeConfigImpl.instance.getConfig(NAMESPACE, "url", "");
            config.text = OrangeConfigImpl.instance.getConfig(NAMESPACE, "text", "试试大字模式，看得更清楚");
            config.buttonText = OrangeConfigImpl.instance.getConfig(NAMESPACE, "buttonText", "去开启");
            return config;
        }
    }

    /** One showing of the guide: its text and the spm its click is reported under. */
    public static class Stage {
        public final String text;
        public final String spm;

        public Stage(String text, String spm) {
            this.text = text;
            this.spm = spm;
        }
    }

    public GenericFragment fragment;
    public Config config;
    /** The guide bar while shown. */
    public View guideView;
    public TextView button;

    @Override
    public void setDelegatedContainer(GenericFragment container) {
        this.fragment = container;
        if (container.getPageContext() != null && container.getPageContext().getEventBus() != null
                && !container.getPageContext().getEventBus().isRegistered(this)) {
            container.getPageContext().getEventBus().register(this);
        }
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_user_visible_hint"}, threadMode = ThreadMode.MAIN)
    public void onFragmentUserVisibleHint(Event event) {
        if (event != null && Boolean.parseBoolean(event.message)) {
            tryShow();
        }
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"}, threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        dismiss(false);
        if (fragment.getPageContext() != null && fragment.getPageContext().getEventBus() != null) {
            fragment.getPageContext().getEventBus().unregister(this);
        }
    }

    /** Shows the guide when the font is enlarged, a page is configured and the user has not taken it. */
    public void tryShow() {
        if (guideView != null || fragment == null || fragment.getContext() == null
                || LoginHelper.getBoolean(PREFS, KEY_SHOWN, false)
                || fragment.getResources().getConfiguration().fontScale < MIN_FONT_SCALE) {
            return;
        }
        config = Config.load();
        if (TextUtils.isEmpty(config.url)) {
            return;
        }
        show(new Stage(config.text, "a2h0f.8166708.largefont.guide"));
    }

    /** Adds the guide bar at the bottom of the tab and reports its exposure. */
    public void show(Stage stage) {
        if (!(fragment.getView() instanceof ViewGroup)) {
            return;
        }
        ViewGroup root = (ViewGroup) fragment.getView();
        LinearLayout bar = new LinearLayout(root.getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#CC000000"));
        int padding = (int) (12 * root.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(root.getContext());
        text.setText(stage.text);
        text.setTextColor(Color.WHITE);
        bar.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        button = new TextView(root.getContext());
        button.setText(config.buttonText);
        button.setTextColor(Color.WHITE);
        button.setOnClickListener(new GuideButtonClickListener(this, stage));
        bar.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewGroup.LayoutParams params;
        if (root instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        root.addView(bar, params);
        guideView = bar;
        HashMap<String, String> map = new HashMap<>();
        map.put("spm", stage.spm);
        StatsReporter.report("page_homeselect", 2201, stage.spm, "", "", map);
    }

    /** Removes the guide; taken (by the user) it is not offered again. */
    public void dismiss(boolean taken) {
        if (taken) {
            LoginHelper.putBoolean(PREFS, KEY_SHOWN, true);
        }
        View view = guideView;
        guideView = null;
        button = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
