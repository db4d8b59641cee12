/*
 * Decides, each time the engine hands over a danmaku, which extra style wraps it and whether it
 * stays visible. The choice rests on the session's flagged, searching and mode state, read at call
 * time. Styles are swapped by wrapping: the previous style is kept inside the new one
 * (originalStyle, oprPositionProxy) so a later call can restore it. Every swap changes
 * measureResetFlag by one, while hiding leaves it alone. Danmaku given the flagged wrapper are
 * also queued on the session's cache list.
 */
package app.danmaku.compose;

import android.content.Context;
import android.text.TextUtils;

import app.danmaku.settings.DanmakuSettings;
import app.video.danmaku.core.style.custom.HeartBeatStyle;
import app.danmaku.style.ComposableDanmaku;
import app.danmaku.style.DanmakuExtraStyle;
import app.danmaku.style.FunnyStyle;
import app.danmaku.style.LikeStyle;
import app.video.danmaku.core.plugin.style.VoteStyle;
import app.video.danmaku.engine.renderer.compose.IDanmakuComposer;
import app.danmaku.log.DanmakuLog;
import app.danmaku.engine.model.style.OprPositionProxy;
import app.danmaku.view.DanmakuView2;
import app.danmaku.layout.TypesettingInfo;

import com.hihonor.youku.video.R;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class DanmakuComposer implements IDanmakuComposer {

    public static final boolean DEBUG = DanmakuLog.DEBUG;
    public final Context context;
    public final DanmakuContext danmakuContext;
    public final DanmakuSession session;
    /**
     * This is the same list object as the session's getLikeHandlerCache, so additions here are
     * seen there. It is locked on itself while adding.
     */
    public final LinkedList<BaseDanmaku> cachedDanmakus;
    /**
     * Held weakly, so the composer does not keep the view from being collected. Once the view is
     * gone, the flagged branch is skipped.
     */
    public final WeakReference<DanmakuView2> rendererRef;
    /**
     * Read once at construction, so changing the setting later does not affect this composer.
     */
    public final boolean strategyEnabled;

    public DanmakuComposer(Context context, DanmakuContext danmakuContext, DanmakuSession session, DanmakuView2 renderer) {
        this.context = context;
        this.danmakuContext = danmakuContext;
        this.session = session;
        this.cachedDanmakus = session.getLikeHandlerCache;
        this.rendererRef = new WeakReference<>(renderer);
        strategyEnabled = DanmakuSettings.Holder.INSTANCE.funnyStyleEnabled;
    }

    //弹幕组装.
    @Override
    public void composeDanmaku2(BaseDanmaku baseDanmaku) {
        final boolean flagged = session.flagged;
        // Funny styling applies only when the setting is on and the session is in SIMPLEST mode at
        // this call.
        final boolean funny = strategyEnabled && session.isSimplestMode();
        final boolean searching = session.searching;
        final DanmakuView2 renderer = rendererRef.get();
        // Styles measure and draw with the renderer of the danmaku context.
        final danmaku.render.DanmakuRenderer styleRenderer = danmakuContext != null ? danmakuContext.displayer : null;

        if (flagged && renderer != null) {

            boolean ownerDM = false;
            OprPositionProxy exStyle = baseDanmaku.mExtraStyle;
            if (exStyle instanceof ComposableDanmaku
                    || exStyle instanceof VoteStyle
                    || exStyle instanceof LikeStyle
                    || exStyle instanceof DanmakuExtraStyle) {
                ownerDM = true;
            }
            // Only owner-type styles with mClickStatus 1 take the flagged wrapper. Everything else
            // continues to the branches below.
            if (ownerDM && baseDanmaku.mClickStatus == 1) {
                // Unwrapping first means a DanmakuExtraStyle is never wrapped in another one; the
                // new wrapper holds the inner style.
                if (baseDanmaku.mExtraStyle instanceof DanmakuExtraStyle) {
                    exStyle = ((DanmakuExtraStyle) exStyle).originalStyle;
                }
                baseDanmaku.mExtraStyle = new DanmakuExtraStyle(context, danmakuContext, styleRenderer, session, exStyle);
                synchronized (cachedDanmakus) {
                    cachedDanmakus.addLast(baseDanmaku);
                }
                --baseDanmaku.measureResetFlag;
                return;
            }
        }
        // Reached when funny styling is off, the danmaku is the owner's, or it already has a
        // FunnyStyle. For example, a non-owner danmaku with a plain style in funny mode goes to
        // the last branch instead.
        if (!funny || baseDanmaku.isOwner || baseDanmaku.mExtraStyle instanceof FunnyStyle) {
            if (searching) {
                final int t1 = baseDanmaku.getType();
                // While searching, only empty or short text (at most 35 chars), with no emoji
                // matches unless owned, and of a type other than 4 or 5, gets a HeartBeatStyle.
                // Everything else falls through and is hidden.
                if (TextUtils.isEmpty(baseDanmaku.text) || baseDanmaku.text.length() <= 35) {
                    if (baseDanmaku.isOwner || baseDanmaku.emojiMatchResult == null || baseDanmaku.emojiMatchResult.size() <= 0) {
                        if (t1 != 5 && t1 != 4) {
                            if (DEBUG) {
                                new StringBuilder("composeDanmaku() - update to animStyle for danmaku:").append((Object) baseDanmaku.text).toString();
                            }
                            HeartBeatStyle exStyle2 = new HeartBeatStyle(context, danmakuContext, styleRenderer, session);
                            baseDanmaku.mExtraStyle = exStyle2;
                            if(baseDanmaku.isOwner) {
                                // Owner danmaku get their own background colour on the heartbeat
                                // style.
                                exStyle2.bgColor = context.getResources().getColor(R.color.new_danmaku_bg_color);
                            }
                            baseDanmaku.measureResetFlag++;
                            return;
                        }
                    }
                }
                //hide.
                if (DEBUG) {
                    new StringBuilder("composeDanmaku() - hide danmaku:").append((Object) baseDanmaku.text).toString();
                }
                baseDanmaku.setVisibility(false);

            } else {
                // When not searching, any wrapper a previous call put on is undone.
                OprPositionProxy exStyle4 = baseDanmaku.mExtraStyle;
                //restore the wrapped style
                if (exStyle4 instanceof DanmakuExtraStyle) {
                    baseDanmaku.mExtraStyle = ((DanmakuExtraStyle) exStyle4).originalStyle;
                    --baseDanmaku.measureResetFlag;
                } else if (!funny && (exStyle4 instanceof FunnyStyle)) {
                    baseDanmaku.mExtraStyle = ((FunnyStyle) exStyle4).oprPositionProxy;
                    ++baseDanmaku.measureResetFlag;
                }
            }
        } else if (danmakuContext != null) {
            TypesettingInfo layerInfo = danmakuContext.getTypesettingInfo();
            if (layerInfo != null) {
                int lineCount = layerInfo.getLineCount();
                if (baseDanmaku.getDanmakuLine() < lineCount && baseDanmaku.getType() != 5 && baseDanmaku.getType() != 4) {
                    FunnyStyle funnyStyle = new FunnyStyle(context, danmakuContext, styleRenderer, session);
                    funnyStyle.setFunny(baseDanmaku.hasFunny);
                    // The previous style is kept inside, so the FunnyStyle restore above can put
                    // it back.
                    funnyStyle.oprPositionProxy = baseDanmaku.mExtraStyle;
                    baseDanmaku.mExtraStyle = funnyStyle;
                    ++baseDanmaku.measureResetFlag;
                    return;
                }
                baseDanmaku.setVisibility(false);
            }
        }
    }
}
