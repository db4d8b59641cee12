/*
 * Shows a configured pop layer in one of three ways, chosen in initView. A zero-delay
 * auto-transition jumps to its URI at once. A game id hands an inflated layout to GameResolver.
 * Otherwise the material is fetched through PrefetchManager, and onPrefetchResult matches it by
 * materialFileName. It then runs loadLottieView on the main thread, which inflates the subclass
 * layout, plays the animation and places the tap regions through computeX/computeY. After
 * attaching the layout it schedules auto-transition and auto-close messages on the shared handler.
 * destroyView empties and nulls that handler, so every later null-checked send or post is skipped.
 */
package com.youku.evnelor.view.custom;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.common.helpers.MiscUtils;
import app.evnelor.util.EvneLorUtils;
import app.main.game.GameInstance;
import game.adapter.GameLog;
import game.resolver.GameResolver;
import youku.player.util.PlayerUtils;
import app.evnelor.util2.EvneLorMonitor;
import app.evnelor.util2.PopMonitor;
import app.evnelor.alvenia.CustomDismissTask;
import app.evnelor.alvenia.CustomEventClickListener;
import app.evnelor.alvenia.CustomGameListener;
import app.evnelor.alvenia.CustomReservationCallback;
import app.evnelor.alvenia.CustomViewClickListener;
import app.popview.watcher.AttachViewStatusWatcher;
import app.youku.prefetch.listener.MaterialListener;
import app.youku.prefetch.listener.PrefetchResult;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.poplayer.trigger.HuDongPopRequest;
import com.hihonor.youku.video.R;
import com.youku.gameresolver.view.NoTouchFrameLayout;
import com.youku.octopus.prefetch.PrefetchManager;
import com.youku.evnelor.view.YoukuPopBaseView;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;

import java.util.HashMap;

/**
 * Abstract pop layer that shows a prefetched Lottie material, a game, or an immediate jump.
 * Subclasses supply the layout resource, the position of each event view (computeX/computeY),
 * initPosition and setupLayer. Prefetch results arrive through the MaterialListener callbacks.
 */
public abstract class CustomBaseView extends YoukuPopBaseView implements MaterialListener {
    /**
     * Static, so it applies to every instance: when true, each non-close tap region built by
     * addCustomEventViews gets a translucent black background so its bounds can be seen.
     */
    public static boolean isDebug = false;
    /**
     * Set only by setGameDisplayMode, and never reset in this class once true.
     */
    public boolean gameFullScreen = false;
    public String gameEventName = "";
    public BroadcastReceiver broadcastReceiver = null;
    public AttachViewStatusWatcher viewState = new AttachViewStatusWatcher();
    /**
     * Overwritten for each non-close event view, so after addCustomEventViews it holds the pixel
     * width of the last one placed.
     */
    public int layerWidth;

    public int baseOffset;
    public int anchorOffset;

    /**
     * Game
     */
    public GameInstance timer;

    /**
     * Xspace
     */
    public String materialFileName;
    /**
     * Kept across onPrefetchResult calls, so a later result with no matching name still proceeds
     * with the item matched earlier.
     */
    public PrefetchResult.PrefetchItem matchedItem;

    // 0: auto close, 1: auto transition, 2: close
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (null == msg) {
                return;
            }

            // Codes 0 and 2 both dismiss, but only 0 reports an "auto" close. Code 1 reports a
            // click before navigating, and String.valueOf turns a null obj into the text "null".
            // The handler is bound to the main looper, so these run on the UI thread whichever
            // thread sent them.
            switch (msg.what) {
                case 0:
                    PopMonitor.getInstance().onClose(baseConfigItem, "auto");
                    dismissPop();
                    break;
                case 1:
                    PopMonitor.getInstance().onClick(baseConfigItem);
                    navigateToUri(context, String.valueOf(msg.obj));
                    break;
                case 2:
                    dismissPop();
                    break;
                default:
                    break;
            }
        }
    };

    public CustomBaseView(Context context) {
        super(context);
    }

    /**
     * Only "appointment" events make a reservation, passing the extraInfo map and a callback bound
     * to this view and event. Every event, appointment or not, gets a dismiss task posted 20 ms
     * later on the view's queue. customEvent must be non-null.
     */
    public static void dispatchCustomEvent(CustomBaseView view, XspaceConfigBaseItem.MaterialInfo.CustomEvent customEvent) {
        if (!TextUtils.isEmpty(customEvent.eventType) && customEvent.eventType.equals("appointment")) {
            PlayerUtils.reservationAddWithBizId(view.context, customEvent.androidContentType, customEvent.contentId, view.getAppointmentMap(), customEvent.bizId, customEvent.src, new CustomReservationCallback(view, customEvent));
        }
        view.postDelayed(new CustomDismissTask(view), 20);
    }

    /**
     * Sends code 2, which dismisses without reporting a close to PopMonitor; after destroyView the
     * handler is null and nothing is sent.
     */
    public static void postCloseMessage(CustomBaseView view) {
        if (view.handler != null) {
            Message message = new Message();
            message.what = 2;
            view.handler.sendMessage(message);
        }
    }

    /**
     * Single entry extraInfo = "true", passed along with every appointment reservation.
     */
    private HashMap getAppointmentMap() {
        return MiscUtils.singleEntryMap("extraInfo", "true");
    }

    /**
     * The match is a case-sensitive substring test, so an event name such as "xgameFullScreen"
     * turns full-screen mode on while "GameFullScreen" does not; a null event or name leaves the
     * fields unchanged.
     */
    private void setGameDisplayMode(HuDongPopRequest huDongPopRequest) {
        if (huDongPopRequest.mEvent != null) {
            if (huDongPopRequest.mEvent.n != null && huDongPopRequest.mEvent.n.contains("gameFullScreen")) {
                gameFullScreen = true;
                gameEventName = huDongPopRequest.mEvent.n;
            }
        }
    }

    @Override
    public void bindRequest(HuDongPopRequest huDongPopRequest) {
        // Records the game display mode only; the superclass method is not called.
        setGameDisplayMode(huDongPopRequest);
    }

    @Override
    public void initView() {
        // Both config items are required; without them an error is reported and nothing is built
        // or fetched.
        if (null == xspaceConfigItem || null == baseConfigItem) {
            PopMonitor.onResourceGetError(baseConfigItem, "null == mXspaceConfigBaseItem");
            return;
        }

        // This test comes before the game check, so a config with a zero-second auto-transition
        // always jumps, even if it also has a gameId. The click and the show are recorded before
        // navigating, and nothing is rendered; positive delays are scheduled later by
        // scheduleAutoTransition.
        if (xspaceConfigItem.materialInfo.formatMaterialValue.autoTransition && xspaceConfigItem.materialInfo.formatMaterialValue.autoTransitionTime == 0) {
            String uri = xspaceConfigItem.materialInfo.formatMaterialValue.autoTransitionUri;
            trackClick(uri);
            refreshLayer();
            EvneLorUtils.increasePopShowCount(baseConfigItem.uuid);
            EvneLorUtils.saveShowDate(baseConfigItem.uuid);
            navigateToUri(context, String.valueOf(uri));
            return;
        } else if (!TextUtils.isEmpty(xspaceConfigItem.materialInfo.formatMaterialValue.gameId)) {

            // game
            String gameId = xspaceConfigItem.materialInfo.formatMaterialValue.gameId;

            GameLog.verbose("CustomBaseView", "showGame()");
            // Same layer layout as the Lottie path. Event views are placed here before the game
            // resolves, and the method returns so no material prefetch starts.
            RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(this.getContext()).inflate(getLayerResources(), null);
            ViewGroup gameContainerViewGroup = (ViewGroup) rootView.findViewById(R.id.gameContainerViewGroup);
            NoTouchFrameLayout rootFrameLayout = new NoTouchFrameLayout(this.getContext());
            rootFrameLayout.setId(R.id.custom_test_tv);
            View closeView = rootView.findViewById(R.id.closeView);
            RelativeLayout customViewGroup = rootView.findViewById(R.id.customViewGroup);
            // initPosition runs before any event view is positioned, the same order loadLottieView
            // uses.
            initPosition(request);
            addCustomEventViews(rootView, closeView, customViewGroup, xspaceConfigItem, context);

            GameResolver.resolveGame(this.getContext(), gameId, new CustomGameListener(this, rootFrameLayout, gameContainerViewGroup, gameId, rootView, closeView, customViewGroup));
            return;
        } else if (null != xspaceConfigItem.materialInfo && null != xspaceConfigItem.materialInfo.formatMaterialValue && null != xspaceConfigItem.materialInfo.formatMaterialValue.customEventList) {
            // Transition events are tracked as clicks before the material is even fetched; this
            // branch does not return, so control falls through to the fetch below.
            for (XspaceConfigBaseItem.MaterialInfo.CustomEvent customEventItem : xspaceConfigItem.materialInfo.formatMaterialValue.customEventList) {
                if (null != customEventItem) {
                    if ("transition".equals(customEventItem.eventType)) {
                        trackClick(customEventItem.transitionUri);
                    }
                }
            }
        }

        materialFileName = xspaceConfigItem.materialInfo.formatMaterialValue.fileName;
        try {
            // When the config has no file name, one is derived from the zip path; whichever is
            // used is the name onPrefetchResult must find among the result items.
            if (TextUtils.isEmpty(materialFileName)) {
                materialFileName = app.evnelor.util2.EvneLorUtils.getFileNameWithoutExt(xspaceConfigItem.materialInfo.formatMaterialValue.zipFilePath);
            }
            // Registers this view as the listener, so the outcome arrives in onPrefetchResult,
            // which checks for and handles delivery off the main thread.
            PrefetchManager.fetch("YoukuEvneLor", materialFileName, this);
        } catch (Exception e) {
            // Any failure in deriving the name or starting the fetch is logged and reported, then
            // code 2 closes the layer without a close report.
            GameLog.errorWithThrowable("CustomBaseView", e.getMessage(), e);
            PopMonitor.onResourceGetError(baseConfigItem, e.getMessage());
            if (handler != null) {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        }

    }

    /**
     * The delay is configured in seconds: autoCloseTime 5 becomes 5000 ms before code 0 fires. A
     * negative value disables it, zero closes on the next handler turn, and a null handler (after
     * destroyView) skips scheduling.
     */
    public final void scheduleAutoClose(XspaceConfigBaseItem xspaceConfigItem) {
        if (!xspaceConfigItem.materialInfo.formatMaterialValue.autoClose) {
            return;
        }

        int autoCloseTime = xspaceConfigItem.materialInfo.formatMaterialValue.autoCloseTime * 1000;
        if (autoCloseTime < 0) {
            return;
        }

        Message message = new Message();
        message.what = 0;

        if (handler != null) {
            handler.sendMessageDelayed(message, autoCloseTime);
        }
    }

    /**
     * Seconds to milliseconds as in scheduleAutoClose: 3 becomes 3000 ms, with the URI carried in
     * obj for code 1. A zero delay never gets here in practice, because initView navigates
     * immediately and returns before the fetch.
     */
    public final void scheduleAutoTransition(XspaceConfigBaseItem xspaceConfigItem) {
        if (!xspaceConfigItem.materialInfo.formatMaterialValue.autoTransition) {
            return;
        }

        int transitionDelay = xspaceConfigItem.materialInfo.formatMaterialValue.autoTransitionTime * 1000;
        if (transitionDelay < 0) {
            return;
        }

        Message message = new Message();
        message.what = 1;
        message.obj = xspaceConfigItem.materialInfo.formatMaterialValue.autoTransitionUri;
        if (handler != null) {
            handler.sendMessageDelayed(message, transitionDelay);
        }
    }

    /**
     * Called with the request before event views are sized and placed, in both the game and Lottie
     * paths.
     */
    public abstract void initPosition(HuDongPopRequest huDongPopRequest);


    /**
     * Reports the close as "click", in contrast to the "auto" close sent by handler code 0.
     */
    public void onCloseClicked() {
        PopMonitor.getInstance().onClose(baseConfigItem, "click");
        dismissPop();
    }

    /**
     * Empty hook, called by setupCloseButton after the button is positioned and just before it is
     * made visible.
     */
    public void onViewReady() {
    }

    /**
     * Sizes come from the event's dp width and height. Existing layout params keep their size
     * unless both converted values are positive. The button is then moved with setX/setY to the
     * subclass-computed position, wired to a close listener, and shown last.
     */
    public void setupCloseButton(View closeButton, XspaceConfigBaseItem.MaterialInfo.CustomEvent layer) {
        int defaultW = EvneLorUtils.dpToScaledPx(getContext(), layer.width);
        int defaultH = EvneLorUtils.dpToScaledPx(getContext(), layer.height);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        if (null == params) {
            params = new RelativeLayout.LayoutParams(defaultW, defaultH);
        } else {
            if (defaultW > 0 && defaultH > 0) {
                params.width = defaultW;
                params.height = defaultH;
            }
        }
        int x = computeX(params, layer);
        int y = computeY(params, layer);
        closeButton.setX(x);
        closeButton.setY(y);
        closeButton.requestLayout();
        closeButton.setContentDescription("关闭弹层");
        closeButton.setOnClickListener(new CustomViewClickListener(this));
        onViewReady();
        closeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Receives params already sized from the event and returns a coordinate that the caller
     * applies with setX/setY, not as a margin.
     */
    public abstract int computeX(RelativeLayout.LayoutParams params, XspaceConfigBaseItem.MaterialInfo.CustomEvent layer);

    public abstract int computeY(RelativeLayout.LayoutParams params, XspaceConfigBaseItem.MaterialInfo.CustomEvent layer);

    public abstract int getLeftOffet();

    public abstract int getRightOffet();

    public abstract int getUpOffet();

    public abstract int getBottomOffet();

    /**
     * The inflated root is cast to RelativeLayout and searched for lottieAnimationView,
     * customViewGroup and closeView, plus gameContainerViewGroup on the game path.
     */
    public abstract int getLayerResources();

    /**
     * Called after the event views are added and before the root is attached to this view.
     */
    public abstract void setupLayer(View view, XspaceConfigBaseItem xspaceConfigItem);

    /**
     * A "close" event configures the existing close button instead of adding a view, so several
     * close entries reconfigure the same button and the last one wins. Null entries are skipped,
     * and a missing list adds nothing.
     */
    public final void addCustomEventViews(RelativeLayout rootView, View closeButton, RelativeLayout parent, XspaceConfigBaseItem xspaceConfigItem, Context context) {
        if (xspaceConfigItem.materialInfo == null || xspaceConfigItem.materialInfo.formatMaterialValue == null
                || xspaceConfigItem.materialInfo.formatMaterialValue.customEventList == null) {
            return;
        }

        for (XspaceConfigBaseItem.MaterialInfo.CustomEvent layer : xspaceConfigItem.materialInfo.formatMaterialValue.customEventList) {
            if (layer == null) {
                continue;
            }

            long beginTime = System.currentTimeMillis();

            if ("close".equals(layer.eventType)) {
                setupCloseButton(closeButton, layer);
                long endTime = System.currentTimeMillis();
                continue;
            }

            // Each non-close event becomes a plain, empty View that acts only as a tap region over
            // the animation, sized from dp and positioned by the subclass.
            View layerView = new View(context);
            int defaultW = EvneLorUtils.dpToScaledPx(getContext(), layer.width);
            int defaultH = EvneLorUtils.dpToScaledPx(getContext(), layer.height);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(defaultW, defaultH);
            int x = computeX(params, layer);
            int y = computeY(params, layer);
            layerWidth = params.width;
            layerView.setLayoutParams(params);
            layerView.setX(x);
            layerView.setY(y);

            parent.addView(layerView);
            parent.requestLayout();
            layerView.requestLayout();
            layerView.setContentDescription("弹层图片");
            layerView.setOnClickListener(new CustomEventClickListener(this, layer));

            if (isDebug) {
                layerView.setBackgroundColor(Color.parseColor("#BF000000"));
            }

            long endTime = System.currentTimeMillis();
        }
    }

    /**
     * Stats are committed for both animation success and failure. On failure the method returns
     * before anything is attached, and no dismiss is requested. An exception is logged and
     * reported as a failure stat only when both the request and baseConfigItem exist.
     */
    public final void loadLottieView(Context context, HuDongPopRequest huDongPopRequest, XspaceConfigBaseItem xspaceConfigItem, String fileName) {
        try {
            RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(context).inflate(getLayerResources(), null);
            LottieAnimationView animationView = (LottieAnimationView) rootView.findViewById(R.id.lottieAnimationView);
            RelativeLayout parent = (RelativeLayout) rootView.findViewById(R.id.customViewGroup);
            View closeButton = rootView.findViewById(R.id.closeView);

            boolean animationSuccess = playLottieAnimation(animationView, fileName, xspaceConfigItem.materialInfo.formatMaterialValue.loop);
            if (!animationSuccess) {
                Log.e("YoukuEvneLor", "**CustomBaseView.updateView.animationSuccess.false**");

                EvneLorMonitor.EvneLorParameter params = new EvneLorMonitor.EvneLorParameter(baseConfigItem);
                params.state = "fail";
                params.scene = "evnelorRunLottieAnimation";
                params.clientCode = "2012";
                params.clientMsg = "执行lottie失败，" + fileName + "，taskType:" + baseConfigItem.type;
                EvneLorMonitor.commitStat(params);

                return;
            } else {
                EvneLorMonitor.EvneLorParameter params = new EvneLorMonitor.EvneLorParameter(baseConfigItem);
                params.state = "success";
                params.scene = "evnelorRunLottieAnimation";
                params.clientMsg = "执行lottie成功，" + fileName + "，taskType:" + baseConfigItem.type;
                EvneLorMonitor.commitStat(params);
            }

            initPosition(huDongPopRequest);
            addCustomEventViews(rootView, closeButton, parent, xspaceConfigItem, context);
            setupLayer(rootView, xspaceConfigItem);

            // Stored so that destroyView, onLayout, resumeAnimation and pauseAnimation can find
            // the animation, close button and event views again.
            vipView = rootView;
            addView((View) rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            setPenetrateAlpha(255);
            refreshLayer();

            // The show count and date are recorded at display time unless timesType is
            // "closeOver".
            if (!"closeOver".equals(xspaceConfigItem.formatBizExtProperty.timesType)) {
                EvneLorUtils.increasePopShowCount(baseConfigItem.uuid);
                EvneLorUtils.saveShowDate(baseConfigItem.uuid);
            }
            // Both messages are timed from almost the same moment, so with equal delays the
            // transition message is queued ahead of the auto-close message.
            scheduleAutoTransition(xspaceConfigItem);
            scheduleAutoClose(xspaceConfigItem);
            EvneLorUtils.reportLoadZipResult(true, baseConfigItem, "");
        } catch (Exception e) {
            EvneLorUtils.logKvError(new StringBuilder().append("CustomBaseView.updateView.error.")
                    .append(entityId).toString(), e);

            if (huDongPopRequest != null && baseConfigItem != null) {
                EvneLorMonitor.EvneLorParameter params = new EvneLorMonitor.EvneLorParameter(baseConfigItem);
                params.state = "fail";
                params.scene = "evnelorRunLottieAnimation";
                params.clientCode = "2012";
                params.clientMsg = MiscUtils.joinToBuilder("执行lottie失败，", fileName, "，taskType:").append(baseConfigItem.type).append("异常信息：").append(e.getMessage()).toString();
                EvneLorMonitor.commitStat(params);
            }
        }
    }

    @Override
    public void onPrefetchResult(PrefetchResult prefetchResult) {
        if (null == prefetchResult) {
            PopMonitor.onResourceGetError(baseConfigItem, "");
            return;
        }

        boolean match = false;
        for (PrefetchResult.PrefetchItem item : prefetchResult.items) {
            if (materialFileName.equals(item.name)) {
                match = true;
                matchedItem = item;
                break;
            }
        }

        if (!match && matchedItem == null) {
            PopMonitor.onResourceGetError(baseConfigItem, "");
            return;
        }

        // loadLottieView touches views, so it is posted to the main-looper handler when the
        // callback runs elsewhere. If destroyView already nulled the handler, nothing loads on
        // either thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadLottieView(context, request, xspaceConfigItem, matchedItem.path);
                    }
                });
            }
        } else if (handler != null) {
            loadLottieView(context, request, xspaceConfigItem, matchedItem.path);
        }
    }

    @Override
    public void onPrefetchError(PrefetchResult prefetchResult) {

    }

    /**
     * super runs first, then the animation is cancelled and the layer detached. The request's
     * layer is cleared before the request is dropped. The finally block always empties and nulls
     * the handler, even if cleanup throws, so pending auto-close, transition or close messages
     * never fire.
     */
    @Override
    public void destroyView() {
        super.destroyView();
        try {
            if (vipView != null) {
                LottieAnimationView animationView = vipView.findViewById(R.id.lottieAnimationView);
                animationView.cancelAnimation();
                removeView(vipView);
                removeAllViews();
            }
            vipView = null;
            request.setLayer(null);
            request = null;

        } catch (Exception e) {
            EvneLorUtils.logKvError("CustomBaseView.destroyView.fail", e);
        } finally {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
    }

    /**
     * Holds the last positive offset applied on MIUI, so it can be undone when the bottom edge
     * returns to the display height.
     */
    public int lastLayoutOffset = 0;

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        try {
            if (vipView == null || !changed) {
                return;
            }

            if (app.evnelor.util2.EvneLorUtils.isMiui()) {
                // The context must be an Activity; otherwise the cast throws and the exception is
                // logged below.
                int offsetY = b - ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
                if (offsetY == 0) {
                    offsetY = 0 - lastLayoutOffset;
                    lastLayoutOffset = 0;
                } else if (offsetY > 0) {
                    lastLayoutOffset = offsetY;
                }

                View closeButton = vipView.findViewById(R.id.closeView);
                // The close button is shifted only while visible, but every child of the event
                // group is shifted regardless of visibility.
                if (closeButton.getVisibility() == View.VISIBLE) {
                    if ("on_corner".equals(xspaceConfigItem.taskType)) {
                        closeButton.setY(closeButton.getY() + offsetY);
                    } else if ("full_screen".equals(xspaceConfigItem.taskType)) {
                        closeButton.setY(closeButton.getY() + offsetY / 2);
                    }
                }

                RelativeLayout rlEventViewGroup = vipView.findViewById(R.id.customViewGroup);
                if (rlEventViewGroup.getChildCount() > 0) {
                    for (int i = 0; i < rlEventViewGroup.getChildCount(); i++) {
                        View child = rlEventViewGroup.getChildAt(i);
                        if ("on_corner".equals(xspaceConfigItem.taskType)) {
                            child.setY(child.getY() + offsetY);
                        } else if ("full_screen".equals(xspaceConfigItem.taskType)) {
                            child.setY(child.getY() + offsetY / 2);
                        }
                    }
                }
            }
        } catch (Exception e) {
            EvneLorUtils.logKvError("updateAnimationView.onLayout.fail", e);
        }
    }

    @Override
    public void resumeAnimation() {
        // The Lottie view is started again with playAnimation before the superclass resumes.
        if (null != vipView) {
            LottieAnimationView lottieAnimationView = vipView.findViewById(R.id.lottieAnimationView);
            if (lottieAnimationView != null) {
                lottieAnimationView.playAnimation();
            }
        }
        super.resumeAnimation();
    }

    @Override
    public void pauseAnimation() {
        // The animation is paused only if it is running. The game stopwatch is reset whenever a
        // game instance is held, and the superclass pauses last.
        if (null != vipView) {
            {
                LottieAnimationView lottieAnimationView = vipView.findViewById(R.id.lottieAnimationView);
                if (null != lottieAnimationView) {
                    if (lottieAnimationView.isAnimating()) {
                        lottieAnimationView.pauseAnimation();
                    }
                }
            }
        }
        if (null != timer) {
            timer.stopwatch.reset();
        }
        super.pauseAnimation();
    }
}
