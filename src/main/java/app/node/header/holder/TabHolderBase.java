/*
 * Base holder for the node page's tab header. It lazily creates the ViewPager or single fragment
 * container and inflates the tab strip with its more text view, then styles both from a node's
 * style data. The context and pageData fields must be set before the lazy getters and
 * createTabView run, and getViewPager registers pageData for page changes. bindTabs then attaches
 * the tab layout to the current viewPager, applies colors, sets the tabs and configures the
 * optional more tab. That tab's remote icon and clicks are handled by MoreTabIconListener and
 * MoreTabClickListener.
 */
package app.node.header.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Style;
import com.youku.arch.v2.pom.property.Action;
import com.youku.basic.pom.property.Channel;
import com.youku.channelpage.widget.ViewPagerEx;
import com.youku.node.view.TabLayout;

import java.util.List;

import app.common.helpers.MiscUtils;
import image.loader.ImageLoader;
import image.loader.ImageRequest;
import app.log3.ColorParser;
import app.detail.switches.DetailIntentParser;
import app.channel.page.ChannelView;
import app.node.pageview.BasePageView;
import app.node.page.FragmentsCreator;
import app.node.page.NodePageController;
import app.pip.state.ResponsiveIntelligence;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;

public abstract class TabHolderBase<P extends BasePageView> implements ChannelView<P> {
    public NodePageController host;
    public P pageData;
    public Context context;
    public ViewGroup container;
    public Fragment fragment;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public FragmentsCreator fragmentFactory;
    public View rootView;
    public TextView moreTextView;
    public FrameLayout fragmentContainer;

    /**
     * Default more-tab icon, loaded and given bounds once, then reused on later binds.
     */
    public Drawable moreIcon;

    public TabHolderBase(NodePageController host) {
        this.host = host;
    }

    /**
     * Creates the pager on the first call and configures it through initViewPager; later calls
     * return the same instance.
     */
    public ViewPager getViewPager() {
        if (viewPager == null) {
            viewPager = new ViewPagerEx(this.context);
            viewPager.setId(R.id.view_pager);
            initViewPager();
        }
        return viewPager;
    }

    public FrameLayout getFragmentContainer() {
        if (fragmentContainer == null) {
            fragmentContainer = new FrameLayout(this.context);
            fragmentContainer.setId(R.id.single_fragment_container);
        }
        return fragmentContainer;
    }

    /**
     * Inflates without attaching to parent, so the caller has to add the returned view itself.
     */
    public View createTabView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_node_tablayout,
                parent, false);
        if (view != null) {
            tabLayout = view.findViewById(R.id.tab_layout);
            moreTextView = view.findViewById(R.id.tab_more);
        }

        // With fewer than five tabs the tab text is larger and aligned to the bottom
        boolean isSingleTabMode = false;
        // For example, 4 tabs enable this mode and 5 do not; pageData must be non-null whenever a
        // tab layout was found.
        if (tabLayout != null && pageData.getNodeParser().getTabCount() < 5) {
            isSingleTabMode = true;
        }
        if (tabLayout != null && isSingleTabMode) {
            // In elder mode, the inflated layout's default text sizes and gravity are kept.
            if (!ServiceFacade.isElderMode()) {
                int normalTabSize = DimenUtils.getAppDimenPx(R.dimen.resource_size_22);
                int normalUnselectedTabSize = DimenUtils.getAppDimenPx(R.dimen.resource_size_18);
                tabLayout.mSelectedTextSize = normalTabSize;
                tabLayout.mNormalTextSize = normalUnselectedTabSize;

                tabLayout.setTopMargin(0);
                tabLayout.setBottomMargin(DimenUtils.getAppDimenPx(R.dimen.dim_5));
                tabLayout.setGravity(Gravity.BOTTOM);
                tabLayout.setTabGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            }
        }
        return view;
    }

    /**
     * Expects viewPager and context to be set. The 16 px page margin with a background-colored
     * divider is added only when responsive layout is unsupported, while pageData is always added
     * as a page change listener.
     */
    public void initViewPager() {
        if (!ResponsiveIntelligence.isResponsiveSupported()) {
            viewPager.setPageMargin(16);
            GradientDrawable colorDrawable = new GradientDrawable();
            colorDrawable.setColor(context.getResources().getColor(R.color.ykn_primary_background));
            viewPager.setPageMarginDrawable(colorDrawable);
        }
        viewPager.addOnPageChangeListener(pageData);
    }

    /**
     * The tab layout is tied to the viewPager field as it is at call time, so the pager should
     * exist first. Nothing happens when no tab layout was inflated.
     */
    public void bindTabs(List<Channel> tabList, int index, Node tabNode, String tabStyle) {
        if (tabLayout != null) {
            tabLayout.setTabStyle(tabStyle);
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setViewPager(viewPager);
            //配置tabLayout的打底色
            if (tabNode != null && tabNode.style != null && tabNode.style.data != null) {
                JSONObject data = tabNode.style.data;
                // Either a background image or a background color makes the tab strip transparent,
                // and then the more text view drops its own background.
                boolean isTransparent = !TextUtils.isEmpty(data.getString("navBgImg"));
                String navBgColorStr = data.getString("navBgColor");
                boolean navBgColorFlag = !TextUtils.isEmpty(navBgColorStr);
                if (navBgColorFlag) {
                    isTransparent = true;
                }
                // The scene color falls back to sceneBgColor_v2 when sceneBgColor is empty.
                String sceneBgColor = data.getString("sceneBgColor");
                if (TextUtils.isEmpty(sceneBgColor)) {
                    sceneBgColor = data.getString("sceneBgColor_v2");
                }
                int navBgColor = ColorParser.parse(navBgColorStr);
                int sceneBgColor2 = ColorParser.parse(sceneBgColor);
                tabLayout.setBackgroundColors(navBgColor, sceneBgColor2);
                tabLayout.setTransparentBgColor(isTransparent);
                if (isTransparent && moreTextView != null) {
                    moreTextView.setBackgroundColor(Color.TRANSPARENT);
                }
                // Text colors need both keys of a pair. The navTextSelectColor pair wins and the
                // navColor pair is the fallback; with neither, the tab layout keeps its current
                // colors.
                if (!TextUtils.isEmpty(data.getString("navTextSelectColor"))
                        && !TextUtils.isEmpty(data.getString("navTextUnSelectColor"))) {
                    int selectNavTextColor = ColorParser.parse(
                            data.getString("navTextSelectColor"));
                    int unSelectNavTextColor = ColorParser.parse(
                            data.getString("navTextUnSelectColor"));
                    tabLayout.mSelectedTextColor = selectNavTextColor;
                    tabLayout.mNormalTextColor = unSelectNavTextColor;
                } else if (!TextUtils.isEmpty(data.getString("navColor"))
                        && !TextUtils.isEmpty(data.getString("navSubColor"))) {
                    int navColor = ColorParser.parse(data.getString("navColor"));
                    int navSubColor = ColorParser.parse(data.getString("navSubColor"));
                    tabLayout.mSelectedTextColor = navColor;
                    tabLayout.mNormalTextColor = navSubColor;
                }
            }
            tabLayout.setTabs(tabList, index);
            // The more tab is configured only when a tab node exists and the page value carries a
            // moreTab channel; otherwise moreTextView is left untouched.
            if (tabNode != null && pageData != null && pageData.getPageValue() != null && pageData.getPageValue().moreTab != null) {
                Channel channel = pageData.getPageValue().moreTab;
                Style style = tabNode.style;
                if (moreTextView != null) {
                    if (channel == null) {
                        moreTextView.setVisibility(View.GONE);
                    } else {
                        moreTextView.setVisibility(View.VISIBLE);
                        // An empty title falls back to a fixed default label.
                        String moreText = TextUtils.isEmpty(channel.title) ? "全部" : channel.title;
                        moreTextView.setText(moreText);

                        // The more text takes the unselected tab color, falling back to
                        // navSubColor, so it matches the unselected tabs.
                        if (style != null && style.data != null && !TextUtils.isEmpty(style.data.getString("navTextUnSelectColor"))) {
                            int navTextUnSelectColor = ColorParser.parse(style.data.getString("navTextUnSelectColor"));
                            moreTextView.setTextColor(navTextUnSelectColor);
                        } else if (style != null && style.data != null && !TextUtils.isEmpty(style.data.getString("navSubColor"))) {
                            int navTextSubColor = ColorParser.parse(style.data.getString("navSubColor"));
                            moreTextView.setTextColor(navTextSubColor);
                        }


                        // resId holds a pixel size, used for both the width and the height of the
                        // icon.
                        int resId = DimenUtils.getDimenPx(context, R.dimen.resource_size_16);

                        // A remote icon is loaded asynchronously and set by MoreTabIconListener
                        // when it arrives, whereas the bundled icon is set at once.
                        if (!TextUtils.isEmpty(channel.img)) {
                            ImageRequest ir = ImageLoader.getInstance().load(channel.img);
                            ir.successHandler = new MoreTabIconListener(this, resId);
                            ir.start();
                        } else {
                            if (moreIcon == null) {
                                moreIcon = context.getResources().getDrawable(R.drawable.icon_node_tab_more);
                                // setCompoundDrawables needs explicit bounds
                                moreIcon.setBounds(0, 0, resId, resId);
                            }
                            moreTextView.setCompoundDrawables(moreIcon, null, null, null);
                        }

                        // Without an action the view gets neither tracking nor a click listener,
                        // and any listener from an earlier bind stays attached.
                        Action action = channel.action;
                        if (action != null) {
                            ServiceFacade.bindAutoTracker(moreTextView,
                                    DebugModule.buildItemParams(action.getReportExtend(), null), null);
                            moreTextView.setOnClickListener(new MoreTabClickListener(this, action));
                        }
                    }
                }
            }
        }
    }

    /**
     * Only changes the pager's page margin color. Nothing happens without style data, and without
     * a viewPager the color is neither parsed nor applied.
     */
    public void applyStyleBackground(Style style) {
        if (style != null && style.data != null) {
            String bgColor = style.data.getString("sceneBgColor");
            if (TextUtils.isEmpty(bgColor)) {
                bgColor = style.data.getString("sceneBgColor_v2");
            }
            // The page default starts from the theme's primary background and is passed through
            // DetailIntentParser.getIntentBackgroundColor. Its result is also the fallback when
            // parseOrDefault cannot use bgColor.
            int defaultBg = ThemeManager2.getThemeColor("ykn_primaryBackground");
            int intentBgColor = DetailIntentParser.getIntentBackgroundColor(context, defaultBg);
            int parse = intentBgColor;
            if (!TextUtils.isEmpty(bgColor) && viewPager != null) {
                parse = ColorParser.parseOrDefault(bgColor, intentBgColor);
            }
            // The margin drawable is replaced only when responsive layout is unsupported, the same
            // condition under which initViewPager sets one up.
            if (!ResponsiveIntelligence.isResponsiveSupported() && viewPager != null) {
                GradientDrawable colorDrawable = MiscUtils.createColorDrawable(parse);
                viewPager.setPageMarginDrawable(colorDrawable);
            }
        }
    }
}
