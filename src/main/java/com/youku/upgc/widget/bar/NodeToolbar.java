/*
 * Toolbar view that inflates its layout, wires back-button and title clicks, and shows a title and
 * an optional subtitle drawn from the intent bundle or a page bar value. Callers set intentParser
 * and nodeValue, then call refreshContent to fill the text. updateStatusBar sizes the status-bar
 * spacer and the whole toolbar for immersive mode. Header scroll callbacks go to
 * headerStateListener when one is set; otherwise onProgress toggles the title's visibility. Text
 * colors follow the theme's dark mode at construction and through setDarkMode.
 */
package com.youku.upgc.widget.bar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log3.DisplayUtil;
import app.tabs.api.TabCallback;
import node.page.support.NodeUriParams;
import app.pip.state.ResponsiveIntelligence;
import app.core.resource.util.DimenUtils;
import app.core.theme.manager.ThemeManager4;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.node.content.HeaderStateListener;
import com.youku.upgc.delegates.UPGCToolBarDelegate;

import java.util.Objects;

public class NodeToolbar extends RelativeLayout implements View.OnClickListener, HeaderStateListener {

    public NodeUriParams intentParser;
    public PageBarValue nodeValue;
    public HeaderStateListener headerStateListener;
    public TabCallback backIconStatListener;
    public TextView titleView;
    public TextView subtitleView;
    public LinearLayout funcLayout;
    public View statusBarView;

    /**
     * Set only by updateStatusBar; stays zero until it is called.
     */
    public int toolbarHeight;
    public boolean immersive;

    /*=============== header view =================*/
    public YKIconFontTextView backButton;

    public NodeToolbar(Context context) {
        this(context, null);
    }

    public NodeToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates getLayoutResId() into this view. A subclass returning another layout must keep
     * these ids, otherwise findViewById returns null and the setOnClickListener calls throw.
     */
    public NodeToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), getLayoutResId(), this);
        statusBarView = findViewById(R.id.node_status_bar);
        backButton = findViewById(R.id.node_header_back);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.node_header_title);
        subtitleView = findViewById(R.id.node_header_subtitle);
        titleView.setOnClickListener(this);
        funcLayout = findViewById(R.id.node_header_func);

        boolean darkMode = ThemeManager4.instance.isDarkMode();
        setDarkMode(darkMode);
    }

    /**
     * Hides the title only when responsive layout is not supported; with support the title is left
     * as it is.
     */
    public void refreshTitleStyle() {
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            return;
        }
        DebugModule.hideView(titleView);
    }

    public void refreshContent() {
        if (null == intentParser) {
            return;
        }

        // The title comes from the bundle's title entry and falls back to nodeValue.title when
        // that is null or empty. A null intentParser leaves every view unchanged.
        Bundle bundle = intentParser.getBundle();
        String title = "";
        if (bundle != null) {
            title = bundle.getString("title");
        }

        if (TextUtils.isEmpty(title)) {
            if (null != nodeValue) {
                title = nodeValue.title;
            }
        }
        titleView.setText(title);

        // The subtitle shows only when it is nonempty and responsive layout is supported; that
        // case also gives the toolbar a solid background.
        if (null != nodeValue && !TextUtils.isEmpty(nodeValue.subtitle) && ResponsiveIntelligence.isResponsiveSupported()) {
            subtitleView.setText(nodeValue.subtitle);
            subtitleView.setVisibility(View.VISIBLE);
            this.setBackgroundColor(getResources().getColor(R.color.ykn_primary_background));
        } else {
            subtitleView.setVisibility(View.GONE);
        }

        if (null == nodeValue) {
            return;
        }

        // With function buttons present, right padding keeps the title and subtitle text clear of
        // them.
        if (funcLayout.getChildCount() > 0) {
            titleView.setPadding(0, 0, DimenUtils.getDimensionPixelSize(getContext(), R.dimen.dim_8), 0);
            subtitleView.setPadding(0, 0, DimenUtils.getDimensionPixelSize(getContext(), R.dimen.dim_8), 0);
        }
    }

    /**
     * Both this view and the spacer must already have layout params, or the height assignments
     * throw. With a 132 px base size and a 72 px status bar, immersive gives 204 and non-immersive
     * gives 132.
     */
    public void updateStatusBar(boolean immersive) {
        this.immersive = immersive;
        int statusBarHeight = DisplayUtil.getStatusBarHeight(getContext());
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = immersive ? statusBarHeight : 0;
        statusBarView.setLayoutParams(layoutParams);

        toolbarHeight = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_44) + (immersive ? statusBarHeight : 0);

        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = toolbarHeight;
        setLayoutParams(lp);
    }

    public int getLayoutResId() {
        return R.layout.yk_upgc_layout_tool_bar;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public LinearLayout getFuncLayout() {
        return funcLayout;
    }

    public int getToolbarHeight() {
        return toolbarHeight;
    }

    @Override
    public void onClick(View v) {
        // Back closes the hosting Activity when the context is one; title clicks also arrive here
        // but match no branch.
        if (v == backButton) {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }

            if (null != backIconStatListener) {
                // the listener is expected to come from the toolbar delegate
                Objects.requireNonNull((UPGCToolBarDelegate.ToolBarBackStatListener) backIconStatListener);
            }
        }
    }

    @Override
    public void onProgress(int progress) {
        // A listener takes over fully and the local title logic is skipped.
        if (null != headerStateListener) {
            headerStateListener.onProgress(progress);
            return;
        }

        float maxAlpha = 1f;
        float minAlpha = 0f;
        float limit = (maxAlpha - minAlpha);
        // temp is the share left, so the branches reduce to hiding at progress 50 or more and
        // showing below: 70 gives 0.3 and hides, 40 gives 0.6 and shows.
        float temp = (100 - progress) * 1.0f / 100;
        if (temp <= 0.2) {
            refreshTitleStyle();
        } else if (temp < limit) {
            if (temp <= 0.5) {
                refreshTitleStyle();
            } else {
                DebugModule.showView(titleView);
            }
        } else {
            DebugModule.showView(titleView);
        }
    }

    @Override
    public void onTotalProgress(int total) {
        // Forwarded only; without a listener it does nothing.
        if (null != headerStateListener) {
            headerStateListener.onTotalProgress(total);
        }
    }

    @Override
    public void onStateChanged(State state) {
        // Forwarded only; without a listener it does nothing.
        if (null != headerStateListener) {
            headerStateListener.onStateChanged(state);
        }
    }

    /**
     * @param dark 暗黑模式
     */
    public void setDarkMode(boolean dark) {
        if (null != backButton) {
            backButton.setTextColor(getResources().getColor(dark ? R.color.cw_1 : R.color.cd_1));
        }
        if (null != titleView) {
            titleView.setTextColor(dark ? Color.WHITE : Color.BLACK);
        }
    }

    public void setIntentParser(NodeUriParams intentParser) {
        this.intentParser = intentParser;
    }

    public void setNodeValue(PageBarValue nodeValue) {
        this.nodeValue = nodeValue;
    }

    public void setOnBackIconStatListener(TabCallback backIconStatListener) {
        this.backIconStatListener = backIconStatListener;
    }

}
