/*
 * Holds layout values parsed from JSON as unconverted strings and turns them into pixel sizes when
 * asked. Width comes from a base width, a column span, a gap and two margins. It is cached in
 * mAlveNiaWidth until reset is called. Heights are parsed against the screen height, a given
 * height or no base. Span may grow on wide screens when responsive layout is supported. Parse
 * failures are swallowed and reported as 0 or -1 rather than thrown.
 */
package com.youku.upgc.dynamic.alvenia.config.layout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import lib.common.dynamic.core.util.DimensionUtils;
import app.core.debug.api.config.DebugConfig;
import app.pip.state.ResponsiveIntelligence;
import app.platform.foldscreen.display.DisplayUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Layout values as raw strings from JSON. They are converted to pixels on demand, and the width
 * result is cached in mAlveNiaWidth.
 */
public class AlveNiaLayoutConfig implements Serializable {
    @JSONField(name = "width")
    public String mWidth;
    
    @JSONField(name = "height")
    public String mHeight;
    
    @JSONField(name = "span")
    public String mSpan;
    
    @JSONField(name = "gap")
    public String mGap;
    
    @JSONField(name = "marginLeft")
    public String mMarginLeft;
    
    @JSONField(name = "marginRight")
    public String mMarginRight;
    
    @JSONField(name = "left")
    public String mLeft;
    
    @JSONField(name = "right")
    public String mRight;
    
    @JSONField(name = "top")
    public String mTop;
    
    @JSONField(name = "bottom")
    public String mBottom;
    
    // 保存gaiaX中的宽
    private float mAlveNiaWidth;
    
    public AlveNiaLayoutConfig(){}
    
    /**
     * A null object leaves every field null. When the key columnSpacing is present it wins over
     * gap, even if its value is null.
     */
    public AlveNiaLayoutConfig(JSONObject json) {
        if (json != null) {
            mWidth = json.getString("width");
            mHeight = json.getString("height");
            mSpan = json.getString("span");
            if (json.containsKey("columnSpacing")) {
                mGap = json.getString("columnSpacing");
            } else {
                mGap = json.getString("gap");
            }

            mMarginLeft = json.getString("marginLeft");
            mMarginRight = json.getString("marginRight");

            mLeft = json.getString("left");
            mRight = json.getString("right");
            mTop = json.getString("top");
            mBottom = json.getString("bottom");
        }
    }

    
    public float toAlveNiaHeight(Context context) {
        try {
            // An empty height is replaced in the field itself with 0px, so later calls and the
            // other height methods see that value. Relative sizes resolve against the screen
            // height, and any failure yields 0.
            if (TextUtils.isEmpty(mHeight)) mHeight = "0px";
            return DimensionUtils.parseSizeByBase(context, mHeight, DisplayUtils.getScreenHeight(context), -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    public float toAlveNiaHeight(Context context, float height) {
        try {
            if (TextUtils.isEmpty(mHeight)) mHeight = "0px";
            return DimensionUtils.parseSizeByBase(context, mHeight, height, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    public float toAlveNiaWidth(Context context) {
        return toAlveNiaWidth(context, -1);
    }
    
    public float toAlveNiaWidth(Context context, float baseWidth) {
        // Zero marks an empty cache, so a computed width of 0 is stored but recalculated on every
        // call. Once a nonzero width is cached, later baseWidth arguments are ignored until reset.
        if (mAlveNiaWidth != 0) {
            return mAlveNiaWidth;
        }

        float toWidth = calculateWidth(context, baseWidth);
        // A result of -1 means the calculation failed; it is never cached, so a later call
        // retries.
        if (toWidth != -1) {
            mAlveNiaWidth = toWidth;
        }
        return toWidth;
    }

    private float calculateWidth(Context context, float baseWidth) {
        try {
            // An empty width becomes 100% in the field. A positive baseWidth resolves relative
            // values against it; otherwise parseSize works without a base.
            if (TextUtils.isEmpty(mWidth)) mWidth = "100%";
            float mBaseWidth = baseWidth > 0 ? DimensionUtils.parseSizeByBase(context, mWidth, baseWidth, -1) :
                    DimensionUtils.parseSize(context, mWidth, -1);
            int mBaseSpan = !TextUtils.isEmpty(mSpan) ? Integer.parseInt(mSpan) : 1;
            // Span 0 returns the parsed width with no margins or gaps removed. An empty span
            // counts as one column.
            if (mBaseSpan == 0) return mBaseWidth;
            if (mBaseSpan > 1) mBaseSpan = getResponsiveSpanByScreenWidthDp(context, mBaseSpan);
            // Gap and margins are read as plain dp numbers. A value that is not a number, like a
            // non-integer span, throws, and the method returns -1.
            int mStart = !TextUtils.isEmpty(mGap) ? DimensionUtils.dpToPx(DebugConfig.getContext(),
                    Float.parseFloat(mGap)) : 0;
            float mBaseMarginLeft = !TextUtils.isEmpty(mMarginLeft) ? DimensionUtils.dpToPx(DebugConfig.getContext(),
                    Float.parseFloat(mMarginLeft)) : 0;
            float mBaseMarginRight = !TextUtils.isEmpty(mMarginRight) ? DimensionUtils.dpToPx(DebugConfig.getContext(),
                    Float.parseFloat(mMarginRight)) : 0;
            // Example: parsed width 1080 px, span 2, a gap converting to 24 px and no margins
            // gives (1080 - 24) / 2 = 528. A negative result is clamped to 0.
            float width = (mBaseWidth - mBaseMarginLeft - mBaseMarginRight - ((mBaseSpan - 1) * mStart)) / mBaseSpan;
            return width < 0 ? 0 : width;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * When responsive layout is supported and the screen is wider than 400 dp, the span grows with
     * the width. Example: 1600 px at density 2 rounds to 800 dp, and span 2 gives 800 / (400 / 2)
     * = 4 columns. Otherwise the span is returned as given.
     */
    private int getResponsiveSpanByScreenWidthDp(Context context, int span){

        if (ResponsiveIntelligence.isResponsiveSupported()) {
            Resources resources = context.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            float density = dm.density;
            int width = DisplayUtils.getScreenWidth(context);
            int screenWidthDp = (int) (width / density + 0.5f);
            if(screenWidthDp > 400){
                return Math.round(screenWidthDp / (400f / span));
            }
        }
        return span;
    }

    /**
     * Writes 0px into mHeight when empty and parses it with no base. Failures return -1, where
     * toAlveNiaHeight returns 0.
     */
    public float calculateHeightBaseWidth(Context context){
        try {
            if (TextUtils.isEmpty(mHeight)) mHeight = "0px";
            return DimensionUtils.parseSize(context, mHeight, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    public Position getPosition(Context context) {
        Position position = new Position();
        PointF start = new PointF();
        float left = TextUtils.isEmpty(mLeft) ? 0 : DimensionUtils.parseSize(context, mLeft, 0);
        float top = TextUtils.isEmpty(mTop) ? 0 : DimensionUtils.parseSize(context, mTop, 0);
        float right = TextUtils.isEmpty(mRight) ? 0 : DimensionUtils.parseSize(context, mRight, 0);
        float bottom = TextUtils.isEmpty(mBottom) ? 0 : DimensionUtils.parseSize(context, mBottom, 0);
        // corner与start仅在本地计算，未写入position
        Position.Corner corner;
        // The left edge is chosen when left is set or right is not, and top versus bottom works
        // the same way. Example: left empty and right at 12 px selects a right corner; top and
        // bottom both empty keep the top.
        if (left != 0 || right == 0) {
            if (top != 0 || bottom == 0) {
                corner = Position.Corner.LEFT_TOP;
            } else {
                corner = Position.Corner.LEFT_BOTTOM;
            }
        } else {
            if (top != 0 || bottom == 0) {
                corner = Position.Corner.TOP_RIGHT;
            } else {
                corner = Position.Corner.BOTTOM_RIGHT;
            }
        }
        // A zero offset falls back to the opposite offset, so start holds whichever edge distance
        // was given.
        if (left == 0) left = right;
        if (top == 0) top = bottom;
        start.x = left;
        start.y = top;
        return position;
    }
    
    public void reset() {
        // Forces the next toAlveNiaWidth call to recalculate.
        mAlveNiaWidth = 0;
    }
    
    public static class Position {
        public enum Corner {
            LEFT_TOP,
            TOP_RIGHT,
            LEFT_BOTTOM,
            BOTTOM_RIGHT,
        }
    }
    
}
