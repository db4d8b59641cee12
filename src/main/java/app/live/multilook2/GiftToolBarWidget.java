/*
 * Runs the bottom toolbar of a live room. It builds a BottomToolBarView inside a non-clipping
 * FrameLayout, sets up the share, gift, quick-gift and more buttons from the live info published
 * on the renderer, and handles their clicks. Call order matters: bind reads the room options and
 * opens a gift-panel subscription, didMount wires the listeners and subscribes the data keys that
 * onDataChanged dispatches on, and didAppear reports button exposure and schedules the one-time
 * quick-send guide bubble. didDisappear and didUnmount undo that work. A quick gift goes through
 * an optional confirmation dialog to sendQuickGift, and each success raises a combo counter that
 * refreshQuickSendLabel draws over the button.
 */
package app.live.multilook2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.youku.live.dago.ticket.TicketShareData;
import com.youku.live.dago.widgetlib.ailpbaselib.utils.AppContextUtils;
import com.youku.live.dago.widgetlib.dialog.DagoAlertDialog;
import com.youku.live.dago.widgetlib.giftboard.YKLGiftBoard;
import com.youku.live.dago.widgetlib.view.bottomtoolbar.BottomToolBarView;
import com.youku.live.dago.widgetlib.view.bubble.ArrowDirection;
import com.youku.live.dago.widgetlib.view.bubble.DagoBubblePopLayout;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.account.ILogin;
import com.youku.live.dsl.config.CoinConfig;
import com.youku.live.dsl.config.CoinConfigUtil;
import com.youku.live.dsl.network.IRequest;
import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IRequestFactory;
import com.youku.live.dsl.network.IResponse;
import com.youku.live.dsl.usertrack.IUserTracker;
import com.youku.live.livesdk.model.mtop.data.LiveFullInfoData;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.ExtDTO;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.SimpleWidgetDTO;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.ThemeDTO;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.WidgetInitDTO;
import com.youku.live.widgets.dom.CSSLayout;
import com.youku.live.widgets.model.template.WidgetAttributesModel;

import app.common.helpers.MiscUtils;
import app.core.device.api.util.DeviceUtils;
import app.live.activity.HostActivityContext;
import app.live.ui.ScreenUtils;
import app.live.room.core.subscription.Subscription;
import app.live.room.core.subscription.SubscriptionManager;
import app.media.live.widget.plugin.ChannelDataListener;
import app.media.live.widget.plugin.ChannelMessenger;
import app.media.live.widget.plugin.PluginHost;
import app.player.plugin.widget.api.IWidget;
import app.player.plugin.impl.BaseWidget;
import app.player.plugin.impl.ParamStore;
import app.player.plugin.impl.WidgetConfig;
import app.live.room.widgets.common.dialog.DialogClickListener;
import app.core.live.widgetlib.interactive.giftboard.GiftBoardUtils;
import app.live.room.widgets.common.gift.panel.GiftPanelLauncher;
import app.core.live.widgetlib.interactive.giftboard.presenter.GiftPresenter;
import app.main.live.room.widget.adapter.log.ChannelLog;
import app.live.room.widgets.common.toolbar.item.ToolBarItem;
import app.live.room.widgets.common.toolbar.view.ProgressHolder;
import app.live.room.widgets.common.toolbar.view.ToolBarItemComparator;
import app.core.live.widgetlib.interactive.stat.track.TrackerUtils;
import app.live.util.CountFormatter;
import app.live.util.DimensionUtils;
import app.live.room.widgets.common.util.GuardFlags;
import app.live.util.LiveUtils;
import app.live.room.widgets.more.MoreTracker;
import app.stats.StatsReporter;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The widget is its own toolbar button listener and event listener, both set in didMount and
 * cleared in didUnmount, so clicks only reach onToolBarItemClick while it is mounted.
 */
public class GiftToolBarWidget extends BaseWidget implements ChannelDataListener, ToolBarItem.ItemClickListener, BottomToolBarView.c_2 {
    /**
     * Tracking spm prefix read from the "spm-cnt" option in bind; when empty, the static param
     * builders fall back to a fixed default spm.
     */
    public String spmCnt;
    public String pageName;
    public String screenId;
    /**
     * Current room id, first read in bind. didUnmount sets it to null, and the "dagoLiveIdProp"
     * handler assigns the new id between unmount and remount.
     */
    public String liveId;
    /**
     * Created in createView; most methods null-check it because data callbacks may arrive before
     * the view exists.
     */
    public BottomToolBarView toolBar;
    /**
     * Toolbar height in wx units, taken from the outer layout in setLayoutParams2 and turned into
     * pixels with wxToPx wherever views are placed.
     */
    public int toolBarHeight;
    /**
     * Extra wx units added to the toolbar's own width when updateToolBarWidth publishes the total
     * width.
     */
    public int spacing = 10;
    // 右侧间距
    public int marginRight = 0;
    /**
     * The subscription and its listener key are set together in bind and cleared together in
     * releaseSubscription.
     */
    public Subscription subscription;
    public String subscriptionKey;

    // 快捷送礼数量
    public int quickSendCount = 0;
    /**
     * Created lazily by refreshQuickSendLabel and removed from its parent in didUnmount, so a
     * remount adds it again.
     */
    public TextView quickSendCountView;

    /**
     * Last LiveFullInfoData received. Click tracking reads its screen id and anchor id from here,
     * and ticket sharing reads its video code.
     */
    public LiveFullInfoData liveInfo;
    
    /**
     * Copied into every click-tracking map in onToolBarItemClick. It stays null unless createView
     * got a HostActivityContext.
     */
    public HashMap extraParams;
    /**
     * Taken from the renderer root view in didAppear. All delayed posts use this widget as the
     * token so that didDisappear can cancel them in one call.
     */
    public Handler handler;

    // 礼物配置
    public String giftId;
    public String giftPrice;
    public String bubbleTips;
    public Context context;
    /**
     * Holder returned from createView. The toolbar, the guide bubble and the combo label are its
     * children.
     */
    public FrameLayout rootLayout;
    // 引导气泡视图
    public DagoBubblePopLayout tipsBubble;

    /**
     * 礼物按钮的开启状态；1=打开
     */
    public volatile int openGiftState;
    /**
     * Cleared when the gift-panel subscription reports itself disabled. It forces the gift button
     * closed without changing openGiftState.
     */
    public volatile boolean giftEnabled = true;
    // 是否处于显示状态
    public boolean isResumed = false;
    // 快速送礼按钮是否可用
    public boolean quickSendOpen = false;
    // 礼物按钮是否可用
    public boolean giftBtnOpen = false;
    // 分享按钮是否可用
    public boolean shareBtnOpen = false;

    /**
     * Held weakly so this widget does not keep a dismissed gift board alive. It is used to dismiss
     * the board on a room change and to refresh its prop list.
     */
    public WeakReference<YKLGiftBoard> giftBoardRef;

    @Override
    public void didAppear() {
        super.didAppear();
        // Set before the exposure checks so that buttons opened later by applyWidgetState report
        // their own exposure.
        isResumed = true;
        if (giftBtnOpen) {
            trackGiftShow();
        }
        if (quickSendOpen) {
            StatsReporter.report(pageName, 2201, "quick_send", "", "", buildQuickSendParams());
        }
        if (shareBtnOpen) {
            trackShareShow();
        }
        // 以下是快捷送礼部分
        if (null != renderer && null != renderer.getRootView()) {
            // View.getHandler returns null while the view is not attached, so in that case no
            // guide is scheduled.
            handler = renderer.getRootView().getHandler();
            if (null != handler) {
                // Runs 15 s after the widget appears. quickSendOpen is checked when the task runs,
                // so a quick-gift config that arrives during the delay still counts.
                handler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        // 如果当前的界面不支持快捷送礼，则直接return
                        if (!quickSendOpen) {

                            return;
                        }

                        // 是否需要展示引导
                        boolean needShow = true;
                        // needShow stays true when there is no context. Otherwise it is true until
                        // the preference below has been written false after a first showing.
                        if (null != context) {
                            SharedPreferences preferences = context.getSharedPreferences("quickSend", Context.MODE_PRIVATE);
                            needShow = preferences.getBoolean("quicksend_tips_switch", true);
                        }

                        // 是否需要显示快捷送礼引导
                        if (needShow) {
                            // The bubble is built only when the root view is a FrameLayout. The
                            // preference is still set to false below even when this block is
                            // skipped.
                            if (null != renderer && null != renderer.getRootView() && renderer.getRootView() instanceof FrameLayout) {
                                FrameLayout rootView = (FrameLayout) renderer.getRootView();
                                // 获取快捷送礼按钮
                                View quickSendBtn = toolBar.getQuickSendBtn();
                                // 引导气泡Y轴距离底部高度
                                int bottomMargin = DimensionUtils.wxToPx(toolBarHeight + 1);

                                int screenWidth = ScreenUtils.getScreenWidth(AppContextUtils.b());
                                DimensionUtils.getNavBarHeight(AppContextUtils.b());

                                // 快送按钮左侧X坐标
                                int leftMarginX = 0;
                                // Without the button, its width is assumed equal to the bar
                                // height, which treats it as square.
                                int toolBtnHeight = DimensionUtils.wxToPx(toolBarHeight);
                                int toolBtnwidth = toolBtnHeight;
                                // 快送按钮右侧距离工具栏最右侧的间距
                                int targetBtnMarginRight = 0;

                                if (null != quickSendBtn) {
                                    int[] location = new int[2];
                                    // The second call overwrites the same array, so location[0]
                                    // ends up as the button's X on the screen.
                                    quickSendBtn.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
                                    quickSendBtn.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
                                    leftMarginX = location[0];
                                    int leftMarginY = location[1];

                                    toolBtnwidth = quickSendBtn.getMeasuredWidth();
                                    // Gap from the button's right edge to the toolbar's right
                                    // edge; e.g. toolbar width 400 and button right 320 give 80.
                                    targetBtnMarginRight = toolBar.getMeasuredWidth() - quickSendBtn.getRight();
                                }
                                // 赋值文本
                                String text = bubbleTips;

                                // 引导气泡的宽度
                                int bubbleWidth = -2;
                                if (!TextUtils.isEmpty(text)) {
                                    Paint mPaint = new Paint();
                                    mPaint.setTextSize(DimensionUtils.dpToPx(12));
                                    // Width is the tip text measured at 12 dp plus 20 dp of
                                    // padding, matching the 12 dp TextView added below.
                                    bubbleWidth = (int) (mPaint.measureText(text) + DimensionUtils.dpToPx(20));
                                }

                                int rightMargin = DimensionUtils.wxToPx(marginRight);

                                int arrowWidth = DimensionUtils.dpToPx(10);

                                int bubbleHeight = DimensionUtils.dpToPx(34);

                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bubbleWidth, bubbleHeight);

                                // The bubble is styled and given these params only on first
                                // creation. On later runs the fresh layoutParams, and the
                                // rightMargin set on them below, are not attached to the bubble.
                                if (null == tipsBubble) {
                                    tipsBubble = new DagoBubblePopLayout(context, null, 0);

                                    layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                                    layoutParams.bottomMargin = bottomMargin + DimensionUtils.dpToPx(6);
                                    tipsBubble.d(ArrowDirection.BOTTOM);
                                    tipsBubble.e(DimensionUtils.dpToPx(18));
                                    float radius = DimensionUtils.dpToPx(4);
                                    tipsBubble.c();
                                    tipsBubble.p = radius;
                                    tipsBubble.b();
                                    tipsBubble.c();
                                    tipsBubble.n = arrowWidth;
                                    tipsBubble.b();
                                    tipsBubble.o = DimensionUtils.dpToPx(18);
                                    tipsBubble.requestLayout();
                                    tipsBubble.setLayoutParams(layoutParams);
                                }

                                // 快送按钮中线点
                                int targetMarginBySrc = leftMarginX + toolBtnwidth / 2;
                                // Rightmost X the bubble may reach, the screen width less the
                                // widget's right margin.
                                int targetMarginByDest = screenWidth - rightMargin;

                                // 超出屏幕右侧时重新计算偏移量，使气泡在屏幕内部展示
                                int exceedX = targetMarginBySrc + bubbleWidth / 2 -
                                        targetMarginByDest;
                                if (exceedX > 0) {
                                    // 气泡需要的偏移量
                                    int offsetX = bubbleWidth + rightMargin - arrowWidth / 2 -
                                            (screenWidth - leftMarginX - toolBtnwidth / 2);

                                    // 气泡修正
                                    tipsBubble.e(offsetX);
                                } else {
                                    // 气泡无需偏移
                                    layoutParams.rightMargin = targetBtnMarginRight;
                                    tipsBubble.d(ArrowDirection.BOTTOM_CENTER);
                                }

                                // 添加文本view
                                TextView textView = new TextView(context);
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                                textView.setTextColor(Color.WHITE);
                                textView.setText(text);
                                textView.setGravity(Gravity.CENTER);
                                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                flp.gravity = Gravity.CENTER;
                                tipsBubble.addView(textView, flp);

                                // 如果此时气泡已经添加过
                                if (rootView.findViewWithTag("quickSendTips") != null) {
                                    tipsBubble = (DagoBubblePopLayout) rootView.findViewWithTag("quickSendTips");
                                } else {
                                    ChannelLog.log("quickSend", "rootView.addView(mBubbleLayout, 0);");
                                    tipsBubble.setTag("quickSendTips");
                                    rootLayout.addView(tipsBubble);
                                }

                            }

                            // 记录状态本地(不再显示)
                            if (null != context) {
                                // Written as soon as the guide path is taken, so the guide is
                                // offered at most once per install. commit writes synchronously.
                                SharedPreferences.Editor editor = context.getSharedPreferences("quickSend", Context.MODE_PRIVATE).edit();
                                if (editor != null) {
                                    editor.putBoolean("quicksend_tips_switch", false);
                                    editor.commit();
                                }
                            }

                            // 延时隐藏引导气泡
                            if (null != handler) {
                                // didDisappear removes this widget's posts, which drops this hide
                                // task along with the pending 15 s guide task.
                                handler.postAtTime(new ActionRunnable(GiftToolBarWidget.this), GiftToolBarWidget.this, SystemClock.uptimeMillis() + 6 * 1000);
                            }
                        }

                    }
                }, GiftToolBarWidget.this, SystemClock.uptimeMillis() + 15 * 1000);
            }
        }

    }

    /**
     * Exposure report for the gift icon, using the same params builder as the click tracker bound
     * in applyWidgetState.
     */
    public final void trackGiftShow() {
        Dsl.getService(IUserTracker.class).track4Show(pageName, "gift_gifticon", buildGiftParams(renderer, spmCnt, "vplayer", TrackerUtils.getExperimentId(renderer)));
    }

    public final void trackShareShow() {
        Dsl.getService(IUserTracker.class).track4Show(pageName, "share_shareicon", buildShareParams(spmCnt, liveId, screenId, "vplayer"));
    }

    /**
     * 快捷送礼上报参数
     */
    public final Map buildQuickSendParams() {
        Map params = new HashMap();
        StringBuilder builder = new StringBuilder();
        MiscUtils.appendSpm(builder, spmCnt, ".quickgift.giftsend", params, "spm");
        params.put("roomid", liveId);
        params.put("screenid", screenId);
        params.put("arg1", "quick_send");
        return params;
    }

    /**
     * Exposure params for the red mark on the more icon. An empty spm falls back to the default
     * prefix, null ids become empty strings, and location is stored as "direction".
     */
    public static Map buildMoreRedParams(String spm, String liveId, String screenId, String location) {
        Map params = new HashMap(7);
        if (TextUtils.isEmpty(spm)) {
            spm = "a2h08.8176999";
        }
        params.put("spm", MiscUtils.buildSpmValue(params, "spm-name", "more.red", spm, ".more.red"));
        params.put("arg1", "more_red");
        params.put("liveid", liveId == null ? "" : liveId);
        params.put("roomid", liveId == null ? "" : liveId);
        params.put("screenid", screenId == null ? "" : screenId);
        params.put("direction", location);
        return params;
    }

    /**
     * Params for the more icon. ifred records "1" or "0" depending on whether the red mark is
     * currently shown.
     */
    public static Map buildMoreIconParams(boolean ifRed, String spm, String liveId, String screenId, String location) {
        Map params = new HashMap(8);
        if (TextUtils.isEmpty(spm)) {
            spm = "a2h08.8176999";
        }
        params.put("spm", MiscUtils.buildSpmValue(params, "spm-name", "more", spm, ".more.icon"));
        params.put("arg1", "more_icon");
        params.put("liveid", liveId == null ? "" : liveId);
        params.put("roomid", liveId == null ? "" : liveId);
        params.put("screenid", screenId == null ? "" : screenId);
        params.put("ifred", ifRed ? "1" : "0");
        params.put("direction", location);
        return params;
    }

    /**
     * Params for the share icon. The null and default handling matches the other builders.
     */
    public static Map buildShareParams(String spm, String liveId, String screenId, String location) {
        Map params = new HashMap(3);
        if (TextUtils.isEmpty(spm)) {
            spm = "a2h08.8176999";
        }
        params.put("spm", MiscUtils.buildSpmValue(params, "spm-name", "share", spm, ".share.shareicon"));
        params.put("arg1", "share_shareicon");
        params.put("liveid", liveId == null ? "" : liveId);
        params.put("roomid", liveId == null ? "" : liveId);
        params.put("screenid", screenId == null ? "" : screenId);
        params.put("direction", location);
        return params;
    }

    /**
     * Returns an empty map when there is no host. Otherwise it merges the host's base tracking
     * params and then overrides spm, interaction type, native flag, experiment and direction.
     */
    public static Map buildGiftParams(PluginHost pluginHost, String spm, String location, String experiment) {
        Map params = new HashMap();
        if (pluginHost == null) {
            return params;
        }
        if (TextUtils.isEmpty(spm)) {
            spm = "a2h08.8176999";
        }
        // Reads the camel-case "liveId" option, which is the key GiftBoardUtils.isNativeGift is
        // checked against here and in the gift click.
        String liveId = ((ParamStore) pluginHost.getOptions()).getString("liveId", "");
        params.putAll(TrackerUtils.getTrackParams(pluginHost));
        // E.g. an empty spm gives "a2h08.8176999.gift.gifticon".
        params.put("spm", spm + ".gift.gifticon");
        params.put("spm-name", "gift");
        params.put("interact_type", "10");
        if (GiftBoardUtils.isNativeGift(pluginHost, liveId)) {
            params.put("native", "1");
        } else {
            params.put("native", "0");
        }
        params.put("arg1", "gift_gifticon");
        params.put("experiment", experiment);
        params.put("direction", location);
        return params;
    }

    @Override
    public void didDisappear() {
        // Clearing isResumed stops applyWidgetState from reporting exposure while the widget is
        // hidden.
        super.didDisappear();
        isResumed = false;
        if (null != handler) {
            // This widget's pending posts on the root view's handler are removed, including the
            // delayed guide and hide tasks.
            handler.removeCallbacksAndMessages(this);
        }
    }

    @Override
    public View createView(Context context) {
        this.context = context;
        rootLayout = new FrameLayout(context);
        rootLayout.setClipChildren(false);
        rootLayout.setClipToPadding(false);
        toolBar = new BottomToolBarView(context, null);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Pins the toolbar to the lower right of the holder at full height and its own width.
        flp.gravity = Gravity.CENTER | Gravity.RIGHT | Gravity.BOTTOM;
        rootLayout.addView(toolBar, flp);
        if (context instanceof HostActivityContext) {
            extraParams = ((HostActivityContext) context).extraParams;
        }
        return rootLayout;
    }

    @Override
    public void destroy() {
        // The gift-panel subscription lives from bind to destroy, not from mount to unmount.
        super.destroy();
        releaseSubscription();
    }

    @Override
    public void didMount() {
        if (null != toolBar) {
            toolBar.setVisibility(View.VISIBLE);
            toolBar.setBtnListener(this);
            toolBar.setEventListener(this);
        }

        renderer.subscribe("mtop.youku.live.com.livefullinfo", this);
        renderer.subscribe("dagoLiveIdProp", this);
        renderer.subscribe("DagoLiveGiftIconHasRedMark", this);
        renderer.subscribe("DagoLiveGiftPropNeedRefreshPropList", this);
        renderer.subscribe("MoreInfoHighlight", this);
        renderer.subscribe("TicketShare", this);
        renderer.subscribe("OrientationChange", this);
        renderer.subscribe("live_player_mode", this);
    }

    @Override
    public void didUnmount() {
        if (null != toolBar) {
            // Clearing the toolbar handler with a null token removes every callback and message on
            // it, not only this widget's posts.
            toolBar.setShareIcon(toolBar.q);
            if (null != toolBar.getHandler()) {
                toolBar.getHandler().removeCallbacksAndMessages(null);
            }
            toolBar.setBtnListener(null);
            toolBar.setEventListener(null);
        }
        WidgetAttributesModel.OrientationModel orientationModel;
        // Writes the current bar height back into the outer layout dimensions before the widget is
        // detached.
        if (this.outerLayoutParams != null && null != (orientationModel = this.outerLayoutParams.a) && orientationModel != null) {
            WidgetAttributesModel.DimensionsModel dimensionsModel = orientationModel.dimensions;
            if (dimensionsModel != null) {
                dimensionsModel.h = toolBarHeight;
            }
        }
        // Clears per-room state so that a remount for another room starts from a clean state. The
        // combo counter restarts at zero and its label is detached.
        giftId = null;
        liveId = null;
        removeTipsBubble();
        quickSendCount = 0;
        if (null != quickSendCountView && null != quickSendCountView.getParent()) {
            ViewGroup viewGroup = (ViewGroup) quickSendCountView.getParent();
            viewGroup.removeView(quickSendCountView);
        }

        renderer.unsubscribe("mtop.youku.live.com.livefullinfo", this);
        renderer.unsubscribe("dagoLiveIdProp", this);
        renderer.unsubscribe("DagoLiveGiftIconHasRedMark", this);
        renderer.unsubscribe("DagoLiveGiftPropNeedRefreshPropList", this);
        renderer.unsubscribe("MoreInfoHighlight", this);
        renderer.unsubscribe("TicketShare", this);
        renderer.unsubscribe("OrientationChange", this);
        renderer.unsubscribe("live_player_mode", this);
    }

    /**
     * 释放订阅资源
     */
    public final void releaseSubscription() {
        Subscription subscription = this.subscription;
        String subscriptionKey = this.subscriptionKey;
        this.subscription = null;
        this.subscriptionKey = null;

        if (subscription != null && subscriptionKey != null) {
            subscription.unsubscribe(subscriptionKey);
        }

        if (subscription != null) {
            subscription.destroy();
        }
    }

    /**
     * Returns the coin config stored on the renderer, or null when there is none or the value has
     * another type. The quick-gift texts use it to choose between the two coin names.
     */
    public final CoinConfig getCoinConfig() {
        if (null == renderer) {
            return null;
        }
        Object object = renderer.getData("dago_live_coin_config_u");
        if (null != object && object instanceof CoinConfig) {
            return (CoinConfig) object;
        }
        return null;
    }

    /**
     * Publishes the toolbar width in wx as its own width plus spacing plus marginRight; e.g. 120 +
     * 10 + 0 = 130 under the "width" key.
     */
    public final void updateToolBarWidth() {
        HashMap params = new HashMap<>(1);
        int width = 0;
        if (null != toolBar) {
            width = toolBar.getViewWidthWX();
        }
        width = width + spacing + marginRight;
        CSSLayout.LayoutParams layoutParams = this.outerLayoutParams;
        if (null != layoutParams) {
            // When the stored width differs from that sum, the outer width is set to the full
            // screen width in wx, and the height is pinned to 300.
            if (layoutParams.a.dimensions.w.intValue() != width) {
                layoutParams.a.dimensions.w = DimensionUtils.pxToWx(ScreenUtils.getScreenWidth(context)) - 0;
            }

            if (layoutParams.a.dimensions.h.intValue() != 300) {
                layoutParams.a.dimensions.h = 300;
            }
        }

        MiscUtils.putParam(width, "", params, "width");
        renderer.putData("LFLWDataCenterLiveBottomToolBarStateKey", params);
    }

    // 根据礼物开关刷新礼物按钮，并更新工具栏宽度
    public final void refreshGiftButton() {
        if (null != toolBar) {
            if (!giftEnabled) {
                toolBar.setOpenGiftBtn(0);
            } else {
                toolBar.setOpenGiftBtn(openGiftState);
            }
            updateToolBarWidth();
        }
    }

    @Override
    public void bind(PluginHost pluginHost, IWidget parent, WidgetConfig config) {
        this.parent = parent;
        this.config = config;
        if (null != this.config) {
            options = this.config.options;
        }
        ParamStore paramStore = (ParamStore) renderer.getOptions();

        liveId = paramStore.getString("liveid", "");
        screenId = paramStore.getString("screenid", "");
        spmCnt = paramStore.getString("spm-cnt", "");
        pageName = paramStore.getString("pagename", "");

        final String liveId = this.liveId;
        releaseSubscription();
        Subscription subscription = SubscriptionManager.getInstance().subscribe("giftpanel", liveId);
        this.subscription = subscription;
        if (subscription != null) {
            // The gift button starts closed when the subscription already reports disabled.
            // RoomStateListener is registered after that for later changes.
            this.giftEnabled = !subscription.isDisabled();
            this.subscriptionKey = this.subscription.subscribe(new RoomStateListener(this));
        }
    }

    @Override
    public void onDataChanged(String key, Object newValue, Object oldValue) {
        if ("mtop.youku.live.com.livefullinfo".equals(key)) {
            if (newValue instanceof LiveFullInfoData) {
                LiveFullInfoData liveInfo = (LiveFullInfoData) newValue;
                this.liveInfo = liveInfo;
                // screenId is replaced by the live info's screen id through MiscUtils.appendValue.
                screenId = MiscUtils.appendValue(new StringBuilder(), liveInfo.screenId, "");
                WidgetInitDTO widgets = liveInfo.widgets;
                List<SimpleWidgetDTO> widgetList = widgets != null ? widgets.widgetList : null;
                if (widgetList != null) {
                    // Counts matched entries named share, liveGift or quickGift and stops after
                    // the third match. Duplicates count too, so a repeated name can keep a later
                    // button from being read.
                    int countWidget = 0;
                    Iterator it = widgetList.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            SimpleWidgetDTO next = (SimpleWidgetDTO) it.next();
                            if (!TextUtils.isEmpty(next.name) && next.name.equals("share")) {
                                countWidget++;
                                Object object = next.trustData;
                                if (object instanceof JSONObject) {
                                    // Widget types used here and in click handling: 2 is share, 5
                                    // is gift, 4 is quick gift, and 3 (click only) is more.
                                    applyWidgetState(2, (JSONObject) object);
                                }
                                if (countWidget == 3) {
                                    break;
                                }
                            } else if (!TextUtils.isEmpty(next.name) && next.name.equals("liveGift")) {
                                countWidget++;
                                Object object = next.trustData;
                                if (object instanceof JSONObject) {
                                    applyWidgetState(5, (JSONObject) object);
                                }
                                if (countWidget == 3) {
                                    break;
                                }
                            } else if (!TextUtils.isEmpty(next.name) && next.name.equals("quickGift")) {
                                countWidget++;
                                Object quickGiftData = next.trustData;
                                if (quickGiftData instanceof JSONObject) {
                                    applyWidgetState(4, (JSONObject) quickGiftData);
                                }
                                if (countWidget == 3) {
                                    break;
                                }
                            }
                        } else {
                            break;
                        }
                    }
                }
                // The more icon and its tracker are refreshed only when the live info carries a
                // theme; the tracker is bound with ifred "0".
                ThemeDTO theme = liveInfo.theme;
                if (theme != null) {
                    String moreEnterUrl = theme.moreEnterUrl;

                    if (null != toolBar) {
                        toolBar.setMoreIcon(moreEnterUrl);
                    }

                    if (null != toolBar) {
                        Map params = buildMoreIconParams(false, spmCnt, liveId, screenId, "vplayer");
                        CountFormatter.bindTracker(toolBar.n, params, null);
                    }
                }

                // After sorting, every child is removed and each item is added again in the new
                // order, so repeated live info does not duplicate buttons.
                if (null != toolBar) {
                    // 按照传来的优先权进行排序
                    Collections.sort(toolBar.c, new ToolBarItemComparator(toolBar));


                    // 由于是通过addView()方法添加组件,需要先将之前添加的组件移除
                    if (toolBar.getChildCount() > 0) {
                        toolBar.removeAllViews();
                    }
                    int itemWidth = DimensionUtils.wxToPx(toolBar.r);
                    for (int i = 0; i < toolBar.c.size(); i++) {
                        View toolBarItem = toolBar.c.get(i);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                        // All items get square params of the same side, and each item except the
                        // last gets a 10 wx right gap; e.g. three items have gaps after the first
                        // two only.
                        if (i != toolBar.c.size() - 1) {
                            lp.rightMargin = DimensionUtils.wxToPx(10);
                        }
                        lp.gravity = Gravity.BOTTOM;
                        toolBar.addView(toolBarItem, lp);
                    }
                }
            }
        } else if ("dagoLiveIdProp".equals(key)) {
            if (newValue instanceof String) {
                String oldLiveId = null;
                if (oldValue instanceof String) {
                    oldLiveId = (String) oldValue;
                }
                String newLiveId = (String) newValue;

                // Any gift board still open belongs to the previous room, so it is dismissed
                // before handling the new id.
                if (giftBoardRef != null && giftBoardRef.get() != null) {
                    giftBoardRef.get().dismiss();
                }

                // A remount happens only when both ids are non-null and differ; the first id (old
                // value null) or an unchanged id does not trigger one.
                boolean isChanged = newLiveId != null && oldLiveId != null && !newLiveId.equals(oldLiveId);
                if (isChanged) {
                    // The order matters: didUnmount sets liveId to null, so the new id is assigned
                    // before didMount and didAppear run again.
                    this.didDisappear();
                    this.didUnmount();
                    liveId = newLiveId;
                    this.didMount();
                    this.didAppear();
                }
                // Set for every String value, changed or not.
                GuardFlags.Holder.ready = true;

            }
        } else if ("DagoLiveGiftIconHasRedMark".equals(key) && newValue instanceof Boolean) {
            boolean bool = (Boolean) newValue;
            if (null != toolBar) {
                toolBar.setGiftIconRedMark(bool);
            }
        } else if ("DagoLiveGiftPropNeedRefreshPropList".equals(key) && newValue instanceof Boolean && (Boolean) newValue) {
            // Refreshes the prop list only for a live board that already has a room id.
            if (giftBoardRef != null) {
                YKLGiftBoard giftBoard = giftBoardRef.get();
                if (giftBoard != null && !TextUtils.isEmpty(giftBoard.roomId)) {
                    GiftPresenter giftPresenter = giftBoard.giftPresenter;
                    if (giftPresenter != null) {
                        giftPresenter.refresh(1);
                    }
                }
            }
            ChannelMessenger channelRenderer = renderer;
            if (channelRenderer != null) {
                // Publishes false back so that the next true value is seen as a new request.
                channelRenderer.publishData("DagoLiveGiftPropNeedRefreshPropList", Boolean.FALSE);
            }


        } else if ("MoreInfoHighlight".equals(key)) {

            // Used both for the red mark and for the ifred value of the rebound more-icon tracker.
            boolean isTruthy = CountFormatter.isTruthy(newValue);

            if (null != toolBar) {
                toolBar.setMoreIconRedMark(isTruthy);
            }
            if (null != toolBar) {
                Map params = buildMoreIconParams(isTruthy, spmCnt, liveId, screenId, "vplayer");
                CountFormatter.bindTracker(toolBar.n, params, null);
            }
            // The red-mark exposure tracker is bound only while the mark is shown.
            if (isTruthy) {
                if (null != toolBar) {
                    Map params = buildMoreRedParams(spmCnt, liveId, screenId, "vplayer");
                    ToolBarItem moreItem = toolBar.n;
                    if (null != moreItem) {
                        CountFormatter.bindTracker(moreItem.getRedMarkView(), params, "default_exposure_only");
                    }
                }

            }

        } else if ("TicketShare".equals(key)) {
            // Ignores anything that is not a non-empty map.
            if (!(newValue instanceof Map)) {
                return;
            }
            Map map = (Map) newValue;
            if (map == null || map.isEmpty()) {
                return;
            }
            Object show = map.get("show");
            // "show" counts as true for Boolean true or the exact string "true"; any other value
            // does nothing.
            boolean isTruthy = show != null && (show instanceof Boolean && (Boolean) show || show instanceof String && "true".equals(show));
            if (isTruthy) {
                Object roomId = map.get("roomId");
                Object coverUrl = map.get("coverUrl");
                Object ticketNumber = map.get("ticketNumber");
                // 如果分享卡片的 roomId 属性不等于liveId， 则不分享
                if (roomId == null || ticketNumber == null || !String.valueOf(roomId).equals(liveId)) {
                    return;
                }

                String coverUrl2 = String.valueOf(coverUrl);
                String ticketNumber2 = String.valueOf(ticketNumber);

                TicketShareData ticketShareData = new TicketShareData();
                ticketShareData.setScreenId(screenId);
                ticketShareData.setLiveId(liveId);
                ticketShareData.setCoverUrl(coverUrl2);
                ticketShareData.setTicketNumber(ticketNumber2);
                if (liveInfo != null) {
                    ExtDTO ext = liveInfo.ext;
                    if (ext != null && !TextUtils.isEmpty(ext.videoCode)) {
                        ticketShareData.setVid(liveInfo.ext.videoCode);
                    }
                }
                // The share spm is spmCnt plus ".exclusive.ticket".
                ticketShareData.setSpm(new StringBuffer(spmCnt).append(".exclusive.ticket").toString());
                ticketShareData.setPageName(pageName);
                Application application = AppContextUtils.b();
                if (application != null) {
                    // The poster URI gets the video code appended only when one is set. The share
                    // data travels in the bundle under "keyCustomerData".
                    StringBuffer url2 = new StringBuffer("ykshare://open_poster?type=8&vid=");
                    if (!TextUtils.isEmpty(ticketShareData.getVid())) {
                        url2.append(ticketShareData.getVid());
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("keyCustomerData", ticketShareData);

                    Nav nav = new Nav(application);
                    nav.l(bundle);
                    nav.k(url2.toString());
                }
            }
        } else if ("OrientationChange".equals(key)) {
            // Only fold screens are re-laid out. Posting with zero delay runs relayoutTask after
            // the current message instead of inside this callback.
            if (DeviceUtils.isFoldScreen(context)) {
                if (null != rootLayout) {
                    rootLayout.postDelayed(relayoutTask, 0);
                }
            }
        } else if ("live_player_mode".equals(key)) {
            if (!(newValue instanceof Integer)) {
                return;
            }
            int mode = (int) newValue;
            // Mode 2 hides the toolbar and every other integer shows it again.
            if (2 == mode) {
                if (null != toolBar) {
                    toolBar.setVisibility(View.GONE);
                }
            } else {
                if (null != toolBar) {
                    toolBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onToolBarItemClick(ToolBarItem toolBarItem) {
        HashMap<String,String> params = new HashMap<>();
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        params.put("roomid",liveId);
        if (liveInfo != null){
            // String concatenation turns null live info fields into the text "null".
            params.put("screenid", liveInfo.screenId + "");
            params.put("anchor_id", liveInfo.anchorYtid + "");
        }
        if (toolBarItem.getType() == 2) {
            HashMap map = MiscUtils.createSingleMap("name", "share");
            LiveUtils.dispatchWeexEvent(renderer, "openWidgetEvent", map);
        } else if (toolBarItem.getType() == 3) {
            HashMap map = MiscUtils.createSingleMap("name", "more");
            LiveUtils.dispatchWeexEvent(renderer, "openWidgetEvent", map);
            if (handler != null) {
                // Clears the highlight on a later message. handler is set only in didAppear, so
                // before that no clear is posted.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != renderer) {
                            renderer.postData("MoreInfoHighlight", Boolean.FALSE);
                        }
                    }
                });
            }
            // 更多曝光
            if (toolBarItem.itemView != null && toolBarItem.itemView.isShown()) {
                // Exposure for the more panel is reported only when the item's view is actually on
                // screen.
                MoreTracker.Exposure.report(liveId);
            }
        } else if (toolBarItem.getType() == 5) {
            String liveId = ((ParamStore) renderer.getOptions()).getString("liveId", "");

            if (GiftBoardUtils.isNativeGift(renderer, liveId)) {
                // A logged-out user gets the login flow and must tap again; no board opens.
                if (!Dsl.getService(ILogin.class).isLogined()) {
                    Dsl.getService(ILogin.class).login();
                    return;
                }

                GiftPanelLauncher.show(true, false, false);

                HashMap<String, String> maps = new HashMap<String, String>();
                maps.put("from", "gifticon");

                YKLGiftBoard giftBoard = new YKLGiftBoard(context, renderer, maps);
                // A new board is made for each tap and only a weak reference is kept.
                giftBoardRef = new WeakReference<>(giftBoard);
                giftBoard.show();

            } else {
                HashMap map = MiscUtils.createSingleMap("name", "liveGift");
                LiveUtils.dispatchWeexEvent(renderer, "openWidgetEvent", map);

                GiftPanelLauncher.show(false, false, false);
            }
            if (null != renderer) {
                // Both the native and the other gift path clear the gift icon red mark.
                renderer.putData("DagoLiveGiftIconHasRedMark", Boolean.FALSE);
            }

        }else if (toolBarItem.getType() == 4){
            // The click is tracked before the login check, so taps by logged-out users are
            // reported too.
            MiscUtils.appendSpm(new StringBuilder(), spmCnt, ".interaction.fastgift", params, "spm");
            Dsl.getService(IUserTracker.class).track4Click(pageName,"quickgift",params);
            if (null != Dsl.getService(ILogin.class) && !Dsl.getService(ILogin.class).isLogined()){
                Dsl.getService(ILogin.class).login();
                return;
            }

            // 查看快送二次确认开关
            boolean needDialog = true;
            // The dialog is shown by default and skipped only once "quicksend_dialog_switch" has
            // been stored false.
            if (null != context) {
                SharedPreferences preferences = context.getSharedPreferences("quickSend", Context.MODE_PRIVATE);
                needDialog = preferences.getBoolean("quicksend_dialog_switch", true);
            }

            if (needDialog) {
                // The price is captured at tap time for the dialog message.
                final String pr = giftPrice;
                if (null != view && view.getContext() != null) {
                    // 展示二次确认弹窗
                    DagoAlertDialog dialog = new DagoAlertDialog(view.getContext());

                    // Reads as "this purchase costs %1$s star coins, confirm payment?"; the other
                    // text names U coins instead.
                    String alertStr = "本次消费需要支付%1$s星币，确定支付？";
                    if (CoinConfigUtil.useUCoin(getCoinConfig())) {
                        alertStr = "本次消费需要支付%1$sU币，确定支付？";
                    }

                    String title = "送出礼物";
                    if (dialog.c_4 != null && !TextUtils.isEmpty(title)) {
                        dialog.c_4.setText(title);
                    }
                    // The price fills %1$s; e.g. "10" yields the 10-coin message, and a null price
                    // shows as "null".
                    String message = String.format(alertStr, pr);
                    if (dialog.o != null && !TextUtils.isEmpty(message)) {
                        dialog.o.setText(message);
                    }
                    QuickSendCancelListener cancelListener = new QuickSendCancelListener(this);
                    String cancelText = "取消";
                    TextView cancelView = dialog.p;
                    if (cancelView != null) {
                        cancelView.setText(cancelText);
                        dialog.p.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
                        dialog.p.setOnClickListener(new DialogClickListener(dialog, cancelListener));
                    }

                    // The confirm button gets a listener that holds this widget; with no view
                    // context, no dialog appears and nothing is sent.
                    dialog.a("确定", new QuickSendConfirmListener(this));
                    dialog.show();
                }
            } else {
                sendQuickGift();
            }
        }
    }


    public final void applyWidgetState(int type, JSONObject jsonObject) {
        if (null == toolBar) {
            return;
        }
        // A missing openState reads as 0.
        int openState = jsonObject.getIntValue("openState");
        // Share: sets the open state and icon, binds the click tracker, and reports exposure now
        // only if the widget is visible.
        if (type == 2) {
            String iconUrl = jsonObject.getString("shareIcon");
            toolBar.setOpenShareBtn(openState);

            toolBar.setShareIcon(iconUrl);

            if (null != toolBar) {
                Map params = buildShareParams(spmCnt, liveId, screenId, "vplayer");
                CountFormatter.bindTracker(toolBar.m, params, "default_click_only");

            }
            shareBtnOpen = (openState == 1);
            if (shareBtnOpen) {
                if (isResumed) {
                    trackShareShow();
                }
            }
        } else if (type == 5) {
            String iconUrl = jsonObject.getString("icon");
            // The raw state is kept before masking, so refreshGiftButton can reopen the button
            // when the gift panel is enabled again.
            openGiftState = openState;
            if (!giftEnabled) {
                openState = 0;
            }
            toolBar.setOpenGiftBtn(openState);

            if (null != toolBar) {
                Map params = buildGiftParams(renderer, spmCnt, "vplayer", TrackerUtils.getExperimentId(renderer));
                CountFormatter.bindTracker(toolBar.o, params, "default_click_only");
            }

            // giftBtnOpen follows the masked value, so a disabled panel reports no gift exposure.
            giftBtnOpen = openState == 1;
            if (giftBtnOpen) {
                if (isResumed) {
                    trackGiftShow();
                }
            }

            toolBar.setGiftIcon(iconUrl);
        } else if (type == 4) {
            // 快捷送礼按钮
            String iconUrl = null;
            // Without customInfo the icon is set to null while giftId, tips and price keep their
            // previous values.
            JSONObject customInfo = jsonObject.getJSONObject("customInfo");
            if (customInfo != null) {
                // 快捷送礼icon
                iconUrl = customInfo.getString("iconUrl");
                customInfo.getString("backgroundUrl");
                giftId = customInfo.getString("giftId");
                // 快捷送礼气泡
                bubbleTips = customInfo.getString("bubbleTips");

                giftPrice = customInfo.getString("giftPrice");

            }


            // Only openState 1 counts as open; 0 from a missing field closes the button.
            quickSendOpen = (openState == 1);
            toolBar.setOpenQuickGiftBtn(openState);
            toolBar.setQuickGiftIcon(iconUrl);

            if (null != toolBar) {

                Map params = buildQuickSendParams();
                CountFormatter.bindTracker(toolBar.p, params, "default_click_only");
            }

            if (quickSendOpen) {
                if (isResumed) {
                    StatsReporter.report(pageName, 2201, "quick_send", "", "", buildQuickSendParams());
                }
            }
        }
    }

    /**
     * Detaches the guide bubble if attached; the bubble object stays for reuse.
     */
    public final void removeTipsBubble() {
        if (tipsBubble != null && tipsBubble.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) tipsBubble.getParent();
            viewGroup.removeView(tipsBubble);
        }
    }

    /**
     * Sends one gift of giftId to the current room through the gift send mtop request; the request
     * is skipped when the factory or request is unavailable.
     */
    public final void sendQuickGift() {//快捷送礼
        HashMap maps = MiscUtils.createParamMap(5, "revIdListStr", "0");
        maps.put("roomId",liveId);
        maps.put("giftId",giftId);
        maps.put("num","1");
        maps.put("sources","quick-gift");
        IRequestFactory factory = Dsl.getService(IRequestFactory.class);
        if (factory == null)
            return;
        IRequest request = factory.createRequestWithMtop("mtop.youku.live.platform.gift.send", "1.0", maps, false, false);
        if (request == null)
            return;

        request.async(new IRequestCallback() {

            public void onCallback(IResponse response) {
                // A failed response, an empty body or a retCode other than "SUCCESS" ends the
                // callback quietly.
                if (!response.isResponseSuccess())
                    return;
                String result = response.getSource();
                if (TextUtils.isEmpty(result))
                    return;
                try {
                    if ("SUCCESS".equals(response.getRetCode())) {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        if (jsonObject != null && jsonObject.containsKey("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data == null)
                                return;
                            // Status 6 offers a recharge dialog, 200 counts a success, and 1007
                            // and any other status do nothing.
                            int status = data.getInteger("status");
                            switch (status) {
                                case 6: // 余额不足
                                    if (null != toolBar) {
                                        // UI work is posted to the toolbar, so it runs on the
                                        // view's UI thread.
                                        toolBar.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (null != view && view.getContext() != null) {
                                                    // Reads as "star coin balance is too low, go and
                                                    // recharge?", with the U coin text chosen from the
                                                    // coin config.
                                                    String text = "当前星币余额不足，是否去充值？";
                                                    if (CoinConfigUtil.useUCoin(getCoinConfig())) {
                                                        text = "当前U币余额不足，是否去充值？";
                                                    }
                                                    app.main.live.room.player.util.LiveUtils.showCommonDialog(context, "温馨提示", text, "取消", "去充值", new RechargeClickListener(GiftToolBarWidget.this));
                                                }
                                            }
                                        });
                                    }
                                    return;
                                case 1007:
                                    return;
                                case 200:
                                    if (null != toolBar) {
                                        toolBar.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The counter changes on the UI thread, the same
                                                // thread that reads it in refreshQuickSendLabel.
                                                quickSendCount++;
                                                refreshQuickSendLabel();
                                                ProgressHolder pr = toolBar.p;
                                                if (null != pr) {
                                                    if (null != pr.progressView) {
                                                        pr.progressView.resetAndStartProgress("0");
                                                    }
                                                }
                                            }
                                        });
                                    }

                                    // 送礼成功，抛个事件出去
                                    Map map = new HashMap();
                                    map.put("response",jsonObject);
                                    Map params = new HashMap(2);
                                    params.put("giftId",giftId);
                                    params.put("num",1);
                                    map.put("data",params);
                                    LiveUtils.dispatchWeexEvent(renderer, "quickSendWidgetEvent", map);

                                    break;
                            }
                        }
                    }
                } catch (Exception exception) {
                }
            }
        });
    }

    /**
     * Shows the combo count over the quick-send button. The label is created once, attached once
     * by tag, and hidden while the count is zero.
     */
    public final void refreshQuickSendLabel() {
        if (null == quickSendCountView) {
            quickSendCountView = new TextView(context);
            // The label is as wide as the bar height and drawn in bold 16 dp amber text.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DimensionUtils.wxToPx(toolBarHeight), ViewGroup.LayoutParams.WRAP_CONTENT);
            quickSendCountView.setGravity(Gravity.CENTER);
            quickSendCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            quickSendCountView.setTextColor(Color.parseColor("#ffb800"));
            quickSendCountView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;

            ScreenUtils.getScreenWidth(AppContextUtils.b());

            int leftMarginX = 0;
            int leftMarginXRight = 0;
            // 快送按钮右侧距离工具栏最右侧的间距
            int targetBtnMarginRight = 0;

            View quickSendBtn = toolBar.getQuickSendBtn();
            if (null != quickSendBtn) {
                int[] location = new int[2];
                quickSendBtn.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
                quickSendBtn.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
                leftMarginX = location[0];

                leftMarginXRight = quickSendBtn.getRight();

                //toolBar宽度 - 快送按钮右侧坐标
                targetBtnMarginRight = toolBar.getMeasuredWidth() - leftMarginXRight;

            }
            ChannelLog.log("quickSend","Left X = " + leftMarginX);
            ChannelLog.log("quickSend","Left X marginRight = " + targetBtnMarginRight);
            // Lines the label up with the quick-send button's right edge and places it one wx unit
            // above the bar, like the guide bubble.
            lp.rightMargin = targetBtnMarginRight;
            ChannelLog.log("quickSend","Left maring X = " + lp.leftMargin);
            lp.bottomMargin = DimensionUtils.wxToPx(toolBarHeight+1);
            quickSendCountView.setLayoutParams(lp);
        }
        // The "quickSendCombo" tag keeps the label from being added twice, including after
        // didUnmount detached it.
        if (rootLayout.findViewWithTag("quickSendCombo") == null) {
            quickSendCountView.setTag("quickSendCombo");
            rootLayout.addView(quickSendCountView);
        }
        if (quickSendCount == 0) {
            quickSendCountView.setVisibility(View.GONE);

            quickSendCountView.setText("");
        } else {
            if (quickSendCountView.getVisibility() != View.VISIBLE) {
                quickSendCountView.setVisibility(View.VISIBLE);
            }
            // E.g. three successful sends show "x3".
            quickSendCountView.setText("x" + quickSendCount);
        }
    }

    @Override
    public void setLayoutParams2(CSSLayout.LayoutParams layoutParams, CSSLayout.LayoutParams layoutParams2) {
        WidgetAttributesModel.DimensionsModel dimens;
        if (layoutParams != null) {
            WidgetAttributesModel.OrientationModel orientation = layoutParams.a;
            if (orientation != null && (dimens = orientation.dimensions) != null) {
                toolBarHeight = dimens.h;
                layoutParams.a.dimensions.w.intValue();
                layoutParams.a.margin.b.intValue();
                marginRight = layoutParams.a.margin.r;
                if (null != toolBar) {
                    toolBar.setHeight(toolBarHeight);
                }
            }
        }
        // Both params are stored even when the outer one had no usable dimensions.
        this.outerLayoutParams = layoutParams;
        this.innerLayoutParams = layoutParams2;
    }

    // 折叠屏方向变化时按屏幕尺寸重新设置外层布局
    public Runnable relayoutTask = new Runnable() {
        @Override
        public void run() {
            if (rootLayout != null && rootLayout.getLayoutParams() != null) {
                // The cast assumes the holder's parent uses CSSLayout.LayoutParams; any other
                // params type throws ClassCastException.
                CSSLayout.LayoutParams lp = (CSSLayout.LayoutParams) rootLayout.getLayoutParams();
                lp.c = ScreenUtils.getScreenHeight(rootLayout.getContext());
                WidgetAttributesModel.OrientationModel orientation = lp.a;
                if (orientation != null) {
                    WidgetAttributesModel.DimensionsModel dimensions = orientation.dimensions;
                    if (null != dimensions) {
                        // Width is reset to the full screen width in wx, and setLayoutParams
                        // re-applies the params so a new layout pass is requested.
                        dimensions.w = DimensionUtils.pxToWx(ScreenUtils.getScreenWidth(rootLayout.getContext()));
                        rootLayout.setLayoutParams(lp);
                    }
                }
            }
        }
    };
}
