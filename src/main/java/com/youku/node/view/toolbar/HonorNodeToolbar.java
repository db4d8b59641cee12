/*
 * Builds the standard node-page toolbar row inside a RelativeLayout created from NodeToolbar's
 * constructor: a back icon on the left, a function-button area on the right and a title container
 * between them. bindData fills the title from the node parameters, falling back to the page value,
 * and lazily creates a TopNaviBuilder that fills the function area. Header scroll arrives through
 * onProgress, which fades the background and switches between light (white) and normal coloring
 * through updateColorState. That method also sets the status-bar text mode, the function buttons'
 * selected state and the tab hook. Subclasses change the layout through the create methods and the
 * empty hooks.
 */
package com.youku.node.view.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.detail.switches.DetailIntentParser;
import app.node.page.NodePageController;
import app.topnav.TopNaviBuilder;
import app.node.view.edit.EditModeButton;
import planet.comment.StarChatUtils;
import app.style.PixelStyleParser;
import app.core.resource.util.DimenUtils;
import app.style.helper.IconFontHelper;
import app.core.resource.utils.ThemeManager2;
import app.core.theme.manager.ThemeManager4;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.node.content.HeaderStateListener;
import com.youku.node.view.FuncLinearLayout;

public class HonorNodeToolbar extends NodeToolbar implements View.OnClickListener, HeaderStateListener {

    public TextView backIcon;
    public TextView titleView;
    public FrameLayout titleContainer;
    public LinearLayout funcLayout;
    /**
     * Theme primaryInfo color, used for the back icon and the title whenever updateColorState is
     * not in light mode.
     */
    public int textColor;
    /**
     * Pixel size used both as the back icon's box size and as its icon-font text size.
     */
    public int iconSize;
    public int horzSpacing;

    // 导航组件的功能区控制
    public TopNaviBuilder funcController;

    public HonorNodeToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HonorNodeToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from NodeToolbar's constructor, before this class's constructor body, so the fields
     * assigned here survive only because they have no initializers. Call order matters:
     * createTitleView adds into titleContainer, and the title's layout rules point at the back
     * icon and function area ids.
     */
    @Override
    public View createContentView(FrameLayout parent) {
       iconSize = DimenUtils.getDimenSize(getContext(), R.dimen.resource_size_24);
       int funcSize = DimenUtils.getDimenSize(getContext(), R.dimen.resource_size_100);
       int titleViewSize = DimenUtils.getDimenSize(getContext(), R.dimen.resource_size_39);
       horzSpacing = DimenUtils.getDimenSize(getContext(),R.dimen.youku_horz_spacing_m);
       int iconHorzMargin = PixelStyleParser.getPixelValue("youku_margin_left");
       RelativeLayout rootView = new RelativeLayout(getContext());
       textColor = ThemeManager2.getColor("ykn_primaryInfo");
       // 创建出所有的子组件，再进行布局
       createBackIcon(rootView);
       createFuncLayout(rootView);
       createTitleContainer(rootView);
       createTitleView();
       // Scale-type hook for subclasses; the body here is empty.
       setImageScaleType(ImageView.ScaleType.CENTER_INSIDE);
       return rootView;
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
    }

    public void createBackIcon(RelativeLayout parentView) {
        // 左-返回按钮
        backIcon = new TextView(getContext());
        backIcon.setId(R.id.node_back_icon);
        backIcon.setTextColor(textColor);
        backIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
        backIcon.setTypeface(IconFontHelper.getTypeface());
        // Icon-font glyph for back; TabNodeToolbar compares the icon text with this same string to
        // decide whether back leaves the page or ends edit mode.
        backIcon.setText("\ue604");
        backIcon.setOnClickListener(this);
        backIcon.setContentDescription("返回");
        StarChatUtils.setAccessibilityLabel(backIcon, "按钮");
        RelativeLayout.LayoutParams paramsBackIcon = new RelativeLayout.LayoutParams(iconSize, iconSize);
        paramsBackIcon.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsBackIcon.leftMargin = DimenUtils.getDimenSize(R.dimen.dim_10);
        parentView.addView(backIcon, paramsBackIcon);

    }

    public void createFuncLayout(RelativeLayout parentView) {
        // 右-功能按钮区域
        funcLayout = new FuncLinearLayout(getContext());
        funcLayout.setId(R.id.node_func_layout);
        funcLayout.setOrientation(LinearLayout.HORIZONTAL);
        funcLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams paramsFuncLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        paramsFuncLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        parentView.addView(funcLayout, paramsFuncLayout);
    }

    public void createTitleContainer(RelativeLayout parentView) {
        // 中间-标题
        titleContainer = new FrameLayout(getContext());
        // The right padding reads horzSpacing, so createContentView must set it before this runs.
        titleContainer.setPadding(DimenUtils.getDimenSize(R.dimen.resource_size_16), 0,horzSpacing,0);
        RelativeLayout.LayoutParams paramsTitle = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // The title fills the width between the back icon and the function area, which are found
        // by their ids.
        paramsTitle.addRule(RelativeLayout.LEFT_OF, R.id.node_func_layout);
        paramsTitle.addRule(RelativeLayout.RIGHT_OF, R.id.node_back_icon);
        parentView.addView(titleContainer, paramsTitle);
    }

    public void createTitleView() {
        // title
        titleView = new TextView(getContext());
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setMaxLines(1);
        titleView.setTypeface(Typeface.create("sans-serif-medium",Typeface.NORMAL));
        // onClick reacts only to backIcon, so this listener has no effect unless onClick is
        // overridden.
        titleView.setOnClickListener(this);
        titleView.setIncludeFontPadding(false);
        titleView.setTextColor(textColor);
        titleView.setTextSize(20f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleContainer.addView(titleView, layoutParams);

    }

    @Override
    public void onContentCreated(View contentView) {

    }

    @Override
    public void onStateChanged(State state) {

    }

    @Override
    public void onTotalProgress(int progress) {

    }

    public void onBackClick() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    @Override
    public void applyHeaderColor(int color) {
        // Zero is fully transparent and is treated as no color, leaving the background and content
        // colors untouched.
        if (color == 0) {
            return;
        }
        // This int overload only repaints; it does not change the stored backgroundColor, so a
        // later setBackgroundAlphaColor fades the stored color, not this one.
        setBackgroundColor(color);
        updateColorState(true);
    }

    @Override
    public void setPageContext(IContext context) {
        super.setPageContext(context);
        // The builder is made in bindData with whatever context was set at that time, so a new
        // context is pushed into it and into its extra view as well.
        if (this.funcController != null) {
            this.funcController.pageContext = context;
            EditModeButton funcComponent = this.funcController.extraView;
            if (funcComponent != null) {
                funcComponent.setPageContext(context);
            }
        }
    }

    public void refreshLayout(boolean force) {

    }

    /**
     * 颜色更新
     *
     * @param forceLight true 表示使用浅色
     */
    public final void updateColorState(boolean forceLight) {
        // lightBackground overrides everything: when it is set, the mode is never light; otherwise
        // either a nav background or forceLight gives a white icon and title.
        boolean lightMode;
        // 有背景色时都使用浅色处理
        lightMode = !this.lightBackground && (this.hasNavBackground || forceLight);

        // 更新字体图标颜色
        backIcon.setTextColor(lightMode ? Color.WHITE : textColor);
        // 更新标题颜色
        if (titleView != null) {
            titleView.setTextColor(!lightMode ? textColor : 0xFFFFFFFF);
        }
        // 更新状态栏
        boolean darkText =!lightMode && !statusBarDark && !ThemeManager4.accountInfo.isValid();
        if (getContext() instanceof GenericActivity) {
            DetailIntentParser.setLightStatusBar((GenericActivity) getContext(), darkText);
        }
        // 更新头部
        if (this.funcLayout instanceof FuncLinearLayout) {
            ((FuncLinearLayout) this.funcLayout).setChildrenSelected(lightMode);
        }
        // tab
        applyTabColors(lightMode);
    }

    public void applyTabColors(boolean isLightMode) {

    }

    @Override
    public void onClick(View v) {
        if (v == backIcon) {
            onBackClick();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 切换横竖屏时需重新更新头部
        refreshLayout(false);
    }

    @Override
    public void onProgress(int progress) {
        // progress maps to percent = (100 - progress) / 100, so progress 100 gives 0 and progress
        // 0 gives 1; at or below 0.2 the toolbar is fully transparent with white content.
        float percent = (100 - progress) * 1.0f / 100;
        if (percent <= 0.2) {
            updateTitleVisibility();
            updateColorState(true);
                setBackgroundAlphaColor(0);
        } else if (percent < 1.0f) {
            // Alpha grows from 0 at percent 0.2 to 255 at percent 1; for example, percent 0.5
            // gives 255 * sqrt(0.375) ≈ 156, and percent 0.8 gives 255 * sqrt(0.75) ≈ 220.
            int oldAlpha = (int) (255 * Math.sqrt(1.25 * percent - 0.25));
            setBackgroundAlphaColor(oldAlpha);
            // Up to half opacity the content stays white and the title may be hidden; past that
            // point the title is shown and normal colors return.
            if (percent <= 0.5) {
                updateTitleVisibility();
                updateColorState(true);
            } else {
                DebugModule.showView(titleView);
                updateColorState(false);
            }
        } else {
            setBackgroundAlphaColor(255);
            DebugModule.showView(titleView);
            updateColorState(false);
        }
    }

    @Override
    public void bindData() {
        // Nothing is bound until setNodeParser has supplied parameters; the page value is needed
        // only for the fallback title and the function area.
        if (nodeParser == null) {
            return;
        }

        String title = this.nodeParser.getTitle();
        if (titleView != null) {
            titleView.setText(this.nodeParser.getTitle());
        }

        if (pageValue == null) {
            return;
        }
        // An empty node title falls back to the page value's title.
        if (titleView != null && TextUtils.isEmpty(title)) {
            titleView.setText(pageValue.title);
        }

        // Built once, on the first full bind. Later binds only replace its pageValue, so a style
        // set after that point does not reach it through here.
        if (this.funcController == null) {
            funcController = new TopNaviBuilder(
                    this.funcLayout,
                    this.nodeParser,
                    pageValue,
                    this.style,
                    this.pageContext);
        }
        funcController.pageValue = pageValue;

        refreshFuncState();

        // Resets to non-forced coloring, which is still light if the style gave a nav background.
        updateColorState(false);
        refreshLayout(false);
    }

    public void refreshFuncState() {
        // The first argument is true only for a channel node that is not checked. buildItems runs
        // on every bind here, while TabNodeToolbar builds only into an empty container.
        funcController.buildItems(nodeParser.isChannel() && !nodeParser.isChecked(), false);
    }

    public void updateTitleVisibility() {
        // A missing nodeParser also takes the hiding branch.
        if (nodeParser != null
                && (nodeParser.getNavStyle() == 3
                || nodeParser.getNavStyle() == 8)) {
            // 这两种导航样式下不隐藏标题
        } else {
            DebugModule.hideView(titleView);
        }
    }

    public void setPageContentViewDelegate(NodePageController pageContentViewDelegate) {
    }

}
