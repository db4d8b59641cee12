/*
 * A vertical layout that shows text limited to maxLines, with an arrow that toggles the full text.
 * onMeasure lays out the whole text at the current width to count its lines. Only when the count
 * exceeds maxLines does it show the arrow and make the view clickable. setText clears the cached
 * line count and width so the next measure counts again, and updateState applies the line limit
 * and arrow image for the current expanded flag. A click flips the flag and, through a
 * StarExpandListener, saves it on the star data and refreshes the adapter. setCss and resetCss
 * tint or reset the text and both arrow images.
 */
package com.youku.detailchild.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import shared.app.child.adapter.StarExpandListener;
import app.log3.ColorParser;
import app.core.css.view.CssView;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.youku.css.dto.Css;

public class ExpandTextView extends LinearLayout implements View.OnClickListener, CssView {

    public TextView contentText;
    public ImageView arrowView;
    public Drawable shrinkDrawable;
    public Drawable expandDrawable;

    /**
     * Width the line count was last computed for; setText resets it to 0 to force a recount.
     */
    public int measuredWidth;
    public boolean expandable;
    public int maxLines;
    public String fullText;
    /**
     * Cached line count of fullText at measuredWidth; 0 means not yet counted.
     */
    public int lineCount;
    public boolean expanded;

    public ExpandChangeListener expandListener;



    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandTextView);
        maxLines = ta.getInt(R.styleable.ExpandTextView_etvMaxLines, -1);
        expandDrawable = ta.getDrawable(R.styleable.ExpandTextView_etvExpandDrawable);
        shrinkDrawable = ta.getDrawable(R.styleable.ExpandTextView_etvShrinkDrawable);
        // The content layout can be replaced, but it must contain the dchild_expand_tv_content and
        // dchild_expand_tv_arrow ids looked up in onFinishInflate.
        int innerLayout = ta.getResourceId(R.styleable.ExpandTextView_etvContentLayout, R.layout.dchild_expand_inner);
        ta.recycle();

        LayoutInflater.from(getContext()).inflate(innerLayout, this, true);

        setOrientation(VERTICAL);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        contentText = (TextView) findViewById(R.id.dchild_expand_tv_content);
        arrowView = (ImageView) findViewById(R.id.dchild_expand_tv_arrow);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidthNew = MeasureSpec.getSize(widthMeasureSpec);
        // The recount is skipped when there is no text, or when the width is unchanged and the
        // count is already known. Example: after setText, a measure at width 600 counts lines;
        // another at 600 skips; a change to 900 counts again.
        if (fullText == null || ((TextUtils.isEmpty(fullText) || lineCount != 0) && measuredWidthNew == measuredWidth)) {

        } else {
            measuredWidth = measuredWidthNew;
            // 按当前宽度计算全文行数，超过最大行数时才可展开
            TextPaint paint = contentText.getPaint();
            // Uses the content text's paint so the font size matches, with no extra line spacing
            // and no font padding.
            lineCount = new StaticLayout(fullText, paint, measuredWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).getLineCount();
            if (lineCount <= maxLines) {
                expandable = false;
                arrowView.setVisibility(GONE);
            } else {
                expandable = true;
                arrowView.setVisibility(VISIBLE);
                // Applies the collapsed or expanded line limit, then makes the whole view
                // clickable.
                updateState();
                setOnClickListener(this);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Also sets expanded to false, so callers restoring a saved state call setExpand after this.
     */
    public void setText(String text) {
        this.fullText = text;
        this.lineCount = 0;
        this.expanded = false;
        this.measuredWidth = 0;
        contentText.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Clicks on text that fits within maxLines do nothing.
        if (!expandable) return;
        expanded = !expanded;
        updateState();
        if (expandListener != null) {
            // The listener must be a StarExpandListener. Its starVo keeps the state for the next
            // bind, and notifyDataSetChanged rebinds every row.
            StarExpandListener starListener = (StarExpandListener) expandListener;
            starListener.starVo.expand = expanded;
            starListener.holder.adapter.notifyDataSetChanged();
        }
    }

    public final void updateState() {
        if (expanded) {
            // Integer.MAX_VALUE lifts the line limit for the expanded text.
            contentText.setMaxLines(Integer.MAX_VALUE);
            arrowView.setImageDrawable(expandDrawable);
        } else {
            contentText.setMaxLines(maxLines);
            arrowView.setImageDrawable(shrinkDrawable);
        }
    }

    @Override
    public void resetCss(String key) {
        ThemeManager2 manager = ThemeManager2.getInstance();
        // Restores the theme's secondary info color when the map has it, and clears both tints.
        // Both drawable attributes must be set, because they are used without null checks.
        Integer second = manager.colorMap.get("ykn_secondaryInfo");
        if (second != null) {
            contentText.setTextColor(second);
        }
        expandDrawable.clearColorFilter();
        shrinkDrawable.clearColorFilter();
        updateState();
    }

    @Override
    public void setCss(String key, Css css) {
        switch (key) {
            // Only this key is handled; any other key changes nothing.
            case "CardHeaderKeyword":
                String color = css.color;
                contentText.setTextColor(ColorParser.parseColor(color));
                // mutate gives each drawable its own state, so the tint does not spread to other
                // users of the same resource.
                expandDrawable.mutate().setColorFilter(ColorParser.parseColor(color), PorterDuff.Mode.SRC_IN);
                shrinkDrawable.mutate().setColorFilter(ColorParser.parseColor(color), PorterDuff.Mode.SRC_IN);
                // Sets the arrow image again so it shows the newly tinted drawable.
                updateState();
                break;
        }
    }

    /**
     * Applies the state whether or not the text is expandable, and sets the content's line limit
     * immediately.
     */
    public void setExpand(boolean expand) {
        this.expanded = expand;
        updateState();
    }

    public void setExpandChangeListener(ExpandChangeListener listener) {
        this.expandListener = listener;
    }

    public interface ExpandChangeListener {
    }
}
