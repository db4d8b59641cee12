/*
 * Shows a horizontally scrolling row of text tabs, each optionally topped by a round image with a
 * highlight ring, and keeps the highlighted tab in step with a ViewPager. createTab builds one
 * RelativeLayout per non-empty item and appends it to the single LinearLayout child, and positions
 * in that container are the indices used for pages and clicks. selectedPosition is shared by the
 * page-change listener from setViewPager and by the click handler. Both update it and restyle the
 * old and new tab through updateSelection and styleTab, and page selection also centres the new
 * tab with scrollToTab. showTabImg must be set before tabs are built, because createTab reads it
 * to choose the layout.
 */
package com.alibaba.vase.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.common.helpers.MiscUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.resource.util.DimenUtils;
import app.pip.state.ResponsiveIntelligence;
import app.style.PixelStyleParser;
import app.core.arch.item.ComponentItem;
import style.value.IntStyleResolver;
import style.value.SizeStyleResolver;
import app.log3.ViewUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.resource.widget.YKCircleImageView;

public class ChannelTitleTabIndicatorV2 extends HorizontalScrollView {
    public static final int DEFAULT_POSITION = 0;
    public ViewPager viewPager;
    /**
     * Index of the highlighted child in tabContainer. Page selection, tab clicks and
     * setClickedPosition write it, and reset puts it back to 0.
     */
    public int selectedPosition = DEFAULT_POSITION;
    /**
     * Inset applied to the left of the first tab and the right of the last. It is seeded from the
     * pixel style here, then overwritten from the component's style on every createTab call that
     * builds a tab.
     */
    public int marginLeft;
    public int viewWidth = 800;
    public TabClickListener tabClickListener;
    public int unselectedColor = -10066330;
    public int selectedColor = -16777216;
    public LinearLayout tabContainer = null;
    /**
     * A single instance is attached to every text and image view of every tab. It works out the
     * tab from the clicked view's parent, so it keeps no per-tab state.
     */
    public TabClickHandler clickHandler = new TabClickHandler();
    public Context context;

    //显示tab图片时未选中的文字颜色
    public int secondaryColor = -6710887;
    // 控制显示tab图片
    public boolean showTabImg = false;

    public ChannelTitleTabIndicatorV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        this.context = context;
        marginLeft = (Integer) PixelStyleParser.getInstance().getValue(context, "youku_margin_left");
        tabContainer = new LinearLayout(context);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabContainer.setPadding(0, 0, 0,0);
        addView(tabContainer, containerParams);
        setHorizontalScrollBarEnabled(false);

        DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_20);
        DimenUtils.getDimensionPixelSize(getContext(), R.dimen.yk_title_bar_slider_width_max);
        DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_3);

        viewWidth = context.getResources().getDisplayMetrics().widthPixels;

        unselectedColor = getResources().getColor(R.color.cg_2);
        secondaryColor = getResources().getColor(R.color.cg_3);
        selectedColor = getResources().getColor(R.color.cd_1);
    }

    public ChannelTitleTabIndicatorV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setPageFlag(int pageFlag) {
    }

    /**
     * Restyles only the two R.id.text views whose index changed. Equal indices return at once. An
     * index with no child (getChildAt gives null when out of range), or a child without that text
     * view, is skipped.
     */
    public void updateSelection(int oldIndex, int newIndex) {
        if (oldIndex == newIndex) return;
        View oldView = tabContainer.getChildAt(oldIndex);
        if (oldView != null) {
            TextView oldText = (TextView) oldView.findViewById(R.id.text);
            if (oldText != null) {
                styleTab(oldText, false);
            }
        }
        View newView = tabContainer.getChildAt(newIndex);
        if (newView != null) {
            TextView newText = (TextView) newView.findViewById(R.id.text);
            if (newText != null) {
                styleTab(newText, true);
            }
        }
    }

    /**
     * Drops all tabs and the selection but keeps the ViewPager, its listener and the click
     * listener, so tabs can be rebuilt with createTab for the same pager.
     */
    public void reset() {
        selectedPosition = DEFAULT_POSITION;
        tabContainer.removeAllViews();
    }

    /**
     * Scrolls so the tab's centre meets the centre of viewWidth. Example: viewWidth 1080, tab left
     * 1500 and width 200 give 1500 - (1080 - 200) / 2 = 1060, placing the tab at 440..640 around
     * 540. Near the start the distance is negative, and HorizontalScrollView clamps it to its
     * scroll range.
     */
    public final void scrollToTab(final int position) {
        if (tabContainer != null && position < tabContainer.getChildCount()) {
            final View tab = tabContainer.getChildAt(position);
            //设置起始偏移量
            if(tab.getWidth()>0) {
                int distance = tab.getLeft() - (viewWidth - tab.getWidth()) / 2;
                smoothScrollTo(distance, 0);
            }else {
                // A width of 0 means the tab is not laid out yet, so the same calculation waits
                // for the next layout pass. The listener then unregisters itself so it runs only
                // once.
                tab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int distance = tab.getLeft() - (viewWidth - tab.getWidth()) / 2;
                        smoothScrollTo(distance, 0);
                        tab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
    }

    /**
     * Stores the colours only. Tabs already on screen keep their old colours until styleTab runs
     * on them again.
     */
    public void setTextColors(int unselected, int secondary, int selected) {
        unselectedColor = unselected;
        secondaryColor = secondary;
        selectedColor = selected;
    }

    /**
     * When playing is true the tab gets the selected look: selectedColor in bold and, in image
     * mode, the ring shown with a selectedColor border. When false it gets normal weight, plus
     * secondaryColor with the ring hidden in image mode, or unselectedColor otherwise. The ring is
     * looked up in the text's parent, so a text not yet added to its tab gets only the colour and
     * weight changes.
     */
    public final void styleTab(TextView tab, boolean playing) {
        if (playing) {
            tab.setTextColor(selectedColor);
            tab.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            //显示tab图片的背景边框
            if (showTabImg && tab.getParent() != null && tab.getParent() instanceof ViewGroup
                    && ((ViewGroup) tab.getParent()).findViewById(R.id.vase_multi_tab_rank_img_bg) != null) {
                DebugModule.showView(((ViewGroup) tab.getParent()).findViewById(R.id.vase_multi_tab_rank_img_bg));
                ((YKCircleImageView) ((ViewGroup) tab.getParent()).findViewById(R.id.vase_multi_tab_rank_img_bg)).setImageResource(R.color.transparent_t1);
                ((YKCircleImageView) ((ViewGroup) tab.getParent()).findViewById(R.id.vase_multi_tab_rank_img_bg)).setBorderColor(selectedColor);
                ((YKCircleImageView) ((ViewGroup) tab.getParent()).findViewById(R.id.vase_multi_tab_rank_img_bg)).setBorderWidth(DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_1));
            }
        } else {
            //如果显示tab图片的话
            if (showTabImg) {
                tab.setTextColor(secondaryColor);
                if (tab.getParent()!=null&&tab.getParent() instanceof ViewGroup) {
                    DebugModule.hideView(((ViewGroup) tab.getParent()).findViewById(R.id.vase_multi_tab_rank_img_bg));
                }
            }else{
                tab.setTextColor(unselectedColor);
            }

            tab.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
    }

    /**
     * @param componentItem 组件
     * @param item  数据
     * @param size  多列中的列数
     * @param i     索引
     */
    public ViewGroup createTab(final ComponentItem componentItem, BasicItemValue item, final int size, final int i) {
        //标题和图片是否都为空
        boolean titleEmpty = item == null || (TextUtils.isEmpty(item.title) && TextUtils.isEmpty((item.img == null || TextUtils.isEmpty(item.img)) ? null : item.img));
        YKCircleImageView tabImgBg;
        ViewGroup vg = null;
        // An item that is null or has neither title nor image builds nothing, and null is returned
        // without touching tabContainer. Container indices for later tabs then no longer match i.
        // An item with only an image still gets a tab, with its text GONE.
        if (!titleEmpty) {
            marginLeft = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_margin_left");
            RelativeLayout layout = new RelativeLayout(getContext());
            String title = item.title;
            String img = item.img == null || TextUtils.isEmpty(item.img) ? null : item.img;

            TextView tab = new TextView(getContext());
            RelativeLayout.LayoutParams lp;
            tab.setId(R.id.text);
            tab.setMaxLines(1);
            if (showTabImg && !TextUtils.isEmpty(img)) {
                tab.setGravity(Gravity.CENTER);
            } else {
                tab.setGravity(Gravity.CENTER);
            }
            tab.setTextColor(secondaryColor);
            tab.setEllipsize(TextUtils.TruncateAt.END);
            if (!TextUtils.isEmpty(title)) {
                tab.setText(title);
                tab.setOnClickListener(clickHandler);
            } else {
                tab.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams tabParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // When this indicator sits in a RelativeLayout, its own layout params get horizontal
            // centring set or cleared below. They are written back with setLayoutParams at the end
            // so the change is applied.
            if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                lp = (RelativeLayout.LayoutParams) getLayoutParams();
            } else {
                lp = null;
            }
            // Image side is the head_m1 style size times the icon scale, truncated to int, and the
            // ring area adds a resource_size_12 dimension. Example: 100 px at scale 1.2 gives 120,
            // and imgBgSize is 120 plus that dimension.
            int imgSize = ((Integer) PixelStyleParser.getInstance().getValue(getContext(), "head_m1")).intValue();
            imgSize = (int)(imgSize * ServiceFacade.getIconScale());
            int imgBgSize = imgSize + DimenUtils.getDimensionPixelSize(context, R.dimen.resource_size_12);
            YKCircleImageView tabImg = null;
            if (showTabImg && !TextUtils.isEmpty(img)) {//当有tab图片时候更改tabParams的宽,lp的方向
                tabImg = new YKCircleImageView(context);
                tabImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                tabImg.setOnClickListener(clickHandler);
                tabImg.setImageUrl(img);
                tabImg.setId(R.id.vase_multi_tab_rank_img);

                tabImgBg = new YKCircleImageView(context);
                tabImgBg.setImageResource(R.color.transparent);
                tabImgBg.setBorderColor(selectedColor);
                tabImgBg.setBorderWidth(DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_1));
                tabImgBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                tabImgBg.setOnClickListener(clickHandler);
                tabImgBg.setId(R.id.vase_multi_tab_rank_img_bg);
                tabImgBg.setVisibility(View.GONE);

                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "posteritem_subhead"));
                tabParams.width = imgBgSize;
                if (lp != null) {
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                }
            } else {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "component_tabbar_text"));
                tabParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (lp != null) {
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
                tabImgBg = null;
            }
            // Every tab starts unselected, and the selected look comes later from updateSelection
            // or the idle pass in setViewPager. The text has no parent yet, so only colour and
            // weight are set here.
            styleTab(tab, false);

            // The first tab is inset by marginLeft on its left and the last by marginLeft on its
            // right. Tabs in between are spaced by a resource_size_24 right margin, and a single
            // tab (size 1) gets both insets.
            if (i == 0) {
                tabParams.leftMargin = marginLeft;
            } else {
                tabParams.leftMargin = 0;
            }

            if (i == size - 1) {
                tabParams.rightMargin = marginLeft;
            } else {
                tabParams.rightMargin = DimenUtils.getDimensionPixelSize(context, R.dimen.resource_size_24);
            }

            // In image mode the right margin is recomputed. It is a fixed resource_size_28 when
            // responsive layout is supported, even for the last tab, and otherwise marginLeft for
            // the last tab. Remaining tabs get spacing that fits 4.5 tabs on screens up to 375 dp
            // wide, or 5.5 on wider ones. Example, middle tab on a narrow screen: screen 1080 px,
            // marginLeft 36 and imgBgSize 160 give (1080 - 36 - 160 * 4.5) / 4 = 81.
            if (showTabImg && !TextUtils.isEmpty(img) && tabImg != null) {
                int wdps = getContext().getResources().getConfiguration().screenWidthDp;
                int screenWidth = ViewUtils.getScreenWidth(getContext());
                if(ResponsiveIntelligence.isResponsiveSupported()){ // 响应式特征判定
                    tabParams.rightMargin = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_28);
                }else if (i == size - 1) {
                    tabParams.rightMargin = marginLeft;
                }else if(wdps <= 375){
                    tabParams.rightMargin = (int)((screenWidth - marginLeft - imgBgSize * (4+0.5))/4);
                }else{
                    tabParams.rightMargin = (int)((screenWidth - marginLeft - imgBgSize * (5+0.5))/5);
                }

                // The image and the ring share these params, so both are imgSize square at the
                // same offset. The first tab adds marginLeft to the dim_5 offset, and the ring is
                // added second, so it draws over the image.
                RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(imgSize, imgSize);
                if (i == 0) {
                    vlp.leftMargin = marginLeft + DimenUtils.getDimensionPixelSize(context, R.dimen.dim_5);
                } else {
                    vlp.leftMargin = DimenUtils.getDimensionPixelSize(context, R.dimen.dim_5);
                }
                layout.addView(tabImg, vlp);
                layout.addView(tabImgBg, vlp);

                tabParams.addRule(RelativeLayout.BELOW, R.id.vase_multi_tab_rank_img);
                tabParams.topMargin = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.dim_5);
            }
            // Items of this type replace the width and both margins set above, including the
            // image-mode spacing. Width is a fixed resource_size_48 when responsive layout is
            // supported, otherwise MiscUtils.calcSpacing over the screen width. Only the first tab
            // keeps marginLeft, on its left.
            if(item.getType() == 14053){
                if(ResponsiveIntelligence.isResponsiveSupported()){ // 响应式特征判定
                    tabParams.width = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_48);
                }else {
                    int screenWidth = ViewUtils.getScreenWidth(getContext());
                    tabParams.width = MiscUtils.calcSpacing(marginLeft, 2, screenWidth, 7);
                }
                if(i == 0){
                    tabParams.leftMargin=marginLeft;
                    tabParams.rightMargin=0;
                }else{
                    tabParams.leftMargin=0;
                    tabParams.rightMargin=0;
                }
            }
            layout.addView(tab, tabParams);
            if (lp != null) {
                setLayoutParams(lp);
            }
            tabContainer.addView(layout);
            vg = layout;
        }
        return vg;
    }

    public void setClickedPosition(int index) {
        this.selectedPosition = index;
    }

    public void setOnTabClickListener(TabClickListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * Read by createTab while building and by styleTab on every restyle, so set it before creating
     * tabs.
     */
    public void setShowTabImg(boolean isShow) {
        this.showTabImg = isShow;
    }

    public void setViewPager(ViewPager vp) {
        this.viewPager = vp;
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                int tmpSelectedPosition = selectedPosition;
                selectedPosition = position;
                scrollToTab(selectedPosition);
                updateSelection(tmpSelectedPosition, selectedPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When scrolling settles, every tab is restyled from selectedPosition, so a tab
                // left with a stale look is brought back in line. Children that are not
                // RelativeLayouts are skipped.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    for (int i = 0; i < tabContainer.getChildCount(); i++) {
                        if (tabContainer.getChildAt(i) instanceof RelativeLayout) {
                            TextView tab = (TextView) ((ViewGroup) tabContainer.getChildAt(i)).findViewById(R.id.text);
                            if (i == selectedPosition) {
                                styleTab(tab, true);
                                continue;
                            }
                            styleTab(tab, false);
                        }
                    }
                }
            }
        });
    }

    public interface TabClickListener {
        public void onTabClick(View tab, int position);
    }

    /**
     * Trace for a click on tab 2 while tab 0 is selected: index 2 is stored first, then the pager
     * jumps there without animation. If the pager reports this to the listener from setViewPager,
     * that listener sees old and new both 2, so its updateSelection returns. The restyle happens
     * here instead, with the real old index 0.
     */
    public class TabClickHandler implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getParent() instanceof ViewGroup) {
                int index = tabContainer.indexOfChild((View) v.getParent());
                // Clicking the tab that is already selected does nothing and does not notify the
                // listener.
                if (index == selectedPosition)
                    return;
                int oldSelection = selectedPosition;
                selectedPosition = index;
                if (viewPager != null) {
                    viewPager.setCurrentItem(index, false);
                }
                updateSelection(oldSelection, selectedPosition);
                invalidate();

                if (tabClickListener != null) {
                    tabClickListener.onTabClick(v, selectedPosition);
                }
            }
        }
    }
}
