/*
 * Abstract base toolbar: a FrameLayout that builds its content in the constructor through
 * createContentView and onContentCreated. It then holds the page state set on it later: node
 * parameters, page value, page context and style. The setters derive the hasNavBackground,
 * statusBarDark and lightBackground flags, which subclasses read to pick colors. Background
 * handling keeps a stored color that setBackgroundAlphaColor fades, plus an optional image layered
 * behind the content, and updateToolbarHeight sizes the bar for immersive status bars.
 */
package com.youku.node.view.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.log3.ColorParser;
import app.log3.DisplayUtil;
import app.log3.ViewUtils;
import app.detail.switches.DetailIntentParser;
import node.page.support.NodeUriParams;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Style;
import com.youku.basic.pom.page.PageValue;

public abstract class NodeToolbar extends FrameLayout {

    public NodeUriParams nodeParser;
    public PageValue pageValue;
    public IContext pageContext;
    public Style style;
    public boolean hasNavBackground; // 头部是否有背景色或背景图
    public boolean statusBarDark; // style 中 statusBarStyle 为 "0"
    /**
     * Set to true by nav style 8 or by a style whose isLightBackground is "1"; never cleared once
     * set.
     */
    public boolean lightBackground;
    public int toolbarHeight;
    public View contentView;
    public TUrlImageView backgroundImageView;
    /**
     * Base color for alpha fading; only setBackgroundColor(String) changes it.
     */
    public int backgroundColor = Color.TRANSPARENT;
    public int defaultBackgroundColor;

    public NodeToolbar(Context context) {
        this(context, null);
    }

    public NodeToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NodeToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 默认背景色由主题的背景色得出
        defaultBackgroundColor = DetailIntentParser.getIntentBackgroundColor(getContext(), ThemeManager2.getColor("ykn_primaryBackground"));
        this.setBackgroundColor(defaultBackgroundColor);
        // Calls the subclass's createContentView before the subclass constructor runs, so subclass
        // fields are still at their defaults and any field initializers there run afterwards.
        contentView = createContentView(this);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(contentView, lp);
        onContentCreated(contentView);
    }

    public abstract View createContentView(FrameLayout parent);
    public abstract void onContentCreated(View contentView);
    public abstract void bindData();
    public void applyHeaderColor(int color) {

    }

    /**
     * update toolbar height
     */
    public void updateToolbarHeight() {
        // Needs layout params to be set already, because getLayoutParams is used without a null
        // check, so call this after the toolbar has been added to a parent.
        boolean isImmersive = ViewUtils.isImmersive();
        //save toolbar height for future use
        int statusBarHeight = DisplayUtil.getStatusBarHeight(getContext());
        // For example, with a 132 px bar and a 72 px status bar, an immersive layout gets 204 px
        // and the content moves down 72 px; otherwise it gets 132 px and no margin.
        toolbarHeight = (DimenUtils.getDimenSize(getContext(), R.dimen.node_toolbar_height) + (isImmersive ? statusBarHeight : 0));
        //this view height
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = toolbarHeight;
        setLayoutParams(lp);
        //update content view margin top, avoid the title overlapped with status bar
        if (contentView != null) {
            LayoutParams lp2 = (LayoutParams) contentView.getLayoutParams();
            lp2.topMargin = isImmersive ? statusBarHeight : 0;
            contentView.setLayoutParams(lp2);
        }
    }

    public void setDefaultBackgroundColor(int color) {
        this.defaultBackgroundColor = color;
    }

    public void setBackgroundAlphaColor(int alpha) {
        // The color gets the alpha capped at 255, while the image gets the raw value.
        setBackgroundColor(ColorParser.withAlpha(backgroundColor, Math.min(alpha, 255)));
        if (this.backgroundImageView != null) {
            this.backgroundImageView.setImageAlpha(alpha);
        }
    }

    public void setBackgroundColor(String colorValue) {
        // A null or empty value falls back to defaultBackgroundColor.
        int color = !TextUtils.isEmpty(colorValue) ? ColorParser.parseColor(colorValue) : defaultBackgroundColor;
        this.backgroundColor = color;
        setBackgroundColor(color);
    }

    public void setBackgroundImageUrl(String imageUrl) {
        if (backgroundImageView != null) {
            backgroundImageView.setImageUrl(imageUrl);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            // Created only for the first non-empty URL. At index 0 it draws behind the content
            // view, and its height is toolbarHeight at that moment, so later height changes do not
            // resize it.
            backgroundImageView = new TUrlImageView(getContext());
            backgroundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    toolbarHeight
            );
            addView(backgroundImageView, 0, lp);
            backgroundImageView.setImageUrl(imageUrl);
        }
    }

    public void setNodeParser(NodeUriParams nodeParser) {
        this.nodeParser = nodeParser;
        // Only ever sets lightBackground; a parser with another nav style leaves an earlier true
        // in place.
        if (nodeParser != null && nodeParser.getNavStyle() == 8) {
            this.lightBackground = true;
        }
    }

    public void setPageContext(IContext pageContext) {
        this.pageContext = pageContext;
    }

    public void setStyle(Style style) {
        this.style = style;
        // A missing key becomes the string "null", so statusBarDark is false unless the value
        // reads "0".
        statusBarDark = style != null && style.data != null && "0".equalsIgnoreCase(String.valueOf(style.data.get("statusBarStyle")));
        // hasNavBackground, like lightBackground, is only ever switched on here and is never reset
        // by a later style.
        if (style != null && style.data != null
                && (!TextUtils.isEmpty(style.data.getString("navBgColor"))
                || !TextUtils.isEmpty(style.data.getString("navBgImg")))) {
            hasNavBackground = true;
        }
        if (style != null && style.data != null && "1".equals(style.data.getString("isLightBackground"))) {
            lightBackground = true;
        }
    }

    public PageValue getPageValue() {
        return pageValue;
    }

    public void setPageValue(PageValue pageValue) {
        this.pageValue = pageValue;
    }

    public int getToolbarHeight() {
        return toolbarHeight;
    }
}
