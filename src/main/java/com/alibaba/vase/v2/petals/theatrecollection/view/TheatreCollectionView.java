/*
 * Binds a collection card whose items sit in a RecyclerView that initTileMode makes either a
 * horizontal list or a three-column vertical grid. The constructor finds the child views, applies
 * side margins, a shadow and elevation, and attaches a scroll listener. In list mode the listener
 * restarts the tab indicator's auto-scroll when scrolling stops, and in both modes it forwards a
 * scroll message to each visible view holder. bindStyle reads named colors from the presenter's
 * current component style visitor, with fixed fallbacks, for tabs, entry texts, the outlined
 * button and the content background. The other setters load image URLs into the logo, background
 * and icon views, switch which subtitle text is visible, and hand child views to the presenter.
 */
package com.alibaba.vase.v2.petals.theatrecollection.view;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log3.ColorParser;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.style.PixelStyleParser;
import app.core.ui.prefetch.ListPrefetchHelper;
import app.lib.vase.petals.theatre.collection.helper.TheatreCollectionItemHelper;

import com.alibaba.vase.v2.petals.theatrecollection.contract.TheatreCollectionContract$Presenter;
import com.alibaba.vase.v2.petals.theatrecollection.contract.TheatreCollectionContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.arch.v2.view.DefaultViewHolder;
import com.youku.css.dto.Css;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.style.StyleVisitor;

import java.util.HashMap;

import support.recycler.widget.RecyclerAnimator;

public class TheatreCollectionView<P extends TheatreCollectionContract$Presenter> extends AbsView<P> implements TheatreCollectionContract$View<P> {

    public RecyclerView recyclerView;
    public View topClickArea;
    public TheatreCollectionTabIndicator tabIndicator;
    public TUrlImageView backgroundImage;
    public TUrlImageView topBackgroundImage;
    public TUrlImageView brandLogo;
    public YKIconFontTextView topEntryText;
    public YKIconFontTextView entryText;
    public TUrlImageView adIcon;
    public int itemSpace;
    /**
     * Created on the first bindStyle call that reaches the top entry text and reused afterwards,
     * so its corner radius is set once while stroke and fill are updated on each bind.
     */
    public GradientDrawable buttonDrawable;
    public View contentLayout;
    /**
     * Set by initTileMode; when true the RecyclerView is a grid and the scroll-state callback
     * returns early.
     */
    public boolean tileMode = false;

    public RecyclerView.ItemDecoration scrollListener;

    public TheatreCollectionView(View view) {
        super(view);
        brandLogo = (TUrlImageView) view.findViewById(R.id.theatre_brand_logo);
        backgroundImage = (TUrlImageView) view.findViewById(R.id.theatre_bg);
        topBackgroundImage = (TUrlImageView) view.findViewById(R.id.theatre_bg_top);
        topClickArea = view.findViewById(R.id.top_theatre_click_area);
        tabIndicator = (TheatreCollectionTabIndicator) view.findViewById(R.id.tab_indicator);
        adIcon = (TUrlImageView) view.findViewById(R.id.ad_icon);
        entryText = (YKIconFontTextView) view.findViewById(R.id.entry_text);
        topEntryText = (YKIconFontTextView) view.findViewById(R.id.top_entry_text);
        contentLayout = view.findViewById(R.id.content_layout);
        // One pixel value from this style key serves as both the left and right margin of the
        // content and the top background, so the two stay aligned.
        int margin = PixelStyleParser.getPixelValue("youku_margin_left");
        DebugModule.setMarginLeftRight(contentLayout, margin, margin);
        DebugModule.setMarginLeftRight(topBackgroundImage, margin, margin);

        if(contentLayout != null){
            ViewUtils.applyShadow(contentLayout, DimenUtils.getDimenFromContext(contentLayout.getContext(), R.dimen.radius_secondary_medium), 10f, 0.4f);
        }

        if(topBackgroundImage != null){
            ViewCompat.setElevation(topBackgroundImage, 10f);
        }

        // No layout manager is set here: initTileMode installs one, and the scroll callbacks cast
        // it to LinearLayoutManager.
        recyclerView = (RecyclerView) view.findViewById(R.id.common_horizontal_card_container);

        recyclerView.setItemAnimator(new RecyclerAnimator());
        if(scrollListener == null){
            scrollListener = new TheatreCollectionItemHelper(this);
        }

        new ListPrefetchHelper(recyclerView).attach();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // In grid mode the idle handling is skipped, so scrolling never requests a
                // relayout or restarts the tab indicator's auto-scroll.
                if(tileMode){
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.requestLayout();
                    tabIndicator.startAutoScroll();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds in both modes because GridLayoutManager extends
                // LinearLayoutManager. With nothing visible both positions are
                // RecyclerView.NO_POSITION (-1), so first is clamped to 0 and the loop stops at
                // once because 0 > -1.
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Notifies holders from the first visible position up to and including the last
                // visible one.
                for (int i = Math.max(firstVisibleItem, 0); i <= lastVisibleItem; i++) {
                    DefaultViewHolder viewHolder = (DefaultViewHolder) recyclerView.getChildViewHolder(recyclerView.getLayoutManager().findViewByPosition(i));
                    viewHolder.onMessage("kubus://fragment/notification/on_fragment_recyclerview_scroll", new HashMap<>());
                }
            }
        });

    }

    @Override
    public void bindStyle(StyleVisitor visitor) {

        super.bindStyle(visitor);
        // Colors come from the presenter's current component rather than the visitor argument;
        // with no component visitor only the base styling applies and every view keeps the colors
        // it already had.
        StyleVisitor context = ((TheatreCollectionContract$Presenter) mPresenter).getCurrentComponentStyleVisitor();
        if(context == null){
            return;
        }
        if(DebugModule.isViewPresent(tabIndicator)){
            // Each color has a fixed fallback, used when its style entry is missing or its color
            // is empty; 0xCCFFFFFF is white with alpha 0xCC (204 of 255) for unselected tabs.
            int textcolor = 0xCCFFFFFF;
            Css css = context.findStyle("sceneSubTitleColor");
            if (css != null && !TextUtils.isEmpty(css.color)) {
                textcolor = ColorParser.parseColor(css.color);
            }

            int selecttextcolor = 0xFFFFFFFF;
            Css css2 = context.findStyle("sceneThemeColor");
            if (css2 != null && !TextUtils.isEmpty(css2.color)) {
                selecttextcolor = ColorParser.parseColor(css2.color);
            }
            tabIndicator.unselectedColor = textcolor;
            tabIndicator.selectedColor = selecttextcolor;
            // Re-apply the colors to every tab already shown
            for (int i = 0; i < tabIndicator.tabContainer.getChildCount(); i++) {
                TextView tab = (TextView) tabIndicator.tabContainer.getChildAt(i);
                if (tab != null) {
                    tabIndicator.updateTabStyle(tab, (Boolean) tab.getTag(R.id.theatre_collection_tab_indicator_selected));
                }
            }
        }

        if(DebugModule.isViewPresent(entryText)){
            int textcolor = 0xFFFFFFFF;
            Css css = context.findStyle("sceneTitleColor");
            if (css != null && !TextUtils.isEmpty(css.color)) {
                textcolor = ColorParser.parseColor(css.color);
            }
            entryText.setTextColor(textcolor);
        }

        if(DebugModule.isViewPresent(topEntryText)){
            int textcolor = 0xFFFFFFFF;
            Css css = context.findStyle("sceneButtonTextColor");
            if (css != null && !TextUtils.isEmpty(css.color)) {
                textcolor = ColorParser.parseColor(css.color);
            }
            topEntryText.setTextColor(textcolor);

            if(buttonDrawable == null){
                buttonDrawable = new GradientDrawable();
                buttonDrawable.setCornerRadius(DimenUtils.getDimen(R.dimen.resource_size_100));

            }

            // The border alpha uses integer math: 30 * 255 / 100 = 7650 / 100 = 76, about 30
            // percent of full opacity, applied to the button text color.
            buttonDrawable.setStroke(DimenUtils.getDimen(R.dimen.resource_size_1), ColorParser.applyAlpha(textcolor, 30 * 255 / 100)); //边框

            int bgcolor = 0;
            Css css2 = context.findStyle("sceneButtonSelectBgColor");
            // Fill uses color when it is non-null, otherwise backgroundColor; without a
            // sceneButtonSelectBgColor entry the reused drawable keeps whatever fill it already
            // had.
            if (css2 != null) {
                bgcolor = ColorParser.parseColor(css2.color == null ? css2.backgroundColor : css2.color);
                buttonDrawable.setColor(bgcolor); //内部颜色
            }

            topEntryText.setBackground(buttonDrawable);
        }

        if(contentLayout != null){
            // Unlike the other entries, this one reads backgroundColor rather than color, and it
            // falls back to the opaque constant 0xFF040000.
            int bgcolor = 0xFF040000;
            Css css = context.findStyle("sceneBgColor");
            if (css != null && !TextUtils.isEmpty(css.backgroundColor)) {
                bgcolor = ColorParser.parseColor(css.backgroundColor);
            }
            contentLayout.setBackgroundColor(bgcolor);
        }
    }

    @Override
    public void setEntryText(String subtitle) {
        // The string is loaded as an image URL into backgroundImage; no text is set on any view.
        ImageLoader.loadImage(backgroundImage, subtitle, false);
    }

    @Override
    public View getEntryTextView() {
        return entryText;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public View getTheatreClickAreaView() {
        return topClickArea;
    }

    @Override
    public void setTitle(String icon) {
        // An empty or null URL hides the icon without loading anything, so an earlier image stays
        // in the view but is not shown.
        if(TextUtils.isEmpty(icon)){
            adIcon.setVisibility(View.GONE);
        } else {
            adIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(adIcon, icon, false);
        }
    }

    @Override
    public void initTileMode(boolean tileMode) {
        this.tileMode = tileMode;
        if(tileMode){
            // Grid mode lays items out three per row and scrolls vertically.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(renderView.getContext(), 3, RecyclerView.VERTICAL, false) {
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    // An IndexOutOfBoundsException during layout is printed and dropped, so that
                    // layout pass ends without crashing; the list layout manager below does the
                    // same.
                    try {
                        super.onLayoutChildren(recycler, state);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            };
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(renderView.getContext(), RecyclerView.HORIZONTAL, false) {
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    try {
                        super.onLayoutChildren(recycler, state);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            };
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    @Override
    public void resetViewHolder() {

        // Acts only when the list is scrolled away from its start; in grid mode the list scrolls
        // vertically, so this check is false and nothing happens. Posting defers the jump to a
        // later turn of the main thread's message queue.
        if(recyclerView.canScrollHorizontally(-1)) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {

                    recyclerView.scrollToPosition(0);
                }
            });
        }
    }

    @Override
    public TheatreCollectionTabIndicator getTabIndicator() {
        return tabIndicator;
    }

    @Override
    public void setBrandIcon(String icon) {

        ImageLoader.loadImage(brandLogo, icon, false);
    }

    @Override
    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
    }

    /**
     * @param isTop true-按钮区文案，false-主标题区文案
     */
    @Override
    public void setSubtitle(String subtitle, boolean isTop) {
        // Both texts are hidden first, so an empty subtitle leaves neither visible, and at most
        // one is visible afterwards.
        DebugModule.hideView(topEntryText);
        DebugModule.hideView(entryText);
        if(!TextUtils.isEmpty(subtitle)){
            if (isTop) {
                if (topEntryText != null) {
                    // The same fixed suffix character is appended in both branches.
                    topEntryText.setText(subtitle + "\ue6bf");
                    topEntryText.setVisibility(View.VISIBLE);
                    // This return keeps the second branch from running; if isTop is true and
                    // topEntryText is null, nothing is shown, because the next check needs isTop
                    // to be false.
                    return;
                }
            }
            if (!isTop) {
                if (entryText != null) {
                    entryText.setText(subtitle + "\ue6bf");
                    entryText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public View getTitleView() {
        return adIcon;
    }

    @Override
    public void setTitleWithLine(String icon, boolean isEmpty) {
        // The image is loaded even when isEmpty is true. The flag only sets visibility and the
        // content's top margin: 0 when empty, otherwise resource_size_22.
        ImageLoader.loadImage(topBackgroundImage, icon, false);

        topBackgroundImage.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        DebugModule.setMarginTop(contentLayout, isEmpty ? 0 : DimenUtils.getDimen(R.dimen.resource_size_22));
    }

}
