/*
 * Turns laid-out danmaku into OPRBarrage models for a GlBarrageView and keeps them in step with
 * filtering, search and simplest mode. updateDanmakus drives each pass: it clears the shown and
 * filtered lists, inserts queued barrages, runs composeDanmakus over the batch's top list and
 * then, unless skipped, its bottom list, and finally re-filters a copy of the output list.
 * composeDanmakus filters, restyles, measures and lays out each danmaku, then buildBarrage draws
 * it into a bitmap and fills its tracks, texts and animations through formatBarrageText and
 * formatBarrageAnimation. Positions handed to the view are fractions of the barrage width or
 * height, absolute on insert and relative to the barrage's own origin on update.
 */
package danmaku.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.danmaku.settings.DanmakuSettings;
import app.danmaku.compose.DanmakuComposer;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.highlike.HighLikeRenderer;
import android.text.style.ImageSpan;
import app.danmaku.style.BaseStyle;
import app.danmaku.style.ComposableDanmaku;
import app.danmaku.style.DanmakuExtraStyle;
import app.danmaku.style.FunnyStyle;
import app.video.danmaku.core.style.custom.HeartBeatStyle;
import app.video.danmaku.core.style.custom.IconStyle;
import app.video.danmaku.core.style.custom.ImageStyle;
import app.danmaku.style.SpecialStyle;
import app.danmaku.style.StyleCallback;
import app.danmaku.style.TextStyle;
import app.danmaku.log.DanmakuLog;
import app.danmaku.render.BaseRenderer;
import app.video.danmaku.engine.model.render.DanmakuBatch;
import danmaku.render.DanmakuRenderer;
import app.danmaku.render.cache.CacheRenderer;
import app.danmaku.render.DrawPosition;
import app.danmaku.engine.model.style.OprPositionProxy;
import app.danmaku.layout.TypesettingInfo;

import com.hihonor.youku.video.R;
import com.youku.android.barrage.OPRBarrage;
import com.youku.android.barrage.OPRBarrageAnimation;
import com.youku.android.barrage.OPRBarrageBitmap;
import com.youku.android.barrage.OPRBarrageColor;
import com.youku.android.barrage.OPRBarrageText;
import com.youku.android.barrage.OPRBarrageTrack;
import com.youku.android.barrage.OPRPoint;
import com.youku.android.barrage.utils.OPRBitmapUtils;
import com.youku.danmaku.core.openglv2.GlBarrageView;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;
import com.youku.danmaku.engine.danmaku.model.danmaku.AutoStopR2LDanmaku;
import com.youku.danmaku.engine.danmaku.model.danmaku.R2LDanmaku;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The class as a whole is not synchronized: only hideFilteredDanmakus locks on the instance, while
 * the batch lists, the output list and pendingBarrages are guarded by locks on the lists
 * themselves.
 */
public class OprBarrageComposer {
    /**
     * Read once when the class loads, so later changes to DanmakuLog.debug do not switch the debug
     * branches below.
     */
    public static final boolean DEBUG = DanmakuLog.debug;
    /**
     * Shared by every instance. While it is -1, composeDanmakus lets no danmaku through; once set,
     * danmaku other than id 1 also wait until 3000 ms of elapsedRealtime have passed since it.
     */
    public static long startTimeMs = -1L;

    /**
     * Source of the filter, the typesetting info and the displayer that picks the bitmap depth.
     */
    public final DanmakuContext context;
    /**
     * Holds the scroll, bottom and top retainers that composeDanmakus hands each danmaku to by
     * type.
     */
    public final ReleaseCallback renderers;
    /**
     * Filled only from top-list danmaku during one updateDanmakus pass and cleared at its start;
     * its members are removed from the top list after composing.
     */
    public final List<BaseDanmaku> filteredDanmakus = new ArrayList<>();
    /**
     * Danmaku that got through layout and were shown during the current pass, from the top and the
     * bottom list alike; they are removed from the batch lists and appended to the batch's
     * outputList.
     */
    public final List<BaseDanmaku> shownDanmakus = new ArrayList<>();
    /**
     * Counts type-1 danmaku that reach layout and is passed to the filter; in this class it is
     * only ever incremented, so it keeps growing across passes.
     */
    public int scrollCount;
    /**
     * Passed to the filter beside scrollCount; nothing in this class assigns it.
     */
    public int displayIndex;
    /**
     * Barrages waiting to be inserted; flushPending drains it under a lock on the list at the
     * start of each pass.
     */
    public final List<OPRBarrage> pendingBarrages = new ArrayList<>();
    /** Told of each danmaku shown; without it the worker's callback is told. */
    public DanmakuDisplayController.Callback listener;
    /**
     * Captured from the context at construction; formatBarrageText reads its colour filter flag,
     * and a null value skips that check.
     */
    public TypesettingInfo config;
    /**
     * Supplies the barrage size every position is divided by, the session, the worker and the
     * insert, update and hide calls.
     */
    public GlBarrageView view;
    /**
     * Handed to each retainer's fix call during layout; it may be null, and it is a separate field
     * from hideFilter.
     */
    public ReleaseCallback.FilterCallback callback;
    /**
     * When set, receives each danmaku through composeDanmaku2 after restyling and before
     * measuring.
     */
    public DanmakuComposer pool;
    /**
     * Delegates to the context filter, passing sumTextTop and 0 as its position arguments; a
     * danmaku it hides is also made invisible before true is returned.
     */
    public final ReleaseCallback.FilterCallback hideFilter = new ReleaseCallback.FilterCallback() {
        public boolean shouldHide(BaseDanmaku danmaku, float left, int sumTextTop, boolean fromWorkerThread) {
            DanmakuContext danmakuContext = OprBarrageComposer.this.context;
            if (danmakuContext.filter.shouldHide(danmaku, sumTextTop, 0, null, fromWorkerThread, danmakuContext)) {
                danmaku.setVisibility(false);
                return true;
            }
            return false;
        }
    };

    /**
     * The typesetting info is read once and renderers is built from that same object, so assigning
     * config later does not rebuild the retainers.
     */
    public OprBarrageComposer(DanmakuContext context, GlBarrageView view) {
        this.context = context;
        this.config = context.getTypesettingInfo();
        this.view = view;
        this.renderers = new ReleaseCallback(this.config);
    }

    /**
     * Processes one batch list in order and leaves in it only danmaku that were neither shown nor,
     * for the top list, filtered. danmakuTop marks the top list: its danmaku get their filter
     * flags reset first, and those found filtered are collected and removed. Danmaku held back by
     * the time gate, loading, simplest mode, search or not being shown stay in the list untouched
     * for a later pass. A null or empty list does nothing.
     */
    public final void composeDanmakus(List<BaseDanmaku> danmakuList, DanmakuRenderer danmakuRenderer, boolean danmakuTop, boolean isSearching) {
        if (danmakuList != null && !danmakuList.isEmpty()) {
            // Line limit used when the context or its typesetting info is missing.
            int maxLineCount = 100;
            // Without a session, simplest mode is off and the loading check passes.
            DanmakuSession session = this.view.getGlobalContext();
            boolean isSimplestMode = session != null ? session.isSimplestMode() : false;
            DanmakuContext danmakuContext = this.context;
            if (danmakuContext != null) {
                TypesettingInfo typesettingInfo = danmakuContext.getTypesettingInfo();
                if (typesettingInfo != null) {
                    maxLineCount = typesettingInfo.getLineCount();
                }
            }
            // Each danmaku is examined once per call; the list is not changed until the loop has
            // finished.
            for (BaseDanmaku danmaku : danmakuList) {
                // Gate: needs a duration and a started clock, waits 3000 ms after startTimeMs
                // unless the id is 1, and holds everything while the session is loading. Example:
                // started at 10000 ms, at 12000 ms only id 1 passes; at 13000 ms all do.
                if (danmaku != null && danmaku.duration != null && startTimeMs != -1L
                        && (SystemClock.elapsedRealtime() - startTimeMs >= 3000L || danmaku.id == 1L)
                        && (session == null || !session.loading)) {
                    // Clears the filter flags of top-list danmaku; the hasPassedFilter check below
                    // then decides whether applyFilter runs again.
                    if (danmakuTop) {
                        danmaku.filterResetFlag = -1;
                        danmaku.mFilterParam = 0;
                    }
                    if (!danmaku.hasPassedFilter()) {
                        DanmakuContext filterContext = this.context;
                        // The filter marks the danmaku itself, and isFiltered reads that mark on
                        // the next line.
                        filterContext.filter.applyFilter(danmaku, this.scrollCount, this.displayIndex, null, false, filterContext);
                    }
                    // A filtered bottom-list danmaku is only skipped and stays in its list.
                    if (danmaku.isFiltered()) {
                        if (danmakuTop) {
                            this.filteredDanmakus.add(danmaku);
                        }
                        continue;
                    }
                    // Simplest mode leaves owner danmaku and those already in FunnyStyle alone;
                    // when simplest mode and search are both on, this branch is taken and search
                    // restyling is not.
                    if (isSimplestMode && !danmaku.isOwner && !(danmaku.mExtraStyle instanceof FunnyStyle)) {
                        // Rows at or beyond the line count and types 4 and 5 are not shown in
                        // simplest mode at all.
                        if (danmaku.getDanmakuLine() >= maxLineCount || danmaku.getType() == 5 || danmaku.getType() == 4) {
                            continue;
                        }
                        FunnyStyle funnyStyle = new FunnyStyle(this.view.getContext(), this.context, danmakuRenderer, session);
                        funnyStyle.setFunny(danmaku.hasFunny);
                        // The replaced style is kept on the FunnyStyle as its oprPositionProxy
                        // before the swap.
                        funnyStyle.oprPositionProxy = danmaku.mExtraStyle;
                        danmaku.mExtraStyle = funnyStyle;
                    } else if (isSearching && !(danmaku.mExtraStyle instanceof HeartBeatStyle)) {
                        if (danmaku.getType() == 5 || danmaku.getType() == 4
                                || !TextUtils.isEmpty(danmaku.text) && danmaku.text.length() > 35) {
                            continue;
                        }
                        // Emoji only exclude non-owner danmaku; an owner danmaku with emoji is
                        // still restyled.
                        if (!danmaku.isOwner) {
                            List<BaseDanmaku.EmojiMatch> emojiMatchResult = danmaku.emojiMatchResult;
                            if (emojiMatchResult != null && emojiMatchResult.size() > 0) {
                                continue;
                            }
                        }
                        if (DEBUG) {
                            MiscUtils.startLog("composingDanmaku() - use animStyle for danmaku:").append(danmaku.text).toString();
                        }
                        HeartBeatStyle animStyle = new HeartBeatStyle(this.view.getContext(), this.context, danmakuRenderer, session);
                        danmaku.mExtraStyle = animStyle;
                        // Owner danmaku get the fixed new-danmaku background colour on their
                        // heart-beat style.
                        if (danmaku.isOwner) {
                            animStyle.bgColor = this.view.getResources().getColor(R.color.new_danmaku_bg_color);
                        }
                    }
                    // Counted before layout, so a type-1 danmaku that layout later flags or leaves
                    // unshown still raises scrollCount.
                    if (danmaku.getType() == 1) {
                        this.scrollCount++;
                    }
                    DanmakuComposer danmakuPool = this.pool;
                    if (danmakuPool != null) {
                        danmakuPool.composeDanmaku2(danmaku);
                    }
                    // Measuring comes after any restyle above; danmaku already measured are not
                    // measured again here.
                    if (!danmaku.isMeasured()) {
                        danmaku.measure(danmakuRenderer, danmakuTop);
                    }
                    // lay out the danmaku according to its type
                    ReleaseCallback layouter = this.renderers;
                    ReleaseCallback.FilterCallback filterCallback = this.callback;
                    GlBarrageView barrageView = this.view;
                    int type = danmaku.getType();
                    // Types 1, 4 and 5 are placed by the scroll, bottom and top retainers with the
                    // shared filter callback; type 7 is laid out at the origin; any other type
                    // gets no layout here.
                    if (type == 1) {
                        layouter.scrollRetainer.fix(danmaku, danmakuRenderer, filterCallback, barrageView);
                    } else if (type == 7) {
                        danmaku.layout(danmakuRenderer, 0.0f, 0.0f);
                    } else if (type == 4) {
                        layouter.bottomRetainer.fix(danmaku, danmakuRenderer, filterCallback, barrageView);
                    } else if (type == 5) {
                        layouter.topRetainer.fix(danmaku, danmakuRenderer, filterCallback, barrageView);
                    }
                    // A top-list danmaku flagged during layout joins filteredDanmakus and is
                    // removed from the list like a filtered one.
                    if (danmakuTop && danmaku.isFilter) {
                        this.filteredDanmakus.add(danmaku);
                        continue;
                    }
                    // A danmaku that is not shown stays in the list and is examined again on the
                    // next pass.
                    if (!danmaku.isShown()) {
                        continue;
                    }
                    // Null when the style is missing or the painted size is not positive; the
                    // danmaku is still recorded as shown below.
                    OPRBarrage barrage = buildBarrage(danmaku, danmakuRenderer, false);
                    if (barrage != null) {
                        // The shown listener is told before the barrage is inserted.
                        DanmakuDisplayController shownWorker = this.view.worker;
                        // The composer's own listener takes precedence; the view worker's callback
                        // is the fallback, and with neither nobody is told.
                        DanmakuDisplayController.Callback showListener = this.listener != null ? this.listener
                                : shownWorker != null ? shownWorker.callback : null;
                        if (showListener != null) {
                            showListener.danmakuShown(danmaku);
                        }
                        this.view.insertBarrage(barrage);
                    }
                    // Recorded even when buildBarrage returned null, so the danmaku still leaves
                    // the batch list.
                    this.shownDanmakus.add(danmaku);
                }
            }
            // Removal waits until the loop ends because the for-each above was walking
            // danmakuList.
            if (danmakuTop) {
                for (BaseDanmaku filteredDanmaku : this.filteredDanmakus) {
                    danmakuList.remove(filteredDanmaku);
                }
            }
            // shownDanmakus also holds danmaku from the earlier call of the same pass; removing
            // those from this list finds nothing and changes nothing.
            for (BaseDanmaku shownDanmaku : this.shownDanmakus) {
                danmakuList.remove(shownDanmaku);
            }
        }
    }

    /**
     * Renders one danmaku into a bitmap and describes it as an OPRBarrage. Returns null when the
     * danmaku has no style or a non-positive paint size. With isUpdate false each rectangle is in
     * view fractions; with isUpdate true each one is moved so its left and top are 0, keeping only
     * its size, as updateBarrage needs. Tracks follow the class: AutoStopR2LDanmaku gets three,
     * other R2LDanmaku one scrolling track, everything else one static centred track.
     */
    public final OPRBarrage buildBarrage(BaseDanmaku danmaku, DanmakuRenderer renderer, boolean isUpdate) {
        float paintWidth = danmaku.paintWidth;
        float paintHeight = danmaku.paintHeight;
        if (!(danmaku.mExtraStyle != null && paintWidth > 0.0f && paintHeight > 0.0f)) {
            return null;
        }
        Bitmap.Config config = Bitmap.Config.ARGB_4444;
        // ARGB_4444 unless the context displays through a CacheRenderer whose options ask for a
        // bit depth of 32.
        if (this.context.displayer instanceof CacheRenderer && ((CacheRenderer) this.context.displayer).options.bitDepth == 32) {
            config = Bitmap.Config.ARGB_8888;
        }
        // The size is truncated to int with a floor of 1 pixel. Example: a paint size of 120.7 by
        // 0.4 gives a 120 by 1 bitmap.
        Bitmap bmp = Bitmap.createBitmap((int) Math.max(1.0f, paintWidth), (int) Math.max(1.0f, paintHeight), config);
        Canvas canvas = new Canvas();
        // Clears no paint flags and sets flags 3 on every draw into this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        canvas.setBitmap(bmp);
        // A negative position is clamped to 0 before the global offset from settings is added.
        float positionY = (danmaku.getPositionY() < 0.0f ? 0.0f : danmaku.getPositionY())
                + DanmakuSettings.SettingsHolder.INSTANCE.positionOffset;
        OPRBarrage barrage = new OPRBarrage();
        float oprOffset = 0.0f;
        // With OPR off the renderer paints the whole danmaku into the bitmap. With it on the style
        // draws into the canvas, is handed the barrage as well, and reports a vertical offset that
        // is added to most tops below.
        if (!DanmakuSettings.SettingsHolder.INSTANCE.oprEnabled) {
            ((BaseRenderer) renderer).drawDanmaku(danmaku, canvas, 0.0f, 0.0f, false);
        } else if (danmaku.mExtraStyle != null) {
            danmaku.mExtraStyle.drawOpr(danmaku, barrage, canvas, 0.0f, 0.0f, false, ((CacheRenderer) renderer).options);
            oprOffset = danmaku.mExtraStyle.getOprOffset();
        }
        // nbAux counts animation slots; formatBarrageText and formatBarrageAnimation raise it from
        // 0 as they add entries.
        barrage.nbAux = 0;
        // The view later finds this barrage by the danmaku id for updates and hides.
        barrage.bid = danmaku.id;
        barrage.supportRhythm = supportsRhythm(danmaku);
        barrage.alpha = 1.0f;
        // Only R2LDanmaku classes take the scrolling paths; every other class is placed centred
        // and on layer 2.
        boolean isScrollBarrage = danmaku instanceof R2LDanmaku;
        if (danmaku.mExtraStyle != null) {
            barrage.vid = danmaku.mExtraStyle.getVid();
        }
        if (!isScrollBarrage) {
            barrage.layer = 2;
        }
        // The bitmap size, not paintWidth, sizes the rectangles, so the 1-pixel floor and the
        // truncation carry through.
        float bitmapWidth = bmp.getWidth();
        float bitmapHeight = bmp.getHeight();
        // Three tracks: enter from the current left to x 0, hold at x 0, then leave until the
        // right edge reaches 0. Durations divide a pixel distance by getStepX: with a view 1000
        // wide, a bitmap 200 wide and a step of 2, the enter track lasts 500 and the exit track
        // 100; the hold uses the danmaku's stop duration.
        if (danmaku instanceof AutoStopR2LDanmaku) {
            // scroll in, stop for a while, then scroll out
            barrage.nbTrack = 3;
            barrage.tracks = new OPRBarrageTrack[3];
            barrage.tracks[0] = new OPRBarrageTrack();
            OPRBarrageTrack[] tracks = barrage.tracks;
            float barrageWidth = view.getBarrageWidth();
            R2LDanmaku scrollDanmaku = (R2LDanmaku) danmaku;
            // The enter duration uses the full view width, not the distance from getLeft to 0.
            tracks[0].duration = barrageWidth / scrollDanmaku.getStepX();
            float enterLeft = danmaku.getLeft() / view.getBarrageWidth();
            float top = positionY + oprOffset;
            float enterTop = top / view.getBarrageHeight();
            float enterRight = (danmaku.getLeft() + bitmapWidth) / view.getBarrageWidth();
            float bottom = bitmapHeight + positionY;
            float enterBottom = bottom / view.getBarrageHeight();
            // Update form keeps the size and drops the position. Example: left 0.8 and right 1.0
            // become 0 and 0.2.
            if (isUpdate) {
                tracks[0].from.l = 0.0f;
                tracks[0].from.t = 0.0f;
                tracks[0].from.r = enterRight - enterLeft;
                tracks[0].from.b = enterBottom - enterTop;
            } else {
                tracks[0].from.l = enterLeft;
                tracks[0].from.t = enterTop;
                tracks[0].from.r = enterRight;
                tracks[0].from.b = enterBottom;
            }
            // The hold and exit rectangles start at x 0 and are as wide as the bitmap.
            float stopTop = top / view.getBarrageHeight();
            float stopRight = bitmapWidth / view.getBarrageWidth();
            float paddedBottom = bitmapHeight + oprOffset + positionY;
            float stopBottom = paddedBottom / view.getBarrageHeight();
            if (isUpdate) {
                tracks[0].to.l = 0.0f;
                tracks[0].to.t = 0.0f;
                tracks[0].to.r = stopRight - 0.0f;
                tracks[0].to.b = stopBottom - stopTop;
            } else {
                tracks[0].to.l = 0.0f;
                tracks[0].to.t = stopTop;
                tracks[0].to.r = stopRight;
                tracks[0].to.b = stopBottom;
            }
            tracks[1] = new OPRBarrageTrack();
            // The middle track's from and to rectangles match, so the barrage stands still for its
            // duration.
            tracks[1].duration = ((AutoStopR2LDanmaku) danmaku).getStopDurationTime();
            float holdTop = top / view.getBarrageHeight();
            float holdRight = bitmapWidth / view.getBarrageWidth();
            float holdBottom = bottom / view.getBarrageHeight();
            if (isUpdate) {
                tracks[1].from.l = 0.0f;
                tracks[1].from.t = 0.0f;
                tracks[1].from.r = holdRight - 0.0f;
                tracks[1].from.b = holdBottom - holdTop;
            } else {
                tracks[1].from.l = 0.0f;
                tracks[1].from.t = holdTop;
                tracks[1].from.r = holdRight;
                tracks[1].from.b = holdBottom;
            }
            float holdEndTop = top / view.getBarrageHeight();
            float holdEndRight = bitmapWidth / view.getBarrageWidth();
            float holdEndBottom = paddedBottom / view.getBarrageHeight();
            if (isUpdate) {
                tracks[1].to.l = 0.0f;
                tracks[1].to.t = 0.0f;
                tracks[1].to.r = holdEndRight - 0.0f;
                tracks[1].to.b = holdEndBottom - holdEndTop;
            } else {
                tracks[1].to.l = 0.0f;
                tracks[1].to.t = holdEndTop;
                tracks[1].to.r = holdEndRight;
                tracks[1].to.b = holdEndBottom;
            }
            tracks[2] = new OPRBarrageTrack();
            // Leaving takes only the bitmap width at the same step as entering.
            tracks[2].duration = bitmapWidth / scrollDanmaku.getStepX();
            float exitTop = top / view.getBarrageHeight();
            float exitRight = bitmapWidth / view.getBarrageWidth();
            float exitBottom = bottom / view.getBarrageHeight();
            if (isUpdate) {
                tracks[2].from.l = 0.0f;
                tracks[2].from.t = 0.0f;
                tracks[2].from.r = exitRight - 0.0f;
                tracks[2].from.b = exitBottom - exitTop;
            } else {
                tracks[2].from.l = 0.0f;
                tracks[2].from.t = exitTop;
                tracks[2].from.r = exitRight;
                tracks[2].from.b = exitBottom;
            }
            // Ends fully off the left edge: l is minus the bitmap width fraction and r is 0.
            float exitEndLeft = -(bitmapWidth / view.getBarrageWidth());
            float exitEndTop = top / view.getBarrageHeight();
            float exitEndBottom = paddedBottom / view.getBarrageHeight();
            if (isUpdate) {
                tracks[2].to.l = 0.0f;
                tracks[2].to.t = 0.0f;
                tracks[2].to.r = 0.0f - exitEndLeft;
                tracks[2].to.b = exitEndBottom - exitEndTop;
            } else {
                tracks[2].to.l = exitEndLeft;
                tracks[2].to.t = exitEndTop;
                tracks[2].to.r = 0.0f;
                tracks[2].to.b = exitEndBottom;
            }
        } else if (isScrollBarrage) {
            // One track from the current left to just past the left edge.
            barrage.nbTrack = 1;
            barrage.tracks = new OPRBarrageTrack[1];
            barrage.tracks[0] = new OPRBarrageTrack();
            OPRBarrageTrack[] tracks = barrage.tracks;
            // The duration covers the view width plus the bitmap width. Example: view 1000, bitmap
            // 200 and step 2 give (1000 + 200) / 2 = 600, with the rectangle going from 0.8 to 1.0
            // at left 800 and ending at -0.2 to 0.
            tracks[0].duration = (view.getBarrageWidth() + bitmapWidth) / ((R2LDanmaku) danmaku).getStepX();
            float startX = danmaku.getLeft() / view.getBarrageWidth();
            float top = positionY + oprOffset;
            float startY = top / view.getBarrageHeight();
            float endX = (danmaku.getLeft() + bitmapWidth) / view.getBarrageWidth();
            float endY = (bitmapHeight + positionY) / view.getBarrageHeight();
            if (isUpdate) {
                tracks[0].from.l = 0.0f;
                tracks[0].from.t = 0.0f;
                tracks[0].from.r = endX - startX;
                tracks[0].from.b = endY - startY;
            } else {
                tracks[0].from.l = startX;
                tracks[0].from.t = startY;
                tracks[0].from.r = endX;
                tracks[0].from.b = endY;
            }
            float targetLeft = -(bitmapWidth / view.getBarrageWidth());
            float targetTop = top / view.getBarrageHeight();
            float targetBottom = (bitmapHeight + oprOffset + positionY) / view.getBarrageHeight();
            if (isUpdate) {
                tracks[0].to.l = 0.0f;
                tracks[0].to.t = 0.0f;
                tracks[0].to.r = 0.0f - targetLeft;
                tracks[0].to.b = targetBottom - targetTop;
            } else {
                tracks[0].to.l = targetLeft;
                tracks[0].to.t = targetTop;
                tracks[0].to.r = 0.0f;
                tracks[0].to.b = targetBottom;
            }
        } else {
            // Static: from and to are the same centred rectangle, held for a fixed 4000. Example:
            // view 1000 and bitmap 400 give l 0.3 and r 0.7. The top here is positionY without the
            // style offset.
            barrage.nbTrack = 1;
            barrage.tracks = new OPRBarrageTrack[1];
            barrage.tracks[0] = new OPRBarrageTrack();
            OPRBarrageTrack[] tracks = barrage.tracks;
            tracks[0].duration = 4000.0f;
            float middleX = (view.getBarrageWidth() - bitmapWidth) / 2.0f / view.getBarrageWidth();
            float centerY = positionY / view.getBarrageHeight();
            float middleRight = bitmapWidth / view.getBarrageWidth() + middleX;
            float centerBottom = bitmapHeight / view.getBarrageHeight() + centerY;
            if (isUpdate) {
                tracks[0].from.l = 0.0f;
                tracks[0].from.t = 0.0f;
                tracks[0].from.r = middleRight - middleX;
                tracks[0].from.b = centerBottom - centerY;
            } else {
                tracks[0].from.l = middleX;
                tracks[0].from.t = centerY;
                tracks[0].from.r = middleRight;
                tracks[0].from.b = centerBottom;
            }
            float endMiddleX = (view.getBarrageWidth() - bitmapWidth) / 2.0f / view.getBarrageWidth();
            float endCenterY = positionY / view.getBarrageHeight();
            float endMiddleRight = bitmapWidth / view.getBarrageWidth() + endMiddleX;
            float endCenterBottom = bitmapHeight / view.getBarrageHeight() + endCenterY;
            if (isUpdate) {
                tracks[0].to.l = 0.0f;
                tracks[0].to.t = 0.0f;
                tracks[0].to.r = endMiddleRight - endMiddleX;
                tracks[0].to.b = endCenterBottom - endCenterY;
            } else {
                tracks[0].to.l = endMiddleX;
                tracks[0].to.t = endCenterY;
                tracks[0].to.r = endMiddleRight;
                tracks[0].to.b = endCenterBottom;
            }
        }
        // The bitmap drawn above is attached as bitmap 0 unless OPR is on and the style is a
        // non-skipped ComposableDanmaku that is also a BaseStyle without animation, on a danmaku
        // with no funny or highlight flag and a click status other than 0; in that case only the
        // native texts, emoji and animations describe it.
        if (!DanmakuSettings.SettingsHolder.INSTANCE.oprEnabled || !(danmaku.mExtraStyle instanceof ComposableDanmaku) || danmaku.mExtraStyle.isSkipped() || danmaku.hasFunny || danmaku.hasHighLight || danmaku.mClickStatus == 0 || !(danmaku.mExtraStyle instanceof BaseStyle) || ((BaseStyle) danmaku.mExtraStyle).hasAnimation) {
            float bmpWidth = bmp.getWidth();
            float bmpHeight = bmp.getHeight();
            // An existing bitmaps array is reused with slot 0 overwritten; nbBitmap becomes 1
            // whatever that array's length.
            if (barrage.bitmaps == null || barrage.bitmaps.length <= 0) {
                barrage.bitmaps = new OPRBarrageBitmap[1];
                barrage.bitmaps[0] = new OPRBarrageBitmap();
            }
            barrage.nbBitmap = 1;
            barrage.bitmaps[0].layer = 0;
            barrage.bitmaps[0].width = (int) bmpWidth;
            barrage.bitmaps[0].height = (int) bmpHeight;
            // The pixels are taken from the bitmap after drawing, so they include whatever the
            // renderer or style painted.
            barrage.bitmaps[0].data = OPRBitmapUtils.getBitmapDataQuick(bmp);
            float bitmapLeft;
            // Scrolling barrages start at their left; others are centred the same way as the
            // static track.
            if (isScrollBarrage) {
                bitmapLeft = danmaku.getLeft() / view.getBarrageWidth();
            } else {
                bitmapLeft = (view.getBarrageWidth() - bmpWidth) / 2.0f / view.getBarrageWidth();
            }
            // The top includes the style offset, unlike the static track's rectangle.
            float bitmapTop = (positionY + oprOffset) / view.getBarrageHeight();
            float bitmapRight = bmpWidth / view.getBarrageWidth() + bitmapLeft;
            float bitmapBottom = bmpHeight / view.getBarrageHeight() + bitmapTop;
            // Update form keeps only the bitmap's size, as for the tracks.
            if (isUpdate) {
                barrage.bitmaps[0].position.l = 0.0f;
                barrage.bitmaps[0].position.t = 0.0f;
                barrage.bitmaps[0].position.r = bitmapRight - bitmapLeft;
                barrage.bitmaps[0].position.b = bitmapBottom - bitmapTop;
            } else {
                barrage.bitmaps[0].position.l = bitmapLeft;
                barrage.bitmaps[0].position.t = bitmapTop;
                barrage.bitmaps[0].position.r = bitmapRight;
                barrage.bitmaps[0].position.b = bitmapBottom;
            }
        }
        // Native text layout happens only with OPR on; animations are formatted in both modes.
        if (DanmakuSettings.SettingsHolder.INSTANCE.oprEnabled) {
            CacheRenderer.DisplayOptions options = ((CacheRenderer) renderer).options;
            formatBarrageText(danmaku, barrage, positionY, isUpdate);
        }
        // Runs after formatBarrageText, so animation slots added there for dynamic emoji stay at
        // the front of the array.
        formatBarrageAnimation(danmaku, barrage, positionY, oprOffset, isUpdate);
        return barrage;
    }

    /**
     * One composition pass over a batch. The search flag is read before and after composing: if it
     * turned on during the pass, each danmaku just shown is either switched to HeartBeatStyle and
     * handed back to the worker, or hidden, by the same rules composeDanmakus applies while
     * searching. The batch lists are locked one at a time, never two at once.
     */
    public void updateDanmakus(DanmakuRenderer danmakuRenderer, DanmakuBatch retainer) {
        this.shownDanmakus.clear();
        this.filteredDanmakus.clear();
        if (DanmakuLog.debug) {
            retainer.bottomList.size();
            Thread.currentThread().getName();
            retainer.topList.size();
        }
        // Queued barrages reach the view before this pass inserts new ones.
        flushPending();
        DanmakuSession session = this.view.getGlobalContext();
        boolean searching;
        if (session != null) {
            // This value decides how both composeDanmakus calls of the pass treat search.
            searching = session.searching;
        } else {
            searching = false;
        }
        // Top list first with danmakuTop true, so its filtered danmaku are collected and removed.
        synchronized (retainer.topList) {
            composeDanmakus(retainer.topList, danmakuRenderer, true, searching);
        }
        // The bottom list is composed with danmakuTop false, so its filtered danmaku are skipped
        // but kept.
        if (!retainer.isSkipBottom()) {
            synchronized (retainer.bottomList) {
                composeDanmakus(retainer.bottomList, danmakuRenderer, false, searching);
            }
        }
        // Appended, not replaced: outputList keeps what it already held.
        synchronized (retainer.outputList) {
            retainer.outputList.addAll(this.shownDanmakus);
        }
        if (session != null) {
            // Read again after composing; the earlier value is what this pass composed with.
            boolean isSearching = session.searching;
            // searching just started: switch shown danmakus to the anim style or hide them
            if (!searching && isSearching) {
                // Runs only on the pass where search switched on, over the danmaku shown in that
                // pass.
                for (BaseDanmaku danmaku : this.shownDanmakus) {
                    boolean debug = DEBUG;
                    List<BaseDanmaku.EmojiMatch> emojiMatchResult;
                    // Same test as the search branch of composeDanmakus: not type 4 or 5, at most
                    // 35 characters, and either owned or without emoji.
                    if (danmaku.getType() != 5 && danmaku.getType() != 4
                            && (TextUtils.isEmpty(danmaku.text) || danmaku.text.length() <= 35)
                            && (danmaku.isOwner || (emojiMatchResult = danmaku.emojiMatchResult) == null || emojiMatchResult.size() <= 0)) {
                        if (debug) {
                            MiscUtils.startLog("convertToAnimStyle() - update to animStyle for danmaku:").append(danmaku.text).toString();
                        }
                        HeartBeatStyle animStyle = new HeartBeatStyle(this.view.getContext(), this.context, danmakuRenderer, session);
                        danmaku.mExtraStyle = animStyle;
                        if (danmaku.isOwner) {
                            animStyle.bgColor = this.view.getResources().getColor(R.color.new_danmaku_bg_color);
                        }
                        // The measure reset flag is raised before the worker is told, with true
                        // and 3, to update this danmaku's display.
                        danmaku.measureResetFlag++;
                        DanmakuDisplayController worker = this.view.worker;
                        if (worker != null) {
                            worker.updateDisplayState(danmaku, true, 3);
                        }
                        continue;
                    }
                    if (debug) {
                        MiscUtils.startLog("convertToAnimStyle() - hide danmaku:").append(danmaku.text).toString();
                    }
                    // A danmaku failing the test is passed to the worker with false and 0.
                    DanmakuDisplayController worker = this.view.worker;
                    if (worker != null) {
                        worker.updateDisplayState(danmaku, false, 0);
                    }
                }
            }
        }
        // The copy lets hideFilteredDanmakus iterate apart from outputList, while the lock on
        // outputList is held for the whole call.
        synchronized (retainer.outputList) {
            CopyOnWriteArrayList<BaseDanmaku> danmakus = new CopyOnWriteArrayList<>();
            danmakus.addAll(retainer.outputList);
            hideFilteredDanmakus(danmakus);
        }
    }

    /**
     * Inserts every queued barrage in queue order and empties the queue; holding the list's lock
     * keeps other threads from adding mid-drain.
     */
    public void flushPending() {
        synchronized (this.pendingBarrages) {
            for (OPRBarrage barrage : this.pendingBarrages) {
                this.view.insertBarrage(barrage);
            }
            this.pendingBarrages.clear();
        }
    }

    /**
     * Debug text for an array of texts, printing the fields that match each colour type: 0 prints
     * color, 1 prints colorStart and colorEnd, 2 prints each stop with its positionX, and any
     * other type prints only the type. Null or empty input gives the word null.
     */
    public final String describeTexts(OPRBarrageText[] texts) {
        if (texts == null || texts.length == 0) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("OPRBarrageText: [ ");
        for (int i = 0; i < texts.length; i++) {
            sb.append("{ ");
            sb.append("colorType: ").append(texts[i].colorType).append(",");
            if (texts[i].colorType == 0) {
                sb.append("color: ").append(texts[i].color);
            } else if (texts[i].colorType == 2) {
                OPRBarrageColor[] colors = texts[i].colors;
                if (colors != null && colors.length > 0) {
                    sb.append("colors: ").append("[ ");
                    for (int j = 0; j < colors.length; j++) {
                        sb.append("{ ");
                        sb.append("color: ").append(colors[j].color).append(", ");
                        sb.append("positionX: ").append(colors[j].positionX);
                        sb.append(" }");
                        if (j != colors.length - 1) {
                            sb.append(", ");
                        }
                    }
                    sb.append(" ]");
                }
            } else if (texts[i].colorType == 1) {
                sb.append("colorStart: ").append(texts[i].colorStart).append(", ");
                sb.append("colorEnd: ").append(texts[i].colorEnd);
            }
            sb.append(" }");
            if (i != texts.length - 1) {
                sb.append(", ");
            }
        }
        sb.append(" ]");
        return sb.toString();
    }

    /** Grows the animation array to nbAux and returns the index of the first new slot. */
    public final int resizeAnimations(OPRBarrage barrage) {
        OPRBarrageAnimation[] originalAnimations = barrage.animations;
        barrage.animations = null;
        int startCount = 0;
        if (originalAnimations != null) {
            // Precondition: callers raise nbAux by the number of new slots first, and the old
            // array's length is the previous count. Example: one emoji animation, then TextStyle
            // start and end URLs: nbAux goes from 1 to 3, the old length 1 is returned, and slots
            // 1 and 2 are filled. Arrays.copyOf pads the new slots with null.
            barrage.animations = Arrays.copyOf(originalAnimations, barrage.nbAux);
            startCount = originalAnimations.length;
        } else {
            // First allocation: every slot is new and the returned index is 0.
            barrage.animations = new OPRBarrageAnimation[barrage.nbAux];
        }
        return startCount;
    }

    /**
     * Rechecks each danmaku in the list against the filter and, in simplest mode, the line limit;
     * a danmaku that fails has its barrage hidden in the view by id and is marked invisible.
     * Synchronized on this composer. A null or empty list does nothing, and the line limit
     * defaults to 100 as in composeDanmakus.
     */
    public final synchronized void hideFilteredDanmakus(List danmakuList) {
        int maxLineCount = 100;
        DanmakuSession session = this.view.getGlobalContext();
        boolean isSimplestMode = session != null ? session.isSimplestMode() : false;
        DanmakuContext danmakuContext = this.context;
        if (danmakuContext != null) {
            TypesettingInfo typesettingInfo = danmakuContext.getTypesettingInfo();
            if (typesettingInfo != null) {
                maxLineCount = typesettingInfo.getLineCount();
            }
        }
        if (danmakuList != null && !danmakuList.isEmpty()) {
            for (BaseDanmaku danmaku : (List<BaseDanmaku>) danmakuList) {
                // Only danmaku that have not passed the filter are filtered again, with the
                // current scrollCount and displayIndex.
                if (danmaku != null && !danmaku.hasPassedFilter()) {
                    DanmakuContext filterContext = this.context;
                    filterContext.filter.applyFilter(danmaku, this.scrollCount, this.displayIndex, null, false, filterContext);
                }
                if (danmaku != null && danmaku.isFiltered() || isSimplestMode && danmaku.getDanmakuLine() >= maxLineCount) {
                    this.view.hideBarrage(danmaku.id, true);
                    danmaku.setVisibility(false);
                }
            }
        }
    }

    /**
     * Adds URL-driven animations to the barrage, chosen by style class. A ready BaseStyle
     * animation comes first; then one style branch applies: an ImageStyle that is not hidden, a
     * TextStyle, an IconStyle that is not collapsed, a StyleCallback with high-like and click
     * animations, or a HeartBeatStyle. Each array branch raises nbAux by its count, calls
     * resizeAnimations and fills from the returned offset. Sizes are view fractions; origins are
     * relative to the danmaku on update and shifted by its left and top otherwise. padding is the
     * style offset added to tops.
     */
    public final void formatBarrageAnimation(BaseDanmaku danmaku, OPRBarrage model, float positionY, float padding, boolean isUpdate) {
        boolean debug = DEBUG;
        if (debug) {
            StringBuilder sb = new StringBuilder();
            sb.append("formatBarrageAnimation() - danmaku:").append(danmaku);
            sb.append(" model:").append(model);
            sb.append(" positionY:").append(positionY);
            sb.append(" padding:").append(padding);
            sb.append(" isUpdate:").append(isUpdate).toString();
        }
        // True when the style is a BaseStyle with an animation, even one that is not ready; it
        // keeps ImageStyle from adding its background.
        boolean hasAnimation;
        OprPositionProxy proxyContext = danmaku.mExtraStyle;
        if (proxyContext instanceof BaseStyle) {
            BaseStyle style = (BaseStyle) proxyContext;
            hasAnimation = style.hasAnimation;
            boolean animReady = style.animationReady;
            String animUrl = style.animUrl;
            boolean hasAnimation2;
            // Needs a URL, the animation flag and readiness; otherwise no slot is added.
            if (!TextUtils.isEmpty(animUrl) && hasAnimation && animReady) {
                model.nbAux++;
                hasAnimation2 = true;
            } else {
                hasAnimation2 = false;
            }
            if (hasAnimation2 && model.nbAux > 0) {
                int animationOffset = resizeAnimations(model);
                if (!TextUtils.isEmpty(animUrl) && hasAnimation && animReady) {
                    OPRBarrageAnimation animation = new OPRBarrageAnimation();
                    animation.layer = 2;
                    // The animation's size comes from the style's animation width and height as
                    // view fractions.
                    animation.dh = style.animHeight / view.getBarrageHeight();
                    animation.dw = style.animWidth / view.getBarrageWidth();
                    animation.url = animUrl;
                    animation.loopCount = 1;
                    animation.origin = new OPRPoint();
                    // Only the update form sets the origin: centred horizontally in the style box
                    // and moved down by the height difference plus a fifteenth of the text size.
                    // Example: text size 30 and a height difference of 10 put y at 12 pixels over
                    // the view height.
                    if (isUpdate) {
                        animation.origin.x = (style.styleWidth - style.animWidth) / 2.0f / view.getBarrageWidth();
                        float heightDiff = style.styleHeight - style.animHeight;
                        animation.origin.y = (DanmakuSettings.SettingsHolder.INSTANCE.getTextSize() * 2.0f / 30.0f + heightDiff) / view.getBarrageHeight();
                    }
                    model.animations[animationOffset] = animation;
                }
            }
        } else {
            hasAnimation = false;
        }
        // An ImageStyle that is hidden, or an IconStyle that is collapsed, falls through to the
        // checks after it instead of returning.
        proxyContext = danmaku.mExtraStyle;
        if (proxyContext != null) {
            if (proxyContext instanceof ImageStyle) {
                ImageStyle imageStyle = (ImageStyle) proxyContext;
                if (!imageStyle.hidden) {
                    String backgroundUrl = imageStyle.url;
                    String avatarUrl = imageStyle.url1;
                    // The background is dropped when the style already has a BaseStyle animation,
                    // so the two never share a barrage.
                    boolean hasBackground = !TextUtils.isEmpty(backgroundUrl) && !hasAnimation;
                    if (hasBackground) {
                        model.nbAux++;
                    }
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        model.nbAux++;
                    }
                    boolean hasImageAnimation = hasBackground || !TextUtils.isEmpty(avatarUrl);
                    // Both URLs counted first, so one resize makes room for both animations.
                    if (hasImageAnimation && model.nbAux > 0) {
                        int animationOffset = resizeAnimations(model);
                        // The absolute form adds these to each origin; the update form leaves them
                        // out.
                        float danmakuLeft = danmaku.getLeft() / view.getBarrageWidth();
                        float danmakuTop = (positionY + padding) / view.getBarrageHeight();
                        if (!TextUtils.isEmpty(backgroundUrl) && !hasAnimation) {
                            OPRBarrageAnimation animation = new OPRBarrageAnimation();
                            animation.layer = 2;
                            animation.dh = imageStyle.animHeight / view.getBarrageHeight();
                            animation.dw = imageStyle.animWidth / view.getBarrageWidth();
                            animation.url = backgroundUrl;
                            animation.origin = new OPRPoint();
                            // The background sits at the danmaku's own origin.
                            if (isUpdate) {
                                animation.origin.x = 0.0f;
                                animation.origin.y = 0.0f;
                            } else {
                                animation.origin.x = danmakuLeft;
                                animation.origin.y = danmakuTop;
                            }
                            model.animations[animationOffset] = animation;
                            animationOffset++;
                        }
                        if (!TextUtils.isEmpty(avatarUrl)) {
                            OPRBarrageAnimation animation = new OPRBarrageAnimation();
                            animation.layer = 2;
                            animation.dh = imageStyle.animHeight / view.getBarrageHeight();
                            animation.dw = imageStyle.animWidth / view.getBarrageWidth();
                            animation.url = avatarUrl;
                            animation.origin = new OPRPoint();
                            if (isUpdate) {
                                // Right-aligned: x is paintWidth minus the animation width.
                                // Example: paint width 300, animation width 40 and view 1000 give
                                // 0.26 in update form.
                                animation.origin.x = (danmaku.paintWidth - imageStyle.animWidth) / view.getBarrageWidth();
                                animation.origin.y = 0.0f;
                            } else {
                                animation.origin.x = (danmaku.paintWidth - imageStyle.animWidth) / view.getBarrageWidth() + danmakuLeft;
                                animation.origin.y = danmakuTop;
                            }
                            model.animations[animationOffset] = animation;
                        }
                    }
                    // The ImageStyle branch ends the method even when neither URL was present.
                    return;
                }
            }
            if (proxyContext instanceof TextStyle) {
                TextStyle textStyle = (TextStyle) proxyContext;
                String startUrl = textStyle.startUrl;
                String endUrl = textStyle.getEndUrl();
                // A start and an end animation, counted and placed the same way as the ImageStyle
                // pair.
                boolean hasStart = !TextUtils.isEmpty(startUrl);
                if (hasStart) {
                    model.nbAux++;
                }
                if (!TextUtils.isEmpty(endUrl)) {
                    model.nbAux++;
                }
                boolean hasTextAnimation = hasStart || !TextUtils.isEmpty(endUrl);
                if (hasTextAnimation && model.nbAux > 0) {
                    int animationOffset = resizeAnimations(model);
                    float danmakuLeft = danmaku.getLeft() / view.getBarrageWidth();
                    float danmakuTop = (positionY + padding) / view.getBarrageHeight();
                    if (!TextUtils.isEmpty(startUrl)) {
                        OPRBarrageAnimation animation = new OPRBarrageAnimation();
                        animation.layer = 2;
                        animation.dh = textStyle.startHeight / view.getBarrageHeight();
                        animation.dw = textStyle.startWidth / view.getBarrageWidth();
                        animation.url = startUrl;
                        animation.origin = new OPRPoint();
                        if (isUpdate) {
                            animation.origin.x = textStyle.getStartX() / view.getBarrageWidth();
                            // The start animation's y is half the icon size from settings, not a
                            // value from the style.
                            animation.origin.y = DanmakuSettings.SettingsHolder.INSTANCE.getIconSize() / 2.0f / view.getBarrageHeight();
                        } else {
                            animation.origin.x = textStyle.getStartX() / view.getBarrageWidth() + danmakuLeft;
                            animation.origin.y = DanmakuSettings.SettingsHolder.INSTANCE.getIconSize() / 2.0f / view.getBarrageHeight() + danmakuTop;
                        }
                        model.animations[animationOffset] = animation;
                        animationOffset++;
                    }
                    if (!TextUtils.isEmpty(endUrl)) {
                        OPRBarrageAnimation animation = new OPRBarrageAnimation();
                        animation.layer = 2;
                        // The end animation is square, endSize on both sides.
                        animation.dh = (float) textStyle.endSize / view.getBarrageHeight();
                        animation.dw = (float) textStyle.endSize / view.getBarrageWidth();
                        animation.url = endUrl;
                        animation.origin = new OPRPoint();
                        if (isUpdate) {
                            animation.origin.x = textStyle.getEndX(danmaku) / view.getBarrageWidth();
                            animation.origin.y = textStyle.getEndY() / view.getBarrageHeight();
                        } else {
                            animation.origin.x = textStyle.getEndX(danmaku) / view.getBarrageWidth() + danmakuLeft;
                            animation.origin.y = textStyle.getEndY() / view.getBarrageHeight() + danmakuTop;
                        }
                        model.animations[animationOffset] = animation;
                    }
                }
            } else {
                if (proxyContext instanceof IconStyle) {
                    IconStyle iconStyle = (IconStyle) proxyContext;
                    // A collapsed IconStyle adds nothing here and goes on to the StyleCallback
                    // check.
                    if (!iconStyle.collapsed) {
                        String startIconUrl = iconStyle.startIconUrl;
                        String endIconUrl = iconStyle.endIconUrl;
                        boolean hasStartIcon = !TextUtils.isEmpty(startIconUrl);
                        if (hasStartIcon) {
                            model.nbAux++;
                        }
                        if (!TextUtils.isEmpty(endIconUrl)) {
                            model.nbAux++;
                        }
                        boolean hasIconAnimation = hasStartIcon || !TextUtils.isEmpty(endIconUrl);
                        if (hasIconAnimation && model.nbAux > 0) {
                            int animationOffset = resizeAnimations(model);
                            float danmakuLeft = danmaku.getLeft() / view.getBarrageWidth();
                            float danmakuTop = (positionY + padding) / view.getBarrageHeight();
                            if (!TextUtils.isEmpty(startIconUrl)) {
                                OPRBarrageAnimation animation = new OPRBarrageAnimation();
                                animation.layer = 2;
                                animation.dh = iconStyle.startIconHeight / view.getBarrageHeight();
                                animation.dw = iconStyle.startIconWidth / view.getBarrageWidth();
                                animation.url = startIconUrl;
                                animation.origin = new OPRPoint();
                                if (isUpdate) {
                                    animation.origin.x = 0.0f / view.getBarrageWidth();
                                    // The start icon sits at the danmaku's left edge, with its y
                                    // from the style.
                                    animation.origin.y = iconStyle.getStartIconY() / view.getBarrageHeight();
                                } else {
                                    animation.origin.x = 0.0f / view.getBarrageWidth() + danmakuLeft;
                                    animation.origin.y = iconStyle.getStartIconY() / view.getBarrageHeight() + danmakuTop;
                                }
                                model.animations[animationOffset] = animation;
                                animationOffset++;
                            }
                            if (!TextUtils.isEmpty(endIconUrl)) {
                                OPRBarrageAnimation animation = new OPRBarrageAnimation();
                                animation.layer = 2;
                                animation.dh = iconStyle.endIconHeight / view.getBarrageHeight();
                                animation.dw = iconStyle.endIconWidth / view.getBarrageWidth();
                                animation.url = endIconUrl;
                                animation.origin = new OPRPoint();
                                if (isUpdate) {
                                    // Inside this branch collapsed is false, so x is the paint
                                    // width minus the end icon width, right-aligning the icon.
                                    animation.origin.x = (!iconStyle.collapsed ? danmaku.paintWidth - iconStyle.endIconWidth : danmaku.paintWidth) / view.getBarrageWidth();
                                    animation.origin.y = DanmakuSettings.SettingsHolder.INSTANCE.getIconSize() / 2.0f / view.getBarrageHeight();
                                } else {
                                    animation.origin.x = (!iconStyle.collapsed ? danmaku.paintWidth - iconStyle.endIconWidth : danmaku.paintWidth) / view.getBarrageWidth() + danmakuLeft;
                                    animation.origin.y = DanmakuSettings.SettingsHolder.INSTANCE.getIconSize() / 2.0f / view.getBarrageHeight() + danmakuTop;
                                }
                                model.animations[animationOffset] = animation;
                            }
                        }
                        // A non-collapsed IconStyle ends the method here.
                        return;
                    }
                }
                // High-like animations apply only when the style reports itself skipped; the click
                // animation below is checked for every StyleCallback.
                if (proxyContext instanceof StyleCallback) {
                    if (proxyContext.isSkipped()) {
                        HighLikeRenderer highLikeBusiness = ((StyleCallback) danmaku.mExtraStyle).getHighLikeBusiness();
                        if (highLikeBusiness != null) {
                            String url = highLikeBusiness.smallAvatarUrl;
                            String highLikeAvatarUrl;
                            // A click vote shows the full avatar path while the click animation
                            // plays and the small one otherwise; without a vote the avatar URL is
                            // used.
                            if (danmaku.isClickVote) {
                                if (danmaku.isShowClickAnm) {
                                    highLikeAvatarUrl = highLikeBusiness.avatarPath;
                                } else {
                                    highLikeAvatarUrl = highLikeBusiness.smallAvatarPath;
                                }
                            } else {
                                highLikeAvatarUrl = highLikeBusiness.avatarUrl;
                            }
                            boolean hasAvatarAnimation = !TextUtils.isEmpty(highLikeAvatarUrl);
                            if (hasAvatarAnimation) {
                                model.nbAux++;
                            }
                            // The second high-like animation uses the small avatar URL, sized by
                            // countOffset wide and lineHeight high.
                            if (!TextUtils.isEmpty(url)) {
                                model.nbAux++;
                            }
                            boolean hasHighLikeAnimation = hasAvatarAnimation || !TextUtils.isEmpty(url);
                            if (hasHighLikeAnimation && model.nbAux > 0) {
                                int animationOffset = resizeAnimations(model);
                                float danmakuLeft = danmaku.getLeft() / view.getBarrageWidth();
                                float danmakuTop = (positionY + padding) / view.getBarrageHeight();
                                if (!TextUtils.isEmpty(highLikeAvatarUrl)) {
                                    OPRBarrageAnimation animation = new OPRBarrageAnimation();
                                    animation.layer = 2;
                                    animation.dh = highLikeBusiness.avatarHeight / view.getBarrageHeight();
                                    animation.dw = highLikeBusiness.avatarWidth / view.getBarrageWidth();
                                    animation.url = highLikeAvatarUrl;
                                    animation.origin = new OPRPoint();
                                    if (isUpdate) {
                                        animation.origin.x = highLikeBusiness.getAvatarX(danmaku) / view.getBarrageWidth();
                                        animation.origin.y = 0.0f / view.getBarrageHeight();
                                    } else if (danmaku instanceof R2LDanmaku) {
                                        animation.origin.x = highLikeBusiness.getAvatarX(danmaku) / view.getBarrageWidth() + danmakuLeft;
                                        animation.origin.y = 0.0f / view.getBarrageHeight() + danmakuTop;
                                    } else {
                                        float barrageWidth = view.getBarrageWidth();
                                        // Non-scrolling danmaku are centred, so (x + W -
                                        // (paintWidth - x)) / 2 equals (W - paintWidth) / 2 + x.
                                        // Example: W 1000, paint width 400 and x 50 give 350
                                        // pixels, 0.35.
                                        animation.origin.x = (highLikeBusiness.getAvatarX(danmaku) + barrageWidth - (danmaku.paintWidth - highLikeBusiness.getAvatarX(danmaku))) / 2.0f / view.getBarrageWidth();
                                        animation.origin.y = 0.0f / view.getBarrageHeight() + danmakuTop;
                                    }
                                    model.animations[animationOffset] = animation;
                                    animationOffset++;
                                }
                                if (!TextUtils.isEmpty(url)) {
                                    OPRBarrageAnimation animation = new OPRBarrageAnimation();
                                    animation.layer = 2;
                                    animation.dh = highLikeBusiness.lineHeight / view.getBarrageHeight();
                                    animation.dw = highLikeBusiness.countOffset / view.getBarrageWidth();
                                    animation.url = url;
                                    animation.origin = new OPRPoint();
                                    if (isUpdate) {
                                        animation.origin.x = highLikeBusiness.getCenteredAvatarX(danmaku) / view.getBarrageWidth();
                                        animation.origin.y = 0.0f / view.getBarrageHeight();
                                    } else if (danmaku instanceof R2LDanmaku) {
                                        animation.origin.x = highLikeBusiness.getCenteredAvatarX(danmaku) / view.getBarrageWidth() + danmakuLeft;
                                        animation.origin.y = 0.0f / view.getBarrageHeight() + danmakuTop;
                                    } else {
                                        float barrageWidth = view.getBarrageWidth();
                                        // Same centring as the avatar, using the centred avatar x
                                        // instead.
                                        animation.origin.x = (highLikeBusiness.getCenteredAvatarX(danmaku) + barrageWidth - (danmaku.paintWidth - highLikeBusiness.getCenteredAvatarX(danmaku))) / 2.0f / view.getBarrageWidth();
                                        animation.origin.y = 0.0f / view.getBarrageHeight() + danmakuTop;
                                    }
                                    model.animations[animationOffset] = animation;
                                }
                                if (debug) {
                                    if (isUpdate) {
                                        for (int i = 0; i < model.nbAux; i++) {
                                            MiscUtils.startLog("formatBarrageAnimation() - update animation high like danmaku:").append(danmaku.text).append(" opr animation:").append(describeAnimation(model.animations[i])).toString();
                                        }
                                    } else {
                                        for (int i = 0; i < model.nbAux; i++) {
                                            MiscUtils.startLog("formatBarrageAnimation() - animation high like danmaku:").append(danmaku.text).append(" opr animation:").append(describeAnimation(model.animations[i])).toString();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    OprPositionProxy clickContext = danmaku.mExtraStyle;
                    if (clickContext instanceof DanmakuExtraStyle) {
                        DanmakuExtraStyle clickStyle = (DanmakuExtraStyle) clickContext;
                        String url;
                        // Only a liked style has a URL, and it needs isShowClickAnm to be added.
                        if (clickStyle.liked) {
                            url = clickStyle.cachedImagePath;
                        } else {
                            url = null;
                        }
                        boolean hasClickAnimation;
                        if (!TextUtils.isEmpty(url) && danmaku.isShowClickAnm) {
                            model.nbAux++;
                            hasClickAnimation = true;
                        } else {
                            hasClickAnimation = false;
                        }
                        if (hasClickAnimation && model.nbAux > 0) {
                            int animationOffset = resizeAnimations(model);
                            float width = view.getBarrageWidth();
                            float height = view.getBarrageHeight();
                            float danmakuLeft = danmaku.getLeft() / width;
                            float danmakuTop = (positionY + padding) / height;
                            if (!TextUtils.isEmpty(url)) {
                                OPRBarrageAnimation animation = new OPRBarrageAnimation();
                                animation.layer = 2;
                                animation.dw = clickStyle.animWidth / width;
                                animation.dh = clickStyle.animHeight / height;
                                animation.url = url;
                                animation.loopCount = 1;
                                OPRPoint point = new OPRPoint();
                                animation.origin = point;
                                // Centred on the danmaku's painted box and played once; the
                                // absolute form adds the danmaku's left and top.
                                float centerX = point.x = (danmaku.paintWidth - clickStyle.animWidth) / 2.0f / width;
                                float centerY = point.y = (danmaku.paintHeight - clickStyle.animHeight) / 2.0f / height;
                                if (!isUpdate) {
                                    point.x = centerX + danmakuLeft;
                                    point.y = centerY + danmakuTop;
                                }
                                model.animations[animationOffset] = animation;
                                if (DEBUG) {
                                    describeAnimation(animation);
                                }
                            }
                        }
                    }
                } else if (proxyContext instanceof HeartBeatStyle) {
                    // Heart-beat icons go into extraAnimationInfo under their own key rather than
                    // the animations array, so nbAux is not raised. Nothing is added unless the
                    // session gives a non-empty tag list.
                    HeartBeatStyle animationStyle = (HeartBeatStyle) proxyContext;
                    DanmakuSession session = this.view.getGlobalContext();
                    List<String> urlsSnapshot;
                    if (session != null) {
                        urlsSnapshot = session.getTagsSnapshot();
                    } else {
                        urlsSnapshot = null;
                    }
                    if (urlsSnapshot != null && !urlsSnapshot.isEmpty()) {
                        float textSize = DanmakuSettings.SettingsHolder.INSTANCE.getTextSize();
                        float threshold = 4.8f * textSize;
                        float space = textSize * 0.36f;
                        float paintWidth = danmaku.paintWidth;
                        int repeatTimes;
                        // The icon count depends on paint width against text size: more than 3 and
                        // at most 4.8 text sizes gives one icon, more than 4.8 gives two, less
                        // gives none. Example with text size 30: 120 gives one, 200 gives two, 90
                        // gives none.
                        if (paintWidth > 3.0f * textSize && paintWidth <= threshold) {
                            repeatTimes = 1;
                        } else if (paintWidth > threshold) {
                            repeatTimes = 2;
                        } else {
                            repeatTimes = 0;
                        }
                        // random horizontal positions of the heart beat icons
                        float[] propertyHolders;
                        if (repeatTimes > 0) {
                            propertyHolders = new float[repeatTimes];
                            if (repeatTimes == 1) {
                                // One icon lands at a whole-pixel x anywhere from 0 to paintWidth
                                // minus the icon width.
                                propertyHolders[0] = Math.round(Math.random() * (danmaku.paintWidth - animationStyle.iconWidth));
                            } else if (repeatTimes == 2) {
                                // Two icons: the first lands in [0, paintWidth - 2 icon widths -
                                // space], the second at least one icon width plus the space after
                                // it. Example: width 200, icon 20, space 10.8 and a first x of 50:
                                // the second starts at 80.8 and lies in [80.8, 179.8].
                                propertyHolders[0] = Math.round(Math.random() * (danmaku.paintWidth - animationStyle.iconWidth * 2.0f - space));
                                float secondStart = propertyHolders[0] + animationStyle.iconWidth + space;
                                propertyHolders[1] = secondStart + Math.round(Math.random() * (danmaku.paintWidth - secondStart - animationStyle.iconWidth));
                            }
                        } else {
                            propertyHolders = null;
                        }
                        if (propertyHolders != null && propertyHolders.length > 0) {
                            float width = view.getBarrageWidth();
                            float height = view.getBarrageHeight();
                            float danmakuLeft = danmaku.getLeft() / width;
                            float danmakuTop = (positionY + padding) / height;
                            OPRBarrageAnimation[] animations = new OPRBarrageAnimation[propertyHolders.length];
                            for (int i = 0; i < propertyHolders.length; i++) {
                                OPRBarrageAnimation animation = new OPRBarrageAnimation();
                                animations[i] = animation;
                                animation.layer = 0;
                                animation.dw = animationStyle.iconWidth / width;
                                animation.dh = animationStyle.iconHeight / height;
                                // With more than one tag left, a random one is removed from the
                                // list returned by getTagsSnapshot so the two icons get different
                                // tags; a single remaining tag is reused without removal.
                                if (urlsSnapshot.size() > 1) {
                                    animation.url = urlsSnapshot.remove((int) Math.floor(Math.random() * urlsSnapshot.size()));
                                } else {
                                    animation.url = urlsSnapshot.get(0);
                                }
                                OPRPoint point = new OPRPoint();
                                animation.origin = point;
                                float iconX = point.x = propertyHolders[i] / width;
                                // Icons sit on the bottom edge of the painted box.
                                float iconY = point.y = (danmaku.paintHeight - animationStyle.iconHeight) / height;
                                if (!isUpdate) {
                                    point.x = iconX + danmakuLeft;
                                    point.y = iconY + danmakuTop;
                                }
                                if (DEBUG) {
                                    if (isUpdate) {
                                        MiscUtils.startLog("formatBarrageAnimation() - update animation danmaku:").append(danmaku.text).append(" opr animation:").append(describeAnimation(animation)).toString();
                                    } else {
                                        MiscUtils.startLog("formatBarrageAnimation() - animation danmaku:").append(danmaku.text).append(" opr animation:").append(describeAnimation(animation)).toString();
                                    }
                                }
                            }
                            // An existing map is kept and only the heart-beat entry is replaced.
                            if (model.extraAnimationInfo == null) {
                                model.extraAnimationInfo = new HashMap<>();
                            }
                            model.extraAnimationInfo.put("kOPRAnimationHeartBeat", animations);
                        }
                    }
                } else if (debug) {
                    if (isUpdate) {
                        MiscUtils.startLog("formatBarrageAnimation() - update, no opr animation, danmaku:").append(danmaku.text).toString();
                    } else {
                        MiscUtils.startLog("formatBarrageAnimation() - no opr animation, danmaku:").append(danmaku.text).toString();
                    }
                }
            }
        }
    }

    /**
     * Lays out the danmaku's text natively as OPRBarrageText pieces and its emoji as bitmaps or
     * animations, then stores them on the barrage. Without emoji, or for an owner while searching,
     * one text covers the whole string, after the style label when there is one. With emoji the
     * string is split at each match into text before it, the emoji, and after the last one any
     * trailing text. Returns early without a style or a text position.
     */
    public final void formatBarrageText(BaseDanmaku danmaku, OPRBarrage model, float positionY, boolean isUpdate) {
        if (danmaku.mExtraStyle != null) {
            boolean supportRhythm = supportsRhythm(danmaku);
            OprPositionProxy extraStyle = danmaku.mExtraStyle;
            // A BaseStyle with an animation adds its label text and a colon before the danmaku
            // text.
            boolean hasLabel = extraStyle instanceof BaseStyle && ((BaseStyle) extraStyle).hasAnimation;
            BaseStyle animationStyle;
            if (hasLabel) {
                animationStyle = (BaseStyle) extraStyle;
            } else {
                animationStyle = null;
            }
            List<OPRBarrageText> texts = new ArrayList<>();
            List<OPRBarrageBitmap> bitmaps = new ArrayList<>();
            // The style's text position supplies the x offset and the height taken off before
            // vertical centring.
            DrawPosition p = danmaku.mExtraStyle.getTextPosition();
            if (p == null) {
                DanmakuUtils.logError("GlBarrageRender", MiscUtils.startLog("formatBarrageText() - no text position from style:").append(danmaku.mExtraStyle).toString());
                return;
            }
            String originalText = danmaku.text.toString();
            // The font size setting, truncated to int, is used both to measure and as each piece's
            // textSize.
            int textSize = (int) DanmakuSettings.SettingsHolder.INSTANCE.getFontSize();
            TextMetrics cc = measureText(originalText, textSize);
            float cachedWidth = cc.width;
            float cachedHeight = cc.height;
            int barrageHeight;
            float textTop;
            float textLeft;
            float textRight;
            // Scrolling text starts at the danmaku's left plus the style's startX. Centred text
            // simplifies to ((W - paintWidth) / 2 + startX) / W: W 1000, paint width 400 and
            // startX 20 give 320 pixels, 0.32, whatever the text width. Vertically the text is
            // centred in paintHeight minus startY and moved down by positionY.
            if (danmaku instanceof R2LDanmaku) {
                float offsetX = p.startX;
                textLeft = (danmaku.getLeft() + offsetX) / this.view.getBarrageWidth();
                textTop = ((danmaku.paintHeight - p.startY - cachedHeight) / 2.0f + positionY) / this.view.getBarrageHeight();
                textRight = cachedWidth / this.view.getBarrageWidth() + textLeft;
                barrageHeight = this.view.getBarrageHeight();
            } else {
                float freeWidth = this.view.getBarrageWidth() - cachedWidth;
                float offsetX = p.startX;
                textLeft = (freeWidth + offsetX - (danmaku.paintWidth - cachedWidth - offsetX)) / 2.0f / this.view.getBarrageWidth();
                textTop = ((danmaku.paintHeight - p.startY - cachedHeight) / 2.0f + positionY) / this.view.getBarrageHeight();
                textRight = cachedWidth / this.view.getBarrageWidth() + textLeft;
                barrageHeight = this.view.getBarrageHeight();
            }
            float textBottom = cachedHeight / barrageHeight + textTop;
            // The update form keeps width and height and moves the box to the style's own offsets.
            if (isUpdate) {
                float updateLeft = p.startX / this.view.getBarrageWidth();
                float updateTop = (danmaku.paintHeight - p.startY - cachedHeight) / 2.0f / this.view.getBarrageHeight();
                textRight = textRight - textLeft + updateLeft;
                textBottom = textBottom - textTop + updateTop;
                textTop = updateTop;
                textLeft = updateLeft;
            }
            DanmakuSession session = this.view.getGlobalContext();
            int ssColor;
            boolean ssStableColor;
            // Picks a forced colour: simplest mode for a non-owner, or any search, forces -1
            // (opaque white as an ARGB int); a liked DanmakuExtraStyle with a non-zero
            // barrageColor forces that colour; otherwise nothing is forced and -1 is only a
            // placeholder.
            if (session != null) {
                if (session.isSimplestMode() && !danmaku.isOwner || session.searching) {
                    ssColor = -1;
                    ssStableColor = true;
                } else {
                    OprPositionProxy colorStyle = danmaku.mExtraStyle;
                    if (!(colorStyle instanceof DanmakuExtraStyle)) {
                        ssColor = -1;
                        ssStableColor = false;
                    } else {
                        DanmakuExtraStyle clickStyle = (DanmakuExtraStyle) colorStyle;
                        if (!clickStyle.liked || clickStyle.barrageColor == 0) {
                            ssColor = -1;
                            ssStableColor = false;
                        } else {
                            ssColor = clickStyle.barrageColor;
                            ssStableColor = true;
                        }
                    }
                }
            } else {
                ssColor = -1;
                ssStableColor = false;
            }
            List<BaseDanmaku.EmojiMatch> emojiMatchResult = danmaku.emojiMatchResult;
            // Emoji are split out unless the session is searching and the danmaku is the owner's.
            boolean hasEmoji = emojiMatchResult != null && !emojiMatchResult.isEmpty()
                    && (session == null || !session.searching || !danmaku.isOwner);
            if (hasEmoji) {
                // The label goes first, and textLeft moves past it so the loop starts after it.
                if (hasLabel) {
                    String labelText = animationStyle.labelText;
                    float labelWidth = measureText(labelText, textSize).width;
                    float labelStart = animationStyle.gapStart / this.view.getBarrageWidth() + textLeft;
                    textLeft = labelWidth / this.view.getBarrageWidth() + labelStart;
                    OPRBarrageText text = new OPRBarrageText();
                    text.position.l = labelStart;
                    text.position.t = textTop;
                    text.position.r = textLeft;
                    text.position.b = textBottom;
                    text.text = labelText;
                    text.layer = 1;
                    text.supportRhythm = supportRhythm;
                    text.width = (int) labelWidth;
                    text.height = (int) cachedHeight;
                    text.textSize = textSize;
                    texts.add(text);
                }
                int textLength = originalText.length();
                int emojiSize = danmaku.emojiMatchResult.size();
                int lastEnd2 = 0;
                boolean addedColon = false;
                // scanTop is a horizontal cursor despite its name. When each iteration starts it
                // equals textLeft: it is set so here and reset to textLeft after each emoji but
                // the last.
                float scanTop = textLeft;
                for (int emojiIndex = 0; emojiIndex < emojiSize; emojiIndex++) {
                    BaseDanmaku.EmojiMatch caret = danmaku.emojiMatchResult.get(emojiIndex);
                    float lastEnd;
                    // There is text between the previous emoji's end and this one's start.
                    if (lastEnd2 < caret.start()) {
                        // plain text before this emoji
                        String excerpt = TextUtils.substring(originalText, lastEnd2, caret.start());
                        float blockWidth;
                        // The first text run after a label gets the colon prefix and the gap:
                        // gapStart, then gap, then gapStart again before the colon.
                        if (lastEnd2 == 0 && hasLabel && !addedColon) {
                            float gapLeft = animationStyle.gapStart / this.view.getBarrageWidth() + textLeft;
                            float gapRight = animationStyle.gap / this.view.getBarrageWidth() + gapLeft;
                            textLeft = animationStyle.gapStart / this.view.getBarrageWidth() + gapRight;
                            excerpt = MiscUtils.withPrefix(":", excerpt);
                            blockWidth = measureText(excerpt, textSize).width;
                            lastEnd = blockWidth / this.view.getBarrageWidth() + textLeft;
                            addedColon = true;
                        } else {
                            blockWidth = measureText(excerpt, textSize).width;
                            lastEnd = blockWidth / this.view.getBarrageWidth() + scanTop;
                        }
                        OPRBarrageText text = new OPRBarrageText();
                        text.position.l = textLeft;
                        text.position.t = textTop;
                        text.position.r = lastEnd;
                        text.position.b = textBottom;
                        text.text = excerpt;
                        text.layer = 1;
                        text.supportRhythm = supportRhythm;
                        text.width = (int) blockWidth;
                        text.height = (int) cachedHeight;
                        text.textSize = textSize;
                        TypesettingInfo typesettingInfo = this.config;
                        // With the colour filter on only a forced colour survives, else -1;
                        // otherwise a gradient is used when nothing is forced and textColorArr and
                        // textColorPositions have equal length; the fallback is the forced colour
                        // or textColor.
                        if (typesettingInfo != null && typesettingInfo.enableColorFilter()) {
                            setTextColor(text, ssStableColor ? ssColor : -1);
                        } else if (!ssStableColor && danmaku.textColorArr != null && danmaku.textColorPositions != null && danmaku.textColorArr.length == danmaku.textColorPositions.length) {
                            setGradientColors(text, danmaku);
                        } else {
                            setTextColor(text, ssStableColor ? ssColor : danmaku.textColor);
                        }
                        texts.add(text);
                        scanTop = lastEnd;
                    } else if (hasLabel && !addedColon) {
                        float colonWidth = measureText(":", textSize).width;
                        float gapLeft = animationStyle.gapStart / this.view.getBarrageWidth() + textLeft;
                        float gapRight = animationStyle.gap / this.view.getBarrageWidth() + gapLeft;
                        float colonStart = animationStyle.gapStart / this.view.getBarrageWidth() + gapRight;
                        scanTop = colonWidth / this.view.getBarrageWidth() + colonStart;
                        OPRBarrageText text = new OPRBarrageText();
                        text.position.l = colonStart;
                        text.position.t = textTop;
                        text.position.r = scanTop;
                        text.position.b = textBottom;
                        text.text = ":";
                        text.layer = 1;
                        text.supportRhythm = supportRhythm;
                        text.width = (int) colonWidth;
                        text.height = (int) cachedHeight;
                        text.textSize = textSize;
                        texts.add(text);
                        addedColon = true;
                        lastEnd = scanTop;
                    } else {
                        // No text before this emoji: it starts at the cursor.
                        lastEnd = textLeft;
                    }
                    BaseDanmaku.EmojiInfo emoji = caret.emoji;
                    // A dynamic emoji needs a positive width and height and a URL; its animation
                    // keeps the emoji's aspect ratio at the text height. Example: a 64 by 32
                    // emoji, text height 40 and view 1000 give dw 0.08. Each one raises nbAux by
                    // one and gets its own resize.
                    if (emoji != null && (emoji.width > 0 && emoji.height > 0 && !TextUtils.isEmpty(emoji.url))) {
                        // dynamic emoji rendered as an animation
                        boolean debug = DEBUG;
                        if (debug) {
                            MiscUtils.startLog("formatBarrageText() - danmaku:").append(danmaku.text).append(" sample dynamic emoji animation l:").append(lastEnd).append(" t:").append(textTop).append(" r:").append(scanTop).append(" b:").append(textBottom).toString();
                        }
                        model.nbAux++;
                        int animationOffset = resizeAnimations(model);
                        float width = this.view.getBarrageWidth();
                        float height = this.view.getBarrageHeight();
                        OPRBarrageAnimation animation = new OPRBarrageAnimation();
                        animation.layer = 2;
                        animation.dw = (float) emoji.width / emoji.height * cachedHeight / width;
                        animation.dh = cachedHeight / height;
                        animation.url = emoji.url;
                        animation.origin = new OPRPoint();
                        animation.origin.x = lastEnd;
                        animation.origin.y = textTop;
                        model.animations[animationOffset] = animation;
                        if (debug) {
                            describeAnimation(animation);
                        }
                        // textLeft moves past the animation by its width, which is already a view
                        // fraction.
                        textLeft = scanTop + animation.dw;
                    } else {
                        // static emoji drawn into a bitmap
                        textLeft = cachedHeight / this.view.getBarrageWidth() + scanTop;
                        OPRBarrageBitmap emojiBitmap = new OPRBarrageBitmap();
                        emojiBitmap.position.l = lastEnd;
                        emojiBitmap.position.t = textTop;
                        emojiBitmap.position.r = textLeft;
                        emojiBitmap.position.b = textBottom;
                        emojiBitmap.layer = 1;
                        emojiBitmap.supportRhythm = supportRhythm;
                        int emojiPixels = (int) cachedHeight;
                        emojiBitmap.width = emojiPixels;
                        emojiBitmap.height = emojiPixels;
                        CharSequence danmakuText = danmaku.text;
                        if (danmakuText instanceof SpannableString) {
                            // Pixels come from the single ImageSpan over the match; with none or
                            // several the bitmap entry is added without data.
                            ImageSpan[] imageSpanArray = ((SpannableString) danmakuText).getSpans(caret.start(), caret.end(), ImageSpan.class);
                            if (imageSpanArray != null && imageSpanArray.length == 1) {
                                Drawable drawable = imageSpanArray[0].getDrawable();
                                Bitmap bitmap = Bitmap.createBitmap(emojiPixels, emojiPixels,
                                        drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                                Canvas canvas = new Canvas(bitmap);
                                drawable.setBounds(0, 0, emojiPixels, emojiPixels);
                                drawable.draw(canvas);
                                emojiBitmap.data = OPRBitmapUtils.getBitmapDataQuick(bitmap);
                            }
                        }
                        bitmaps.add(emojiBitmap);
                    }
                    // Only after the last emoji, and only when text remains past its end.
                    if (danmaku.emojiMatchResult.size() - 1 == emojiIndex && textLength > caret.end()) {
                        // trailing text after the last emoji
                        String excerpt = TextUtils.substring(originalText, caret.end(), textLength);
                        float excerptWidth = measureText(excerpt, textSize).width;
                        scanTop = excerptWidth / this.view.getBarrageWidth() + textLeft;
                        OPRBarrageText text = new OPRBarrageText();
                        text.position.l = textLeft;
                        text.position.t = textTop;
                        text.position.r = scanTop;
                        text.position.b = textBottom;
                        text.text = excerpt;
                        text.layer = 1;
                        text.supportRhythm = supportRhythm;
                        text.width = (int) excerptWidth;
                        text.height = (int) cachedHeight;
                        text.textSize = textSize;
                        TypesettingInfo typesettingInfo = this.config;
                        if (typesettingInfo != null && typesettingInfo.enableColorFilter()) {
                            setTextColor(text, ssStableColor ? ssColor : -1);
                        } else if (!ssStableColor && danmaku.textColorArr != null && danmaku.textColorPositions != null && danmaku.textColorArr.length == danmaku.textColorPositions.length) {
                            setGradientColors(text, danmaku);
                        } else {
                            setTextColor(text, ssStableColor ? ssColor : danmaku.textColor);
                        }
                        texts.add(text);
                    } else {
                        scanTop = textLeft;
                    }
                    // The next iteration measures its leading text from here.
                    lastEnd2 = caret.end();
                }
            } else {
                // No emoji split: one text piece, after the label when there is one.
                String showText = originalText;
                if (hasLabel) {
                    String labelText = animationStyle.labelText;
                    float labelWidth = measureText(labelText, textSize).width;
                    float labelStart2 = animationStyle.gapStart / this.view.getBarrageWidth() + textLeft;
                    float numberStart = labelWidth / this.view.getBarrageWidth() + labelStart2;
                    OPRBarrageText text = new OPRBarrageText();
                    text.position.l = labelStart2;
                    text.position.t = textTop;
                    text.position.r = numberStart;
                    text.position.b = textBottom;
                    text.text = labelText;
                    text.layer = 1;
                    text.supportRhythm = supportRhythm;
                    text.width = (int) labelWidth;
                    text.height = (int) cachedHeight;
                    text.textSize = textSize;
                    texts.add(text);
                    // After the label come gapStart, gap and gapStart again, then the text with a
                    // colon prefix, whose measured width sets the right edge.
                    float gapLeft = animationStyle.gapStart / this.view.getBarrageWidth() + numberStart;
                    float gapRight = animationStyle.gap / this.view.getBarrageWidth() + gapLeft;
                    textLeft = animationStyle.gapStart / this.view.getBarrageWidth() + gapRight;
                    showText = MiscUtils.withPrefix(":", showText);
                    textRight = measureText(showText, textSize).width / this.view.getBarrageWidth() + textLeft;
                }
                OPRBarrageText text = new OPRBarrageText();
                text.position.l = textLeft;
                text.position.t = textTop;
                text.position.r = textRight;
                text.position.b = textBottom;
                text.text = showText;
                text.layer = 1;
                text.supportRhythm = supportRhythm;
                text.width = (int) cachedWidth;
                text.height = (int) cachedHeight;
                text.textSize = textSize;
                // Funny danmaku in a ComposableDanmaku or FunnyStyle get -1 ahead of the other
                // colour rules.
                if (danmaku.hasFunny && ((danmaku.mExtraStyle instanceof ComposableDanmaku) || (danmaku.mExtraStyle instanceof FunnyStyle))) {
                    setTextColor(text, -1);
                } else {
                    TypesettingInfo typesettingInfo = this.config;
                    if (typesettingInfo != null && typesettingInfo.enableColorFilter()) {
                        setTextColor(text, ssStableColor ? ssColor : -1);
                    } else if (!ssStableColor && danmaku.textColorArr != null && danmaku.textColorPositions != null && danmaku.textColorArr.length == danmaku.textColorPositions.length) {
                        setGradientColors(text, danmaku);
                    } else {
                        setTextColor(text, ssStableColor ? ssColor : danmaku.textColor);
                    }
                }
                texts.add(text);
            }
            // nbText and the array are set together from the collected list.
            model.texts = new OPRBarrageText[(model.nbText = texts.size())];
            for (int textIndex = 0; textIndex < model.nbText; textIndex++) {
                model.texts[textIndex] = texts.get(textIndex);
            }
            if (DEBUG) {
                if (isUpdate) {
                    MiscUtils.startLog("formatBarrageText() - update danmaku:").append(danmaku.text).append(" textColor:").append(describeTexts(model.texts)).toString();
                } else {
                    MiscUtils.startLog("formatBarrageText() - danmaku:").append(danmaku.text).append(" textColor:").append(describeTexts(model.texts)).toString();
                }
            }
            // Emoji bitmaps are appended after whatever buildBarrage attached, and nbBitmap counts
            // both. The old array is copied at its full length and new entries start at that
            // length.
            int totalBitmaps = bitmaps.size() + model.nbBitmap;
            model.nbBitmap = totalBitmaps;
            if (totalBitmaps > 0) {
                OPRBarrageBitmap[] oBitmaps = model.bitmaps;
                model.bitmaps = new OPRBarrageBitmap[totalBitmaps];
                int offset;
                if (oBitmaps != null && oBitmaps.length > 0) {
                    for (int bitmapIndex = 0; bitmapIndex < oBitmaps.length; bitmapIndex++) {
                        model.bitmaps[bitmapIndex] = oBitmaps[bitmapIndex];
                    }
                    offset = oBitmaps.length;
                } else {
                    offset = 0;
                }
                if (!bitmaps.isEmpty()) {
                    for (int bitmapIndex = 0; bitmapIndex < bitmaps.size(); bitmapIndex++) {
                        model.bitmaps[offset + bitmapIndex] = bitmaps.get(bitmapIndex);
                    }
                }
            }
        }
    }

    /**
     * Measures with a fresh TextPaint in the default bold typeface (style 1 is Typeface.BOLD);
     * width is truncated to an int and height spans the font metrics from top to bottom, so it
     * does not depend on the text.
     */
    public final TextMetrics measureText(String text, int textSize) {
        TextMetrics metrics = new TextMetrics();
        TextPaint textPaint = new TextPaint();
        textPaint.setTypeface(Typeface.defaultFromStyle(1));
        textPaint.setTextSize((float) textSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        metrics.width = (int) textPaint.measureText(text);
        metrics.height = fontMetrics.bottom - fontMetrics.top;
        return metrics;
    }

    /**
     * True when there is no style; false for a skipped style; otherwise true only for a
     * ComposableDanmaku or SpecialStyle.
     */
    public final boolean supportsRhythm(BaseDanmaku danmaku) {
        if (danmaku.mExtraStyle != null) {
            if (danmaku.mExtraStyle.isSkipped()) {
                return false;
            }
            if (!(danmaku.mExtraStyle instanceof ComposableDanmaku) && !(danmaku.mExtraStyle instanceof SpecialStyle)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Debug text for one animation; the origin is printed only when set.
     */
    public final String describeAnimation(OPRBarrageAnimation anim) {
        StringBuilder sb = new StringBuilder("OPRBarrageAnimation {");
        sb.append(" ");
        sb.append("layer:").append(anim.layer);
        if (anim.origin != null) {
            sb.append(", ");
            sb.append("x:").append(anim.origin.x);
            sb.append(", ");
            sb.append("y:").append(anim.origin.y);
        }
        sb.append(", ");
        sb.append("dh:").append(anim.dh);
        sb.append(", ");
        sb.append("dw:").append(anim.dw);
        sb.append(", ");
        sb.append("url:").append(anim.url);
        sb.append(", ");
        sb.append("supportRhythm:").append(anim.supportRhythm).append("}");
        return sb.toString();
    }

    /**
     * colorType 0 marks a single colour, the case describeTexts prints as color.
     */
    public final void setTextColor(OPRBarrageText text, int color) {
        text.color = color;
        text.colorType = 0;
    }

    /**
     * Flow-light danmaku get every colour with its position as colorType 2. Otherwise the first
     * two colours become a start-to-end gradient, colorType 1; with fewer than two the text is
     * left as it was. Callers come here only when textColorArr and textColorPositions are non-null
     * and equal in length.
     */
    public final void setGradientColors(OPRBarrageText text, BaseDanmaku danmaku) {
        int[] colors = danmaku.textColorArr;
        int colorCount = colors.length;
        int i;
        if (danmaku.isFlowLightColor) {
            text.colors = new OPRBarrageColor[colorCount];
            for (i = 0; i < colorCount; i++) {
                OPRBarrageColor gradientColor = new OPRBarrageColor();
                gradientColor.color = danmaku.textColorArr[i];
                gradientColor.positionX = danmaku.textColorPositions[i];
                text.colors[i] = gradientColor;
            }
            text.colorType = 2;
            return;
        }
        if (colorCount >= 2) {
            text.colorStart = colors[0];
            text.colorEnd = colors[1];
            text.colorType = 1;
        }
    }

    /**
     * Rebuilds a barrage in update form and replaces the one with the danmaku's id in the view.
     * Nothing happens without a style, and a null barrage or view is not sent. An unmeasured
     * danmaku is measured first, with the top-list flag false.
     */
    public void updateBarrage(BaseDanmaku danmaku, BaseRenderer danmakuRenderer) {
        if (danmaku.mExtraStyle != null) {
            if (!danmaku.isMeasured()) {
                danmaku.measure(danmakuRenderer, false);
            }
            OPRBarrage barrage = buildBarrage(danmaku, danmakuRenderer, true);
            if (!(this.view == null || barrage == null)) {
                this.view.updateBarrage(danmaku.id, barrage);
            }
        }
    }

    /**
     * An inner class, so each instance holds its composer; measureText fills width with a
     * truncated whole number.
     */
    public class TextMetrics {
        public float width;
        public float height;
    }
}
