package com.youku.social.dynamic.components.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.youku.social.dynamic.components.util.HighLightTextViewHelper;

import java.util.List;

/**
 * Text view of the social feed cards (titles, comments): the text is set with a style
 * (HighLightRange: where highlighting starts, the click listener, the line limit and the
 * expand state) and a list of highlights. Each HighLightData marks its text (highText) as a
 * clickable, coloured span; a DrawableInset puts its drawable in front of the text.
 */
public class ExpandTextView extends TextView {
    private HighLightTextViewHelper.HighLightRange textViewStyle;
    private List<? extends HighLightTextViewHelper.HighLightData> highLightDataList;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HighLightTextViewHelper.HighLightRange getTextViewStyle() {
        return textViewStyle;
    }

    /** The style of the next setText; its line limit applies while the text is folded (expandState 0). */
    public void setTextViewStyle(HighLightTextViewHelper.HighLightRange style) {
        this.textViewStyle = style;
        applyLines();
    }

    /** Highlights of the next setText (null: none). */
    public void setHighLightDataList(List<? extends HighLightTextViewHelper.HighLightData> dataList) {
        this.highLightDataList = dataList;
    }

    @Override
    public void invalidate() {
        applyLines();
        super.invalidate();
    }

    private void applyLines() {
        HighLightTextViewHelper.HighLightRange style = textViewStyle;
        if (style == null) {
            return;
        }
        if (style.maxLines > 0 && style.expandState == 0) {
            if (getMaxLines() != style.maxLines) {
                setMaxLines(style.maxLines);
                setEllipsize(TextUtils.TruncateAt.END);
            }
        } else if (getMaxLines() != Integer.MAX_VALUE) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        List<? extends HighLightTextViewHelper.HighLightData> dataList = highLightDataList;
        if (text == null || dataList == null || dataList.isEmpty()) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        HighLightTextViewHelper.HighLightRange style = textViewStyle;
        int from = style != null ? Math.max(0, Math.min(style.start, builder.length())) : 0;
        HighLightTextViewHelper.HighLightClickListener rangeListener = style == null ? null : style.clickListener != null ? style.clickListener : style.listener;
        boolean clickable = false;
        for (HighLightTextViewHelper.HighLightData data : dataList) {
            if (data == null) {
                continue;
            }
            if (data instanceof HighLightTextViewHelper.DrawableInset) {
                HighLightTextViewHelper.DrawableInset inset = (HighLightTextViewHelper.DrawableInset) data;
                Drawable drawable = inset.drawable;
                if (drawable == null && inset.drawableId != 0) {
                    drawable = getContext().getResources().getDrawable(inset.drawableId);
                }
                if (drawable == null) {
                    continue;
                }
                drawable.setBounds(inset.marginL, 0, inset.marginL + inset.w, inset.h);
                int at = HighLightTextViewHelper.HighLightData.INSERT_TYPE_END.equals(inset.insertType) ? builder.length() : 0;
                builder.insert(at, " ");
                builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (at == 0) {
                    from++;
                }
                continue;
            }
            if (TextUtils.isEmpty(data.highText)) {
                continue;
            }
            int start = builder.toString().indexOf(data.highText, Math.min(from, builder.length()));
            if (start < 0) {
                continue;
            }
            int end = start + data.highText.length();
            HighLightTextViewHelper.HighLightClickListener listener = data.lightTextClickListener != null ? data.lightTextClickListener : rangeListener;
            builder.setSpan(new HighLightTextViewHelper.HighLightSpan(listener, data), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(data.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (data.enableUnderline) {
                builder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            clickable |= listener != null;
        }
        if (clickable) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        super.setText(builder, type);
    }
}
