/*
 * Shows a ranking card: a header with icon, title and an optional keyword button, a row of text
 * tabs built from JSON items, and a horizontal list of nodes drawn by MultiRankAdapter. The
 * presenter fills it through setTitle, setIcon, setKeyword2, setTabs and setNodes, and tabListener
 * reports each newly selected tab position back through mPresenter.onTabSelected. selectedColor
 * and unselectedColor are shared state: they start from the theme, bindCss may replace them, and
 * both TabTitleBinder and TabSelectionListener read them when styling tab text. bindCss and
 * setNodes also pass the CssBinder and the presenter on to the adapter.
 */
package com.youku.vip.ui.component.multirank;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.context.holder.AppContextHolder;
import app.log3.ColorParser;
import app.home.util.HomeUtils;
import vip.action.VipActionHelper;
import app.core.vip.util.json.JsonUtil;
import app.vip.multirank.MultiRankEmptyClickListener;
import app.vip.multirank.MultiRankItemDecoration;
import shared.youku.vip.widget.tab.BaseTabBinder;
import app.core.resource.utils.ThemeManager2;
import app.pip.state.ResponsiveIntelligence;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.AbsView;
import com.youku.css.binder.CssBinder;
import com.youku.css.dto.Css;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

import java.util.List;

public class MultiRankView extends AbsView<MultiRankContract$Presenter>
    implements MultiRankContract$View<MultiRankContract$Presenter> {

    public View rootView;

    public View header;
    public MultiRankAdapter adapter;
    public LinearLayoutManager layoutManager;

    public final TabLayout tabLayout;
    public final RecyclerView recyclerView;

    public final TUrlImageView headerIcon;
    public final YKTextView headerTitle;

    public final YKTextView titleButton;
    public final TabTitleBinder tabTitleBinder;
    public TabSelectionListener tabListener = new TabSelectionListener();
    public final ImageView headerArrow;

    /**
     * Tab text colors. updateTabColors uses them when tabs are rebuilt and TabSelectionListener
     * uses them when selection changes, so a new value only affects tabs styled after it is
     * written.
     */
    public int unselectedColor;
    public int selectedColor;

    public final int marginLeft;
    public final int columnSpacing;
    public final int tabPadding;

    public MultiRankView(View view) {
        super(view);
        rootView = view;
        marginLeft = rootView.getResources().getDimensionPixelOffset(R.dimen.youku_margin_left);
        // Half of the column spacing resource, e.g. 24px becomes 12px; integer division drops an
        // odd pixel.
        columnSpacing = rootView.getResources().getDimensionPixelOffset(R.dimen.youku_column_spacing) / 2;
        // 10dp converted to pixels, used in setTabs as the margin on each inner side of a tab.
        this.tabPadding = HomeUtils.dpToPx(view.getContext(), 10.0F);

        tabLayout = view.findViewById(R.id.tab_layout);
        recyclerView = view.findViewById(R.id.recycler_view);

        headerIcon = view.findViewById(R.id.card_header_icon);
        headerTitle = view.findViewById(R.id.card_header_title);
        headerArrow = view.findViewById(R.id.card_header_arrow);
        titleButton = view.findViewById(R.id.card_title_btn);
        header = view.findViewById(R.id.card_header);
        tabTitleBinder = new TabTitleBinder(tabLayout);
        unselectedColor = ThemeManager2.getInstance().colors.get("ykn_secondaryInfo");
        selectedColor = ThemeManager2.getInstance().colors.get("");

        // Horizontal and not reversed, so node 0 sits at the left and scrollToPosition(0) returns
        // to the start.
        layoutManager = new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new MultiRankItemDecoration(this));
        adapter = new MultiRankAdapter();
        recyclerView.setAdapter(adapter);
        // With nested scrolling disabled this list does not dispatch nested scroll events to a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void setKeyword2(String title, final JSONObject action) {
        if (AppContextHolder.debug) {
            String message = "setKeyword() called with: title = [" + title + "], action = [" + action + "]";
        }
        // The keyword button and arrow are shown only when both title and action are non-null. An
        // empty title still counts as present, while a null in either one hides both views.
        boolean hasAction = title != null && action != null;
        if (hasAction) {
            titleButton.setText(title);
            titleButton.setVisibility(View.VISIBLE);
            headerArrow.setVisibility(View.VISIBLE);
            // Each call sets a new listener that replaces the previous one and runs the action
            // passed in this call.
            titleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VipActionHelper.doActionJson(v.getContext(), action);
                }
            });
            VipActionHelper.trackViewAll(titleButton, action);
        } else {
            titleButton.setVisibility(View.GONE);
            headerArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNodes(List<Node> nodes) {
        // The presenter reference is refreshed on every call, even when the list itself is left
        // unchanged.
        adapter.presenter = mPresenter;
        // A null or empty list keeps the previous nodes on screen. A non-empty one replaces them
        // all and rebinds everything, and in both cases the list scrolls back to its start.
        if (nodes != null && nodes.size() > 0) {
            adapter.nodes.clear();
            adapter.nodes.addAll(nodes);
            adapter.notifyDataSetChanged();
        }
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void setTabs(final List<JSONObject> items) {
        items.toString();

        // Tabs are rebuilt only when bindItems returns true. Otherwise the existing tabs stay and
        // only the first one is reselected.
        if (tabTitleBinder.bindItems(items)) {
            tabTitleBinder.updateTabColors(unselectedColor, selectedColor);
            // Deferred with post so it runs after the freshly added tabs have gone through layout.
            // The height read at the end of this block depends on that.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    HorizontalScrollView tabStrip = tabLayout;
                    int padding = tabPadding; // 期望的 padding

                    // 安全地获取内部容器
                    View childAt = tabStrip.getChildAt(0);
                    // Child 0 of the TabLayout is the strip that holds one view per tab.
                    if (childAt instanceof ViewGroup) {
                        ViewGroup tabViewContainer = (ViewGroup) childAt;
                        int tabCount = tabViewContainer.getChildCount();

                        for (int i = 0; i < tabCount; i++) {
                            View tabView = tabViewContainer.getChildAt(i);

                            // a. 取消默认的最小宽度和内边距，让我们的外边距也能生效
                            tabView.setMinimumWidth(0);
                            tabView.setPadding(0, 0, 0, 0);

                            // 安全地检查 LayoutParams 类型
                            ViewGroup.LayoutParams layoutParams = tabView.getLayoutParams();
                            if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                                continue; // 如果不是 MarginLayoutParams，则跳过此 Tab 的边距设置
                            }

                            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;

                            // Margins only go between tabs. With three tabs and a padding of 30px,
                            // the outer edges get 0 and each gap gets 60px, from one tab's end
                            // margin plus the next tab's start margin. A single tab takes the i ==
                            // 0 branch, so it keeps a 30px end margin.
                            if (i == 0) {
                                // a. 第一个 Tab: 左侧无外边距，右侧有外边距
                                marginParams.setMarginStart(0);
                                marginParams.setMarginEnd(padding);
                            } else if (i == tabCount - 1) {
                                // b. 最后一个 Tab: 左侧有外边距，右侧无外边距
                                marginParams.setMarginStart(padding);
                                marginParams.setMarginEnd(0);
                            } else {
                                // c. 中间的 Tab: 左右两侧都有外边距
                                marginParams.setMarginStart(padding);
                                marginParams.setMarginEnd(padding);
                            }
                        }
                        // 请求重新布局，让修改生效
                        tabStrip.requestLayout();
                    }

                    // The cast assumes the TabLayout sits in a LinearLayout. Its height is then
                    // fixed to the measured height of the first tab's custom view, so the bar
                    // wraps the text tabs.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
                    final int tabHeight = tabLayout.getTabAt(0).getCustomView().getHeight();

                    layoutParams.height = tabHeight;
                    tabLayout.setLayoutParams(layoutParams);
                }
            });
            // Runs immediately, not posted. Each tab view gets a click listener and is tracked
            // with the item at the same index. Any exception is only printed, so the listener
            // setup after this block still happens.
            try {
                View childAt = tabLayout.getChildAt(0);
                if (childAt instanceof ViewGroup) {
                    ViewGroup tabViewContainer = (ViewGroup) childAt;
                    int tabCount = ((ViewGroup) childAt).getChildCount();
                    for (int i = 0; i < tabCount; i++) {
                        View tabView = tabViewContainer.getChildAt(i);
                        tabView.setOnClickListener(new MultiRankEmptyClickListener(this));
                        JSONObject item = items.get(i);
                        if (AppContextHolder.debug) {
                            String message = "wrapTabIndicatorReport() called with: node = [" + item + "]";
                        }
                        VipActionHelper.trackAction(tabView, item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing first leaves tabListener as the only selection listener, whatever was
            // attached before.
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.addOnTabSelectedListener(tabListener);
        } else {
            // 处理没有数据的情况
            if (tabLayout.getTabCount() > 0){
                // When tabs exist, selecting the first one notifies tabListener, which reports
                // position 0 to the presenter if that tab was not already selected. Reselecting a
                // tab that is already selected does nothing.
                TabLayout.Tab tab = tabLayout.getTabAt(0);
                if (tab != null) {
                    tab.select();
                }
            }
        }
    }

    @Override
    public void bindCss() {
        super.bindCss();
        CssBinder cssBinder = getCssBinder();
        // Without a CssBinder nothing is styled, and the theme colors from the constructor stay in
        // use.
        if (cssBinder == null)
            return;
        if (adapter != null) {
            // The adapter keeps the binder so its items can be styled too.
            adapter.cssBinder = cssBinder;
        }
        cssBinder.bindCss(headerTitle, "Title");

        Css themeCss = cssBinder.findCss("Theme");
        Css subTitleCss = cssBinder.findCss("SubTitle");
        // Both the Theme and SubTitle styles are needed. Theme's color becomes the selected tab
        // color and SubTitle's color the unselected one, and each is parsed with the second
        // argument as its fallback.
        if (themeCss != null && subTitleCss != null) {
            int selectedColor = ColorParser.parseColor(themeCss.color, ColorParser.parseColor(""));
            int unselectedColor = ColorParser.parseColor(subTitleCss.color, ColorParser.parseColor(""));
            this.selectedColor = selectedColor;
            this.unselectedColor = unselectedColor;

            // updateTabColors removes and re-adds every tab, so applying new colors also resets
            // the selection to the first tab added.
            tabTitleBinder.updateTabColors(unselectedColor, selectedColor);
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        super.bindStyle(styleVisitor);
        // The keyword button's text color and background come from these style keys, not from CSS.
        styleVisitor.bindStyle(titleButton, "sceneCardHeaderKeywordColor");
        styleVisitor.bindStyleBgColor(titleButton, "sceneCardHeaderKeywordBackgroundColor");
    }

    @Override
    public void setIcon(String imageUrl) {
        // The error image is set before the URL so that a failed load shows the local icon.
        headerIcon.setErrorImageResId(R.drawable.vip_left_icon);
        headerIcon.setImageUrl(imageUrl);
    }

    @Override
    public void setTitle(String title) {
        boolean responsiveArtSupported = ResponsiveIntelligence.isResponsiveSupported();
        // The header is hidden only when responsive mode is supported and the title is empty or
        // exactly equals this text. The title is set on the view in every case.
        if (responsiveArtSupported && (TextUtils.equals(title, "会员尊享 私人影院") || TextUtils.isEmpty(title))) {
            header.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.VISIBLE);
        }
        headerTitle.setText(title);
    }

    /**
     * Rebuilds the TabLayout from the items held by BaseTabBinder, adding one tab with a text
     * custom view for each item that has a title.
     */
    public static class TabTitleBinder extends BaseTabBinder {

        public TabLayout tabLayout;

        public TabTitleBinder(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        public void updateTabColors(int unselectedColor, int selectedColor) {
            final String titleKey = "title";

            // Every call starts from an empty TabLayout, which drops the old tabs and their
            // selection.
            tabLayout.removeAllTabs();

            final int size = nodes.size();
            for (int i = 0; i < size; i++) {

                final JSONObject jsonObject = getItem(i);
                final String text = JsonUtil.getString(jsonObject, titleKey);
                // Items without a title get no tab, so tab positions can fall behind item indexes.
                // Items titled A, empty and B give A at position 0 and B at position 1.
                if (TextUtils.isEmpty(text)) {
                    continue;
                }

                TabLayout.Tab tab = tabLayout.newTab();
                final int layoutId = R.layout.vip_component_multi_rank_tab_content;
                tab.setCustomView(layoutId);
                View tabView = tab.getCustomView();
                if (tabView instanceof TextView) {
                    TextView textView = (TextView) tabView;
                    textView.setText(text);
                    // The first color is chosen by item index, before any selection listener
                    // restyles the tab.
                    if (i == 0) {
                        textView.setTextColor(selectedColor);
                    } else {
                        textView.setTextColor(unselectedColor);
                    }
                }

                // Only the first tab added is selected. For example, titles empty, A and B produce
                // tabs A and B, with A selected.
                tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
            }
        }
    }

    /**
     * An inner class rather than a static one, so it reads the view's current colors and
     * mPresenter at the time each event fires.
     */
    public class TabSelectionListener implements TabLayout.OnTabSelectedListener {

        // 选中
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab != null) {
                // The presenter receives the tab's position in the TabLayout, which differs from
                // the item index when untitled items were skipped. The text is then set bold in
                // the selected color.
                mPresenter.onTabSelected(tab.getPosition());
                View tabView = tab.getCustomView();
                if (tabView instanceof TextView) {
                    TextView textView = (TextView) tabView;
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                    textView.setTextColor(selectedColor);
                }
            }
        }

        // 取消选中
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // 获取Tab中的TextView控件
            View tabView = tab.getCustomView();
            if (tabView instanceof TextView) {
                TextView textView = (TextView) tabView;
                // Restores the normal typeface and the unselected color, undoing what
                // onTabSelected applied.
                textView.setTypeface(Typeface.DEFAULT);
                textView.setTextColor(unselectedColor);
            }
        }

        /**
         * Reselecting the current tab is ignored and does not reach the presenter.
         */
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }
}
