/*
 * Turns touches on a danmaku overlay into per-danmaku actions: likes, follows, favourites,
 * reservations, draws, PK votes, edit or send events, or a floating interaction panel. onTouch
 * stores the danmaku under the finger on ACTION_DOWN in the NativeBridge's clickedDanmakus, stops
 * tracking once ACTION_MOVE passes the touch slop, and on ACTION_UP walks those hits, choosing a
 * branch from each danmaku's type code and the tapped area. Danmaku that qualify for the panel go
 * to onDanmakuClick, which builds the VoteUpDownPanel and a text overlay in the container when
 * needed, positions them and animates them in; dismissPanel hides both and clears selectedDanmaku.
 * The reply, same-style and copy helpers read selectedDanmaku, while requests go out through
 * AwardRequest and analytics through UtTracker, both taken from ServiceLocator.
 */
package app.danmaku.touch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.framework.activity.ActivityProvider;
import app.danmaku.core.common.switches.LandscapeShowDanmakuSwitch;
import barrage.tips.DanmakuOwnerChecker;
import barrage.tips.DanmuReportHelper;
import barrage.tips.SubscribeChangeListener;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.view.DanmakuView2;
import app.danmaku.log.DanmakuLog;
import app.danmaku.model.DanmakuIterable;
import app.danmaku.model.DanmakuIterator;
import app.danmaku.model.VisibleDanmakuList;
import app.danmaku.engine.model.style.OprPositionProxy;
import app.danmaku.highlike.HighLikeUtils;
import app.danmaku.login.LoginNavigator;
import app.danmaku.login.LoginService2;
import app.danmaku.host.PlayerState;
import app.danmaku.host.TipsService;
import app.danmaku.likeeffect.LikeEffectPlugin;
import app.danmaku.data.params.MtopParams;
import app.danmaku.net.DefaultCallback;
import app.danmaku.request.JsonResponseCallback;
import app.danmaku.request.ResultCallback;
import app.danmaku.prefs.DanmakuPrefs;
import app.danmaku.service.ApiService2;
import app.media.danmaku.service.mtop.AwardRequest;
import ad.track.UtTracker;
import app.danmaku.settings.DanmakuSettings;
import app.danmaku.style.EffectStyle;
import app.danmaku.style.BaseStyle;
import app.danmaku.style.BaseStyleRunnable;
import app.danmaku.style.ComposableDanmaku;
import app.danmaku.style.DanmakuExtraStyle;
import app.danmaku.style.FunnyRunnable;
import app.danmaku.style.FunnyStyle;
import app.danmaku.style.LabelStyle;
import app.danmaku.style.LikeStyleRunnable;
import app.media.danmaku.business.style.special.NewStarStyle;
import app.danmaku.style.PkStyle;
import app.danmaku.style.PrefixStyle;
import app.danmaku.style.PlainStyleRunnable;
import app.danmaku.style.TextStyle;
import app.danmaku.touch.anim.AnimationHelper;
import app.danmaku.touch.anim.PanelAnimListener;
import app.danmaku.touch.anim.TextAnimListener;
import app.danmaku.util.ListUtils;
import app.core.net.util.NetworkUtils;
import app.core.debug.api.config.DebugConfig;
import app.danmaku.services.ServiceRegistry;
import app.preload.api.PreloadService;
import app.core.service.ServiceLocator;
import app.core.service.lookup.TLogReporter;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.core.bus.DanmakuEventResponse;
import com.youku.danmaku.core.common.Constants;
import com.youku.danmaku.core.openglv2.GlBarrageView;
import com.youku.danmaku.core.view.EmojiTextView;
import com.youku.danmaku.core.vo.PKOption;
import com.youku.danmaku.data.dao.DanmakuInteractLikedEffectVo;
import com.youku.danmaku.data.dao.DanmuDrawRequestRO;
import com.youku.danmaku.data.dao.DanmuProfileVO;
import com.youku.danmaku.data.dao.FavouriteResult;
import com.youku.danmaku.data.dao.JoinCircleResult;
import com.youku.danmaku.data.dao.LikeResult;
import com.youku.danmaku.data.dao.PKVoteResult;
import com.youku.danmaku.data.dao.RerserverResult;
import com.youku.danmaku.data.vo.SendDanmakuModel;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.danmaku.AutoStopR2LDanmaku;
import com.youku.danmaku.interact.plugin.effect.DanmakuParticleEffectPlugin;
import com.youku.danmaku.interact.plugin.interact.DanmuFavouriteRequestRO;
import com.youku.danmaku.interact.plugin.interact.DanmuJoinCircleRequestRO;
import com.youku.danmaku.interact.plugin.interact.DanmuLikeRequestRO;
import com.youku.danmaku.interact.plugin.interact.DanmuPKVoteRequestRO;
import com.youku.danmaku.interact.plugin.interact.DanmuRerserverRequestRO;
import com.youku.danmaku.interact.plugin.interact.VoteUpDownPanel;
import com.youku.kubus.Event;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as the touch listener for the overlay and also as the NativeBridge gesture callback.
 * onTouch depends on the second role: on ACTION_UP it casts helper.callback back to this type and
 * dispatches through it.
 */
public class DanmakuTouchInterceptor implements View.OnTouchListener, NativeBridge.GestureCallback {
    /**
     * Copied once from DanmakuLog.DEBUG by the static initializer further down the class.
     */
    public static final boolean DEBUG;
    /**
     * Holds the panel and text animations plus the layout metrics used to place them. Its
     * animating flag is set just before the enter animations start, makes onTouch swallow new
     * presses while set, and is cleared by dismissPanel.
     */
    public final AnimationHelper effectHelper;
    /**
     * Bound to the main looper, so runnables posted here, such as the climax toast, run on the UI
     * thread. dismissPanel also removes hidePanelRunnable from this handler.
     */
    public final Handler handler;

    /**
     * Passed to the reply dialog in showRepayDialog so that closing the dialog reaches
     * PlayerState.onDialogDismissed.
     */
    public final DialogInterface.OnDismissListener dismissListener;

    /**
     * The danmaku whose interaction panel is open, or the one a favourite, reserve, draw or
     * join-circle tap recorded. dismissPanel sets it back to null. The ACTION_UP path compares a
     * newly tapped danmaku against it to choose between opening, reselecting or doing nothing.
     */
    public BaseDanmaku selectedDanmaku;
    /**
     * Single-line overlay that slides from the danmaku toward the panel. It starts hidden and
     * joins the container together with votePanel the first time a panel is opened.
     */
    public final EmojiTextView textView;
    /**
     * Null until the first onDanmakuClick that gets past its checks, so onTouch and dismissPanel
     * test for null before touching it.
     */
    public VoteUpDownPanel votePanel;
    /**
     * Pushed into the panel by onDanmakuClick only while the panel reports that panelDataSet is
     * still false.
     */
    public JSONObject panelData;
    /**
     * Holds the state of one gesture (down time, down point, tracking flag, scratch hit rectangle
     * and clicked danmaku) that ACTION_DOWN writes and ACTION_MOVE and ACTION_UP read back.
     */
    public final NativeBridge gestureHelper;
    public final DanmakuSession session;
    /**
     * Weak, so this interceptor does not keep the player state alive; each dereference in this
     * class checks get() for null first.
     */
    public final WeakReference<PlayerState> controllerRef;
    public final ViewGroup container;
    public final Context context;
    public final DanmakuView2 barrageView;

    public DanmakuTouchInterceptor(Context context, DanmakuSession session, ViewGroup container, DanmakuView2 danmakuView,
                                   PlayerState playerState) {
        super();
        this.context = context;
        this.session = session;
        this.controllerRef = new WeakReference<PlayerState>(playerState);
        // Main-looper handler, so work posted from request callbacks or other threads still runs
        // where views may be touched.
        this.handler = new Handler(Looper.getMainLooper());
        this.container = container;
        this.barrageView = danmakuView;

        // The gesture helper wraps the same danmaku view that the panel later redraws, and its
        // callback is set to this instance right after it is built.
        this.gestureHelper = new NativeBridge(context, danmakuView);
        this.gestureHelper.callback = this;

        this.textView = new EmojiTextView(context);
        // The overlay renders emoji through the session's handler, matching how danmaku text is
        // drawn.
        this.textView.setEmojiManager(session.sessionHandler);
        this.textView.setVisibility(View.GONE);

        this.effectHelper = new AnimationHelper(context);
        // Holds the player state through its own weak reference, independent of controllerRef.
        this.dismissListener = new DismissListener(playerState);
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        // Checked before any action is looked at, so while touches are blocked for the current
        // orientation and session the whole gesture is ignored, including the tap that would close
        // an open panel.
        if (ListUtils.isTouchBlocked(getOrientation(), session)) return false;

        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            // While the panel's enter animation is running a new press is consumed and nothing
            // else happens, so a second tap cannot restart the animation halfway.
            if (effectHelper.animating) return true;

            final boolean seen;
            if (votePanel != null && View.VISIBLE == votePanel.getVisibility()) {
                seen = true;
            } else {
                seen = false;
            }
            // A press anywhere while the panel is visible only closes it and consumes the event;
            // that press never reaches hit-testing, so closing the panel and tapping another
            // danmaku takes two taps.
            if (seen) {
                dismissPanel(null);
                return true;
            }
        }

        final NativeBridge helper = gestureHelper;
        if (helper == null) return false;
        final DanmakuView2 danmakuView = helper.danmakuView;
        // An unprepared or hidden danmaku view yields false, handing the event to the view's own
        // onTouchEvent.
        if (danmakuView == null || !danmakuView.isPrepared() || !helper.danmakuView.isVisible()) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Time and position of the press are kept for the tap-duration test on ACTION_UP
                // and the slop test on ACTION_MOVE; pending messages from an earlier gesture are
                // removed so they cannot fire during this one.
                helper.downTime = System.currentTimeMillis();
                helper.downX = event.getX();
                helper.downY = event.getY();
                helper.tracking = true;
                helper.handler.removeCallbacksAndMessages(null);
                final float downX = helper.downX;
                final float downY = helper.downY;
                // Fresh collection for this gesture's hits; it replaces clickedDanmakus below, so
                // hits from an earlier gesture never carry over.
                final DanmakuIterator hits = new DanmakuIterator(6, false);
                // hitRect is a reusable scratch rectangle; clearing it first means a press with no
                // candidates leaves it empty.
                helper.hitRect.setEmpty();
                if (hits.isEmpty()) {
                    final VisibleDanmakuList found = helper.danmakuView.getDanmakusAt(downX, downY);
                    if (found != null && !found.isEmpty()) {
                        final DanmakuIterable iterator = found.iterator();
                        if (helper.danmakuView.getView() instanceof GlBarrageView) {
                            // GL views take every danmaku returned for the point without a bounds check
                            while (iterator.hasNext()) {
                                final BaseDanmaku danmaku = iterator.next();
                                if (danmaku != null) {
                                    hits.add(danmaku);
                                }
                            }
                        } else {
                            // Non-GL views get a bounds check per candidate: a danmaku spanning x
                            // 100..300 and y 40..80 is kept for a press at (250, 60) and dropped
                            // for one at (320, 60).
                            while (iterator.hasNext()) {
                                final BaseDanmaku danmaku = iterator.next();
                                if (danmaku != null) {
                                    helper.hitRect.set(danmaku.getLeft(), danmaku.getTop(), danmaku.getRight(),
                                            danmaku.getBottom());
                                    if (helper.hitRect.contains(downX, downY)) {
                                        hits.add(danmaku);
                                    }
                                }
                            }
                        }
                    }
                }
                // Stored on the helper because ACTION_UP reads the hits from there instead of
                // searching again.
                helper.clickedDanmakus = hits;
                final StringBuilder builder = MiscUtils.newBuilder("onClickDanmaku: ACTION_DOWN, mDownStartTime=")
                        .append(helper.downTime).append(", mClickDanmakus=");
                final VisibleDanmakuList clicked = helper.clickedDanmakus;
                builder.append(clicked != null ? (Object) Integer.valueOf(clicked.size()) : "null").toString();
                final VisibleDanmakuList result = helper.clickedDanmakus;
                // True consumes the press, so the view counts as handling the gesture and later
                // events keep arriving here; false when nothing was hit hands the press to the
                // view.
                return result != null && !result.isEmpty();
            }
            case MotionEvent.ACTION_UP: {
                // Pending messages are removed again at release, before deciding whether the
                // gesture was a tap.
                helper.handler.removeCallbacksAndMessages(null);
                final long duration = System.currentTimeMillis() - helper.downTime;
                final StringBuilder builder = MiscUtils.newBuilderWithLong("onClickDanmaku: performDanmakusClick：duration=",
                        duration, ", mDownStartTime=").append(helper.downTime).append(", mClickDanmakus=");
                final VisibleDanmakuList clicked = helper.clickedDanmakus;
                builder.append(clicked != null ? (Object) Integer.valueOf(clicked.size()) : "null").toString();
                // A tap needs tracking to be still on, meaning no move past the slop, and a press
                // of at most 500 ms: a 480 ms press passes, a 520 ms press returns false.
                if (!helper.tracking || duration > 500L) return false;
                final VisibleDanmakuList danmakus = helper.clickedDanmakus;
                if (danmakus == null || danmakus.isEmpty() || helper.callback == null) return false;
                // helper.callback was set to this instance in the constructor, so the cast yields
                // this object and the rest of the branch could equally use this.
                final DanmakuTouchInterceptor controller = (DanmakuTouchInterceptor) helper.callback;
                // Blocking is checked again at release because the orientation or session state
                // may have changed since the press.
                if (ListUtils.isTouchBlocked(controller.getOrientation(), controller.session)) return false;

                final DanmakuIterable iterator = danmakus.iterator();
                // Labeled so that break dispatch ends the whole walk once an action has run, while
                // a plain break only leaves the switch and lets the tap reach the
                // interaction-panel check below, and continue moves on to the next hit.
                dispatch:
                while (iterator.hasNext()) {
                    final BaseDanmaku danmaku = iterator.next();
                    // A particle-effect danmaku takes the tap by itself: it performs its own click
                    // and the walk stops, with no type dispatch and no panel.
                    if (danmaku instanceof DanmakuParticleEffectPlugin.ParticleEffectDanmu) {
                        ((DanmakuParticleEffectPlugin.ParticleEffectDanmu) danmaku).performClick();
                        break;
                    }
                    final int type = DanmakuUtils.getDanmakuTypeCode(danmaku);
                    // A danmaku with no type code is logged and skipped, so the remaining hits are
                    // still tried.
                    if (type == -1) {
                        DanmakuLog.log(MiscUtils.newBuilder("onDanmakuClick: danmaku is undefined, danmaku=")
                                .append(danmaku == null ? "null" : (Object) danmaku.text).toString());
                        continue;
                    }
                    switch (type) {
                        case 0: {
                            final ComposableDanmaku style = (ComposableDanmaku) danmaku.mExtraStyle;
                            // hitTest receives the tap's x coordinate and returns an area code; 3
                            // and 100 lead to actions here and every other code falls through to
                            // the panel check.
                            final int hit = style.hitTest(danmaku, (int) event.getX());
                            // A like needs likes enabled for the session and area code 3. The
                            // isClickVote guard makes repeat taps send nothing, yet they still end
                            // the dispatch, so tapping the like area never opens the panel.
                            if (!controller.session.likeDisabled && 3 == hit) {
                                if (!danmaku.isClickVote) {
                                    controller.sendLikeRequest(danmaku, true);
                                    style.performLike(danmaku);
                                    controller.loadLikeEffect(danmaku);
                                }
                                break dispatch;
                            }
                            if (100 == hit) {
                                controller.handleFollowClick(danmaku);
                                break dispatch;
                            }
                            // Any other area code leaves the switch with a plain break, so the tap
                            // falls through to the interaction-panel check.
                            break;
                        }
                        case 1: {
                            final PrefixStyle style = (PrefixStyle) danmaku.mExtraStyle;
                            final int x = (int) event.getX();
                            // offset is the tap's distance from the danmaku's left edge. With
                            // mTxtWidth 200, an offset of 150 gives area 0; an offset of 240 gives
                            // area 3 for a high-like style, whose like zone begins 30 px past the
                            // text, and -1 otherwise; any negative offset gives -1.
                            final float offset = x - danmaku.getLeft();
                            final int area;
                            if (!(offset < 0.0F)) {
                                if (style.isHighLike()) {
                                    if (!(offset < danmaku.mTxtWidth + 30.0F)) {
                                        area = 3;
                                    } else {
                                        area = 0;
                                    }
                                } else if (!(offset < danmaku.mTxtWidth)) {
                                    area = -1;
                                } else {
                                    area = 0;
                                }
                            } else {
                                area = -1;
                            }
                            if (area == 3) {
                                // The like is applied locally right away: the request is sent, the
                                // danmaku is marked as voted and its count rises by one without
                                // waiting for the server's answer.
                                if (!danmaku.isClickVote) {
                                    controller.sendLikeRequest(danmaku, true);
                                    danmaku.updateLikeClickVote(true, true);
                                    danmaku.mVoteCount += 1L;
                                    // When a high-like style has its like effect enabled, the
                                    // ordinary click animation is switched off and the delayed
                                    // restyle below is skipped.
                                    final boolean premiumEffect;
                                    if (style.isHighLike() && style.likeEffect.isEnabled()) {
                                        danmaku.isShowClickAnm = false;
                                        premiumEffect = true;
                                    } else {
                                        premiumEffect = false;
                                    }
                                    final SoftReference<DanmakuView2> viewRef = style.viewRef;
                                    // The danmaku is redrawn at once if its view is still alive.
                                    // The PlainStyleRunnable posted 1500 ms later runs unless the
                                    // premium effect applied and the view was alive; it is also
                                    // posted when the view has been collected.
                                    refresh:
                                    {
                                        if (viewRef != null && viewRef.get() != null) {
                                            style.viewRef.get().updateDanmaku(danmaku, true, 3);
                                            if (premiumEffect) {
                                                break refresh;
                                            }
                                        }
                                        new Handler(Looper.getMainLooper())
                                                .postDelayed(new PlainStyleRunnable(style, danmaku), 1500L);
                                    }
                                    // The like effect is requested only after a fresh like, never
                                    // for a danmaku that was already voted.
                                    controller.loadLikeEffect(danmaku);
                                }
                                break dispatch;
                            }
                            break;
                        }
                        case 8: {
                            final OprPositionProxy extraStyle = danmaku.mExtraStyle;
                            // Only a clickable NewStarStyle danmaku has a like zone here; any
                            // other type-8 danmaku ignores the tap.
                            if (extraStyle instanceof NewStarStyle && danmaku.mClickStatus != 0) {
                                final NewStarStyle starStyle = (NewStarStyle) extraStyle;
                                final int x = (int) event.getX();
                                final float offset = x - danmaku.getLeft();
                                // The like zone starts after the icon, its padding and the text,
                                // and ends at the painted width. With iconSize 40, paddingRight 8
                                // and mTxtWidth 200, offsets from 249 to paintWidth count, and an
                                // offset of 248 does not.
                                if (offset > starStyle.iconSize + starStyle.paddingRight + danmaku.mTxtWidth
                                        && offset <= danmaku.paintWidth) {
                                    starStyle.likeState = 1;
                                    starStyle.likeClickCount = 0;
                                    danmaku.mVoteCount += 1L;
                                    // The vote count is incremented locally before it is
                                    // formatted, so the displayed number already includes this
                                    // tap; two spaces follow the number.
                                    starStyle.countText = ListUtils.formatCount(danmaku.mVoteCount) + "  ";
                                    // likeCount and likeHistory change while this code holds the
                                    // style's monitor; an exception inside the block is printed
                                    // and swallowed, and the redraw and like request still follow.
                                    synchronized (starStyle) {
                                        try {
                                            starStyle.likeCount++;
                                            starStyle.likeHistory.add(Integer.valueOf(0));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    starStyle.invalidateDelayed(danmaku);
                                    controller.sendLikeRequest(danmaku, true);
                                    // Reports a love-star click carrying the danmaku's fields, its
                                    // id as itemid, and an spm built from the session.
                                    final String spm = ListUtils.buildSpm(controller.session, "danmulovestarclick");
                                    final UtTracker.UtParams params = new UtTracker.UtParams();
                                    DanmuReportHelper.fillDanmuParams(params, controller.session, "danmulovestarclick",
                                            false, null);
                                    DanmuReportHelper.fillDanmakuParams(params, danmaku);
                                    params.map.put("spm", spm);
                                    params.map.put("itemid", String.valueOf(danmaku.id));
                                    final Map<String, String> fields = params.map;
                                    ServiceLocator.get(UtTracker.class).utControlClick(
                                            ListUtils.getPageName(controller.session), "danmulovestarclick", fields);
                                }
                            }
                            // Type 8 always ends the dispatch, whether or not the tap hit the like
                            // zone, so this type never opens the interaction panel.
                            break dispatch;
                        }
                        case 12:
                        case 13: {
                            final TextStyle style = (TextStyle) danmaku.mExtraStyle;
                            // For these two types area code 1 runs the business action chosen by
                            // bizType, codes 3 and 4 cast a PK vote for the left or right option,
                            // and any other code ends the dispatch with no action.
                            final int hit = style.hitTest(danmaku, (int) event.getX());
                            if (hit == 1) {
                                String spmCD;
                                if ("like".equals(style.bizType)) {
                                    // The like business type only records the id in the session's
                                    // likedIds and marks the style clicked; no request leaves from
                                    // this branch.
                                    controller.session.likedIds.add(String.valueOf(danmaku.id));
                                    style.markClicked(danmaku);
                                    spmCD = "danmu_gaoji";
                                } else if ("favourite".equals(style.bizType)) {
                                    // Favourite records the tapped danmaku as selected, then sends
                                    // a favourite-create request whose body is the request object
                                    // serialized with JSON.toJSONString; its guid comes from
                                    // session.fallbackTitle.
                                    controller.selectedDanmaku = danmaku;
                                    final DanmuFavouriteRequestRO ro = new DanmuFavouriteRequestRO(style.bizId,
                                            style.bizSubId);
                                    ro.guid = controller.session.fallbackTitle;
                                    final FavouriteCallback callback = new FavouriteCallback(controller);
                                    try {
                                        final AwardRequest.MtopRequest2 param = new AwardRequest.MtopRequest2(
                                                "mtop.youku.subscribe.service.subscribe.favourite.create");
                                        param.version = "3.1";
                                        if (TextUtils.isEmpty("3.1")) {
                                            param.version = "1.0";
                                        }
                                        param.body = JSON.toJSONString(ro);
                                        param.callback = new JsonResponseCallback(FavouriteResult.class, callback);
                                        ServiceLocator.get(AwardRequest.class).send(param);
                                    } catch (Exception e) {
                                        // Exceptions raised while building or sending go to the
                                        // same callback's onFailure with code -50004 and the
                                        // exception message, so the callback handles both kinds of
                                        // failure.
                                        callback.onFailure(-50004, e.getMessage());
                                    }
                                    spmCD = "danmu_gaoji";
                                } else if ("reserver".equals(style.bizType)) {
                                    controller.selectedDanmaku = danmaku;
                                    // Reserve passes the style's extraId to its callback together
                                    // with the reservation request.
                                    final long extraId = style.extraId;
                                    final DanmuRerserverRequestRO ro = new DanmuRerserverRequestRO(style.bizId,
                                            style.bizSubId);
                                    final ReserveCallback callback = new ReserveCallback(controller, extraId);
                                    try {
                                        final AwardRequest.MtopRequest2 param = new AwardRequest.MtopRequest2(
                                                "mtop.youku.rooster.reservationservice.rerserver");
                                        param.version = "1.2";
                                        if (TextUtils.isEmpty("1.2")) {
                                            param.version = "1.0";
                                        }
                                        param.body = JSON.toJSONString(ro);
                                        param.callback = new JsonResponseCallback(RerserverResult.class, callback);
                                        ServiceLocator.get(AwardRequest.class).send(param);
                                    } catch (Exception e) {
                                        callback.onFailure(-50004, e.getMessage());
                                    }
                                    spmCD = "danmu_gaoji";
                                } else if ("draw".equals(style.bizType)) {
                                    // A draw runs only while the style is not yet drawn and the
                                    // request object is valid; the tap is tracked in every case.
                                    if (!style.drawn) {
                                        controller.selectedDanmaku = danmaku;
                                        final String drawTitle = style.drawTitle;
                                        final String drawSubtitle = style.drawSubtitle;
                                        final DanmuDrawRequestRO ro = new DanmuDrawRequestRO(style.bizId,
                                                style.drawScene, style.drawToken, style.drawExtra);
                                        if (!ro.isInValid()) {
                                            DanmakuUtils.requestDraw(ro, drawTitle, drawSubtitle, new DrawCallback(controller));
                                        }
                                    }
                                    spmCD = "danmu_gaoji";
                                } else if (!"jump".equals(style.bizType) && !"dmJump".equals(style.bizType)) {
                                    if ("climax".equals(style.bizType)) {
                                        // When the climax switch is already closed for the current
                                        // upload title, the dispatch ends with no tracking and no
                                        // panel.
                                        if (LandscapeShowDanmakuSwitch.isClosed(controller.session.getUploadTitle())) {
                                            break dispatch;
                                        }
                                        style.markClicked(danmaku);
                                        // An auto-stopping danmaku loses its move-position
                                        // callback once the climax is switched off.
                                        if (danmaku instanceof AutoStopR2LDanmaku) {
                                            ((AutoStopR2LDanmaku) danmaku).setDanmakuMovePositionCallback(null);
                                        }
                                        // The upload title goes into
                                        // LandscapeShowDanmakuSwitch.closedVids only when it is
                                        // non-empty; the close text is shown as a toast through
                                        // the main handler only when the string resource is
                                        // non-empty.
                                        final String vid = controller.session.getUploadTitle();
                                        if (!TextUtils.isEmpty(vid)) {
                                            LandscapeShowDanmakuSwitch.closedVids.add(vid);
                                        }
                                        final String closeText = controller.context.getResources()
                                                .getString(R.string.climax_danmu_close_text);
                                        if (!TextUtils.isEmpty(closeText)) {
                                            controller.handler.post(new ToastRunnable(controller, closeText));
                                        }
                                        spmCD = "highoff";
                                    } else if ("color_send".equals(style.bizType)) {
                                        // Color-send checks the network first, then the login;
                                        // only when both pass does it post an open-editor event
                                        // carrying the color id. It is tracked under its own spm
                                        // value.
                                        final String colorId = ((TextStyle) danmaku.mExtraStyle).colorId;
                                        if (!NetworkUtils.isConnected()) {
                                            final String tips = controller.context
                                                    .getString(R.string.new_user_has_not_internet_connection);
                                            ServiceLocator.get(TipsService.class).showTips(tips);
                                        } else if (!controller.isLogin2()) {
                                            controller.goLogin2(controller.context);
                                        } else {
                                            final DanmakuEvent editEvent = new DanmakuEvent(
                                                    "danmakubus://input/open_edit_for_same_style");
                                            editEvent.mData = MiscUtils.bundleOf("sameType", "color", "colorId", colorId);
                                            controller.session.eventBus.post(editEvent);
                                        }
                                        spmCD = "danmucolorguide";
                                    } else {
                                        // Quick-send without login opens the login page and leaves
                                        // the switch with a plain break, skipping tracking and
                                        // reaching the panel check; with login it posts a send
                                        // event with the preset text, bizType and markSource 11.
                                        if ("quicksend".equals(style.bizType)) {
                                            if (!controller.isLogin2()) {
                                                ServiceLocator.get(LoginNavigator.class).goLogin(controller.context);
                                                break;
                                            }
                                            final SendDanmakuModel model = new SendDanmakuModel();
                                            final Bundle bundle = new Bundle();
                                            bundle.putString("bizType", style.bizType);
                                            bundle.putInt("markSource", 11);
                                            model.mBundle = bundle;
                                            model.mSpmD = "danmusend";
                                            model.mContent = ((TextStyle) danmaku.mExtraStyle).presetText;
                                            final DanmakuEvent sendEvent = new DanmakuEvent();
                                            sendEvent.mType = "danmakubus://input/send_danmaku";
                                            sendEvent.mData = model;
                                            controller.session.eventBus.post(sendEvent);
                                        } else if (!"jumpsend_coldstart".equals(style.bizType)
                                                && !"jumpsend_hotspot".equals(style.bizType)
                                                && !"jumpsend".equals(style.bizType)) {
                                            // Join-circle needs a login, then sends the follow
                                            // request only when circleId is not yet in the
                                            // session's joinedCircles. Any bizType not listed gets
                                            // tracking and nothing else.
                                            if ("joinCircle".equals(style.bizType)) {
                                                if (!controller.isLogin2()) {
                                                    ServiceLocator.get(LoginNavigator.class).goLogin(controller.context);
                                                    break;
                                                }
                                                controller.selectedDanmaku = danmaku;
                                                final long extraId = style.extraId;
                                                final String circleId = style.joinCircleId;
                                                final String circleName = style.circleName;
                                                final DanmakuSession currentSession = controller.session;
                                                if (currentSession.joinedCircles.isEmpty()
                                                        || !currentSession.joinedCircles.contains(circleId)) {
                                                    final DanmuJoinCircleRequestRO ro = new DanmuJoinCircleRequestRO(circleId);
                                                    final JoinCircleCallback callback = new JoinCircleCallback(controller,
                                                            circleId, circleName, extraId);
                                                    try {
                                                        final AwardRequest.MtopRequest2 param = new AwardRequest.MtopRequest2(
                                                                "mtop.youku.circle.follow.follow");
                                                        param.version = "1.0";
                                                        if (TextUtils.isEmpty("1.0")) {
                                                            param.version = "1.0";
                                                        }
                                                        param.body = JSON.toJSONString(ro);
                                                        param.callback = new JsonResponseCallback(JoinCircleResult.class,
                                                                callback);
                                                        ServiceLocator.get(AwardRequest.class).send(param);
                                                    } catch (Exception e) {
                                                        callback.onFailure(-50004, e.getMessage());
                                                    }
                                                }
                                            }
                                        } else {
                                            // The two jump-send preference counters are reset
                                            // before the network and login checks, so they are
                                            // cleared even when the edit panel does not open.
                                            final Context controllerContext = controller.context;
                                            if (controllerContext != null) {
                                                DanmakuPrefs.getPrefs(controllerContext).edit()
                                                        .putInt("senior_danmaku_jumpsend_show_count", 0)
                                                        .putLong("senior_danmaku_jumpsend_last_show_time", 0L).apply();
                                            }
                                            final String presetText = style.presetText;
                                            final String bizType = style.bizType;
                                            if (!NetworkUtils.isConnected()) {
                                                final String tips = controller.context
                                                        .getString(R.string.new_user_has_not_internet_connection);
                                                ServiceLocator.get(TipsService.class).showTips(tips);
                                            } else if (!controller.isLogin2()) {
                                                controller.goLogin2(controller.context);
                                            } else {
                                                // The edit panel is opened through the player state;
                                                // if that weak reference is gone the attempt is
                                                // logged and nothing opens, though the tap is still
                                                // tracked.
                                                final PlayerState playerState = controller.controllerRef.get();
                                                if (playerState == null) {
                                                    DanmakuLog.logWithTag("DanmakuTouchInterceptor",
                                                            "openEditPanelForPresetText() - no player controller, do nothing");
                                                } else {
                                                    final Bundle bundle = MiscUtils.bundleOf("preset_text", presetText);
                                                    // A non-empty bizType is recorded on the session
                                                    // before the edit panel event goes out with the
                                                    // preset text.
                                                    if (!TextUtils.isEmpty(bizType)) {
                                                        ListUtils.recordBizType(bizType, controller.session);
                                                    }
                                                    final Event editEvent = new Event(
                                                            "danmakubus://input/open_danmaku_edit_panel");
                                                    editEvent.data = bundle;
                                                    playerState.dispatch(editEvent);
                                                }
                                            }
                                        }
                                        spmCD = "danmu_gaoji";
                                    }
                                } else {
                                    // The jump types only preload the style's open URL, and only
                                    // for the three listed scenes with a non-empty URL and an
                                    // available preload service.
                                    if (("dm_senior_danmu_buy".equals(style.scene)
                                            || "dm_senior_danmu_eat".equals(style.scene)
                                            || "danmu_half_screen".equals(style.scene))
                                            && !TextUtils.isEmpty(style.openUrl)) {
                                        final PreloadService preloadService = ServiceRegistry.get(PreloadService.class);
                                        if (preloadService != null) {
                                            preloadService.load(style.openUrl);
                                        }
                                    }
                                    spmCD = "danmu_gaoji";
                                }
                                // Every area-1 path reaches this tracking call except a closed
                                // climax switch and the two login redirects, and the dispatch then
                                // ends.
                                controller.trackSeniorClick(style, String.valueOf(danmaku.id), spmCD);
                                break dispatch;
                            }
                            if (3 != hit && 4 != hit) {
                                break dispatch;
                            }
                            // A PK vote without login opens the login page and leaves the switch
                            // with a plain break, so the tap goes on to the panel check without
                            // tracking.
                            if (!controller.isLogin2()) {
                                ServiceLocator.get(LoginNavigator.class).goLogin(controller.context);
                                break;
                            }
                            final List<PKOption> options = ((PkStyle) danmaku.mExtraStyle).options;
                            // Two options are required because area 4 reads index 1: area 3 votes
                            // for option 0 and area 4 for option 1. A null option sends nothing.
                            if (options != null && !options.isEmpty() && options.size() >= 2) {
                                final int optionIndex = 3 == hit ? 0 : 1;
                                final PKOption option = options.get(optionIndex);
                                if (option != null) {
                                    final DanmuPKVoteRequestRO ro = new DanmuPKVoteRequestRO(option.voteId, option);
                                    final PkVoteCallback callback = new PkVoteCallback(controller, option, danmaku,
                                            optionIndex);
                                    try {
                                        final AwardRequest.MtopRequest2 param = new AwardRequest.MtopRequest2(
                                                "mtop.youku.play.voteservice.vote");
                                        param.version = "1.0";
                                        if (TextUtils.isEmpty("1.0")) {
                                            param.version = "1.0";
                                        }
                                        // Unlike the other requests, the PK vote body is built by
                                        // the request object's own toRequestStr.
                                        param.body = ro.toRequestStr();
                                        param.callback = new JsonResponseCallback(PKVoteResult.class, callback);
                                        ServiceLocator.get(AwardRequest.class).send(param);
                                    } catch (Exception e) {
                                        callback.onFailure(-50004, e.getMessage());
                                    }
                                }
                            }
                            // The PK click is tracked even when the options are missing or the
                            // chosen option is null.
                            controller.trackSeniorClick(style, String.valueOf(danmaku.id), "danmu_gaoji");
                            break dispatch;
                        }
                        case 14:
                            // For type 14 only area code 100 does anything, running the same
                            // follow handling as type 0; other codes fall through to the panel
                            // check.
                            if (100 == ((EffectStyle) danmaku.mExtraStyle).hitTest(danmaku, (int) event.getX())) {
                                controller.handleFollowClick(danmaku);
                                break dispatch;
                            }
                            break;
                        case 17: {
                            final DanmakuExtraStyle style = (DanmakuExtraStyle) danmaku.mExtraStyle;
                            final int x = (int) event.getX();
                            final float offset = x - danmaku.getLeft();
                            if ((offset < 0.0F || !(offset < danmaku.mTxtWidth) ? -1 : 0) == 3) {
                                if (!danmaku.isClickVote) {
                                    controller.sendLikeRequest(danmaku, true);
                                    style.performLike(danmaku);
                                    controller.loadLikeEffect(danmaku);
                                }
                                break dispatch;
                            }
                            break;
                        }
                        case 18: {
                            // Type 18 uses the same area rule as type 1, including the 30 px
                            // extension for high-like styles.
                            final FunnyStyle style = (FunnyStyle) danmaku.mExtraStyle;
                            final int x = (int) event.getX();
                            final float offset = x - danmaku.getLeft();
                            final int area;
                            if (!(offset < 0.0F)) {
                                if (style.isHighLike()) {
                                    if (!(offset < danmaku.mTxtWidth + 30.0F)) {
                                        area = 3;
                                    } else {
                                        area = 0;
                                    }
                                } else if (!(offset < danmaku.mTxtWidth)) {
                                    area = -1;
                                } else {
                                    area = 0;
                                }
                            } else {
                                area = -1;
                            }
                            if (area == 3) {
                                if (!danmaku.isClickVote) {
                                    controller.sendLikeRequest(danmaku, true);
                                    danmaku.updateLikeClickVote(true, true);
                                    danmaku.mVoteCount += 1L;
                                    final boolean premiumEffect;
                                    if (style.isHighLike() && style.likeEffect.isEnabled()) {
                                        danmaku.isShowClickAnm = false;
                                        premiumEffect = true;
                                    } else {
                                        premiumEffect = false;
                                    }
                                    refresh:
                                    {
                                        // With click animation enabled the flow matches type 1 but
                                        // posts a LikeStyleRunnable after 1500 ms. With it
                                        // disabled, a style whose like effect is enabled is only
                                        // redrawn once at once.
                                        if (DanmakuSettings.SettingsHolder.values.clickAnimEnabled) {
                                            final SoftReference<DanmakuView2> viewRef = style.viewRef;
                                            if (viewRef != null && viewRef.get() != null) {
                                                style.viewRef.get().updateDanmaku(danmaku, true, 3);
                                                if (premiumEffect) {
                                                    break refresh;
                                                }
                                            }
                                            new Handler(Looper.getMainLooper())
                                                    .postDelayed(new LikeStyleRunnable(style, danmaku), 1500L);
                                        } else if (style.likeEffect.isEnabled()) {
                                            style.viewRef.get().updateDanmaku(danmaku, true, 3);
                                        }
                                    }
                                    controller.loadLikeEffect(danmaku);
                                }
                                break dispatch;
                            }
                            break;
                        }
                        case 19: {
                            final LabelStyle style = (LabelStyle) danmaku.mExtraStyle;
                            final int x = (int) event.getX();
                            final float offset = x - danmaku.getLeft();
                            if ((offset < 0.0F || !(offset < danmaku.mTxtWidth) ? -1 : 0) == 3) {
                                if (!danmaku.isClickVote) {
                                    controller.sendLikeRequest(danmaku, true);
                                    danmaku.updateLikeClickVote(true, true);
                                    danmaku.mVoteCount += 1L;
                                    if (DanmakuSettings.SettingsHolder.values.clickAnimEnabled) {
                                        final SoftReference<DanmakuView2> viewRef = style.viewRef;
                                        if (viewRef != null && viewRef.get() != null) {
                                            style.viewRef.get().updateDanmaku(danmaku, true, 3);
                                        }
                                        new Handler(Looper.getMainLooper())
                                                .postDelayed(new FunnyRunnable(style, danmaku), 1500L);
                                    }
                                    controller.loadLikeEffect(danmaku);
                                }
                                break dispatch;
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    // Reached only through a plain break. A panel-capable danmaku opens the panel
                    // when nothing is selected, replaces a different selection by dismissing first
                    // and reopening from the callback, and does nothing if it is already selected;
                    // each of these ends the walk, so at most one panel opens per tap.
                    if (DanmakuUtils.canShowInteractPanel(danmaku)) {
                        if (danmaku == null) {
                            break;
                        }
                        final BaseDanmaku selected = controller.selectedDanmaku;
                        if (selected == null) {
                            controller.onDanmakuClick(danmaku, event);
                            break;
                        }
                        if (!selected.equals(danmaku)) {
                            controller.dismissPanel(new ReselectCallback(controller, danmaku, event));
                        }
                        break;
                    }
                }
                // ACTION_UP always returns false, whether or not an action ran.
                return false;
            }
            case MotionEvent.ACTION_MOVE:
                // Tracking stops once the finger travels past the slop: a move of dx 3 and dy 4
                // gives 25, which is compared with touchSlopSquare, and after that ACTION_UP no
                // longer counts as a tap.
                if (helper.tracking) {
                    final int dx = (int) (helper.downX - event.getX());
                    final int dy = (int) (helper.downY - event.getY());
                    if (dy * dy + dx * dx > helper.touchSlopSquare) {
                        helper.tracking = false;
                        helper.handler.removeCallbacksAndMessages(null);
                    }
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                // Cancel only removes pending messages; clickedDanmakus and the tracking flag stay
                // until the next press replaces them.
                helper.handler.removeCallbacksAndMessages(null);
                return false;
            default:
                return false;
        }
    }

    /**
     * Opens the interaction panel for one danmaku after a chain of early returns, then records
     * analytics. On success the danmaku is marked selected and redrawn, the panel and text overlay
     * get their layout, and both animate in while effectHelper.animating is set.
     */
    public final void onDanmakuClick(final BaseDanmaku danmaku, final MotionEvent event) {
        // A danmaku with click status 0 is ignored entirely and the selection is left as it was.
        if (danmaku.mClickStatus == 0) return;
        selectedDanmaku = danmaku;
        event.getX();
        if (!DanmakuUtils.isNetworkConnected(context)) {
            ServiceLocator.get(TipsService.class).showTipsRes(context, R.string.new_user_has_not_internet_connection);
            return;
        }

        if (selectedDanmaku == null) return;
        // Bit 1 of the click status must be set: a status of 2 returns here, while 3 or 1 goes on.
        if ((selectedDanmaku.mClickStatus & 1) != 1) {
            return;
        }
        if (DebugConfig.isEnabled()) return;

        selectedDanmaku.isSelected = true;
        // The danmaku is redrawn with its selected flag set before the panel is built, and
        // dismissPanel later reverses this.
        barrageView.updateDanmaku(selectedDanmaku, false, 0);

        // The panel is built once, centered horizontally and hidden, and the text overlay is added
        // to the container at the same moment, so both views exist from the first opening onward.
        if (votePanel == null) {
            votePanel = new VoteUpDownPanel(context, null);
            votePanel.setDanmakuGlobalContext(session);
            votePanel.setSupportSameStyle(new HomeModule(this));
            votePanel.setVisibility(View.GONE);
            votePanel.setIPanelClickListener(new AvatarPresenter(this));
            container.addView(
                    votePanel,
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER_HORIZONTAL
                    )
            );

            container.addView(
                    textView,
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            );
        }

        if (panelData != null && !votePanel.panelDataSet) {
            votePanel.setPanelData(panelData);
        }

        // The like effect for the danmaku's author is requested each time the panel opens, with
        // HotVideoPageView receiving the result.
        LikeEffectPlugin.requestLikeEffect(session.getUploadTitle(), selectedDanmaku.userId, new HotVideoPageView(this));

        final AnimationHelper helper = effectHelper;
        final VoteUpDownPanel panel = votePanel;
        final TextView text = textView;
        final BaseDanmaku shown = selectedDanmaku;
        final AvatarEditCallback editCallback = new AvatarEditCallback(this);
        final boolean landscape = panel.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        panel.setStyle(landscape);
        panel.bindDanmaku(shown);
        final float density = panel.getResources().getDisplayMetrics().density;
        // Panel height is the text height plus the helper's top and bottom padding, and that
        // height is used for the layout, the clamp and setBombSize.
        final int danmakuTop = helper.getDanmakuTop(shown, landscape, density);
        final int paddings = helper.paddingTop + helper.paddingBottom;
        final int panelHeight = helper.getTextHeight(landscape, density) + paddings;
        try {
            FrameLayout.LayoutParams layoutParams;
            if (panel.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                layoutParams = (FrameLayout.LayoutParams) panel.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = panelHeight;
            } else {
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, panelHeight);
            }
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            // topMargin sits above the danmaku by marginTop and topOffset. In custom-effect mode
            // it is clamped to the effect area: danmakuTop 50, marginTop 20 and topOffset 40 give
            // -10, which becomes 0; a margin of 300 with panelHeight 120 and oprH 380 overflows to
            // 420 and is moved to 260.
            final int topMargin = danmakuTop - helper.marginTop - helper.topOffset;
            layoutParams.topMargin = topMargin;
            if (shown.isInCustomEffectMode) {
                if (topMargin < 0) {
                    layoutParams.topMargin = 0;
                } else {
                    final float oprH = shown.oprH;
                    if (topMargin + panelHeight > oprH) {
                        layoutParams.topMargin = (int) oprH - panelHeight;
                    }
                }
            }
            // An exception while laying out the panel is printed and ignored, and the animations
            // still start.
            panel.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        panel.setBombSize(panelHeight);
        final float textDensity = panel.getResources().getDisplayMetrics().density;
        final int textHeight = helper.getTextHeight(landscape, textDensity);
        // Landscape takes the text size from the danmaku settings; portrait uses 18 times the
        // density, for example 54 px at density 3.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (landscape ? DanmakuSettings.SettingsHolder.values.getTextSize() : 18.0F * textDensity));
        text.setTextColor(Color.WHITE);
        text.setIncludeFontPadding(false);
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setGravity(Gravity.CENTER_VERTICAL);
        // The overlay's width is the panel's text width, so the sliding text has the same size as
        // the panel's text area.
        final int textWidth = panel.getTextWidth();
        final FrameLayout.LayoutParams textParams;
        if (text.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            textParams = (FrameLayout.LayoutParams) text.getLayoutParams();
            textParams.width = textWidth;
            textParams.height = textHeight;
        } else {
            textParams = new FrameLayout.LayoutParams(textWidth, textHeight);
        }
        textParams.topMargin = helper.getDanmakuTop(shown, landscape, textDensity);
        text.setLayoutParams(textParams);
        helper.panelAnimation.setAnimationListener(new PanelAnimListener(helper, panel, editCallback));
        final DisplayMetrics displayMetrics = panel.getResources().getDisplayMetrics();
        // The screen width follows orientation instead of raw metrics: the longer side in
        // landscape and the shorter side in portrait.
        final int screenWidth = landscape ? Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels)
                : Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        final int totalWidth = panel.getTotalWidth();
        final int startX = (int) shown.getLeft();
        // Shifts bind looser than + and -, so this is (screenWidth - totalWidth +
        // horizontalOffset) halved: 1920 - 600 + 40 gives 1360, so the text travels from the
        // danmaku's left edge to x 680.
        final int endX = screenWidth - totalWidth + helper.horizontalOffset >> 1;
        (helper.textAnimation = new TranslateAnimation(startX, endX, 0.0F, 0.0F)).setDuration(400L);
        helper.textAnimation.setRepeatMode(2);
        helper.textAnimation.setInterpolator(new AccelerateInterpolator());
        helper.textAnimation.setFillAfter(false);
        helper.textAnimation.setAnimationListener(new TextAnimListener(helper, text, shown));
        // animating is set before either animation starts, so onTouch already swallows presses
        // during the first frame.
        helper.animating = true;
        text.startAnimation(helper.textAnimation);
        panel.startAnimation(helper.panelAnimation);

        if (controllerRef != null && controllerRef.get() != null) controllerRef.get().setPanelShown(false);

        // A lifecycle log request carrying the danmaku's text, id, vid and aid; any exception from
        // building or sending it is ignored so the panel keeps working.
        try {
            final ApiService2.ApiRequest request = new ApiService2.ApiRequest("YKDanmaku.LifeCycle");
            request.message = "on danmaku click, mSelectedDanmaku=" + selectedDanmaku.text + ", id=" + selectedDanmaku.id;
            request.addParam("vid", session.getUploadTitle());
            request.addParam("aid", session.getProgramName());
            ServiceLocator.get(ApiService2.class).send(request);
        } catch (final Exception ignoredException) {
        }

        final String spmCD = ListUtils.buildSpm(session, "danmuclk");
        BaseDanmaku danmaku2 = selectedDanmaku;
        final UtTracker.UtParams clickParams = new UtTracker.UtParams();
        clickParams.map.put("from", "none");
        fillTrackParams(clickParams, spmCD, danmaku2, "");
        ServiceLocator.get(UtTracker.class).utControlClick(ListUtils.getPageName(session), "danmuclk", clickParams.map);

        // Exposure event 2201 records that the interaction panel was shown, with the button style
        // and a high-like ranking flag.
        final String spmSB = ListUtils.buildSpm(session, "danmuhudongshow");
        BaseDanmaku danmaku3 = selectedDanmaku;

        final UtTracker.UtParams params = new UtTracker.UtParams();

        DanmuReportHelper.fillDanmuParams(params, session, "danmuhudongshow", false, null);
        DanmuReportHelper.fillDanmakuParams(params, danmaku3);
        params.map.put("spm", spmSB);
        params.map.put("btnType", String.valueOf(Constants.getBtnType(DanmakuSettings.SettingsHolder.values.btnStyle)));
        params.map.put("dmranking", HighLikeUtils.hasHighLikeStyle(danmaku3) ? "1" : "0");

        final Map<String, String> fields = params.map;
        ServiceLocator.get(UtTracker.class).utCustomEvent(ListUtils.getPageName(session), 2201, "danmuhudongshow", "", "", fields);

        final boolean shareVisible;
        // A share exposure is also reported when the panel's view of type 11 exists and is
        // visible.
        if (votePanel != null) {
            final View shareView = votePanel.viewsByType.get(11);
            if (shareView != null && shareView.getVisibility() == View.VISIBLE) {
                shareVisible = true;
            } else {
                shareVisible = false;
            }
            if (shareVisible) {
                final Map<String, String> shareParams = buildShareParams(selectedDanmaku);
                ServiceLocator.get(UtTracker.class).utCustomEvent(ListUtils.getPageName(session), 2201, "danmuclickshare", "", "", shareParams);
            }
        }
        // The custom-effect flag is cleared only after the layout clamp above has read it, so the
        // next opening of this danmaku is placed without the oprH limit.
        selectedDanmaku.isInCustomEffectMode = false;
    }

    /**
     * Builds the share analytics map from the session and danmaku fields, the praise icon for its
     * like type, and the ranking, quality and star-user flags; loginFrom is added only when the
     * user is logged out.
     */
    public final Map<String, String> buildShareParams(BaseDanmaku danmaku) {
        final UtTracker.UtParams rawParams = new UtTracker.UtParams();
        DanmuReportHelper.fillDanmuParams(rawParams, session, "danmuclickshare", false, null);
        DanmuReportHelper.fillDanmakuParams(rawParams, danmaku);
        rawParams.map.put("dmranking", HighLikeUtils.hasHighLikeStyle(danmaku) ? "1" : "0");
        rawParams.map.put("type", DanmakuUtils.getPraiseIcon(danmaku.likeType));
        rawParams.map.put("dmquality", HighLikeUtils.hasHighLikeStyle(danmaku) ? "1" : "0");
        rawParams.map.put("usertype", ((BaseStyle) (danmaku.mExtraStyle)).starFlag ? "1" : "0");
        if (!isLogin2()) {
            rawParams.map.put("loginFrom", "playerdanmushare");
        }

        return rawParams.map;
    }

    /**
     * Dialog dismiss listener that holds the player state weakly and tells it the dialog closed,
     * doing nothing if the player state has been collected.
     */
    public static class DismissListener implements DialogInterface.OnDismissListener {

        public final WeakReference<PlayerState> panelRef;

        public DismissListener(PlayerState playerState) {
            super();
            this.panelRef = new WeakReference<PlayerState>(playerState);
        }

        @Override
        public void onDismiss(final DialogInterface dialogInterface) {
            final PlayerState panel = this.panelRef.get();
            if (panel != null) panel.onDialogDismissed();
        }
    }

    /**
     * Run by dismissPanel after a selection has been cleared; used to reselect another danmaku
     * once the old panel is gone.
     */
    public interface DismissCallback {
        public void onDismissed();
    }

    /**
     * Hides the panel and text overlay immediately, without an exit animation, then clears the
     * selection. The callback runs only when a danmaku was selected, so with no selection it is
     * never invoked.
     */
    public void dismissPanel(DismissCallback callback) {
        // Removing the pending hide runnable keeps a delayed hide from firing after this
        // dismissal.
        handler.removeCallbacks(hidePanelRunnable);

        effectHelper.animating = false;
        if (textView != null) {
            textView.clearAnimation();
            textView.setVisibility(View.GONE);
        }
        if (votePanel != null) {
            votePanel.clearAnimation();
            votePanel.setVisibility(View.GONE);
        }

        if (selectedDanmaku == null) return;
        MiscUtils.newBuilder("removeInteractPanelIfNeed: mSelectedDanmaku=").append(selectedDanmaku.text).toString();
        selectedDanmaku.isSelected = false;
        // The former selection is redrawn unselected before selectedDanmaku is cleared, and only
        // then does the callback run.
        barrageView.updateDanmaku(selectedDanmaku, true, 3);
        selectedDanmaku = null;

        if (callback != null) {
            callback.onDismissed();
        }
    }

    public final void goLogin2(final Context context) {
        ServiceLocator.get(LoginNavigator.class).goLogin(context);
    }

    public final boolean isLogin2() {
        return ServiceLocator.get(LoginService2.class).isLogin();
    }

    /**
     * Requests the like effect for the danmaku's author. Both outcomes report the like click; on
     * success a non-null result is stored in the danmaku's extras under likeEffectVo and passed to
     * showLikeEffect on the session's event bus.
     */
    public final void loadLikeEffect(final BaseDanmaku danmaku) {
        LikeEffectPlugin.requestLikeEffect(session.getUploadTitle(), danmaku.userId, new ResultCallback() {
            @Override
            public void onFailure(int i, String s) {
                trackLikeDislikeClick(danmaku, true, danmaku.likeType);
            }

            @Override
            public void onSuccess(Object o) {
                DanmakuInteractLikedEffectVo vo = (DanmakuInteractLikedEffectVo) o;
                if (danmaku != null && vo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("likeEffectVo", vo);
                    danmaku.putExtras(bundle);
                }
                LikeEffectPlugin.showLikeEffect(session.eventBus, null, vo);
                trackLikeDislikeClick(danmaku, true, danmaku.likeType);
            }
        });

    }

    /**
     * Sends a like or dislike for a danmaku. A star user's like also sends a separate signed
     * request first. Errors from either request are swallowed, so the caller's local state changes
     * stand regardless of the network outcome.
     */
    public final void sendLikeRequest(BaseDanmaku danmaku, boolean like) {
        boolean isStarUser = false;
        DanmakuEvent event = new DanmakuEvent("danmakubus://danmaku_global/is_star_user");
        try {
            // Asks the event bus synchronously whether the user is a star user; only response code
            // 200 is trusted and its body is cast to boolean. The event is released in finally
            // whether the request succeeds or throws.
            DanmakuEventResponse res = session.eventBus.request(event);
            if (200 == res.mCode) {
                isStarUser = (boolean) (res.mBody);
            }
        } catch (Exception e) {
            String log = "exception message : " + e.getMessage();
            DanmakuLog.logWithTag("RealTimeDanmakuService", log);
        } finally {
            session.eventBus.release(event);
        }
        if (isStarUser && like) {
            //点赞接口
            String pid = session.fallbackName;
            String guid = session.fallbackTitle;
            String real = String.valueOf(danmaku.isLive);
            String id = String.valueOf(danmaku.id);
            try {
                // The star-like body gets the common fields, is encrypted, signed over the
                // encrypted text and sent with the built params and headers; its callback has no
                // listener.
                JSONObject json = new JSONObject();
                json.put("pid", pid);
                json.put("guid", guid);
                json.put("real", real);
                json.put("id", id);
                MtopParams.addCommonFields(json);
                final String data = json.toString();
                final String encoded = MtopParams.encryptBody(data);
                final String sign = MtopParams.computeSign(encoded);
                final Map<String, String> params = MtopParams.buildParams(encoded, sign);
                final Map<String, String> header = MtopParams.buildHeaders();
                final AwardRequest.MtopRequest2 param = new AwardRequest.MtopRequest2("mtop.youku.danmu.starLike");
                param.headers = header;
                param.params = params;
                param.callback = new DefaultCallback(null);
                ServiceLocator.get(AwardRequest.class).send(param);
            } catch (Exception e) {
            }

        }

        final long id = danmaku.id;
        // like true maps to likeType 1 and false to 2; targetType 4 is sent for every danmaku
        // like.
        final int the_like = like ? 1 : 2;
        final DanmuLikeRequestRO ro = new DanmuLikeRequestRO();
        final DanmuLikeRequestRO requestRO = MtopParams.fillRequest(session, ro);

        requestRO.targetId = String.valueOf(id);
        requestRO.targetType = 4;
        requestRO.likeType = the_like;

        // ext carries the current upload title as vid, serialized as a JSON string inside the
        // request.
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("vid", session.getUploadTitle());
        requestRO.ext = json.toJSONString();

        try {
            final AwardRequest.MtopRequest2 param = new AwardRequest.MtopRequest2("mtop.youku.like.add");
            param.body = JSON.toJSONString(requestRO);
            param.callback = new JsonResponseCallback(LikeResult.class, null);
            ServiceLocator.get(AwardRequest.class).send(param);
        } catch (Exception ignored) {
        }
    }

    /**
     * Reports a love or dislike click. For a like the praise icon code replaces fromType, and any
     * code other than "0" is replaced again by a level derived from the vote count; the type field
     * is added only when the result is non-empty.
     */
    public final void trackLikeDislikeClick(final BaseDanmaku danmaku, final boolean like, String fromType) {
        final boolean isPortrait = getOrientation() == Configuration.ORIENTATION_PORTRAIT;
        String type = fromType;
        if (like && danmaku != null) {
            type = DanmakuUtils.getPraiseIcon(type);
            if (!"0".equals(type)) type = DanmakuUtils.getLevelByDuration(danmaku.mVoteCount);
        }
        final String spm = ListUtils.getSpm(session, like ? "danmuloveclick" : "danmudissclk", isPortrait);
        UtTracker.UtParams rawParams = new UtTracker.UtParams();
        fillTrackParams(rawParams, spm, danmaku, "");

        if (!TextUtils.isEmpty(type)) {
            rawParams.map.put("type", type);
        }
        final Map<String, String> fields = rawParams.map;
        ServiceLocator.get(UtTracker.class).utControlClick(ListUtils.getPageName(session), like ? "danmuloveclick" : "danmudissclk", fields);
    }

    /**
     * Handles a tap on a follow area. A star danmaku whose follow is pending switches to followed
     * once, triggers a subscription change when a bridge exists, and is redrawn with a delayed
     * restyle after 1500 ms. The follow event is tracked for every BaseStyle danmaku, pending or
     * not.
     */
    public final void handleFollowClick(BaseDanmaku danmaku) {
        if (danmaku.mExtraStyle instanceof BaseStyle) {
            BaseStyle baseStyle = (BaseStyle) (danmaku.mExtraStyle);
            // followPending is cleared here, so a second tap on the same danmaku skips the state
            // change but is still tracked.
            if (baseStyle.starFlag && baseStyle.followPending) {
                baseStyle.followDone = true;
                baseStyle.followPending = false;
                DanmakuOwnerChecker checker = baseStyle.session.getLikeHandler();
                if (checker.bridge != null) {
                    TLogReporter.getSubscribeService(ActivityProvider.getTopActivity()).changeSubscribeStatus(checker.bridge, new SubscribeChangeListener(checker));
                }

                baseStyle.viewRef.get().updateDanmaku(danmaku, true, 3);
                Handler handler = new Handler(Looper.getMainLooper());
                Runnable runnable = new BaseStyleRunnable(baseStyle, danmaku);
                handler.postDelayed(runnable, 1500L);
            }

            Configuration configuration = context.getResources().getConfiguration();
            HashMap<String, String> map = new HashMap<String, String>();
            String spm = ListUtils.getSpm(session, "danmuuserfollow", configuration.orientation == Configuration.ORIENTATION_PORTRAIT);
            map.put("vid", session.getUploadTitle());
            map.put("aid", session.getProgramName());
            map.put("uid", DanmakuUtils.getCurrentUserId());
            map.put("spm", spm);
            map.put("danmu_id", String.valueOf(danmaku.id));
            map.put("type", ((BaseStyle) (danmaku.mExtraStyle)).isHighLike() ? "gaozan" : "common");
            map.put("usertype", "0");
            DanmuProfileVO.VideoUploadData videoUploadData = session.videoUploadData;
            // followtype is "1" only when the session's upload data exists and marks the uploader
            // as followed.
            if (videoUploadData != null && videoUploadData.follow) {
                map.put("followtype", "1");
            } else {
                map.put("followtype", "0");
            }
            String pageName = ListUtils.getPageName(session);
            // Custom event 2101 named by joining the page name with "_" and danmuuserfollow.
            ServiceLocator.get(UtTracker.class).utCustomEvent(pageName, 2101, MiscUtils.joinWith(pageName, "_", "danmuuserfollow"), "", "", map);
        }
    }

    /**
     * Reports a senior-danmaku click with the style's business fields, then sends a separate click
     * report tagged senior with the style's extraId.
     */
    public final void trackSeniorClick(TextStyle textStyle, String s, String spmCD) {
        final UtTracker.UtParams params = new UtTracker.UtParams();
        DanmuReportHelper.fillDanmuParams(params, session, spmCD, false, null);
        params.map.put("danmuid", s);
        params.map.put("bizType", textStyle.bizType);
        params.map.put("adType", String.valueOf(textStyle.adType));
        params.map.put("bizId", textStyle.bizId);

        final Map<String, String> fields = params.map;
        // extraParams is merged after the base fields, so its entries overwrite keys of the same
        // name; the color, circle and URL fields are added afterward only when non-empty.
        if (textStyle.extraParams != null && !textStyle.extraParams.isEmpty()) {
            fields.putAll(textStyle.extraParams);
        }

        if (!TextUtils.isEmpty(textStyle.colorId)) {
            fields.put("color", textStyle.colorId);
        }

        if (!TextUtils.isEmpty(textStyle.joinCircleId)) {
            fields.put("joincircle", textStyle.joinCircleId);
        }

        if (!TextUtils.isEmpty(textStyle.openUrl)) {
            fields.put("dmOpenURL", textStyle.openUrl);
        }

        // For PK styles the voteId of the first option is reported, and only when it is non-empty.
        if (textStyle instanceof PkStyle) {
            PkStyle pkStyle = (PkStyle) textStyle;
            List<PKOption> options = pkStyle.options;
            if (options != null && !options.isEmpty()) {
                String voteId = options.get(0).voteId;
                if (!TextUtils.isEmpty(voteId)) {
                    fields.put("voteId", voteId);
                }
            }
        }

        ServiceLocator.get(UtTracker.class).utControlClick(ListUtils.getPageName(session), spmCD, fields);
        DanmakuUtils.reportDanmuClick(session.getProgramName(), session.getUploadTitle(), "senior", String.valueOf(textStyle.extraId));

    }

    /**
     * Fills the shared click fields and sends them as a control click under the given control
     * name.
     */
    public final void trackClick(String spm, String controlName, BaseDanmaku danmaku, String loginFrom) {
        final UtTracker.UtParams params = new UtTracker.UtParams();
        fillTrackParams(params, spm, danmaku, loginFrom);
        ServiceLocator.get(UtTracker.class).utControlClick(ListUtils.getPageName(session), controlName, params.map);
    }

    /**
     * Fills the common click fields. dmranking is chosen in priority order: "6" for a star
     * BaseStyle, "5" for a ComposableDanmaku with funny content, "4" for a DanmakuExtraStyle,
     * otherwise "1" or "0" from the high-like check.
     */
    public final void fillTrackParams(UtTracker.UtParams rawParams, String spm, BaseDanmaku danmaku, String loginFrom) {
        DanmuReportHelper.fillDanmuParams(rawParams, session, "", false, null);
        DanmuReportHelper.fillDanmakuParams(rawParams, danmaku);
        rawParams.map.put("spm", spm);
        rawParams.map.put("btnType", String.valueOf(Constants.getBtnType(DanmakuSettings.SettingsHolder.values.btnStyle)));
        rawParams.map.put("loginFrom", loginFrom);

        OprPositionProxy extraStyle = danmaku.mExtraStyle;
        if (extraStyle instanceof BaseStyle && ((BaseStyle) (danmaku.mExtraStyle)).starFlag) {
            rawParams.map.put("dmranking", "6");
        } else if (extraStyle instanceof ComposableDanmaku && danmaku.hasFunny) {
            rawParams.map.put("dmranking", "5");
        } else if (extraStyle instanceof DanmakuExtraStyle) {
            rawParams.map.put("dmranking", "4");
        } else {
            rawParams.map.put("dmranking", HighLikeUtils.hasHighLikeStyle(danmaku) ? "1" : "0");
        }
        rawParams.map.put("dmquality", HighLikeUtils.hasHighLikeStyle(danmaku) ? "1" : "0");
        rawParams.map.put("usertype", (((BaseStyle) (danmaku.mExtraStyle)).starFlag) ? "1" : "0");
    }

    /**
     * Returns one of the Configuration.ORIENTATION_* constants from the context's current
     * configuration.
     */
    public final int getOrientation() {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * Posts a reply-dialog event holding the hint, the selected danmaku and the dismiss listener,
     * then tells the player state the dialog is showing. Reads selectedDanmaku, so it must be
     * called while a danmaku is selected.
     */
    public static void showRepayDialog(DanmakuTouchInterceptor controller) {
        HashMap map = MiscUtils.mapOf("hint", "回复：" + DanmakuUtils.getReplyName(controller.selectedDanmaku));
        map.put("danmakuModel", controller.selectedDanmaku);
        map.put("dismissListener", controller.dismissListener);
        final DanmakuEvent event = new DanmakuEvent();
        event.mType = "danmakubus://input/show_repay_dialog";
        event.mData = map;
        controller.session.eventBus.post(event);
        final WeakReference<PlayerState> ref = controller.controllerRef;
        if (ref != null && ref.get() != null) {
            controller.controllerRef.get().onRepayDialogShow();
        }
    }

    /**
     * Starts a same-style send for the selected danmaku. With no network it only shows a tip;
     * otherwise the click is tracked first, then a logged-out user is sent to login, and a
     * logged-in user opens the editor with the danmaku's theme id.
     */
    public static void processSameStyle(DanmakuTouchInterceptor controller, String spmCD) {
        if (!NetworkUtils.isConnected()) {
            TLog.logd("DanMu", "T", "processSameStyle end: network down");
            final String tips = controller.context.getString(R.string.new_user_has_not_internet_connection);
            final TipsService service = ServiceLocator.get(TipsService.class);
            service.showTips(tips);
        } else {
            // Reads selectedDanmaku's text, so a danmaku must be selected when this runs.
            String content = controller.selectedDanmaku.text.toString();
            BaseDanmaku danmaku = controller.selectedDanmaku;
            final UtTracker.UtParams params = new UtTracker.UtParams();
            DanmuReportHelper.fillDanmuParams(params, controller.session, spmCD, false, null);
            DanmuReportHelper.fillDanmakuParams(params, danmaku);
            params.map.put("keyword", content);
            params.map.put("type", "1");
            params.map.put("send", "1");
            params.map.put("btnType",
                    String.valueOf(Constants.getBtnType(DanmakuSettings.SettingsHolder.values.btnStyle)));
            params.map.put("dmranking", "0");
            params.map.put("loginFrom", "playerdanmusamestyle");
            params.map.put("stream", controller.session.stream);
            params.map.put("from", "same");
            final Map<String, String> fields = params.map;
            ServiceLocator.get(UtTracker.class).utControlClick(ListUtils.getPageName(controller.session), spmCD, fields);
            if (!controller.isLogin2()) {
                TLog.logd("DanMu", "T", "processSameStyle end: not log in yet");
                controller.goLogin2(controller.context);
            } else {
                final long id = controller.selectedDanmaku.mPropId;
                // Only a positive prop id opens the editor; zero or negative values are logged as
                // errors and nothing is posted.
                if (id <= 0) {
                    TLog.loge("DanMu", "T", "openEditPanelForSameStyle end: theme id invalid, this should not happen");
                } else {
                    final DanmakuEvent event = new DanmakuEvent("danmakubus://input/open_edit_for_same_style");
                    final boolean customizedThemeFlag = DanmakuUtils.isStyleD(controller.selectedDanmaku);
                    final Bundle bundle = new Bundle();
                    bundle.putString("sameType", "prop");
                    bundle.putLong("key_theme_id", id);
                    bundle.putBoolean("key_customized_theme_flag", customizedThemeFlag);
                    event.mData = bundle;


                    controller.session.eventBus.post(event);

                }
            }
        }
    }

    /**
     * Hides the panel when run; dismissPanel removes it from the handler before hiding, so a
     * delayed post cannot fire after a manual dismissal.
     */
    public final Runnable hidePanelRunnable = new Runnable() {
        @Override
        public void run() {
            dismissPanel(null);
        }
    };

    static {
        // Runs once when the class loads.
        DEBUG = DanmakuLog.DEBUG;
    }

    /**
     * Sends a copy of the selected danmaku. A logged-out user is sent to login and only the click
     * is tracked. A logged-in user gets a tip, then a send-copy event with the text, a white
     * color, a question id and like fields copied from the report parameters.
     */
    public static void sendCopyDanmaku(DanmakuTouchInterceptor controller, String spmCD) {
        String content = controller.selectedDanmaku.text.toString();
        boolean plainStyle = false;
        if (controller.selectedDanmaku.mExtraStyle instanceof PrefixStyle) {
            plainStyle = true;
            try {
                // For PrefixStyle danmaku the text up to and including the first full-width colon
                // is dropped, so "Tom：hello" becomes "hello"; a colon at index 0 or a missing one
                // leaves the text as it is.
                final int spliteIndex = content.indexOf("：");
                if (spliteIndex > 0) {
                    content = content.substring(spliteIndex + 1);
                }
            } catch (final Exception ignored) {
            }
        }

        if (!controller.isLogin2()) {
            controller.goLogin2(controller.context);
            String send = "1";
            // send is "2" for a prefixed danmaku and "1" otherwise, distinguishing the two copy
            // kinds in the logged-out click report.
            if (plainStyle) {
                send = "2";
            }
            BaseDanmaku danmaku = controller.selectedDanmaku;
            UtTracker.UtParams params = new UtTracker.UtParams();

            DanmuReportHelper.fillDanmuParams(params, controller.session, spmCD, false, null);
            DanmuReportHelper.fillDanmakuParams(params, danmaku);
            params.map.put("keyword", content);
            params.map.put("type", "1");
            params.map.put("send", send);
            params.map.put("btnType",
                    String.valueOf(Constants.getBtnType(DanmakuSettings.SettingsHolder.values.btnStyle)));
            params.map.put("dmranking", "0");
            params.map.put("loginFrom", "playerdanmucopy");
            params.map.put("stream", controller.session.stream);
            params.map.put("from", controller.session.from);
            final Map<String, String> fields = params.map;

            String utPageName = ListUtils.getPageName(controller.session);
            final UtTracker tracker = ServiceLocator.get(UtTracker.class);
            tracker.utControlClick(utPageName, spmCD, fields);

            return;
        }


        // The success tip appears before the send event is posted and does not depend on its
        // result.
        ServiceLocator.get(TipsService.class).showTips("+1发送成功");

        SendDanmakuModel model = new SendDanmakuModel();
        model.mSelectColor = controller.context.getResources().getColor(android.R.color.white);

        // A dmfid of zero or less falls back to the danmaku's own id as the question id.
        long danmuDmfid = controller.selectedDanmaku.dmfid;
        if (danmuDmfid <= 0) {
            danmuDmfid = controller.selectedDanmaku.id;
        }

        Bundle bundle = new Bundle();
        bundle.putLong("questionDanmuId", danmuDmfid);
        bundle.putInt("markSource", 11);

        if (controller.selectedDanmaku.hasFunny) {
            bundle.putString("dmranking", "5");
        }
        UtTracker.UtParams params = DanmuReportHelper.fillDanmuParams(null, controller.session, "", false, null);
        DanmuReportHelper.fillDanmakuParams(params, controller.selectedDanmaku);
        Map<String, String> likeMap = params.map;

        HashMap<String, String> extendMap = new HashMap<String, String>();
        bundle.putSerializable("extend", extendMap);
        // Each of the six like keys is copied from the report parameters into the extend map; a
        // key the report lacks is stored with a null value.
        String[] keys = {
                "danmu_liked_mg",
                "danmu_bundle_id",
                "danmu_liked_id",
                "liked_mg",
                "bundle_id",
                "liked_id"
        };

        for (String key : keys) {
            extendMap.put(key, likeMap.get(key));
        }

        model.mBundle = bundle;
        model.mSpmD = spmCD;

        // Copied text is cut to its first 25 characters: a 30-character text sends characters 0 to
        // 24, and shorter text goes unchanged.
        if (content.length() > 25) {
            model.mContent = content.substring(0, 25);
        } else {
            model.mContent = content;
        }

        final DanmakuEvent event = new DanmakuEvent();
        event.mType = "danmakubus://input/send_copy_danmaku";
        event.mData = model;
        controller.session.eventBus.post(event);
    }

    /**
     * Reports a share click using the same field set that buildShareParams produces for the share
     * exposure.
     */
    public static void trackShareClick(DanmakuTouchInterceptor controller, BaseDanmaku danmaku) {
        final Map<String, String> shareParams = controller.buildShareParams(danmaku);
        final UtTracker tracker = ServiceLocator.get(UtTracker.class);

        String pageName = ListUtils.getPageName(controller.session);
        tracker.utControlClick(pageName, "danmuclickshare", shareParams);
    }

}
