package app.module.message.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yc.sdk.base.fragment.PageStateView;

import java.util.HashMap;

import passport.util.PassportHelper;

import app.core.device.api.util.DeviceUtils;
import app.main.base.activity.title.BaseTitleActivity;
import app.main.message.util.DimenUtil;
import app.widget.kit.titlebar.TitleBar;

/**
 * Base of the message centre's list pages: the title bar (initTitleBar), a page-state view over
 * the content (stateView: 1 empty, 2 error, 3 content; initPageStateView sets its retry), refresh()
 * to load the page again, and the UT page name, spm and extra params it is reported with.
 */
public abstract class BaseMessageActivity extends BaseTitleActivity {
    public PageStateView stateView;

    /** Loads the page's data again. */
    public abstract void refresh();

    /** The params the page is reported with; null for none. */
    public abstract HashMap<String, String> getExtraParams();

    @Override
    public HashMap<String, String> getUTPageArgs() {
        return getExtraParams();
    }

    /**
     * Shows the layout full size with the page-state view over it and the 50dp title bar on top
     * (below the status bar when the window draws beneath it); the page keeps its content clear
     * of the title bar.
     */
    @Override
    public void setContentLayout(int layoutId, boolean showStatusBar) {
        FrameLayout root = new FrameLayout(this);
        titleBarConfig.rootContainer = root;
        LayoutInflater.from(this).inflate(layoutId, root, true);
        int top = DimenUtil.isImmersive(getWindow()) ? DeviceUtils.getStatusBarHeight() : 0;
        int titleHeight = PassportHelper.dpToPx(this, 50F);
        stateView = new PageStateView(this);
        FrameLayout.LayoutParams stateParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        stateParams.topMargin = top + titleHeight;
        root.addView(stateView, stateParams);
        titleBar = new TitleBar(this);
        titleBar.setTitle(getTitle());
        titleBar.setVisibility(titleBarConfig.titleBarVisible ? View.VISIBLE : View.GONE);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleHeight);
        titleParams.topMargin = top;
        root.addView(titleBar, titleParams);
        setContentView(root);
        initPageStateView(stateView);
        configTitleBar(titleBar);
    }

    @Override
    public void configTitleBar(TitleBar titleBar) {
        initTitleBar(titleBar);
    }

    /** The title bar's back goes through the page's back handling. */
    public void initTitleBar(TitleBar titleBar) {
        titleBar.backView.setOnClickListener(v -> onBackPressed());
    }

    /** The error view's retry loads the page again. */
    public void initPageStateView(PageStateView pageStateView) {
        pageStateView.errorView.setRetryListener(v -> refresh());
    }
}
