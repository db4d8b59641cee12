/*
 * Custom view that draws a row of five star bitmaps for a score from 0 to 10, with the score text
 * placed to their right. Sizes and color come from XML attributes that fall back to class-wide
 * defaults, which are computed on the first construction. The star bitmaps are also cached in
 * static fields, so all instances share them. setScoreText and setScoreValue keep scoreValue and
 * scoreText in step, using -1 and "-" for a missing or out-of-range score. The text paint, its
 * font metrics and the star paint are created lazily on first draw.
 */
package com.alibaba.vase.v2.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.style.DimenStyleParser;
import app.style.helper.IconFontHelper;
import app.core.resource.utils.ThemeManager2;
import app.log3.Logger2;

import com.hihonor.youku.video.R;

import java.util.Locale;

public class ScoreLine extends View {
    private static final String TAG = "ScoreLine";

    /**
     * Class-wide fallbacks where -1 means not yet computed. initDefaults checks only
     * defaultTextSize to decide whether to compute them.
     */
    public static int defaultTextSize = -1;  //评分的textsize
    public static int defaultTextColor = 0;       //评分的textcolor
    public static int defaultStarXOffset = -1;  //星星距离左边的距离
    public static int defaultStarTopPadding = -1;//距离上边的距离
    public static int defaultStarSize = -1;        //星星的高度
    public static int defaultStarInterval = -1;   //星星之间的间隔
    public static int defaultScoreInterval = -1;  //星星和评分之间的间隔
    public static int defaultScoreTopPadding = -1;//评分距离上方的距离

    /**
     * Each bitmap is decoded once and shared. If the drawable is not a BitmapDrawable, the field
     * stays null and its getter retries on every draw.
     */
    public static Bitmap selectedStarBitmap;       //选中的星星
    public static Bitmap halfSelectedStarBitmap;   //半星
    public static Bitmap unselectedStarBitmap;     //没有的星星

    /**
     * scoreTextStyle picks the typeface in getScoreTextPaint: 1 is bold, 2 italic, 3 the
     * IconFontHelper typeface, and any other value normal.
     */
    public int scoreTextSize, scoreTextColor, scoreTextStyle;
    public int starXOffset;
    public int starSize;
    public int starInterval;
    public int scoreInterval;

    public String scoreText;
    /**
     * Score from 0 to 10, or -1 when unset, unparsable or out of range. -1 rounds to -1 in onDraw,
     * so all five stars are empty.
     */
    public float scoreValue = -1;

    public TextPaint scoreTextPaint;
    public Paint.FontMetrics scoreFontMetrics;
    public Paint starPaint;

    /**
     * Static scratch rectangle reused by every instance's onDraw so that drawing does not
     * allocate. onDraw resets all four edges before using it.
     */
    public static RectF tempStarRect = new RectF();

    public ScoreLine(Context context) {
        this(context, null);
    }

    public ScoreLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The defaults must exist before initAttributes, which uses them as the fallback for each
        // attribute.
        initDefaults(context);
        initAttributes(context, attrs);
    }

    public ScoreLine(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        initDefaults(context);
        initAttributes(context, attrs);
    }

    public final void initDefaults(Context context) {
        if (defaultTextSize > 0) {
            return;
        }
        final float density = context.getResources().getDisplayMetrics().density;  //获取设备的density

        defaultTextSize = DimenStyleParser.getInstance().getValue(getContext(), "posteritem_maintitle");
        defaultTextColor = ThemeManager2.getColor("ykn_brandInfo");
        defaultStarXOffset = 0;  //星星距离左边的距离
        defaultStarTopPadding = 0; //星星距离上边的距离
        // At density 3.0 this gives a 33 px star and 9 px gaps.
        defaultStarSize = (int) (11 * density); //星星的高度
        defaultStarInterval = (int) (3 * density);  //星星之间的间隔
        defaultScoreInterval = (int) (3 * density); //星星和评分之间的间隔
        defaultScoreTopPadding = 0;//score 距离上方的距离
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // Without attrs, the per-instance size, offset, gap and color fields stay 0, because the
        // defaults are copied only through the TypedArray. Those views depend on the setters.
        if(attrs == null){
            return;
        }

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ScoreLine, 0, 0);
        scoreTextSize = a.getDimensionPixelSize(R.styleable.ScoreLine_scoreLineTextSize, defaultTextSize);
        scoreTextColor = a.getColor(R.styleable.ScoreLine_scoreLineTextColor, defaultTextColor);
        // The style is read as a dimension value and defaults to 3, the IconFontHelper typeface.
        scoreTextStyle = a.getDimensionPixelSize(R.styleable.ScoreLine_scoreLineStyle, 3);
        starXOffset = a.getDimensionPixelSize(R.styleable.ScoreLine_starXOffset, defaultStarXOffset);
        a.getDimensionPixelSize(R.styleable.ScoreLine_starTopPadding, defaultStarTopPadding);
        starSize = a.getDimensionPixelSize(R.styleable.ScoreLine_starSize, defaultStarSize);
        starInterval = a.getDimensionPixelSize(R.styleable.ScoreLine_starInterval, defaultStarInterval);
        scoreInterval = a.getDimensionPixelSize(R.styleable.ScoreLine_scoreInterval, defaultScoreInterval);
        a.getDimensionPixelSize(R.styleable.ScoreLine_scoreTopPadding, defaultScoreTopPadding);
        // Recycling returns the TypedArray to the pool, so it must not be read after this.
        a.recycle();
    }

    private Paint.FontMetrics getScoreTextFontMetrics() {
        // Cached once. The paint's size and typeface are set only when the paint is created, so
        // these metrics stay valid.
        if (scoreFontMetrics == null) {
            scoreFontMetrics = getScoreTextPaint().getFontMetrics();
        }

        return scoreFontMetrics;
    }

    private TextPaint getScoreTextPaint() {    //评分的paint
        if (scoreTextPaint == null) {
            scoreTextPaint = new TextPaint();
            scoreTextPaint.setAntiAlias(true);
            scoreTextPaint.setColor(scoreTextColor);
            scoreTextPaint.setTextSize(scoreTextSize);
            try {
                Typeface typeface;
                switch (scoreTextStyle) {
                    case 1:
                        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                        break;
                    case 2:
                        typeface = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
                        break;
                    case 3:
                        // 样式3使用应用自带的字体
                        getContext();
                        typeface = IconFontHelper.getTypeface();
                        break;
                    default:
                        typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                        break;
                }
                scoreTextPaint.setTypeface(typeface);
            } catch (ArrayIndexOutOfBoundsException ex) {
                // 字体设置失败时沿用默认字体
            }
        }

        return scoreTextPaint;
    }

    private Paint getStarPaint() {    //星星的paint
        if (starPaint == null) {
            starPaint = new Paint();
        }

        return starPaint;
    }

    /**
     * Each star getter returns null when the resource is not a bitmap.
     */
    private Bitmap getSelectedStar() {
        if (selectedStarBitmap == null) {
            Drawable preStar = getContext().getResources().getDrawable(R.drawable.star_selected);
            if (!(preStar instanceof BitmapDrawable)) {
                Logger2.logErrorWithTag(TAG, "getSelectedStar: can not draw " + preStar);
                return null;
            }
            selectedStarBitmap = ((BitmapDrawable) preStar).getBitmap();
        }

        return selectedStarBitmap;
    }

    private Bitmap getHalfSelectedStar() {
        if (halfSelectedStarBitmap == null) {
            Drawable halfStar = getContext().getResources().getDrawable(R.drawable.star_half_selected);
            if (!(halfStar instanceof BitmapDrawable)) {
                Logger2.logErrorWithTag(TAG, "getHalfSelectedStar: can not draw " + halfStar);
                return null;
            }
            halfSelectedStarBitmap = ((BitmapDrawable) halfStar).getBitmap();
        }

        return halfSelectedStarBitmap;
    }

    private Bitmap getUnselectedStar() {
        if (unselectedStarBitmap == null) {
            Drawable unselectedStar = getContext().getResources().getDrawable(R.drawable.star_unselected);
            if (!(unselectedStar instanceof BitmapDrawable)) {
                Logger2.logErrorWithTag(TAG, "getUnselectedStar: can not draw " + unselectedStar);
                return null;
            }
            unselectedStarBitmap = ((BitmapDrawable) unselectedStar).getBitmap();
        }

        return unselectedStarBitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        //score draw  评分的位置
        if (!TextUtils.isEmpty(scoreText)) {
            Paint.FontMetrics scoreFontMetrics = getScoreTextFontMetrics();
            Paint scoreTextPaint = getScoreTextPaint();
            // The text starts after five stars, four gaps and the star-to-score gap. With 33 px
            // stars, 9 px gaps and no padding that is 165 + 36 + 9 = 210 px. starXOffset is not
            // added here.
            float scoreTextDrawX = starSize * 5 + getPaddingLeft() + starInterval * 4 + scoreInterval;
            // Centers the text box vertically. For a height of 60 with ascent -30 and bottom 8,
            // the offset is (60 - 8 - 30) / 2 = 11, so viewTexHeidt is 49 and the baseline is 49 -
            // 8 = 41.
            float viewTexHeidt = getHeight() - (getHeight() - scoreFontMetrics.bottom + scoreFontMetrics.ascent) / 2;
            float scoreTextDrawY = viewTexHeidt - scoreFontMetrics.bottom;

            canvas.drawText(scoreText, scoreTextDrawX, scoreTextDrawY, scoreTextPaint);
        }

        // star draw
        Paint starPaint = getStarPaint();
        // 四舍五入得到半星个数
        int scoreInt = (int) Math.floor(scoreValue + 0.00001f + 0.5d);
        // Adding 0.5 and flooring rounds to the nearest whole half-star count, and the tiny
        // epsilon tips float values just under a .5 boundary upward. For example, 7.3 gives
        // floor(7.80001) = 7.
        float starDrawX = getPaddingLeft() + starXOffset;
        float starXDelta = starSize + starInterval;
        // Shifting right by one halves the integer gap, which centers the star row vertically.
        float starDrawY = (getHeight() - starSize) >> 1;
        tempStarRect.top = starDrawY;              //距离上边的距离
        tempStarRect.bottom = starDrawY + starSize;
        tempStarRect.left = starDrawX;             //距离左部的距离
        tempStarRect.right = starDrawX + starSize;
        for (int i = 0; i < 5; i++) {
            // 单个星星代表的分数是2
            final Bitmap star;
            // Each star covers two points. With scoreInt 7 the stars see 7, 5, 3, 1 and -1: three
            // full, one half and one empty.
            int score = scoreInt - i * 2;
            if (score <= 0) {    //评分的分数是0或者负数时就出现空星，高于0时星星就开始填充
                star = getUnselectedStar();
            } else if (score == 1) {
                star = getHalfSelectedStar();
            } else {
                star = getSelectedStar();
            }

            // A missing bitmap is skipped without advancing the rectangle, so the stars after it
            // shift left into the gap.
            if (star != null) {
                canvas.drawBitmap(star, null, tempStarRect, starPaint);
                tempStarRect.left += starXDelta;
                tempStarRect.right += starXDelta;
            }
        }
    }

    public void setStarXOffset(int starXOffset) {
        this.starXOffset = starXOffset;
    }

    public void setStarTopPadding(int starTopPadding) {
    }

    public void setStarSize(int starSize) {
        // Zero or negative sizes fall back to the class default.
        if (starSize <= 0) {
            this.starSize = defaultStarSize;
        } else {
            this.starSize = starSize;
        }
    }

    public void setStarInterval(int starInterval) {
        this.starInterval = starInterval;
    }

    public void setScoreInterval(int scoreInterval) {
        this.scoreInterval = scoreInterval;
    }

    public void setScoreText(String text) {
        // Equal text returns before any parsing, so a scoreValue set by setScoreValue is kept when
        // its text matches.
        if (TextUtils.equals(text, scoreText)) {
            return;
        }

        // Empty or null text, and parsable text outside 0 to 10, show "-" with empty stars.
        // Unparsable text is shown as given, also with empty stars.
        if (TextUtils.isEmpty(text)) {
            scoreValue = -1;
            scoreText = "-";
        } else {
            try {
                scoreValue = Float.parseFloat(text);
                if (scoreValue < 0 || scoreValue > 10) {
                    scoreValue = -1;
                    scoreText = "-";
                } else {
                    scoreText = text;
                }
            } catch (Exception ex) {
                scoreText = text;
                scoreValue = -1;
            }
        }
    }

    public void setScoreValue(float scoreValue) {
        if (scoreValue < 0 || scoreValue > 10) {
            this.scoreValue = -1;
            scoreText = "-";
        } else {
            this.scoreValue = scoreValue;
            //获取数据类型为String 当评分10.0时特殊处理
            if (scoreValue == 10f) {
                scoreText = "10";
            } else {
                scoreText = String.format(Locale.getDefault(), "%1.1f", scoreValue + 0.00001f);
            }
        }
    }

    public void setScoreTopPadding(int scoreTopPadding) {
    }

    public void setScoreTextColor(int color) {
        // Zero is treated as unset and replaced by the class default color.
        if (color == 0) {
            color = defaultTextColor;
        }

        if (color == scoreTextColor) {
            return;
        }

        scoreTextColor = color;
        // An existing paint is updated in place. If none exists yet, it reads scoreTextColor when
        // it is first created.
        if (scoreTextPaint != null) {
            scoreTextPaint.setColor(scoreTextColor);
        }
    }
}
