package app.main.base.activity.title;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import app.core.stats.StatsReporter;
import app.log3.DisplayUtil;
import app.widget.kit.titlebar.TitleBar;

/**
 * A page with its own title bar: setContentLayout puts the page's layout under a status bar view
 * and a title bar, as the page's titleBarConfig (set before) says. The page is reported as shown
 * under getUTPageName / getUTPageSPM on every resume.
 */
public abstract class BaseTitleActivity extends AppCompatActivity {

    public final TitleBarConfig titleBarConfig = new TitleBarConfig();

    public TitleBar titleBar;

    public abstract HashMap<String, String> getUTPageArgs();

    public abstract String getUTPageName();

    public abstract String getUTPageSPM();

    /** Lets the page adjust its title bar once it is built. */
    public void configTitleBar(TitleBar titleBar) {
    }

    public boolean isNightMode() {
        return false;
    }

    /** Shows the layout as the page's content; with showStatusBar a view fills the status bar's place above it. */
    public void setContentLayout(int layoutId, boolean showStatusBar) {
        if (titleBarConfig.translucent) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBarConfig.rootContainer = root;
        View statusBarView = new View(this);
        statusBarView.setVisibility(showStatusBar ? View.VISIBLE : View.GONE);
        root.addView(statusBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.getStatusBarHeight(this)));
        titleBarConfig.statusBarView = statusBarView;
        titleBar = new TitleBar(this);
        titleBar.setTitle(getTitle());
        titleBar.titleView.setTextColor(isNightMode() ? Color.WHITE : Color.BLACK);
        titleBar.setVisibility(titleBarConfig.titleBarVisible ? View.VISIBLE : View.GONE);
        float density = getResources().getDisplayMetrics().density;
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        if (titleBarConfig.hasDivider && titleBarConfig.titleBarVisible) {
            View divider = new View(this);
            divider.setBackgroundColor(Color.parseColor("#1a000000"));
            root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        FrameLayout content = new FrameLayout(this);
        LayoutInflater.from(this).inflate(layoutId, content, true);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        configTitleBar(titleBar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsReporter.reportPageShow(this, getUTPageName(), getUTPageSPM(), getUTPageArgs());
    }

    /** How the page's title bar shows. */
    public static class TitleBarConfig {
        public boolean titleBarVisible = true;
        public boolean hasDivider = true;
        public boolean translucent;
        /** The view in the status bar's place; null until the content is set. */
        public View statusBarView;
        /** The page's root view; null until the content is set. */
        public ViewGroup rootContainer;

        public void setTitleBarVisible(boolean visible) {
            this.titleBarVisible = visible;
        }

        public void setTranslucent(boolean translucent) {
            this.translucent = translucent;
        }
    }
}
