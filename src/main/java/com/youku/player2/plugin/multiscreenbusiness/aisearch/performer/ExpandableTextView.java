/*
 * Draws a block of text itself, collapsed to maxLines lines with an expand label at the end of the
 * last visible line, and animates to full height when tapped. setText stores the text and posts a
 * relayout task. The first onMeasure that has text calls initLayout, which splits the text with a
 * StaticLayout into Line records and computes the collapsed and expanded heights and the shortened
 * last line. onDraw paints the first visibleLines lines. A tap raises visibleLines to all lines
 * and animates the viewHeight property; its setter requests a layout, so later onMeasure calls
 * report the new height.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch.performer;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.log3.ViewUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.aisearch.performer.ExpandableTextRelayoutTask;
import app.aisearch.performer.parse.ExpandClickListener;
import multiscreen.exp.data.MultiScreenExpDataManager;
import app.player.helpers.PlayerUtHelper;
import app.core.resource.util.FontUtils;
import app.util3.ColorConstants;
import app.util3.PlayerUtils;

import com.hihonor.youku.video.R;
import com.youku.player2.plugin.multiscreen.util.VideoViewSizeHelper;

import java.util.ArrayList;
import java.util.List;

public class ExpandableTextView extends View implements View.OnClickListener {
    public Context context;
    public StaticLayout layout;
    /**
     * 行数据
     */

    public List<Line> lines = new ArrayList<>();
    /**
     * 折叠时最大行数
     */
    public int maxLines = 3;
    /**
     * 显示行数
     */
    public int visibleLines;
    /**
     * 最大高度
     */
    public int expandedHeight;
    /**
     * 最小高度
     */
    public int collapsedHeight;
    /**
     * 动画时间
     */
    public int animDuration;
    /**
     * 文本字体大小
     */
    public int textSize;
    /**
     * 文本颜色
     */
    public int textColor;
    /**
     * Colour of the expand label; it is applied to tipsPaint at construction and again by
     * setTipsTextColor.
     */
    public int tipsTextColor;
    /**
     * 省略号显示的文字
     */
    public String ellipsizedText;
    /**
     * 展开的文字
     */
    public String expandText;
    
    /**
     * True only when initLayout found more lines than maxLines and expandText is non-empty; onDraw
     * draws the label only in that case.
     */
    public boolean showExpand = false;

    /**
     * textPaint draws the body lines and also measures them in initLayout, while tipsPaint draws
     * the label in bold with an icon font, so the two paints can give different widths for the
     * same label.
     */
    public TextPaint textPaint;
    public TextPaint tipsPaint;

    /**
     * Has no methods; onClick casts the listener to ExpandClickListener, so any listener passed in
     * must be of that type.
     */
    public interface OnExpandClickListener {

    }

    public OnExpandClickListener clickListener;

    /**
     * 首次测量
     */
    public boolean firstMeasure = true;

    /**
     * Delegates to the three-argument constructor with style 0.
     */
    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (attrs != null) {
            // Attribute defaults: 3 lines, a 300 ms animation, and a text size of 11 px when the
            // size attribute is absent.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PlayerExpandTextView);
            maxLines = array.getInt(R.styleable.PlayerExpandTextView_playerMaxLines, 3);
            animDuration = array.getInt(R.styleable.PlayerExpandTextView_playerAnimDuration, 300);
            textSize = (int) array.getDimension(R.styleable.PlayerExpandTextView_playerTextSize, 11);
            textColor = array.getColor(R.styleable.PlayerExpandTextView_playerTextColor,
                    context.getResources().getColor(R.color.ykn_tertiary_info));
            Integer cachedColor = ColorConstants.DEFAULT_COLOR;
            tipsTextColor = array.getColor(R.styleable.PlayerExpandTextView_playerTipsTextColor,
                    Color.parseColor("#F84637"));
            array.getBoolean(R.styleable.PlayerExpandTextView_playerUseTextTips, true);
            array.getBoolean(R.styleable.PlayerExpandTextView_playerUseDrawableTips, false);
            expandText = array.getString(R.styleable.PlayerExpandTextView_playerExpandText);
            array.getString(R.styleable.PlayerExpandTextView_playerShrinkText);
            array.recycle();
        }

        // A missing or empty expand-text attribute falls back to a fixed default label.
        if (TextUtils.isEmpty(expandText)) {
            expandText = "展开";
        }

        // Zero marks an unset value, which is the case when attrs is null; the size then becomes
        // 11 dp in pixels, and a zero colour, including an explicit fully transparent one, is
        // replaced by the defaults.
        if (textSize == 0) {
            textSize = (int) PlayerUtils.dpToPx(context, 11);
        }

        if (textColor == 0) {
            textColor = context.getResources().getColor(R.color.ykn_tertiary_info);
        }

        if (tipsTextColor == 0) {
            Integer cachedColor = ColorConstants.DEFAULT_COLOR;
            tipsTextColor = Color.parseColor("#F84637");
        }

        // Both paints are built once, here, from the resolved size and colours; later calls to
        // setTextColor or setTextSize change only the fields, not these paints.
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(textSize);

        tipsPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tipsPaint.density = context.getResources().getDisplayMetrics().density;
        tipsPaint.setColor(tipsTextColor);
        tipsPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        tipsPaint.setFakeBoldText(true);
        tipsPaint.setTextSize(textSize);
        // Unlike the font load in GoodsItemView, this call has no try block around it, so anything
        // it throws leaves the constructor.
        Typeface iconFont = FontUtils.loadTypeface(DebugConfig.getAppContext().getResources().getAssets(), "player_icon_font/iconfont.ttf");
        tipsPaint.setTypeface(iconFont);

        // Makes sure onDraw is called for this plain View.
        setWillNotDraw(false);
    }

    /**
     * Raw text as passed to setText, not trimmed; onMeasure lays out this value.
     */
    public String text;

    /**
     * 初始化一次，防止下滑上滑，重复布局
     *
     * @param text
     */
    public final void initLayout(String text, int laoutWidth) {

        // Heights restart from zero so that a repeated call does not add onto old values;
        // viewHeight is recomputed below.
        collapsedHeight = 0;
        expandedHeight = 0;
        viewHeight = 0;
        int contentWidth = laoutWidth - getPaddingLeft() - getPaddingRight();

        // Only when the padding exceeds the given width does the width fall back to getRightWidth
        // minus 40 dp and 18 dp.
        if (contentWidth < 0) {
            contentWidth = (int) (getRightWidth() - PlayerUtils.dpToPx(getContext(), 40) - PlayerUtils.dpToPx(getContext(), 18));
        }

        // Line spacing multiplier 1.2, no extra spacing, and font padding included; the line
        // breaks come from this width.
        layout = new StaticLayout(text, textPaint, contentWidth, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0, true);
        int lineCount = layout.getLineCount();
        // Clamps maxLines in place: -1 or a value above the line count becomes the line count
        // (maxLines 3 with 2 lines gives 2), and the field keeps that value for onDraw, onClick
        // and later calls.
        maxLines = (maxLines == -1 || maxLines > lineCount) ? lineCount : maxLines;
        List<Line> list = new ArrayList<>();
        int totalHeight = 0;
        for (int i = 0; i < lineCount; i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            Line line = new Line();
            line.text = text.substring(start, end);
            line.lineTop = layout.getLineTop(i);
            line.lineBottom = layout.getLineBottom(i);
            //加上起始y坐标
            line.baseline = layout.getLineBaseline(i) + getPaddingTop();
            line.lineWidth = layout.getLineWidth(i);// 当前行文字的总宽度，注意不是行宽
            line.lineHeight = line.lineBottom - line.lineTop;
            list.add(line);
            // Example: five lines of 20 px each with maxLines 3 add up to 60 here.
            if (i < maxLines) {
                collapsedHeight += line.lineHeight;
            }
            totalHeight += line.lineHeight;
        }
        //加上上下边距
        collapsedHeight = collapsedHeight + getPaddingTop() + getPaddingBottom();
        // expandedHeight is still zero at this point, so it holds only the padding until
        // totalHeight is added below; with 4 px padding at top and bottom the example gives 68
        // collapsed and 108 expanded.
        expandedHeight = expandedHeight + getPaddingTop() + getPaddingBottom();

        // Shortening and the label are needed only when some lines are hidden.
        if (maxLines < lineCount) {
            showExpand = !TextUtils.isEmpty(expandText);
            float lastLineWith = list.get(maxLines - 1).lineWidth;
            float canUserWidth = contentWidth;
            // The space reserved for the label is 1.3 times its width as measured with textPaint;
            // when showExpand is false nothing is reserved.
            float expandTextWidth = showExpand ? (float) (textPaint.measureText(expandText) * 1.3) : 0;
            String lastLineText = list.get(maxLines - 1).text;
            if ((canUserWidth - lastLineWith) < expandTextWidth) {
                //不够放下 tips
                for (int i = lastLineText.length() - 1; i > 0; i--) {
                    String str = lastLineText.substring(0, i);
                    float length = textPaint.measureText(str);
                    if ((canUserWidth - length) >= expandTextWidth) {
                        ellipsizedText = str;
                        break;
                    }
                }
            } else {
                ellipsizedText = lastLineText;
            }
        } else {
            showExpand = false;
        }

        expandedHeight += totalHeight;
        // Resting height: the full height when every line fits, otherwise the collapsed height.
        viewHeight = (maxLines == lineCount ? expandedHeight : collapsedHeight);

        // Starts collapsed, drawing exactly maxLines lines.
        visibleLines = maxLines;
        this.lines = list;

        // Clicks are handled only when there is hidden text to reveal.
        if (viewHeight < expandedHeight) {
            setClickable(true);
            setOnClickListener(this);
        } else {
            setClickable(false);
        }
    }

    public String getText() {
        return text;
    }

    /**
     * 设置要显示的文本
     *
     * @param text 文字
     */
    public void setText(String text) {
        // The field keeps the untrimmed text; the trimmed copy only decides whether a relayout is
        // posted, so blank text is stored but starts no task.
        this.text = text;
        if (!TextUtils.isEmpty(text)) {
            text = text.trim();
        }
        if (!TextUtils.isEmpty(text)) {
            // Runs 50 ms later from the view's message queue, not during this call.
            postDelayed(new ExpandableTextRelayoutTask(this), 50);
        }
    }

    /**
     * 设置向下，折叠的text总行数字数
     *
     * @param maxLines 行数
     */
    public void setMaxLines(int maxLines) {
        // Only stores the value; it takes effect at the next initLayout, where it is clamped.
        this.maxLines = maxLines;
    }

    /**
     * 设置文本颜色
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 设置文本字体大小
     *
     * @param textSize 大小
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * 设置展开提示文字的颜色
     *
     * @param tipsTextColor 颜色
     */
    public void setTipsTextColor(int tipsTextColor) {
        this.tipsTextColor = tipsTextColor;
        // Unlike the body colour and size setters, this also updates the live paint, so the next
        // draw uses the new label colour.
        if (tipsPaint != null) {
            tipsPaint.setColor(tipsTextColor);
        }
    }

    public void setClickListener(OnExpandClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        this.widthMeasureSpec = widthMeasureSpec;
        try {
            int w = MeasureSpec.getSize(widthMeasureSpec);

            // The first measure that has text runs initLayout once and keeps the size from
            // super.onMeasure. Every later pass reports the full width and viewHeight, which is
            // how the expand animation changes the height. firstMeasure is not reset here or in
            // setText.
            if (firstMeasure && !TextUtils.isEmpty(text)) {
                firstMeasure = false;
                initLayout(text, w);

            } else {
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), viewHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 当前视图高度
     */
    public int viewHeight = 0;

    public int widthMeasureSpec = 0;

    public int getViewHeight() {
        return viewHeight;
    }

    /**
     * The ObjectAnimator in onClick calls this through the property name viewHeight; each frame
     * requests a layout so that onMeasure picks up the new height.
     */
    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        requestLayout();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MiscUtils.appendAndLog(MiscUtils.newBuilder("onDraw viewHeight="), viewHeight, "tag_dev");
        // Nothing is drawn until initLayout has produced lines.
        if (lines.size() == 0) {
            return;
        }
        try {
            // Draws visibleLines lines: maxLines while collapsed, all lines after expansion.
            for (int i = 0; i < visibleLines; i++) {
                Line line = lines.get(i);
                // Every line except the last visible one is drawn in full at the left padding, on
                // its stored baseline.
                if (i < visibleLines - 1) {
                    canvas.drawText(line.text, getPaddingLeft(), line.baseline, textPaint);
                } else if (visibleLines == maxLines && maxLines < lines.size()) {
                    //不是全部放下
                    //最后一行，在行尾显示展开提示
                    canvas.drawText(ellipsizedText, getPaddingLeft(), line.baseline, textPaint);
                    // The label is right-aligned: its left edge is the view width minus the label
                    // width minus the right padding, on the same baseline as the shortened line.
                    if (showExpand) {
                        float ellipsizedWith = tipsPaint.measureText(expandText);

                        float left = (int) (getWidth() - ellipsizedWith - getPaddingRight());

                        int height = (int) Math.ceil(tipsPaint.getFontMetrics().descent - tipsPaint.getFontMetrics().ascent);
                        float top = line.baseline;
                        canvas.drawText(expandText, left, top, tipsPaint);
                    }
                } else if (visibleLines == lines.size()) {
                    // When expanded, or when all lines fit, the last line is drawn whole with no
                    // label.
                    String str = line.text;
                    if (!TextUtils.isEmpty(str)) {
                        canvas.drawText(str, getPaddingLeft(), line.baseline, textPaint);
                    }
                    float ellipsizedWith = tipsPaint.measureText(expandText);
                    float left = getWidth() - ellipsizedWith - getPaddingRight();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        // There is nothing to expand when every line already fits.
        if (maxLines == lines.size()) {
            return;
        }

        //展开
        if (visibleLines == maxLines) {

            // Expansion is one-way: afterwards visibleLines no longer equals maxLines, so further
            // clicks do nothing.
            visibleLines = lines.size();
            // Animates through setViewHeight from the collapsed to the expanded height over
            // animDuration ms.
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "viewHeight", collapsedHeight, expandedHeight);
            objectAnimator.setDuration(animDuration);
            objectAnimator.start();

            // Sends a tracking event with the player of the listener's detail view; the cast
            // requires the listener to be an ExpandClickListener.
            if (clickListener != null) {
                ExpandClickListener expandClickListener = (ExpandClickListener) clickListener;
                PlayerUtHelper.trackVideoInfo(expandClickListener.detailView.player,
                        "a2h08.8165823.fullplayer.tongping_searchpeoplemore", "ai_search");
            }
        }
    }

    /**
     * One laid-out line: lineTop and lineBottom come straight from the StaticLayout, while
     * baseline is shifted down by the top padding so onDraw can use it directly.
     */
    public static class Line {
        public int lineTop;
        public int lineBottom;
        public int baseline;
        /**
         * 针对当前行文字的总宽度，看看能否在文字后面加上全文
         */
        public float lineWidth;
        public int lineHeight;
        public String text;
    }

    /**
     * Fallback width source for initLayout: 0 when the fold screen is hovered, 0.69 of the shorter
     * screen side on tablets (1600 px gives 1104), otherwise 336 dp in pixels.
     */
    private int getRightWidth() {
        if (MultiScreenExpDataManager.isFoldScreenHovered()) {
            return 0;
        }
        return DeviceUtils.isTablet()
                ? (int) (Math.min(ViewUtils.getScreenWidth(context), ViewUtils.getScreenHeight(context)) * 0.69f)
                : VideoViewSizeHelper.dip2px(context, 336);
    }
}
