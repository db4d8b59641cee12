/*
 * A horizontally scrolling tab strip whose tabs are TextViews placed in an inner LinearLayout,
 * with a rounded gradient indicator drawn under the current tab. Once a ViewPager is attached, its
 * scroll callbacks store currentPosition and positionOffset and trigger redraws, so the indicator
 * stretches toward the next tab while the two tab colours cross-fade. Page selection scrolls the
 * strip to centre the chosen tab. A tab click sets selectedPosition and jumps the pager without
 * animation, and fromClick holds off colour blending until paging clears it. A checker polled on
 * the handler reports idle or fling to the scroll callback.
 */
package com.youku.resource.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.ViewPager;

import app.common.helpers.MiscUtils;
import app.evnelor.util.EvneLorUtils;
import app.ui.effects.TabScrollListener;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;

import java.util.ArrayList;
import java.util.List;

public class YKTabLayout extends HorizontalScrollView {
    public int screenWidth;
    public int indicatorColor;
    public int indicatorColorEnd;
    public boolean scrollPending;
    public int lastScrollX;
    public Paint indicatorPaint;
    public int selectedPosition;
    public ScrollType scrollState;
    public float positionOffset;
    public boolean fromClick;
    public int currentPosition;
    public float sliderWidthMin;  //滑动条宽度，初始状态和为选中状态
    public float sliderWidthMax;  //滑动条切换时的最长宽度
    /**
     * Tolerance added to sliderWidthMin when draw decides whether the indicator is resting (thick)
     * or stretched (thin).
     */
    public float sliderExtra;
    public int sliderHeightStill; //滑动条高度，初始状态和为选中状态
    public int sliderHeightMin; //滑动条高度，滑动状态
    public int textColorDef; //文本默认颜色
    public int textColorSelected; //文本选中颜色
    public int indicatorBottomMargin;//滑动条距离底部的距离
    public int tabTextSize;
    public int tabPadding;
    public LinearLayout tabContainer = null;
    public ViewPager viewPager;
    public boolean lightMode;
    public Handler handler;
    public List tabs;
    public int secondaryTextColor = ThemeManager2.getInstance().getColor("ykn_secondaryInfo", 0);
    public int primaryTextColor = ThemeManager2.getInstance().getColor("ykn_primaryInfo", 0);
    public int primaryBackground = ThemeManager2.getInstance().getColor("ykn_primaryBackground", 0);
    /**
     * Polled every 50 ms: an unchanged scrollX since the last check means the strip is idle, so it
     * reports IDLE and stops; otherwise it reports FLING, stores the new scrollX and reschedules
     * itself.
     */
    public Runnable scrollChecker = new Runnable() {
        public void run() {
            if (getScrollX() == lastScrollX) {
                scrollState = ScrollType.IDLE;
                if (scrollCallback != null) scrollCallback.onScrollTypeChanged(scrollState);
                handler.removeCallbacks(this);
            } else {
                scrollState = ScrollType.FLING;
                if (scrollCallback != null) scrollCallback.onScrollTypeChanged(scrollState);

                lastScrollX = getScrollX();
                handler.postDelayed(this, 50);
            }
        }
    };
    /**
     * displayWidth is the screen width used when centring a selected tab.
     */
    public int displayWidth, unitSize;
    /**
     * The default callback reacts only to IDLE, by calling reset.
     */
    public ScrollCallback scrollCallback = new ScrollCallback() {
        @Override
        public void onScrollTypeChanged(ScrollType type) {
            if (type == ScrollType.IDLE) {
                reset();
            }
        }
    };
    /**
     * The tab index is the clicked view's position in the container, so tabs must be direct
     * children of it. Clicking the selected tab does nothing; otherwise fromClick is set before
     * the pager moves so draw does not blend colours during the jump, and final styles are applied
     * at once.
     */
    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int newSelectedPosition = tabContainer.indexOfChild(v);
            if (newSelectedPosition == selectedPosition) return;

            fromClick = true;
            selectedPosition = newSelectedPosition;
            if (viewPager != null) {
                if (viewPager.getCurrentItem() != selectedPosition)
                    viewPager.setCurrentItem(selectedPosition, false);
            }
            updateTextStyles();
        }
    };

    public YKTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YKTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        new ArrayList<>();
        scrollPending = false;
        // Hard-coded defaults; most are overwritten from resources and theme colours in the try
        // block below, and if that block throws partway the remaining fields keep these values.
        lastScrollX = -99;
        scrollState = ScrollType.IDLE;
        positionOffset = 0f;
        fromClick = false;
        selectedPosition = 0;
        sliderExtra = 1.0f;
        sliderWidthMin = 50F;
        sliderWidthMax = 120F;
        sliderHeightStill = 10;
        sliderHeightMin = 5;
        indicatorBottomMargin = 0;
        textColorDef = 0xccffffff;
        textColorSelected = 0x25a5ff;
        indicatorColor = 0x2692ff;
        indicatorColorEnd = 0x2692ff;
        tabTextSize = 40;
        tabPadding = 0;
        lightMode = false;
        handler = new Handler();

        // Makes sure draw runs for this view so the indicator is painted over the content.
        this.setWillNotDraw(false);
        this.setBackgroundColor(primaryBackground);

        try {
            sliderWidthMax = getResources().getDimensionPixelSize(R.dimen.resource_size_60);
            sliderWidthMin = getResources().getDimensionPixelSize(R.dimen.resource_size_5);
            sliderHeightStill = getResources().getDimensionPixelSize(R.dimen.resource_size_5);
            sliderHeightMin = getResources().getDimensionPixelSize(R.dimen.resource_size_4);
            indicatorBottomMargin = getResources().getDimensionPixelSize(R.dimen.resource_size_3);
            tabTextSize = getResources().getDimensionPixelSize(R.dimen.top_tabbar_text);
            tabTextSize = getResources().getDimensionPixelSize(R.dimen.top_tabbar_text);
            indicatorColor = ThemeManager2.getInstance().getColor("cb_1", 0);
            indicatorColorEnd = ThemeManager2.getInstance().getColor("cb_1", 0);
            textColorSelected = ThemeManager2.getInstance().getColor("cb_1", 0);
            textColorDef = secondaryTextColor;
            tabPadding = getResources().getDimensionPixelSize(R.dimen.resource_size_2);
            displayWidth = EvneLorUtils.getScreenWidth(getContext());
            unitSize = getResources().getDimensionPixelSize(R.dimen.resource_size_1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        tabContainer = new LinearLayout(context);
        LinearLayout.LayoutParams defaultTabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Tabs sit in this container at wrap-content width and full height; its left edge lies at
        // this view's left padding, which draw relies on when locating tab centres.
        tabContainer.setPadding(tabPadding, getResources().getDimensionPixelSize(R.dimen.resource_size_2), tabPadding, 0);
        addView(tabContainer, defaultTabLayoutParams);
        setHorizontalScrollBarEnabled(false);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(indicatorColor);
    }

    /**
     * Sets bold plus the selected colour on selectedPosition and the default colour on every other
     * child, overwriting any partial blend left by draw. Children are cast to TextView.
     */
    public void updateTextStyles() {
        for (int tab = 0; tab < tabContainer.getChildCount(); tab++) {
            TextView tabView = (TextView) tabContainer.getChildAt(tab);
            if (tabView == null) continue;

            boolean isSelected = (tab == selectedPosition);
            tabView.setTypeface(Typeface.DEFAULT, isSelected ? Typeface.BOLD : Typeface.NORMAL);
            if (isSelected) tabView.setTextColor(textColorSelected);
            else tabView.setTextColor(textColorDef);
            tabView.invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // W holds the strip height; the indicator sits indicatorBottomMargin above the bottom
        // edge.
        int W = this.getHeight();

        if (tabContainer.getChildCount() == 0) return;

        View sTab = tabContainer.getChildAt(currentPosition);
        if (sTab == null) return;
        // Tab centre in container coordinates (right edge minus half width), shifted by the left
        // padding; no scroll offset is added because the canvas is already in scrolled content
        // space.
        int leftDelta = (sTab.getRight() - (sTab.getWidth() / 2));
        float center = getPaddingLeft() + leftDelta;

        // At rest the indicator is sliderWidthMin wide, centred on the tab.
        float lineLeft = center - sliderWidthMin/2;
        float lineRight = sliderWidthMin/2 + center;
        // while paging, stretch the indicator towards the next tab and then shrink it onto it
        if (positionOffset > 0f && currentPosition < tabContainer.getChildCount() - 1) {
            View nTab = tabContainer.getChildAt(currentPosition + 1);
            if (nTab != null) {
                int nLeftDelta = nTab.getRight() - (nTab.getWidth() / 2);
                float nCenter = getPaddingLeft() + nLeftDelta;
                // Three phases of the offset: below 0.3 the right edge grows; from 0.3 to 0.7 a
                // bar of fixed sliderWidthMax width travels, the divisor spanning that band; above
                // 0.7 the left edge catches up. E.g. min 10, max 120, centres 100 and 300, offset
                // 0.5: left = 0.5 * 90 + 95 = 140, right = 260. At offset 1.0 the last phase gives
                // nCenter ± 5, the resting bar on the next tab.
                if (positionOffset < 0.3f) {
                    lineRight = MiscUtils.interpolate(positionOffset, 0.3f, sliderWidthMax - sliderWidthMin, lineRight);
                } else if (positionOffset >= 0.3f && positionOffset < 0.7f) {
                    lineLeft = (positionOffset - 0.3F)/0.39999998F*(nCenter - center - sliderWidthMax + sliderWidthMin) + lineLeft;
                    lineRight = sliderWidthMax + lineLeft;
                } else {
                    lineLeft = (positionOffset - 0.7F)/0.3F*(sliderWidthMax - sliderWidthMin) + (nCenter - sliderWidthMax + sliderWidthMin/2);
                    lineRight = sliderWidthMin/2 + nCenter;
                }
                // Swipe-only cross-fade: the current tab moves from the selected toward the
                // default colour as the offset grows and the next tab does the reverse, so at
                // offset 0.25 the current tab is 75% selected colour.
                if (!fromClick) {
                    int cR = ColorUtils.blendARGB(textColorDef, textColorSelected, 1.0F - positionOffset);
                    int nR = ColorUtils.blendARGB(textColorDef, textColorSelected,  positionOffset);
                    TextView curTab = (TextView) tabContainer.getChildAt(currentPosition);
                    TextView nextTab = (TextView) tabContainer.getChildAt(currentPosition + 1);
                    if (curTab != null) curTab.setTextColor(cR);
                    if (nextTab != null) nextTab.setTextColor(nR);
                }
            }
        }

        // A width within sliderExtra of sliderWidthMin counts as resting and is drawn
        // sliderHeightStill tall at the bottom; a wider bar is sliderHeightMin tall, centred on
        // the resting bar's midline.
        final float diff = (lineRight - lineLeft);
        LinearGradient lg = null;
        // The gradient runs diagonally across the same rectangle that is drawn, from
        // indicatorColor at top-left to indicatorColorEnd at bottom-right.
        if (diff <= (sliderWidthMin + sliderExtra)) {
            lg = new LinearGradient(lineLeft, W - indicatorBottomMargin - sliderHeightStill, lineRight, W - indicatorBottomMargin, indicatorColor, indicatorColorEnd, Shader.TileMode.CLAMP);
        } else {
            lg = new LinearGradient(lineLeft, W - indicatorBottomMargin - (sliderHeightStill+sliderHeightMin)/2, lineRight, W - indicatorBottomMargin - (sliderHeightStill-sliderHeightMin)/2, indicatorColor, indicatorColorEnd, Shader.TileMode.CLAMP);
        }
        indicatorPaint.setShader(lg);
        if (diff  <= (sliderWidthMin + sliderExtra)) {
            RectF roundRect = new RectF(lineLeft, W - indicatorBottomMargin - sliderHeightStill, lineRight, W - indicatorBottomMargin);
            // Both branches use half the resting height, by integer division, as the corner
            // radius.
            canvas.drawRoundRect(roundRect, sliderHeightStill/2, sliderHeightStill/2, indicatorPaint);

        } else {
            RectF roundRect = new RectF(lineLeft, W - indicatorBottomMargin - (sliderHeightStill+sliderHeightMin)/2, lineRight, W - indicatorBottomMargin - (sliderHeightStill-sliderHeightMin)/2);
            canvas.drawRoundRect(roundRect, sliderHeightStill/2, sliderHeightStill/2, indicatorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // On lift the checker starts polling to tell fling from idle; during a drag the state is
        // TOUCH_SCROLL and any pending poll is cancelled so it cannot report idle mid-drag. Other
        // actions pass straight to the scroll view.
        switch (e.getAction()) {
            case MotionEvent.ACTION_UP:
                handler.post(scrollChecker);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollState = ScrollType.TOUCH_SCROLL;
                if (scrollCallback != null) scrollCallback.onScrollTypeChanged(scrollState);
                handler.removeCallbacks(scrollChecker);
                break;
        }
       return super.onTouchEvent(e);
    }

    public void reset() {
    }

    /**
     * Changes only the index used for text styling; updateTextStyles must be called to show it.
     */
    public void setClickedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Moves the indicator's anchor tab; no redraw is requested here.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Takes effect on the next draw, which builds a new gradient from it.
     */
    public void setIndicatorColor(int color) {
        indicatorColor = color;
    }

    public void setIndicatorColorEnd(int color) {
        indicatorColorEnd = color;
    }

    /**
     * Swaps the default text colour and background; tabs keep their current text colour until
     * updateTextStyles or a paging blend runs.
     */
    public void setLightMode(boolean isLightMode) {
        lightMode = isLightMode;
        if (lightMode) {
            textColorDef = primaryTextColor;
            this.setBackgroundColor(0xffffffff);
        } else {
            textColorDef = secondaryTextColor;
            this.setBackgroundColor(primaryBackground);
        }
    }

    public void setSliderHeightStill(int height) {
        sliderHeightStill = height;
    }

    public void setSliderWidthMax(float width) {
        sliderWidthMax = width;
    }

    public void setSliderWidthMin(float width) {
        sliderWidthMin = width;
    }

    public void setTextColorDef(int color) {
        textColorDef = color;
    }

    public void setTextColorSelected(int color) {
        textColorSelected = color;
    }

    /**
     * The pager is also kept for tab clicks, which move it with setCurrentItem.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // Each scroll frame stores position and offset for draw and schedules a checker
                // run 50 ms later.
                currentPosition = position;
                positionOffset = offset;

                // An offset strictly between 0.05 and 0.95 means the pager is visibly between
                // pages, so the click flag is dropped and blending resumes.
                if (offset > 0.05 && offset < 0.95) fromClick = false;
                invalidate();
                handler.postDelayed(scrollChecker, 50);
            }

            @Override
            public void onPageSelected(int position) {
                reset();
                selectedPosition = position;

                if (tabContainer == null) return;

                // Centres the tab on screen, e.g. left 400 and width 200 with displayWidth 1080
                // scrolls to 400 - 440 = -40, which smoothScrollTo clamps to 0. A width of 0 means
                // the tab has not been laid out yet, so a layout listener is handed the tab
                // instead.
                if (position < tabContainer.getChildCount()) {
                    final View clickContainer = tabContainer.getChildAt(position);
                    if (clickContainer.getWidth() > 0) {
                        smoothScrollTo(clickContainer.getLeft() - ((displayWidth - clickContainer.getWidth()) / 2), 0);
                        handler.postDelayed(scrollChecker, 50);
                    } else {
                        clickContainer.getViewTreeObserver().addOnGlobalLayoutListener(new TabScrollListener(YKTabLayout.this, clickContainer));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When paging settles the click flag is cleared and final styles replace any
                // blended colours.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    fromClick = false;
                    updateTextStyles();
                }
            }
        });
    }

    /**
     * Receives each scroll state change from the touch handler and the scroll checker.
     */
    public interface ScrollCallback {
        void onScrollTypeChanged(ScrollType type);
    }

    public enum ScrollType {IDLE, TOUCH_SCROLL, FLING}
}
