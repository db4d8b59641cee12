/*
 * Measures and draws a danmaku entry as a rounded background pill holding a circular avatar with a
 * star badge, the message text, a like glyph and a like count. The constructor loads sizes,
 * strings, drawables and a color from resources. onMeasure2 sets the sizes and the paintWidth and
 * paintHeight that drawDanmaku2, drawOprDanmaku2 and drawBackground read later, so measuring must
 * run before drawing. Both draw paths place items left to right by adding widths and paddings to a
 * running x, and pick the like glyph from likeState. While likeState is 1, each draw ages
 * likeHistory and schedules a throttled redraw on the main thread until the list is empty, then
 * sets likeState to 2.
 */
package app.media.danmaku.business.style.special;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;

import app.danmaku.settings.DanmakuSettings;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.draw.DanmakuDrawUtils;
import app.danmaku.render.DrawPosition;
import app.danmaku.render.cache.CacheRenderer;
import app.danmaku.render.cache.MeasureProxy;
import app.danmaku.log.DanmakuLog;
import app.danmaku.style.BaseStyle;
import danmaku.render.DanmakuRenderer;

import com.hihonor.youku.video.R;
import com.youku.android.barrage.OPRBarrage;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import java.util.LinkedList;
import java.util.List;

/**
 * 个性化弹幕
 */
public class NewStarStyle extends BaseStyle {

    public static final String TAG = "n";

    /**
     * 用户头像尺寸
     */
    public int iconSize;
    /**
     * 爱心或者喜欢 左间距
     */
    public int heartPaddingLeft;
    /**
     * 点赞图标 右间距
     */
    public int drawablePaddingRight;
    /**
     * 末尾 右间距
     */
    public float newPaddingRight;
    /**
     * 明星标识尺寸
     */
    public int starOffset;
    /**
     * onMeasure2 and drawDanmaku2 return at once when this is null or empty; drawOprDanmaku2 does
     * not check it.
     */
    public String content;

    /**
     * Gap after the avatar and again after the message text. It is read from the same dimension as
     * drawablePaddingRight.
     */
    public int paddingRight;
    /**
     * Taken from the settings scale. drawDot uses it as the circle's stroke width and also shifts
     * the circle's centre right by half of it.
     */
    public float strokeWidth;
    /**
     * Glyph drawn when likeState is neither 1 nor 2. Its width is cached in likeTextWidth and is
     * used to step past the like glyph in every state.
     */
    public String likeText;
    public float likeTextWidth;
    /**
     * 用户头像
     */
    public Drawable iconDrawable;
    /**
     * Drawn in place of iconDrawable whenever iconDrawable is null.
     */
    public Drawable defaultAvatar;
    public Drawable starDrawable;
    /**
     * Set in onMeasure2 to the settings icon size. It gives the pill's height and corner radius,
     * and the band in which glyphs are centred vertically.
     */
    public int rowHeight;
    public float titleSize;
    public long timestamp = 0;
    /**
     * 点赞数
     */
    public String countText = "";
    /**
     * Counts drawLikedText calls and drives its one-time size pulse.
     */
    public int likeClickCount = 0;

    /**
     * 1.点赞动画中，2.点赞动画结束
     */
    public int likeState = 0;
    public String likedText;
    /**
     * Color of the circle drawn around the avatar.
     */
    public int startColor;

    public DrawPosition drawPosition;

    /**
     * 集合，用于保存点赞数， 值以标识该状态保持了多少次，
     * 若为2表示该状态已经持续了庄处两次刷新操作，已经失效
     */
    public List<Integer> likeHistory = new LinkedList<>();
    /**
     * Number of likeHistory entries that updateLikeCount walks. It must not exceed
     * likeHistory.size(), or the get call throws.
     */
    public int likeCount = 0;
    /**
     * Time of the last redraw that invalidateDelayed posted, used for its 80 ms throttle.
     */
    public long lastInvalidateTime = 0;
    /**
     * Bound to the main looper, so posted redraws run on the main thread whatever thread drew.
     */
    public Handler handler;

    public NewStarStyle(Context context, DanmakuContext danmakuContext, DanmakuRenderer danmakuRenderer, DanmakuSession session) {
        super(context, danmakuContext, danmakuRenderer, session);
        Resources resources = context.getResources();
        // Every resource dimension is truncated to whole pixels.
        strokeWidth = DanmakuSettings.Holder.INSTANCE.scale;
        handler = new Handler(Looper.getMainLooper());
        paddingRight = (int) resources.getDimension(R.dimen.new_special_danmaku_drawable_padding_right);
        newPaddingRight = (int) resources.getDimension(R.dimen.new_special_danmaku_new_padding_right);
        likeText = resources.getString(R.string.icon_like);
        likedText = resources.getString(R.string.icon_liked);
        starDrawable = resources.getDrawable(R.drawable.new_damu_star_mark);
        defaultAvatar = resources.getDrawable(R.drawable.new_icon_danmu_avatar);
        heartPaddingLeft = (int) resources.getDimension(R.dimen.new_special_danmaku_new_heart_padding_left);
        drawablePaddingRight = (int) resources.getDimension(R.dimen.new_special_danmaku_drawable_padding_right);
        startColor = resources.getColor(R.color.new_youku_star_bg_start_color);
    }

    /**
     * Fills paintWidth as the sum of every slot in draw order. For example iconSize 60,
     * paddingRight 8, text 200, like glyph 30, heartPaddingLeft 6, drawablePaddingRight 8, count
     * 20 and newPaddingRight 10 give 60+8+200+8+30+6+8+20+10 = 350.
     */
    @Override
    public void onMeasure2(BaseDanmaku danmaku, MeasureProxy.MeasureOptions measureOptions, boolean fromWorkerThread, CacheRenderer.DisplayOptions displayOptions) {
        if (TextUtils.isEmpty(content)) {
            if (DanmakuLog.DEBUG) {
                DanmakuLog.d(new StringBuilder().append("YoukuNewStarStyle(onMeasure): mContent is null! Content=").append(danmaku.text).toString());
            }
            return;
        }
        if (TextUtils.isEmpty(countText)) {
            countText = "  ";
        }
        titleSize = DanmakuSettings.Holder.INSTANCE.getTitleSize();
        TextPaint paint = displayOptions.getTextPaint(danmaku, fromWorkerThread);
        paint.setTextSize(titleSize);
        danmaku.mTxtWidth = DanmakuDrawUtils.measureTextWidth(danmaku, session.sessionHandler, paint);
        rowHeight = (int) DanmakuSettings.Holder.INSTANCE.getIconSize();
        iconSize = rowHeight;
        // Picks the star size in dp from density. Density 0.667 gives 9 in every style. Style 2 or
        // compact maps densities 1, 1.333, 1.667 and 2 to 9, 12, 15 and 15. Any other style maps
        // them to 9, 9, 12 and 15. Any other density gives 0. The comparisons are exact, so only
        // those literal values match.
        int paddingX = 9;
        DanmakuSettings playerDanmakuConfig = DanmakuSettings.Holder.INSTANCE;
        int i = playerDanmakuConfig.styleType;
        if (playerDanmakuConfig.density == 0.667f) {
            paddingX = 9;
        } else if (i == 2 || playerDanmakuConfig.compact) {
            if (playerDanmakuConfig.density == 1f) {
                paddingX = 9;
            } else if (playerDanmakuConfig.density == 1.333f) {
                paddingX = 12;
            } else if (playerDanmakuConfig.density == 1.667f) {
                paddingX = 15;
            } else if (playerDanmakuConfig.density == 2f) {
                paddingX = 15;
            } else {
                paddingX = 0;
            }
        } else if (playerDanmakuConfig.density == 1f) {
            paddingX = 9;
        } else if (playerDanmakuConfig.density == 1.333f) {
            paddingX = 9;
        } else if (playerDanmakuConfig.density == 1.667f) {
            paddingX = 12;
        } else if (playerDanmakuConfig.density == 2f) {
            paddingX = 15;
        } else {
            paddingX = 0;
        }
        // Raises the value to at least 9 before scaling. For example density 1.5 gives 0, which
        // becomes 9, and at scale 2 the star is 18 px.
        starOffset = (int) (((paddingX < 9) ? 9 : paddingX) * playerDanmakuConfig.scale);
        Paint likePaint = displayOptions.likePaint;
        likePaint.setTextSize(playerDanmakuConfig.getSubTextSize());
        Paint countPaint = displayOptions.countPaint;
        countPaint.setTextSize(DanmakuSettings.Holder.INSTANCE.getSubTextSize());
        float countTextWidth = countPaint.measureText(countText);
        // The gap before the count is folded into the count's width so the total matches the x
        // steps used when drawing.
        countTextWidth = drawablePaddingRight + countTextWidth;
        likeTextWidth = likePaint.measureText(likeText);
        danmaku.paintWidth = iconSize + paddingRight
                + danmaku.mTxtWidth + paddingRight
                + likeTextWidth + heartPaddingLeft + countTextWidth + newPaddingRight;
        // The background starts half a settings row below top and is rowHeight tall. This height
        // reserves room for that offset plus the icon.
        danmaku.paintHeight = iconSize + DanmakuSettings.Holder.INSTANCE.getRowHeight();
    }

    /**
     * A null icon makes the draw methods fall back to defaultAvatar.
     */
    public void setIcon(Drawable icon) {
        this.iconDrawable = icon;
    }

    /**
     * Draws in this order: background, avatar, circle, star, text, like glyph, count. Later items
     * paint over earlier ones.
     */
    @Override
    public void drawDanmaku2(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread, CacheRenderer.DisplayOptions displayOptions) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        drawBackground(danmaku, canvas, left, top, fromWorkerThread, displayOptions);
        // mid is the top edge of the avatar and of the glyph band. It matches the top of the pill
        // set by drawBackground.
        float mid = top + DanmakuSettings.Holder.INSTANCE.getRowHeight() / 2f;
        Drawable iconAvatar = iconDrawable != null ? iconDrawable : defaultAvatar;
        if (iconAvatar != null) {
            iconAvatar.setAlpha(255);
            int iconSize = this.iconSize;
            iconAvatar.setBounds(
                    (int) left,
                    (int) mid,
                    (int) (left + iconSize),
                    (int) (mid + iconSize)
            );
            iconAvatar.draw(canvas);
        }
        drawDot(canvas, mid, fromWorkerThread, displayOptions, left);

        // The star fills a square of side starOffset at the avatar's bottom-right corner.
        starDrawable.setAlpha(255);
        starDrawable.setBounds(
                (int) (left + iconSize - starOffset),
                (int) (mid + iconSize - starOffset),
                (int) (left + iconSize),
                (int) (mid + iconSize));
        starDrawable.draw(canvas);

        left = iconSize + paddingRight + left;
        TextPaint textPaint = displayOptions.getTextPaint(danmaku, fromWorkerThread);
        // The shader is cleared and the color forced to white after applyPaintConfig, so the text
        // is flat white at full alpha whatever that call set.
        displayOptions.applyPaintConfig(danmaku, textPaint, false);
        textPaint.setShader(null);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(titleSize);
        textPaint.setAlpha(255);
        DanmakuDrawUtils.drawTextContent(danmaku, null, canvas, left, top, mid - top,
                textPaint, rowHeight);
        Paint likePaint = displayOptions.likePaint;
        float mSize = DanmakuSettings.Holder.INSTANCE.getTitleSize();
        likePaint.setColor(Color.WHITE);
        likePaint.setTextSize(mSize);
        likePaint.setAlpha(255);
        // Steps past the text, the gap after it and the heart gap. These are the same terms, in
        // the same order, as in onMeasure2.
        left = danmaku.mTxtWidth + heartPaddingLeft + paddingRight + left;
        // State 1 draws the liked glyph and ages likeHistory. State 2 draws the liked glyph only.
        // Any other value draws the plain glyph.
        switch (likeState) {
            case 1: {
                drawLikedText(canvas, left, mid, displayOptions);
                updateLikeCount(danmaku);
                break;
            }
            case 2: {
                drawLikedText(canvas, left, mid, displayOptions);
                break;
            }
            default: {
                // The baseline centres the glyph in the band from mid to mid + rowHeight. With
                // rowHeight 60, ascent -30 and descent 8, the baseline is mid + (60 + 22) / 2 =
                // mid + 41, so the glyph spans mid+11 to mid+49 around mid+30.
                canvas.drawText(likeText, left, (rowHeight - (likePaint.ascent() + likePaint.descent())) / 2 + mid, likePaint);
            }
        }
        left = likeTextWidth + drawablePaddingRight + left;
        Paint countPaint = displayOptions.countPaint;
        countPaint.setTextSize(DanmakuSettings.Holder.INSTANCE.getSubTextSize());
        countPaint.setColor(Color.WHITE);
        countPaint.setAlpha(255);
        canvas.drawText(countText, left, (rowHeight - (countPaint.ascent() + countPaint.descent())) / 2 + mid, countPaint);
    }

    /**
     * On the worker thread it copies strokePaint into strokeFillPaintSelected and changes only the
     * copy. Otherwise it changes strokePaint in place. The top argument is the avatar's top edge,
     * and the circle has radius iconSize / 2 around the avatar.
     */
    public final void drawDot(Canvas canvas, float top, boolean fromWorkerThread, CacheRenderer.DisplayOptions displayOptions, float left) {
        Paint paint;
        if (fromWorkerThread) {
            paint = displayOptions.strokeFillPaintSelected;
            paint.set(displayOptions.strokePaint);
        } else {
            paint = displayOptions.strokePaint;
        }
        paint.setAlpha(255);
        paint.setColor(startColor);
        paint.setStrokeWidth(strokeWidth);
        // The y offset uses int division, so an iconSize of 61 gives a centre 30 px down while the
        // radius is 30.5.
        canvas.drawCircle(left + ((float) iconSize + strokeWidth) / 2f,
                top + iconSize / 2,
                iconSize / 2f, paint);
    }

    /**
     * Same layout as drawDanmaku2, except that it does not check content and does not draw the
     * message text. The text slot at iconSize + paddingRight is left empty and recorded in
     * drawPosition. extraData must be an OPRBarrage, or the cast throws ClassCastException.
     */
    @Override
    public void drawOprDanmaku2(
            BaseDanmaku danmaku,
            Object extraData,
            Canvas canvas,
            float left,
            float top,
            boolean fromWorkerThread,
            CacheRenderer.DisplayOptions displayOptions) {
        OPRBarrage uplayerBarrage = (OPRBarrage) extraData;
        drawBackground(danmaku, canvas, left, top, fromWorkerThread, displayOptions);
        float mid = top + DanmakuSettings.Holder.INSTANCE.getRowHeight() / 2f;
        Drawable iconAvatar = null;
        if (iconDrawable != null) {
            iconAvatar = iconDrawable;
        } else if (defaultAvatar != null) {
            iconAvatar = defaultAvatar;
        }
        if (iconAvatar != null) {
            iconAvatar.setAlpha(255);
            iconAvatar.setBounds(
                    (int) left,
                    (int) mid,
                    (int) (left + iconSize),
                    (int) (mid + iconSize)
            );
            iconAvatar.draw(canvas);
        }

        drawDot(canvas, mid, fromWorkerThread, displayOptions, left);
        starDrawable.setAlpha(255);
        int iconSize = this.iconSize;
        starDrawable.setBounds(
                (int) (left + iconSize - starOffset),
                (int) (mid + iconSize - starOffset),
                (int) (left + iconSize),
                (int) (mid + iconSize));
        starDrawable.draw(canvas);
        // 头像与文字之间的偏移，同时作为缓存绘制位置
        float offset = this.iconSize + paddingRight;
        Paint likePaint = displayOptions.likePaint;
        float mSize = DanmakuSettings.Holder.INSTANCE.getTitleSize();
        likePaint.setColor(Color.WHITE);
        likePaint.setTextSize(mSize);
        likePaint.setAlpha(255);
        // Gives the same x as the like glyph in drawDanmaku2.
        float newLeft = danmaku.mTxtWidth + heartPaddingLeft + paddingRight + (left + offset);
        switch (likeState) {
            case 1: {
                drawLikedText(canvas, newLeft, mid, displayOptions);
                updateLikeCount(danmaku);
                break;
            }
            case 2: {
                drawLikedText(canvas, newLeft, mid, displayOptions);
                break;
            }
            default: {
                canvas.drawText(likeText, newLeft, (rowHeight - (likePaint.ascent() + likePaint.descent())) / 2 + mid, likePaint);
            }
        }
        newLeft = likeTextWidth + drawablePaddingRight + newLeft;
        Paint countPaint = displayOptions.countPaint;
        countPaint.setTextSize(DanmakuSettings.Holder.INSTANCE.getSubTextSize());
        countPaint.setColor(Color.WHITE);
        countPaint.setAlpha(255);
        canvas.drawText(countText, newLeft, (rowHeight - (countPaint.ascent() + countPaint.descent())) / 2 + mid, countPaint);
        // Read through getPosition(). It stays null until drawOprDanmaku2 has run once.
        drawPosition = new DrawPosition(offset, offset);
    }

    @Override
    public DrawPosition getPosition() {
        return drawPosition;
    }

    /**
     * Nothing is reset on release; like state, drawables and drawPosition stay as they are.
     */
    @Override
    public void onRelease(BaseDanmaku danmaku) {

    }

    /**
     * Pulses the glyph size once. The first call uses the title size minus 6, the second the title
     * size plus 6, and later calls the plain title size. For title size 36 that is 30, then 42,
     * then 36. Nothing in this class resets likeClickCount.
     */
    public final void drawLikedText(Canvas canvas, float left, float top, CacheRenderer.DisplayOptions displayOptions) {
        Paint likedPaint = displayOptions.likePaint;
        likedPaint.setColor(Color.WHITE);
        float mSize = DanmakuSettings.Holder.INSTANCE.getTitleSize();
        if (likeClickCount == 0) {
            likeClickCount++;
            mSize = mSize - 6;
        } else if (likeClickCount == 1) {
            likeClickCount++;
            mSize = mSize + 6;
        }
        likedPaint.setTextSize(mSize);
        likedPaint.setAlpha(255);
        canvas.drawText(likedText, left,
                (rowHeight - (likedPaint.ascent() + likedPaint.descent())) / 2 + top,
                likedPaint);
    }

    /**
     * Each likeHistory value counts the draws an entry has survived. Values below 2 are
     * incremented, and a value of 2 is removed, with i stepped back so the next entry is not
     * skipped. For example [0, 2] with likeCount 2 becomes [1] with likeCount 1. The next two
     * passes give [2] and then an empty list.
     */
    public final void updateLikeCount(BaseDanmaku danmaku) {
        for (int i = 0; i < likeCount; i++) {
            int value = likeHistory.get(i);
            if (value == 2) {
                // Uses the same monitor as the synchronized invalidateDelayed.
                synchronized (this) {
                    try {
                        if (likeCount > 0) {
                            likeCount--;
                            likeHistory.remove(i);
                            i--;
                        } else {
                            likeCount = 0;
                            likeHistory.clear();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (DanmakuLog.DEBUG) {
                    likeHistory.size();
                }
            } else {
                likeHistory.set(i, ++value);
            }
        }
        // An empty list ends the animation by moving to state 2. Otherwise a redraw is requested
        // so that the next draw ages the list again.
        if (likeCount == 0) {
            likeState = 2;
            if (DanmakuLog.DEBUG) {
                likeHistory.size();
            }
        } else {
            invalidateDelayed(danmaku);
        }
    }

    /**
     * Throttles redraws. A call within 80 ms of the last posted one is dropped. Otherwise it
     * records the time and posts renderer.invalidate on the main thread 80 ms later. Calls at 0,
     * 50 and 90 ms post only at 0 and 90.
     */
    public final synchronized void invalidateDelayed(final BaseDanmaku danmaku) {
        long curTime = System.currentTimeMillis();
        if (curTime - lastInvalidateTime < 80) {
            return;
        }
        String message = "====== invalidate: danmaku=" + danmaku.text;
        lastInvalidateTime = curTime;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // renderer is checked when the runnable runs, not when it is posted.
                if (renderer != null) {
                    if (DanmakuLog.DEBUG) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("invalidate----------- danmaku=").append(danmaku.text).toString();
                    }
                    renderer.invalidate(danmaku, true, 3);
                }
            }
        }, 80);
    }

    /**
     * Fills a rounded rectangle paintWidth wide and rowHeight tall, starting half a settings row
     * below top. The radius of rowHeight / 2 makes both ends fully round. On the worker thread it
     * works on a copy of bgPaint, as drawDot does with strokePaint.
     */
    public final void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread, CacheRenderer.DisplayOptions displayOptions) {
        float paddingTop = DanmakuSettings.Holder.INSTANCE.getRowHeight() / 2f;
        float radius = (float) rowHeight / 2;
        Paint bgPaint;
        if (fromWorkerThread) {
            bgPaint = displayOptions.bgPaintSelected;
            bgPaint.set(displayOptions.bgPaint);
        } else {
            bgPaint = displayOptions.bgPaint;
        }
        bgPaint.setAntiAlias(displayOptions.antiAlias);
        // 255 * 0.75 truncates to 191.
        bgPaint.setAlpha((int) (255 * 0.75f));
        if (danmaku.mBgColorArr == null) {
            bgPaint.setShader(null);
            bgPaint.setColor(danmaku.mBgcolor);
        } else {
            // With null positions the colors are spaced evenly along the diagonal from the pill's
            // top-left to its bottom-right. CLAMP repeats the end colors outside that line.
            bgPaint.setShader(new LinearGradient(left, top + paddingTop, left + danmaku.paintWidth, top + paddingTop + rowHeight, danmaku.mBgColorArr, null, Shader.TileMode.CLAMP));
        }
        canvas.drawRoundRect(new RectF(left, top + paddingTop, left + danmaku.paintWidth, top + paddingTop + rowHeight),
                radius, radius, bgPaint);
    }

    /**
     * Returns an empty string when there is no session; otherwise it returns whatever the session
     * reports.
     */
    public String getUploadTitle() {
        String uploadTitle = "";
        if (session != null) {
            uploadTitle = session.getUploadTitle();
        }
        return uploadTitle;
    }
}
