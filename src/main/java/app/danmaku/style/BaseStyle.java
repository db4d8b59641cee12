package app.danmaku.style;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import app.danmaku.compose.DanmakuSession;
import app.danmaku.engine.model.style.OprPositionProxy;
import app.danmaku.render.DrawPosition;
import app.danmaku.render.cache.CacheRenderer;
import app.danmaku.render.cache.MeasureProxy;
import danmaku.render.DanmakuRenderer;

/**
 * The look of a danmaku beyond plain text. The renderer has the style measure the danmaku
 * (paintWidth, paintHeight) and draw it into its cache bitmap; the native composer draws it with
 * drawOpr and places the text where getPosition says.
 */
public abstract class BaseStyle implements OprPositionProxy {
    public final Context context;
    public final DanmakuContext config;
    public final DanmakuRenderer renderer;
    public final DanmakuSession session;

    /** The style draws nothing of its own this time (the plain text path is used). */
    public boolean skipped;
    /** Vertical shift of the text caused by the style's drawing, px. */
    public float oprOffset;
    /** The danmaku belongs to a game (reported as such). */
    public boolean isGame;
    /** The danmaku was sent by the video's star. */
    public boolean starFlag;
    /** A follow of the star is offered on the danmaku (pending) or was done by tapping it. */
    public boolean followPending;
    public boolean followDone;
    /** The view the danmaku is shown in, to redraw it after a tap. */
    public java.lang.ref.SoftReference<app.danmaku.view.DanmakuView2> viewRef;
    /** The user's like effect; a premium like plays it instead of the default click animation. */
    public final LikeEffect likeEffect = new LikeEffect(this);

    /** An animation played over the danmaku by the native view: its file, size and readiness. */
    public boolean hasAnimation;
    public boolean animationReady;
    public String animUrl;
    public float animWidth;
    public float animHeight;
    /** Size of what the style drew, px; the animation is centred on it. */
    public float styleWidth;
    public float styleHeight;
    /** Text drawn before the danmaku's text, and the gaps around it, px. */
    public String labelText;
    public float gapStart;
    public float gap;

    protected BaseStyle(Context context, DanmakuContext config, DanmakuRenderer renderer, DanmakuSession session) {
        this.context = context;
        this.config = config;
        this.renderer = renderer;
        this.session = session;
    }

    /** Sets the danmaku's paintWidth, paintHeight and mTxtWidth; runs before any drawing. */
    public abstract void onMeasure2(BaseDanmaku content, MeasureProxy.MeasureOptions measureOptions, boolean fromWorkerThread,
                                    CacheRenderer.DisplayOptions displayOptions);

    /** Draws the whole danmaku with its top left at left, top. */
    public abstract void drawDanmaku2(BaseDanmaku content, Canvas canvas, float left, float top, boolean fromWorkerThread,
                                      CacheRenderer.DisplayOptions displayOptions);

    /** For the native composer: what the style draws around the text (by default everything). */
    public void drawOprDanmaku2(BaseDanmaku content, Object oprBarrage, Canvas canvas, float left, float top,
                                boolean fromWorkerThread, CacheRenderer.DisplayOptions displayOptions) {
        drawDanmaku2(content, canvas, left, top, fromWorkerThread, displayOptions);
    }

    public final void drawOpr(BaseDanmaku content, Object oprBarrage, Canvas canvas, float left, float top,
                              boolean fromWorkerThread, CacheRenderer.DisplayOptions displayOptions) {
        drawOprDanmaku2(content, oprBarrage, canvas, left, top, fromWorkerThread, displayOptions);
    }

    /** Where the last native draw put the text; null when the text is at the danmaku's origin. */
    public DrawPosition getPosition() {
        return null;
    }

    public DrawPosition getTextPosition() {
        return getPosition();
    }

    public String getName() {
        return "";
    }

    public boolean isHighLike() {
        return false;
    }

    /** A drawable of the style was replaced (e.g. a loaded avatar). */
    public void onDrawableChanged(Drawable oldDrawable) {
    }

    /** The danmaku left the screen: drop what was loaded for it. */
    public void onRelease(BaseDanmaku content) {
    }

    @Override
    public boolean isSkipped() {
        return skipped;
    }

    @Override
    public String getVid() {
        return session != null ? session.getUploadTitle() : "";
    }

    @Override
    public float getExtraHeight() {
        return 0;
    }

    @Override
    public float getOprOffset() {
        return oprOffset;
    }

    @Override
    public boolean hasHighLikeBusiness() {
        return false;
    }
}
