package com.youku.resource.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.youku.basic.pom.property.Channel;

import java.util.Map;

/**
 * One tab of a {@link YKTitleTabIndicator}: a title that is bold and dark when selected. Its data
 * is the tab's json ("title") or any object whose text is its title.
 */
public class YKTitleTabItemView extends FrameLayout {
    protected YKTitleTabIndicator indicator;
    protected FrameLayout indicatorLayout;
    protected boolean selected;
    protected boolean tabSelected;
    protected Object data;
    protected TextView titleView;
    private boolean exposed;
    private Integer styleNormalColor;
    private Integer styleSelectColor;

    public YKTitleTabItemView(Context context) {
        this(context, null);
    }

    public YKTitleTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorLayout = this;
        titleView = initTitleView();
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public YKTitleTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicatorLayout = this;
        titleView = initTitleView();
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Shows the text as the tab's title. */
    public void setText(CharSequence text) {
        getTitleView().setText(text);
    }

    protected TextView initTitleView() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        return view;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void attachIndicator(YKTitleTabIndicator indicator) {
        this.indicator = indicator;
        resetStyle();
    }

    public YKTitleTabIndicator getIndicator() {
        return indicator;
    }

    public void bindData(Object data) {
        this.data = data;
        exposed = false;
        String title = data instanceof JSONObject ? ((JSONObject) data).getString("title")
                : data instanceof Channel ? ((Channel) data).title
                : String.valueOf(data);
        getTitleView().setText(title);
    }

    public boolean isDataChanged(Object data) {
        return this.data == null ? data != null : !this.data.equals(data);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (this.selected == selected) {
            return;
        }
        this.selected = selected;
        this.tabSelected = selected;
        if (selected) {
            onSelected();
        } else {
            onUnselected();
        }
    }

    protected void onSelected() {
        onSelect();
    }

    protected void onUnselected() {
        onUnselect();
    }

    protected void onSelect() {
        getTitleView().getPaint().setFakeBoldText(true);
        applyColors();
    }

    protected void onUnselect() {
        getTitleView().getPaint().setFakeBoldText(false);
        applyColors();
    }

    /** Colours the title from the style ("selectedTextColor" / "normalTextColor"). */
    public void setStyle(Map style) {
        if (style == null) {
            resetStyle();
            return;
        }
        Object normal = style.get("normalTextColor");
        Object selectedColor = style.get("selectedTextColor");
        int normalColor = parse(normal, indicator == null ? Color.GRAY : indicator.normalTextColor);
        int selectColor = parse(selectedColor, indicator == null ? Color.BLACK : indicator.selectedTextColor);
        styleNormalColor = normalColor;
        styleSelectColor = selectColor;
        applyColors();
    }

    public void resetStyle() {
        styleNormalColor = null;
        styleSelectColor = null;
        applyColors();
    }

    private void applyColors() {
        if (styleNormalColor != null && styleSelectColor != null) {
            getTitleView().setTextColor(selected ? styleSelectColor : styleNormalColor);
        } else if (indicator != null) {
            getTitleView().setTextColor(selected ? indicator.selectedTextColor : indicator.normalTextColor);
        }
        getTitleView().invalidate();
    }

    private static int parse(Object color, int fallback) {
        if (color instanceof String) {
            try {
                return Color.parseColor((String) color);
            } catch (IllegalArgumentException e) {
                return fallback;
            }
        }
        return fallback;
    }

    /** Places the indicator layout's children (title, images) by the given gravity. */
    public void setContentGravity(int gravity) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            android.view.ViewGroup.LayoutParams params = indicatorLayout.getChildAt(i).getLayoutParams();
            if (params instanceof LayoutParams) {
                ((LayoutParams) params).gravity = gravity;
                indicatorLayout.getChildAt(i).setLayoutParams(params);
            }
        }
    }

    /** The width of the tab's content (its title). */
    public int getMainWidth() {
        return getTitleView().getWidth();
    }

    /** The right edge of the tab's content, in the tab row's coordinates. */
    public int getMainRight() {
        return getLeft() + getTitleView().getRight();
    }

    /** Called when the tab has come into view; true the first time for its current data. */
    protected boolean onExposed() {
        if (exposed) {
            return false;
        }
        exposed = true;
        return true;
    }
}
