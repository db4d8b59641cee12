/*
 * Draws a danmaku with an optional three-piece funny background and an optional like renderer
 * placed after its text. onMeasure2 sets the shared leftOffset, rightOffset, leftWidth and
 * rightWidth fields and widens content.paintWidth. drawDanmaku2 and drawOprDanmaku2 later read the
 * same fields, so measuring has to run before drawing for the text shift to match the reserved
 * space. Each draw first calls drawBackground, which fills the measured width with the left,
 * stretched center and right drawables, and stops after that when the danmaku is selected.
 * setFunny loads the drawables and sets the large flag.
 */
package app.danmaku.style;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import danmaku.render.DanmakuRenderer;

import com.hihonor.youku.video.R;
import com.youku.android.barrage.OPRBarrage;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import app.danmaku.compose.DanmakuSession;
import app.danmaku.draw.DanmakuDrawUtils;
import app.danmaku.highlike.HighLikeRenderer;
import app.danmaku.settings.DanmakuSettings;
import app.danmaku.log.DanmakuLog;
import app.danmaku.render.cache.CacheRenderer;
import app.danmaku.render.cache.MeasureProxy;
import app.danmaku.render.DrawPosition;
import app.danmaku.engine.model.style.OprPositionProxy;
import app.common.helpers.MiscUtils;

/**
 * 带搞笑背景的弹幕样式
 */
public class FunnyStyle extends BaseStyle implements StyleCallback {
    /**
     * Copied from DanmakuLog.DEBUG and used only to gate building the diagnostic strings in each
     * method.
     */
    public static final boolean DEBUG = DanmakuLog.DEBUG;
    /**
     * Optional like renderer; when non-null it changes the padding chosen in onMeasure2 and draws
     * its content right after the text.
     */
    public HighLikeRenderer highLikeBusiness;
    /**
     * Widths of the left and right background caps, set in onMeasure2 and read only by
     * drawBackground; they sit inside paintWidth and are not added to it.
     */
    public int leftWidth = 0;
    public int rightWidth = 0;
    /**
     * Horizontal padding around the text; leftOffset shifts the text start in both draw methods,
     * and both offsets are added to paintWidth in onMeasure2.
     */
    public int leftOffset = 0;
    public int rightOffset = 0;

    /**
     * Loaded by setFunny; drawBackground skips any piece that is null.
     */
    public Drawable leftBg;
    public Drawable centerBg;
    public Drawable rightBg;

    /**
     * Either flag turns on the background and a wider left padding: 61 for large and 87 for small,
     * before resolveSize.
     */
    public boolean isLargeFunny;
    public boolean isSmallFunny;

    //记录绘制矩形边框
    public DrawPosition position;
    public OprPositionProxy oprPositionProxy;
    /** The style the danmaku had before this one wrapped it (null for none). */
    public OprPositionProxy originalStyle;
    public FunnyStyle(Context context, DanmakuContext config, DanmakuRenderer qualityMapper, DanmakuSession session) {
        super(context, config, qualityMapper, session);
    }

    /**
     * 设置喜爱按钮管理器
     */
    @Override
    public void setHighLikeBusiness(HighLikeRenderer highLikeBusiness) {
        if (DEBUG) {
            String message = "setHighLikeBusiness() - highLikeBusiness:" + highLikeBusiness;
        }
        this.highLikeBusiness = highLikeBusiness;
    }

    /**
     * 获取喜爱按钮管理器
     */
    @Override
    public HighLikeRenderer getHighLikeBusiness() {
        return highLikeBusiness;
    }

    @Override
    public void drawDanmaku2(BaseDanmaku content, Canvas cacheCanvas, float left, float top, boolean forceDraw, CacheRenderer.DisplayOptions displayOptions) {
        if (DEBUG) {
            StringBuilder builder = MiscUtils.createBuilder("drawDanmaku() - danmaku:");
            builder.append(content.text).append(" canvas:").append(cacheCanvas).append(" left:");
            MiscUtils.appendCoordinates(builder, left, " top:", top, " fromWorkerThread:");
            builder.append(forceDraw).append(" displayConfig:").append(displayOptions).toString();
        }
        // 绘制背景
        drawBackground(content, cacheCanvas, left, top, displayOptions);
        // A selected danmaku shows only the rectangle from drawBackground; the text and like
        // content are not drawn.
        if (content.isSelected) {
            return;
        }

        float space = 0;//两行弹幕的间隔
        float rowCenter = DanmakuSettings.SettingsHolder.values.getRowHeight() / 2.0f;
        float centerHeight = DanmakuSettings.SettingsHolder.values.getCenterHeight() / 2.0f;
        float barHeight = DanmakuSettings.SettingsHolder.values.getBarHeight();
        // Text area offset inside the row: half the row height, minus half the bar height, plus
        // half the center height. With row 40, center 20 and bar 24 this gives 20 - 12 + 10 = 18.
        float top31 = rowCenter - barHeight / 2 + (centerHeight + space);

        float drawLeft = left;
        // Same condition under which onMeasure2 adds leftOffset and rightOffset to paintWidth, so
        // the shift here stays inside the reserved width.
        if ((hasHighLikeBusiness() && !highLikeBusiness.isOptimized) || isLargeFunny || isSmallFunny) {
            //非优化偶像，或者有搞笑，绘制位置要偏移一下。
            drawLeft += leftOffset;
        }

        // drawTextStroke runs before drawTextContent, so the content pass paints over the stroke;
        // each pass configures its own paint through applyPaintConfig with a different first flag.
        TextPaint contentPaint = displayOptions.getTextPaint(content, forceDraw);
        displayOptions.applyPaintConfig(content, contentPaint, true, true, -1);
        DanmakuDrawUtils.drawTextStroke(content, cacheCanvas, drawLeft, top, top31, displayOptions, contentPaint, barHeight);
        TextPaint textPaint2 = displayOptions.getStrokePaint(content, forceDraw);
        displayOptions.applyPaintConfig(content, textPaint2, false, true, -1);
        DanmakuDrawUtils.drawTextContent(content, null, cacheCanvas, drawLeft, top, top31, textPaint2, barHeight);

        if (highLikeBusiness != null) {
            // The like content starts where the text ends, using the mTxtWidth recorded by
            // onMeasure2.
            highLikeBusiness.draw(cacheCanvas, displayOptions, forceDraw, content, drawLeft + content.mTxtWidth, top);
        }
    }

    @Override
    public void drawOprDanmaku2(BaseDanmaku content, Object baseDanmakuOpr, Canvas cacheCanvas, float left, float top, boolean forceDraw, CacheRenderer.DisplayOptions displayOptions) {
        if (DEBUG) {
            StringBuilder builder = MiscUtils.createBuilder("drawOprDanmaku() - danmaku:");
            builder.append(content.text).append(" oprBarrage:").append(baseDanmakuOpr)
                    .append(" canvas:").append(cacheCanvas).append(" left:").append(left)
                    .append(" top:").append(top).append(" fromWorkerThread:").append(forceDraw)
                    .append(" displayConfig:").append(displayOptions).toString();
        }
        // The caller must pass an OPRBarrage; any other type throws ClassCastException.
        OPRBarrage oprBarrage = (OPRBarrage) baseDanmakuOpr;
        // 绘制背景
        drawBackground(content, cacheCanvas, left, top, displayOptions);
        if (content.isSelected) {
            return;
        }

        DanmakuSettings.SettingsHolder.values.getRowHeight();
        DanmakuSettings.SettingsHolder.values.getCenterHeight();
        DanmakuSettings.SettingsHolder.values.getBarHeight();

        float drawLeft = left;
        if ((hasHighLikeBusiness() && !highLikeBusiness.isOptimized) || isLargeFunny || isSmallFunny) {
            //非优化偶像，或者有搞笑，绘制位置要偏移一下。
            drawLeft += leftOffset;
        }

        // Only the base paint config is applied here. The shifted drawLeft is stored in position
        // for getPosition, and the like renderer then draws after the text width.
        TextPaint contentPaint = displayOptions.getTextPaint(content, forceDraw);
        displayOptions.applyBasePaintConfig(content, contentPaint, true);
        //记录绘制矩形边框
        position = new DrawPosition(drawLeft, drawLeft);
        if (highLikeBusiness != null) {
            highLikeBusiness.draw(cacheCanvas, displayOptions, forceDraw, content, drawLeft + content.mTxtWidth, top);
        }
    }

    /**
     * 获取区别于普通弹幕样式的位置信息
     */
    @Override
    public DrawPosition getPosition() {
        // Returns the position last stored by drawOprDanmaku2.
        return position;
    }

    /**
     * 获取名称
     * @return 名称，无会话时为空字符串
     */
    @Override
    public String getName() {
        return session != null ? session.getUploadTitle() : "";
    }

    @Override
    public boolean isHighLike() {
        if (highLikeBusiness != null) {
            // Depends on the renderer's hasRemoteAvatar flag, so the result is false when there is
            // no renderer.
            return highLikeBusiness.hasRemoteAvatar;
        }
        return false;
    }

    @Override
    public boolean hasHighLikeBusiness() {
        return highLikeBusiness != null;
    }

    @Override
    public void onMeasure2(BaseDanmaku content, MeasureProxy.MeasureOptions measureOptions, boolean fromWorkerThread, CacheRenderer.DisplayOptions displayConfig) {
        if (DEBUG) {
            StringBuilder builder = MiscUtils.createBuilder("onMeasure() - danmaku:");
            builder.append(content.text).append(" proxy:").append(measureOptions)
                    .append(" fromWorkerThread:").append(fromWorkerThread)
                    .append(" displayConfig:").append(displayConfig).toString();
        }
        //1.测弹幕主体
        float paintWidth = 0;
        Float paintHeight = 0.0f;
        TextPaint paint = displayConfig.getStrokePaint(content, fromWorkerThread);
        // The text size is set on the paint before measuring, so the width follows the current
        // setting.
        paint.setTextSize(DanmakuSettings.SettingsHolder.values.getTextSize());
        // With null text, paintWidth and paintHeight become 0 and mTxtWidth keeps its previous
        // value.
        if (content.text != null) {
            paintWidth = DanmakuDrawUtils.measureTextWidth(content, session.sessionHandler, paint);
            content.mTxtWidth = paintWidth;
            paintHeight = DanmakuSettings.SettingsHolder.values.getRowHeight();
        }
        content.paintWidth = paintWidth;
        content.paintHeight = paintHeight;

        //2.测喜爱小钩
        if (highLikeBusiness != null) {
            // Both sides default to padding 15 and cap width 40, passed through resolveSize with
            // 30. The branches below override only the left side for the funny variants, or zero
            // both offsets for an optimized renderer.
            leftOffset = rightOffset = (int) DanmakuSettings.SettingsHolder.values.resolveSize(15f, 30f);
            leftWidth = rightWidth = (int) DanmakuSettings.SettingsHolder.values.resolveSize(40f, 30f);
            if (isLargeFunny) {
                //如果有搞笑
                leftOffset = (int) DanmakuSettings.SettingsHolder.values.resolveSize(61f, 30f);
                leftWidth = (int) DanmakuSettings.SettingsHolder.values.resolveSize(53f, 30f);
            } else if (isSmallFunny) {
                leftOffset = (int) DanmakuSettings.SettingsHolder.values.resolveSize(87, 30f);
                leftWidth = (int) DanmakuSettings.SettingsHolder.values.resolveSize(79, 30f);
            } else if (highLikeBusiness.isOptimized) {
                //如果是优化偶像
                leftOffset = 0;
                rightOffset = 0;
            }
            // The renderer measures itself with the final offsets, and its totalWidth is then
            // added to paintWidth.
            highLikeBusiness.measure(content, displayConfig, fromWorkerThread, leftOffset, rightOffset);
            content.paintWidth += highLikeBusiness.totalWidth;

            // Padding is added unless the renderer is optimized and neither funny flag is set. For
            // example, a large funny danmaku whose sizes resolve to 61 and 15 gets 76 more than
            // text plus renderer width.
            if (!highLikeBusiness.isOptimized || isLargeFunny || isSmallFunny) {
                //如果非优化偶像、或者搞笑、整个弹幕整体需要加上偏移量，绘制时需要偏移。
                content.paintWidth += leftOffset + rightOffset;
            }
        } else {
            //3.测搞笑的矩形背景
            if (isLargeFunny) {
                //如果有搞笑
                leftOffset = (int) DanmakuSettings.SettingsHolder.values.resolveSize(61f, 30f);
                rightOffset = (int) DanmakuSettings.SettingsHolder.values.resolveSize(15f, 30f);
                // Without a like renderer, only the funny variants reserve padding. The small
                // variant uses 87 and 79 on the left, the large variant uses 61 and 53, and both
                // use 15 and 40 on the right.
                content.paintWidth += leftOffset + rightOffset;
                rightWidth = (int) DanmakuSettings.SettingsHolder.values.resolveSize(40f, 30f);
                leftWidth = (int) DanmakuSettings.SettingsHolder.values.resolveSize(53f, 30f);
            } else if (isSmallFunny) {
                leftOffset = (int) DanmakuSettings.SettingsHolder.values.resolveSize(87, 30f);
                rightOffset = (int) DanmakuSettings.SettingsHolder.values.resolveSize(15f, 30f);
                content.paintWidth += leftOffset + rightOffset;
                rightWidth = (int) DanmakuSettings.SettingsHolder.values.resolveSize(40f, 30f);
                leftWidth = (int) DanmakuSettings.SettingsHolder.values.resolveSize(79, 30f);
            }
        }
        // Called on every path once paintWidth holds its final value.
        DanmakuDrawUtils.finishMeasure(content, displayConfig);
    }

    @Override
    public void onDrawableChanged(Drawable oldDrawable) {

    }

    @Override
    public void onRelease(BaseDanmaku content) {
        // Only the like renderer is released; the background drawables stay loaded.
        if (highLikeBusiness != null) {
            highLikeBusiness.release();
        }
    }

    /**
     * 绘制背景
     */
    public final void drawBackground(BaseDanmaku content, Canvas cacheCanvas, float left, float top, CacheRenderer.DisplayOptions displayOptions) {
        if (DEBUG) {
            StringBuilder builder = MiscUtils.createBuilder("onDrawBackground() - danmaku:");
            builder.append(content.text).append(" canvas:").append(cacheCanvas).append(" left:");
            MiscUtils.appendCoordinates(builder, left, " top:", top, " displayConfig:");
            builder.append(displayOptions).toString();
        }

        //绘制选中弹幕的背景
        if (content.isSelected) {
            Paint paint = displayOptions.selectPaint;
            paint.setColor(0);
            float paintWidth = content.paintWidth;
            float paintHeight = content.paintHeight;
            // The rectangle covers the measured paintWidth by paintHeight, and the early return
            // skips the funny background.
            cacheCanvas.drawRect(left, top, left + paintWidth, top + paintHeight, paint);
            return;
        }

        //非搞笑弹幕不绘制矩形背景（通过 isLargeFunny 以及 isSmallFunny 判断）
        if (!isLargeFunny && !isSmallFunny) {
            return;
        }
        // All three pieces span exactly one row height down from top.
        float rowHeight = DanmakuSettings.SettingsHolder.values.getRowHeight();

        // 绘制背景:左侧图片 100%, 主弹幕 100%, 右侧图片 100%
        float left2 = left;

        if (leftBg != null) {
            leftBg.setAlpha(255);
            // The left cap runs from left to left + leftWidth, and left2 then moves to its right
            // edge.
            float leftRight = leftWidth + left2;
            leftBg.setBounds((int) left2, (int) top, (int) leftRight, (int) (top + rowHeight));//left,top,right,bottom
            leftBg.draw(cacheCanvas);
            left2 = leftRight;
        }

        // The center ends where the right cap has to start so the pieces fill paintWidth. With
        // left 0, paintWidth 200, leftWidth 53 and rightWidth 40, left2 is 53 and right2 is 200 -
        // 93 + 53 = 160, so the right cap covers 160 to 200.
        float right2 = content.paintWidth - (leftWidth + rightWidth) + left2;
        int rectTop = (int) top;
        int rectRight = (int) right2;
        int rectBottom = (int) (rowHeight + top);
        // The float edges are truncated to int for the drawable bounds.
        Rect mInstance = new Rect((int) left2, rectTop, rectRight, rectBottom);

        if (centerBg != null) {
            centerBg.setBounds(mInstance);
            centerBg.draw(cacheCanvas);
        }

        if (rightBg != null) {
            rightBg.setAlpha(255);
            rightBg.setBounds(rectRight, rectTop, (int) (right2 + rightWidth), rectBottom);
            rightBg.draw(cacheCanvas);
        }
    }

    /**
     * 设置搞笑背景并加载背景图片
     *
     * @param isLarge 是否是大号搞笑背景
     */
    public void setFunny(boolean isLarge) {
        boolean debug = DEBUG;
        // Only isLargeFunny is written here, and all three drawables are loaded from resources on
        // every call whatever the flag.
        this.isLargeFunny = isLarge;
        leftBg = context.getResources().getDrawable(R.drawable.danmaku_funny_left_bg);
        rightBg = context.getResources().getDrawable(R.drawable.danmaku_funny_right_bg);
        centerBg = context.getResources().getDrawable(R.drawable.danmaku_funny_center_bg);
    }
}
