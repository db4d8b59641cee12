/*
 * Draws text as a custom View that starts collapsed to maxLines lines and expands on click.
 * layoutText splits the text into LineInfo entries with a StaticLayout and works out the collapsed
 * and expanded heights. onDraw paints the first displayedLines of them, and onClick raises
 * displayedLines and animates the height through setViewHeight. onMeasure runs layoutText once per
 * needsLayout and otherwise reports currentHeight as the height, while setText only stores the
 * text and posts an ExpandLayoutTask.
 */
package com.youku.newdetail.cms.card.halfintroducation.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.core.detail.cms.card.intro.view.ExpandLayoutTask;
import app.core.debug.api.config.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.common.helpers.MiscUtils;
import app.detail.util.ModeChecker;

import com.hihonor.youku.video.R;

import java.util.ArrayList;
import java.util.List;

public class HalfDescExpandTextView extends View implements View.OnClickListener {

    public int textSize;
    public int textColor;
    public int tipsTextColor;

    public TextPaint textPaint;

    public TextPaint tipsPaint;

    public StaticLayout layout;

    public List<LineInfo> lines = new ArrayList<>();
    public String text;
    public String expandText;          // 展开提示文案
    public String truncatedText;         // 收起时最后一行的内容

    /**
     * Pixel heights including vertical padding: collapsedHeight covers the first maxLines lines,
     * expandedHeight covers all lines, and currentHeight is what onMeasure reports and the
     * animation moves between them.
     */
    public int collapsedHeight;
    public int currentHeight;
    public int expandedHeight;
    public int measuredWidth;
    /**
     * Number of lines onDraw paints: maxLines after layoutText, the full line count after a click.
     */
    public int displayedLines;

    /**
     * The styled value (default 3) replaces this 4 when attributes are given; -1 means no limit,
     * and layoutText clamps the field to the real line count, which carries into later calls.
     */
    public int maxLines = 4;
    public int animDuration;
    public boolean showExpandTip = false;

    /**
     * Cleared by onMeasure when it runs layoutText, so the text is split only once until this is
     * set true again.
     */
    public boolean needsLayout = true;

    public HalfDescExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HalfDescExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DetailExpandTextView);
            maxLines = typedArray.getInt(R.styleable.DetailExpandTextView_detailMaxLines, 3);
            animDuration = typedArray.getInt(R.styleable.DetailExpandTextView_detailAnimDuration, 300);
            //字号大小
            textSize = (int) typedArray.getDimension(R.styleable.DetailExpandTextView_detailTextSize, 20);
            //字体颜色
            textColor = typedArray.getColor(R.styleable.DetailExpandTextView_detailTextColor, context.getResources().getColor(R.color.ykn_tertiary_info));
            //展开提示文字颜色
            tipsTextColor = typedArray.getColor(R.styleable.DetailExpandTextView_detailTipsTextColor, Color.parseColor("#999999"));
            typedArray.getBoolean(R.styleable.DetailExpandTextView_detailUseTextTips, true);
            typedArray.getBoolean(R.styleable.DetailExpandTextView_detailUseDrawableTips, false);
            expandText = typedArray.getString(R.styleable.DetailExpandTextView_detailExpandText);

            typedArray.recycle();
        }
        // 防止未配置展开提示情况
        if (TextUtils.isEmpty(expandText)) {
            expandText = "展开";
        }

        // The font scale applies to whichever size was chosen: 14 dp at density 3 is 42 px, and at
        // scale 1.2 the int cast gives 50 px.
        if (textSize == 0) {
            textSize = (int) ModeChecker.dpToPx(context, 14.0f);
        }
        textSize = (int) (textSize * ServiceFacade.getFontScale());
        if (textColor == 0) {
            textColor = context.getResources().getColor(R.color.ykn_tertiary_info);
        }
        if (tipsTextColor == 0) {
            tipsTextColor = Color.parseColor("#999999");
        }

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(textSize);

        tipsPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tipsPaint.density = context.getResources().getDisplayMetrics().density;
        // Starts with textColor, not tipsTextColor; only setTipsTextColor puts the tips colour on
        // this paint.
        tipsPaint.setColor(textColor);
        tipsPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        tipsPaint.setFakeBoldText(true);
        tipsPaint.setTextSize(textSize);

        setWillNotDraw(false);

        // layoutText adds this 12 dp top and 9 dp bottom padding to both heights and shifts every
        // baseline down by the top padding.
        setPadding(0, (int) ModeChecker.dpToPx(getContext(), 12), 0, (int) ModeChecker.dpToPx(getContext(), 9));
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = widthMeasureSpec;
        try {
            int size = View.MeasureSpec.getSize(widthMeasureSpec);
            // On the first pass with text, layoutText fills lines and heights and the size stays
            // as super.onMeasure set it; later passes apply currentHeight exactly, which is how
            // the animation resizes the view.
            if (needsLayout && !TextUtils.isEmpty(text)) {
                needsLayout = false;
                layoutText(text, size);
            } else {
                setMeasuredDimension(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(currentHeight, View.MeasureSpec.EXACTLY));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public int getViewHeight() {
        return currentHeight;
    }

    /**
     * Setter behind the "viewHeight" property that the ObjectAnimator in onClick drives; each
     * frame's value is stored and requestLayout makes onMeasure apply it.
     */
    public void setViewHeight(int viewHeight) {
        this.currentHeight = viewHeight;
        requestLayout();
    }

    /**
     * Keeps the text untrimmed for layout; null, empty or whitespace-only text schedules nothing.
     */
    public void setText(String s) {
        text = s;
        String trimText = s;
        if (!TextUtils.isEmpty(trimText)) {
            trimText = trimText.trim();
        }
        if (!TextUtils.isEmpty(trimText)) {
            postDelayed(new ExpandLayoutTask(this), 50);
        }
    }

    public String getText() {
        return text;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        MiscUtils.appendAndLog(MiscUtils.newBuilder("onDraw viewHeight="), currentHeight, "tag_wz");
        if (lines.size() == 0) {
            return;
        }
        try {
            for (int i = 0; i < displayedLines; i++) {
                LineInfo lineInfo = lines.get(i);
                if (i < displayedLines - 1) {
                    canvas.drawText(lineInfo.text, getPaddingLeft(), (float) lineInfo.baseline, textPaint);
                } else if (displayedLines == maxLines && maxLines < lines.size()) {
                    canvas.drawText(truncatedText, getPaddingLeft(), (float) lineInfo.baseline, textPaint);
                    if (showExpandTip) {
                        float left = getWidth() - tipsPaint.measureText(expandText) - getPaddingRight();
                        int height = (int) Math.ceil(tipsPaint.getFontMetrics().descent - tipsPaint.getFontMetrics().ascent);
                        int baseline = lineInfo.baseline;
                        canvas.drawText(expandText, (int) left, baseline, tipsPaint);
                    }
                } else if (displayedLines == lines.size()) {
                    String text = lineInfo.text;
                    if (!TextUtils.isEmpty(text)) {
                        canvas.drawText(text, getPaddingLeft(), (float) lineInfo.baseline, textPaint);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (maxLines == lines.size()) {
            return;
        }
        // Only the collapsed state reacts: all lines become drawable at once while the height
        // animates from collapsedHeight to expandedHeight; there is no path back to collapsed.
        if (displayedLines == maxLines) {
            displayedLines = lines.size();
            final ObjectAnimator duration = ObjectAnimator.ofInt(this, "viewHeight", new int[]{collapsedHeight, expandedHeight});
            duration.setDuration((long) animDuration);
            duration.start();
        }
        if (DebugConfig.isDebug()) {
            MiscUtils.appendAndLog(MiscUtils.newBuilder("expandHeight =").append(expandedHeight).append(" maxLinesHeight="), collapsedHeight, "tag_wz");
        }
    }

    public void setTipsTextColor(int tipsTextColor) {
        this.tipsTextColor = tipsTextColor;
        if (tipsPaint != null) {
            tipsPaint.setColor(tipsTextColor);
        }
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 计算各行信息以及收起、展开时的高度
     */
    public final void layoutText(String text, int w) {
        collapsedHeight = 0;
        expandedHeight = 0;
        currentHeight = 0;

        // 预留左右padding
        w = w - getPaddingLeft() - getPaddingRight();
        // If the padding exceeds the measured width, the player width minus 30 dp is used instead.
        if (w < 0) {
            w = (int) (ModeChecker.getPlayerWidth(getContext()) - ModeChecker.dpToPx(getContext(), 30f));
        }

        // Line spacing is 1.35 times the font spacing minus 5 dp, with font padding included;
        // every line height below comes from this layout.
        layout = new StaticLayout(text, textPaint, w, Layout.Alignment.ALIGN_NORMAL, 1.35f, -ModeChecker.dpToPx(getContext(), 5f), true);
        final int actualLineCount = layout.getLineCount();
        // 最大行数为-1或超出实际行数，以实际行计算
        if (maxLines == -1 || maxLines > actualLineCount) {
            maxLines = actualLineCount;
        }

        ArrayList<LineInfo> lineInfoList = new ArrayList<>();
        int expandTextHeight = 0;
        for (int i = 0; i < actualLineCount; i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            LineInfo lineInfo = new LineInfo(null);
            lineInfo.text = text.substring(start, end);
            lineInfo.top = layout.getLineTop(i);
            lineInfo.bottom = layout.getLineBottom(i);
            // Baselines are stored already shifted by the top padding, so onDraw uses them as view
            // coordinates.
            lineInfo.baseline = layout.getLineBaseline(i) + getPaddingTop();
            lineInfo.width = layout.getLineWidth(i);
            lineInfo.height = lineInfo.bottom - lineInfo.top;
            lineInfoList.add(lineInfo);
            // Example: five 30 px lines, maxLines 3 and 42 px of vertical padding give
            // collapsedHeight 90 + 42 = 132 and expandedHeight 150 + 42 = 192.
            if (i < maxLines) {
                collapsedHeight += lineInfo.height;
            }
            expandTextHeight += lineInfo.height;
        }

        collapsedHeight = collapsedHeight + getPaddingTop() + getPaddingBottom();
        // At this point expandedHeight holds only the padding; the line total is added after the
        // truncation block.
        expandedHeight = expandedHeight + getPaddingTop() + getPaddingBottom();
        // On this path maxLines must be at least 1, because maxLines - 1 indexes the last
        // collapsed line.
        if (maxLines < actualLineCount) {
            showExpandTip = !TextUtils.isEmpty(expandText);
            final float maxLinesWidth = lineInfoList.get(maxLines - 1).width;
            final float availableWidth = w;
            // The tip is measured with textPaint though drawn with the bold tipsPaint, and the 1.3
            // factor enlarges the space reserved for it.
            final float expandWidth = showExpandTip ? (float) (textPaint.measureText(expandText) * 1.3) : 0f;
            String lastLineText = lineInfoList.get(maxLines - 1).text;
            // 最后一行的内容 + 展开文案的宽度 大于 整行的宽度
            if (availableWidth - maxLinesWidth < expandWidth) {
                // 最后一行的内容剪裁
                int truncLen = lastLineText.length() - 1;
                // Keeps the longest prefix that leaves expandWidth free. Example: width 600 with a
                // 40 px tip reserves 52 px, so a 580 px last line is cut to the first prefix no
                // wider than 548 px; if none fits, truncatedText keeps its previous value.
                for (int i = truncLen; i > 0; i--) {
                    String candidate = lastLineText.substring(0, i);
                    if (availableWidth - textPaint.measureText(candidate) >= expandWidth) {
                        truncatedText = candidate;
                        break;
                    }
                }
            } else {
                // 最后一行的内容 + 展开文案的宽度 小于 整行的宽度
                truncatedText = lastLineText;
            }
        } else {
            showExpandTip = false;
        }
        expandedHeight = expandedHeight + expandTextHeight;
        // The view starts expanded only when every line fits within maxLines.
        currentHeight = maxLines == actualLineCount ? expandedHeight : collapsedHeight;
        displayedLines = maxLines;
        lines = lineInfoList;
        // Clicks are enabled only when lines are hidden, the one case onClick acts on.
        if (currentHeight < expandedHeight) {
            setClickable(true);
            setOnClickListener(this);
        } else {
            setClickable(false);
        }
    }

    /**
     * Pixel geometry of one laid-out line; both constructors leave every field at its default
     * until layoutText fills it.
     */
    public static class LineInfo {
        public String text;
        public int top;
        public int bottom;
        public float width;
        public int height;
        public int baseline;

        public LineInfo() {}

        public LineInfo(ExpandLayoutTask task) {}
    }
}
