/*
 * Static helpers for a video app's phone UI, task notices and statistics. Screen rectangles for
 * landscape and portrait are written once to SharedPreferences and mirrored into static fields,
 * from which card and bubble sizes are derived. A feedback bubble is measured, placed next to an
 * anchor view and shown in a popup window. Task-service requests go out through Mtop, and plain
 * HTTP calls go through one lazily built OkHttp client. Notice payloads are parsed into typed VOs
 * and shown by builders. The rest are stateless helpers for tracking events, slide and fade
 * animations, dp conversion and remote config reads, with a few static fields caching config
 * values.
 */
package app.task.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import passport.util.PassportHelper;
import app.log3.ViewUtils;
import app.core.arch.item.ComponentItem;
import app.config.ConfigCenter;
import app.context.AppContext;
import app.feed.player.util.FeedPlayerUtils;
import app.core.mtop.MtopProvider;
import app.base.device.info.SystemInfo2;
import net.request.callback.RequestCallback;
import app.core.mtopbase.api.base.request.RequestWrapper;
import app.core.mtopbase.api.base.request.security.sign.SignHelper;
import app.core.net.status.NetworkUtils;
import app.mivefen.adolescent.AdolescentModeManager;
import app.platform.features.adolescent.util.AdolescentLog;
import app.mivefen.util.DesignateUtils;
import app.core.phone.feedback.popup.AttachStateListener;
import app.core.phone.feedback.popup.FavClickListener;
import app.core.phone.feedback.popup.FeedbackDataHolder;
import app.core.phone.feedback.popup.FeedbackDismissListener;
import app.core.phone.feedback.popup.FeedbackEventListener;
import app.login.feed.adornment.binder.FeedbackItemBinder;
import app.core.phone.feedback.popup.FeedbackLayoutListener;
import app.core.phone.feedback.popup.FeedbackPanelSource;
import app.core.phone.feedback.popup.PopupCloseListener;
import app.core.phone.feedback.popup.PopupTouchListener;
import app.core.phone.feedback.popup.UnFollowListener;
import app.core.phone.feedback.popup.impl.FeedbackDataImpl;
import app.core.phone.feedback.popup.impl.FeedbackPanelImpl;
import app.login.feed.adornment.listener.FavStateCallback;
import app.follow.event.FollowEvent;
import app.core.phone.follow.event.model.FollowSource;
import app.core.phone.home.constants.HomePageConstants;
import app.core.phone.subscribe.RightConfigCallback;
import app.core.phone.subscribe.RightConfigListener;
import app.core.phone.task.error.TaskErrorReporter;
import app.core.phone.task.notice.builder.DialogBuilder;
import app.core.phone.task.notice.builder.NoticeBuilder;
import app.core.phone.task.notice.builder.NoticeListener;
import app.core.phone.task.notice.builder.NotificationBuilder;
import app.core.phone.task.notice.builder.ToastBuilder;
import app.core.phone.task.notice.builder.anim.NoticeAnimConfig;
import c.q0.j4.y0.request.taskaction.ReportActionRequest;
import c.q0.j4.y0.request.taskservice.NotifyStatusReportRequest;
import c.q0.j4.y0.request.taskservice.TaskInitRequest;
import c.q0.j4.y0.taskdata.TaskPayload;
import emoji.anim.AnimationCallback;
import app.core.phone.transition.listener.FadeListener;
import app.core.phone.transition.listener.SlideInFromBottomListener;
import app.core.phone.transition.listener.SlideInFromTopListener;
import app.core.phone.transition.listener.SlideOutToBottomListener;
import app.core.phone.transition.listener.SlideOutToTopListener;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import app.pip.state.ResponsiveLayout;
import app.core.service.ServiceLocator;
import core.modules.service.settings.ToastUtil2;
import app.userinfo.UserInfoProvider;
import app.core.stats.StatsReporter;
import app.core.web.util.WebUtils;
import app.fold.state.ResponsiveStateManager;
import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import app.network.mtop.call.MtopCall;
import app.network.mtop.call.MtopCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tao.log.TLog;
import com.youku.kubus.EventBus;
import com.youku.phone.cmsbase.dto.HomeDTO;
import com.youku.phone.designatemode.config.ConfigDTO;
import com.youku.phone.pgcadornmentclub.view.BubbleLayout;
import com.youku.phone.pgcadornmentclub.widget.FeedbackLayout;
import com.youku.phone.pgcadornmentclub.widget.drawer.YKSwipeWrapper;
import com.youku.phone.task.notify.vo.AbsNoticeVO;
import com.youku.phone.task.notify.vo.ActionVO;
import com.youku.phone.task.notify.vo.DialogVO;
import com.youku.phone.task.notify.vo.NoticeRegularVO;
import com.youku.phone.task.notify.vo.NotificationVO;
import com.youku.phone.task.notify.vo.ToastVO;
import com.youku.phone.task.report.vo.TaskForm;
import com.youku.phone.task.server.api.data.NotifyStatusReportReqPO;
import com.youku.phone.task.server.api.data.ReportActionReqPO;
import com.youku.phone.task.server.api.data.TaskInitReqPO;
import com.youku.usercenter.passport.api.Passport;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;

/**
 * Utility class
 */
public class AppUtils2 {
    /**
     * Cache filled lazily by getDesignateConfig; it stays null while the stored JSON is empty or
     * fails to parse, so later calls try again.
     */
    public static ConfigDTO designateConfig;

    /**
     * [0] left, [1] top, [2] right, [3] bottom, [4] height, [5] width
     */
    public static int[] landRect;
    /**
     * Same six-slot layout as landRect; savePortSize replaces it on every call.
     */
    public static int[] portRect;

    public static int landBottom;
    public static int portBottom;

    /**
     * Both card sizes are set by saveLandSize, and only while they are still zero.
     */
    public static int landCardWidth;
    public static int landCardHeight;
    /**
     * savePortSize overwrites the width on every call but sets the height only while it is zero.
     */
    public static int portBubbleWidth;
    public static int portBubbleHeight;

    /**
     * Cached remote switch, read by shouldRequireLogin the first time it runs while logged out,
     * then kept for the rest of the process.
     */
    public static Boolean needUseLogin;
    /**
     * Guards the AppMonitor registration in recordPermissionDialog so it happens once per process.
     */
    public static boolean monitorRegistered;
    /**
     * Built by httpGet or postJson on first use, then reused by both.
     */
    public static OkHttpClient httpClient;

    /**
     * getInt defaults to 0, so a missing height counts as "not saved", and so does a stored height
     * of 0.
     */
    public static boolean isPortSizeSaved() {
        return AppContext.getAppContext().getSharedPreferences("port_size", 0).getInt("height", 0) != 0;
    }

    /**
     * If the view's parent is already a YKSwipeWrapper, that wrapper is returned and nothing is
     * changed. Otherwise a new wrapper takes the view's place and the view becomes its content.
     * The wrapper sits at the same child index with the same layout params, or keeps the detached
     * view's params when there is no parent.
     */
    public static YKSwipeWrapper wrapWithSwipe(View view) {
        YKSwipeWrapper ykSwipeWrapper = null;
        if (view.getParent() instanceof YKSwipeWrapper) {
            ykSwipeWrapper = (YKSwipeWrapper) view.getParent();
        }
        if (ykSwipeWrapper != null) {
            return ykSwipeWrapper;
        }
        YKSwipeWrapper ykSwipeWrapper2;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (view.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            ykSwipeWrapper2 = new YKSwipeWrapper(view.getContext());
            // The index is read before removal so the wrapper keeps the view's position among its
            // siblings.
            int indexOfChild = viewGroup.indexOfChild(view);
            // The view must leave its old parent before setContentView, because an Android view
            // can have only one parent.
            viewGroup.removeView(view);
            viewGroup.addView(ykSwipeWrapper2, indexOfChild, layoutParams);
        } else {
            ykSwipeWrapper2 = new YKSwipeWrapper(view.getContext());
            if (layoutParams != null) {
                ykSwipeWrapper2.setLayoutParams(layoutParams);
            }
        }
        ykSwipeWrapper2.setContentView(view);
        return ykSwipeWrapper2;
    }

    /**
     * Two hex characters make one byte, in order, and upper and lower case are both accepted. Null
     * comes back for blank input (whitespace-only counts as blank), an odd length, or any non-hex
     * character. Example: "1aF5" gives {0x1A, 0xF5}.
     */
    public static byte[] hexToBytes(String str) {
        if (isBlank(str) || str.length() % 2 > 0) {
            return null;
        }
        int length = str.length() / 2;
        byte[] bytes = new byte[length];
        int index = 0;
        int pos = 0;
        // Each pass reads the characters at pos and pos+1, so pos advances by two per output byte.
        while (index < length) {
            int next = pos + 1;
            char charAt = str.charAt(pos);
            // Digits subtract '0'; 'a'-'f' and 'A'-'F' subtract their first letter and add 10. Any
            // other character returns null.
            if (charAt >= '0' && charAt <= '9') {
                charAt = (char) (charAt - 48);
            } else if (charAt >= 'a' && charAt <= 'f') {
                charAt = (char) (charAt - 97);
                charAt = (char) (charAt + 10);
            } else if (charAt < 'A' || charAt > 'F') {
                return null;
            } else {
                charAt = (char) (charAt - 65);
                charAt = (char) (charAt + 10);
            }
            // High nibble. Casting to byte makes values from 8 upward negative, but adding the low
            // nibble still gives the right bits. Example: 'F' gives 15<<4 = 240, which is (byte)
            // -16; adding 5 gives -11, which is 0xF5.
            bytes[index] = (byte) (((byte) (charAt << 4)) + 0);
            pos = next + 1;
            charAt = str.charAt(next);
            if (charAt >= '0' && charAt <= '9') {
                charAt = (char) (charAt - 48);
            } else if (charAt >= 'a' && charAt <= 'f') {
                charAt = (char) (charAt - 97);
                charAt = (char) (charAt + 10);
            } else if (charAt < 'A' || charAt > 'F') {
                return null;
            } else {
                charAt = (char) (charAt - 65);
                charAt = (char) (charAt + 10);
            }
            bytes[index] = (byte) (((byte) charAt) + bytes[index]);
            index++;
        }
        return bytes;
    }

    /**
     * Write-once: if a non-zero height is already stored, it returns at once, leaving the prefs,
     * landRect and the card sizes untouched.
     */
    public static void saveLandSize(int left, int top, int right, int bottom, int height, int width) {
        SharedPreferences sharedPreferences = AppContext.getAppContext().getSharedPreferences("land_size", 0);
        if (sharedPreferences.getInt("height", 0) != 0) {
            return;
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("left", left);
        edit.putInt("top", top);
        edit.putInt("right", right);
        edit.putInt("bottom", bottom);
        edit.putInt("height", height);
        edit.putInt("width", width);
        edit.apply();
        landRect = new int[]{left, top, right, bottom, height, width};

        if (landCardWidth == 0) {
            // Example: width 2400 and right 400 give (2400 - 400) * 0.45 = 900. The card height is
            // then 900 * 0.5625 = 506.25, truncated to 506, which is 16:9 of the width.
            landCardWidth = (int) ((landRect[5] - landRect[2]) * 0.45F);
        }
        if (landCardHeight == 0) {
            landCardHeight = (int) (landCardWidth * 0.5625F);
        }
        int rectBottom = landRect[3];
    }

    /**
     * Asynchronous: enqueue returns immediately, and OkHttp calls the callback on one of its
     * background threads, not the main thread.
     */
    public static void httpGet(String url, Callback callback) {
        if (httpClient == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            httpClient = clientBuilder.build();
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.get();
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        httpClient.newCall(request).enqueue(callback);
    }

    /**
     * Unlike saveLandSize, there is no stored-value check, so every call overwrites the prefs and
     * portRect.
     */
    public static void savePortSize(int left, int top, int right, int bottom, int height, int width) {
        SharedPreferences sharedPreferences = AppContext.getAppContext().getSharedPreferences("port_size", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("left", left);
        edit.putInt("top", top);
        edit.putInt("right", right);
        edit.putInt("bottom", bottom);
        edit.putInt("height", height);
        edit.putInt("width", width);
        edit.apply();

        portRect = new int[]{left, top, right, bottom, height, width};

        portBubbleWidth = portRect[5];
        if (portBubbleHeight == 0) {
            // Example: width 1080 gives 1080 * 0.5625 = 607.5, truncated to 607. It is computed
            // only the first time, so later width changes keep the old height.
            portBubbleHeight = (int) (portBubbleWidth * 0.5625F);
        }
        int rectBottom = portRect[3];
    }

    /**
     * Asks the task service for initial data. When the user id is blank, user id 1 is sent
     * instead. A non-numeric id makes Long.valueOf throw NumberFormatException out of this method.
     */
    public static void requestInitTask(RequestCallback callback) {
        TaskInitReqPO taskInitReqPO = new TaskInitReqPO();
        String userId = ServiceLocator.get(UserInfoProvider.class).getYtid();
        if (!PassportHelper.isNullOrBlank(userId)) {
            taskInitReqPO.mUserId = Long.valueOf(userId);
        } else {
            taskInitReqPO.mUserId = 1L;
        }
        TaskInitRequest request = new TaskInitRequest(taskInitReqPO);

        MethodEnum method = MethodEnum.GET;

        // The request is wrapped, converted to an MtopRequest and sent as GET with the
        // ORIGINALJSON type; callback is passed along the builder chain.
        MtopProvider.getMtop().build(new RequestWrapper(request).toMtopRequest(), MtopProvider.getTtid())
                .reqMethod(method)
                .p(JsonTypeEnum.ORIGINALJSON)
                .l(3)
                .b(callback)
                .e();
    }

    /**
     * Lays out feedbackLayout as a bubble with an arrow and shows it in a popup window anchored to
     * view. The bubble goes below the anchor when it fits there and above it otherwise, and it is
     * centred in the window unless the anchor is near an edge. When showDot is set, a 22dp dot is
     * placed on the anchor between it and the bubble. Caller listeners are wrapped together with
     * the popup, and the activity window is dimmed to half alpha.
     */
    public static void showFeedbackPopup(final FeedbackLayout feedbackLayout, View view, boolean showDot, FeedbackDataHolder dataContainer, FeedbackPanelSource panelSource, final FeedbackLayout.FeedbackListener listener, FeedbackItemBinder itemBinder, final FeedbackLayout.OnUnFollowClickListener onUnFollowClickListener, final FeedbackLayout.OnFavClickListener onFavClickListener, final boolean autoDismiss, FeedbackLayout.FeedbackCallback callback) {
        // Gap between the anchor and the bubble (and between the bubble and the dot).
        final int offset = ViewUtils.dp2px(view.getContext(), 4.0F);
        FeedbackLayout.FeedbackAdapter contentHolder = feedbackLayout.adapter;
        if (contentHolder != null) {
            contentHolder.itemBinder = itemBinder;
        }
        // dataContainer and panelSource must be the Impl classes, or these casts throw
        // ClassCastException.
        FeedbackDataImpl feedbackData = (FeedbackDataImpl) dataContainer;
        feedbackLayout.setData(feedbackData.getData());
        FeedbackPanelImpl feedbackPanel = (FeedbackPanelImpl) panelSource;
        int heightPixels = view.getContext().getResources().getDisplayMetrics().heightPixels;
        Rect viewRect = MiscUtils.getViewRect(view);
        feedbackLayout.setLookWidth(ViewUtils.dp2px(view.getContext(), 16.0F));
        feedbackLayout.setLookLength(ViewUtils.dp2px(view.getContext(), 8.0F));
        feedbackLayout.setBubbleRadius(view.getContext().getResources().getDimensionPixelSize(R.dimen.radius_secondary_medium));
        feedbackLayout.bubbleOffset = 0;
        feedbackLayout.refreshBubble();
        feedbackLayout.setBubbleColor(view.getContext().getResources().getColor(R.color.ykn_tertiary_background));
        feedbackLayout.setLookRadius(0);
        int windowWidth = FeedPlayerUtils.getWindowWidth(view.getContext());
        // The content width is the responsive base width when the screen is wider than it, else
        // the window width, minus 20dp. Example: a 1080px window at density 3 on a narrow screen
        // gives 1080 - 60 = 1020.
        int contentWidth = (ViewUtils.getScreenWidth(feedbackLayout.getContext()) > ResponsiveLayout.getBaseWidthPx(feedbackLayout.getContext())
                ? ResponsiveLayout.getBaseWidthPx(feedbackLayout.getContext()) : windowWidth)
                - ViewUtils.dp2px(view.getContext(), 20.0F);
        FrameLayout frameLayout = (FrameLayout) feedbackLayout.findViewById(R.id.container);
        if (frameLayout != null) {
            // -2 is WRAP_CONTENT, so only the width is fixed.
            frameLayout.setLayoutParams(new ConstraintLayout.LayoutParams(contentWidth, -2));
        }
        // measure(0, 0) passes UNSPECIFIED for both dimensions, so the measured size is the
        // natural size with the container width fixed. The placement below depends on it.
        feedbackLayout.measure(0, 0);
        // Example: screen height 2340, anchor bottom 1800, bubble 400, offset 12: 540 > 412, so
        // TOP is chosen, and the popup stays below the anchor. Otherwise BOTTOM is chosen, and the
        // yOffset below lifts the popup above the anchor.
        if (heightPixels - viewRect.bottom > feedbackLayout.getMeasuredHeight() + offset) {
            feedbackLayout.setLook(BubbleLayout.Look.TOP);
        } else {
            feedbackLayout.setLook(BubbleLayout.Look.BOTTOM);
        }
        // Index 0 is the unselected text shown at first; index 1 is the selected text.
        feedbackLayout.confirmTexts = new String[]{view.getResources().getString(R.string.unselected_confirm_text), view.getResources().getString(R.string.selected_confirm_text)};
        feedbackLayout.confirmView.setText(feedbackLayout.confirmTexts[0]);
        ComponentItem item = feedbackData.item;
        if (item != null) {
            String string = view.getResources().getString(R.string.unselected_confirm_text);
            String string2 = view.getResources().getString(R.string.selected_confirm_text);
            // The item's data can replace the unselected text with its "defaultFeedbackText"; the
            // selected text stays the resource string.
            if (item.getProperty() != null && item.getProperty().getData() != null && !TextUtils.isEmpty(item.getProperty().getData().getString("defaultFeedbackText"))) {
                string = item.getProperty().getData().getString("defaultFeedbackText");
            }
            feedbackLayout.confirmTexts = new String[]{string, string2};
            feedbackLayout.confirmView.setText(feedbackLayout.confirmTexts[0]);
        }
        if (itemBinder != null) {
            // The binder gets the confirm view and its current text, or "" when there is no
            // confirm view.
            itemBinder.bind(feedbackLayout, feedbackLayout.getConfirm(), feedbackLayout.getConfirm() == null ? "" : String.valueOf(feedbackLayout.getConfirm().getText()));
        }
        Rect anchorRect = MiscUtils.getViewRect(view);
        // Starts centred in the window. Example: window 1080 and popup 1020 give x = 30.
        int popupX = (FeedPlayerUtils.getWindowWidth(view.getContext()) - feedbackLayout.getMeasuredWidth()) / 2;
        int edgeMargin = ViewUtils.dp2px(view.getContext(), 8.0F);
        // If the arrow, centred over the anchor, would fall within 8dp of the popup's left edge,
        // the popup is pinned 9dp from the left. Example at density 3: x 30, arrow 48, anchor
        // width 60: 30 + (-6) + 24 = 48, so an anchor at left 20 pins it at 27.
        if (anchorRect.left < (feedbackLayout.getLookWidth() - anchorRect.width()) / 2 + popupX + edgeMargin) {
            popupX = ViewUtils.dp2px(view.getContext(), 9.0F);
        } else if (anchorRect.right > feedbackLayout.getMeasuredWidth() + popupX - (feedbackLayout.getLookWidth() - anchorRect.width()) / 2 - edgeMargin) {
            // Near the right edge, the new x is 2 * (W - w) / 2 - 9dp = W - w - 9dp, so the
            // popup's right edge sits 9dp from the window's right edge.
            popupX = popupX + popupX - ViewUtils.dp2px(view.getContext(), 9.0F);
        }
        // Arrow offset inside the popup, centred on the anchor. Example: anchor left 500, x 30,
        // arrow 48, anchor 60: 500 - 30 + 6 = 476. The arrow covers screen 506..554, centred at
        // 530 like the anchor.
        feedbackLayout.setLookPosition(anchorRect.left - popupX - (feedbackLayout.getLookWidth() - anchorRect.width()) / 2);
        // showAsDropDown offsets are relative to the anchor, so the absolute x is turned into a
        // shift from the anchor's left.
        int xOffset = popupX - anchorRect.left;
        int yOffset;
        if (feedbackLayout.getLook() == BubbleLayout.Look.BOTTOM) {
            // Lifts the popup by its height, the anchor's height and the gap, so it ends just
            // above the anchor.
            yOffset = -(feedbackLayout.getMeasuredHeight() + anchorRect.height() + offset);
        } else {
            yOffset = offset;
        }
        ImageView dotView = null;
        ViewGroup contentView;
        // The bubble and dot are stacked in a vertical LinearLayout, with the dot on the anchor's
        // side: below the bubble for BOTTOM, above it for TOP.
        if (showDot) {
            LinearLayout linearLayout = new LinearLayout(view.getContext());
            contentView = linearLayout;
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            dotView = new ImageView(view.getContext());
            dotView.setImageResource(R.drawable.click_dot);
            int dotSize = ViewUtils.dp2px(view.getContext(), 22.0F);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            // For TOP, the dot is the first child. Lifting by (h - dot)/2 + dot from the anchor
            // bottom puts the dot's top at anchorTop + (h - dot)/2, so the dot is vertically
            // centred on the anchor.
            yOffset = -((view.getMeasuredHeight() - dotSize) / 2 + dotSize);
            if (feedbackLayout.getLook() == BubbleLayout.Look.BOTTOM) {
                // For BOTTOM, the net lift is bubble + gap + anchor height - (h - dot)/2. After
                // the bubble and gap, the dot's top again lands at anchorTop + (h - dot)/2.
                yOffset = -(feedbackLayout.getMeasuredHeight() + anchorRect.height() + dotSize + offset) - yOffset;
                linearLayout.addView(feedbackLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The left margin centres the dot under the arrow: arrow start minus half the size
                // difference between dot and arrow.
                dotParams.setMargins(feedbackLayout.getLookPosition() - ((dotSize - feedbackLayout.getLookWidth()) / 2), offset, 0, 0);
                linearLayout.addView(dotView, dotParams);
            } else {
                dotParams.setMargins(feedbackLayout.getLookPosition() - ((dotSize - feedbackLayout.getLookWidth()) / 2), 0, 0, offset);
                linearLayout.addView(dotView, dotParams);
                linearLayout.addView(feedbackLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            contentView = feedbackLayout;
        }
        // -2 sizes make the popup wrap its content; the content is measured again because the dot
        // column may now wrap the bubble.
        final FavStateCallback onFavFeedbackPopupWindow = new FavStateCallback(contentView, -2, -2, false);
        onFavFeedbackPopupWindow.getContentView().measure(0, 0);
        // A transparent background together with outside touch lets a tap outside the popup
        // dismiss it.
        onFavFeedbackPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        onFavFeedbackPopupWindow.setOutsideTouchable(true);
        onFavFeedbackPopupWindow.setFocusable(true);
        onFavFeedbackPopupWindow.update();
        onFavFeedbackPopupWindow.setOnDismissListener(new FeedbackDismissListener(view, callback));
        onFavFeedbackPopupWindow.touchListener = new PopupTouchListener(onFavFeedbackPopupWindow);
        // With accessibility on, the dot becomes a button that closes the popup and is given a
        // spoken label.
        if (DeviceUtils.isAccessibilityOn() && dotView != null) {
            dotView.setOnClickListener(new PopupCloseListener(onFavFeedbackPopupWindow));
            dotView.setContentDescription("关闭弹窗");
        }
        // Each caller listener is wrapped with the popup window, and autoDismiss is handed to the
        // main listener's wrapper.
        feedbackLayout.listener = new FeedbackEventListener(onFavFeedbackPopupWindow, listener, autoDismiss);
        if (onUnFollowClickListener != null) {
            feedbackLayout.setOnUnFollowClickListener(new UnFollowListener(onFavFeedbackPopupWindow, onUnFollowClickListener));
        }
        if (onFavClickListener != null) {
            feedbackLayout.setOnFavClickListener(new FavClickListener(onFavClickListener, onFavFeedbackPopupWindow));
        }
        if (view.getContext() instanceof Activity) {
            // An alpha below 1 also makes setWindowAlpha add FLAG_DIM_BEHIND.
            setWindowAlpha((Activity) view.getContext(), 0.5f);
        }
        // Both observers are registered before showing and are given the popup window.
        view.addOnAttachStateChangeListener(new AttachStateListener(view, onFavFeedbackPopupWindow));
        feedbackLayout.getViewTreeObserver().addOnGlobalLayoutListener(new FeedbackLayoutListener(feedbackLayout, onFavFeedbackPopupWindow));
        onFavFeedbackPopupWindow.showAsDropDown(view, xOffset, yOffset, 8388691);
    }

    /**
     * Fills in the spm AB prefix and page name. For the home page with viewType 0, the prefix is
     * fixed, with "/" plus the lower-cased abTest when present; for example, abTest "B1" gives
     * "a2h04.8165646/b1.". Other pages use the channel key and an abTest suffix. With no channel,
     * nothing is changed. Any exception is logged in debug builds, and the DTO comes back as
     * modified so far; a null DTO comes back as null.
     */
    public static HomeDTO applySpmAndPageName(int viewType, int pageType, HomeDTO homeDTO) {
        try {
            try {
                if (pageType == HomePageConstants.TYPE_HOME && viewType == 0) {
                    if (homeDTO.getChannel() == null || homeDTO.getChannel().abTest == null) {
                        homeDTO.setSpmAB("a2h04.8165646.");
                    } else {
                        homeDTO.setSpmAB("a2h04.8165646/" + homeDTO.getChannel().abTest.toLowerCase() + ".");
                    }
                    homeDTO.setPageName("page_homeselect");
                } else if (!(homeDTO.getChannel() == null)) {
                    if (!(homeDTO.getChannel().abTest == null || !homeDTO.getChannel().abTest.equalsIgnoreCase("A"))) {
                        // "A" and "B" give "/a." and "/b.". An empty abTest gives no suffix, and
                        // any other value gives "/" plus its lower-case form plus ".".
                        homeDTO.setSpmAB(joinWithUnderscore("a2h05.8165803", homeDTO.getChannel().channelKey) + "/a.");
                    } else if (!(homeDTO.getChannel().abTest == null || !homeDTO.getChannel().abTest.equalsIgnoreCase("B"))) {
                        homeDTO.setSpmAB(joinWithUnderscore("a2h05.8165803", homeDTO.getChannel().channelKey) + "/b.");
                    } else if (TextUtils.isEmpty(homeDTO.getChannel().abTest)) {
                        homeDTO.setSpmAB(joinWithUnderscore("a2h05.8165803", homeDTO.getChannel().channelKey));
                    } else {
                        homeDTO.setSpmAB(joinWithUnderscore("a2h05.8165803", homeDTO.getChannel().channelKey) + "/" + homeDTO.getChannel().abTest.toLowerCase() + ".");
                    }
                    homeDTO.setPageName("page_channelmain_" + homeDTO.getChannel().channelKey);
                }
                return homeDTO;
            } catch (Exception e) {
                if (DebugConfig.isDebug()) {
                    Logger2.log("HomePage.StaticUtil", e.getLocalizedMessage());
                }
                return homeDTO;
            }
        } catch (Throwable ignored) {
        }
        return homeDTO;
    }

    /**
     * openUri is tried first and activityName only when openUri is blank; extras are copied in
     * both paths. Exceptions are printed and the action is dropped.
     */
    public static void openActionTarget(Context context, ActionVO actionVO) {
        if (!PassportHelper.isNullOrBlank(actionVO.openUri)) {
            String openUri = actionVO.openUri;
            Map<String, String> extraMap = actionVO.getExtraMap();
            try {
                Bundle bundle = new Bundle();
                if (extraMap != null) {
                    for (String key : extraMap.keySet()) {
                        bundle.putString(key, extraMap.get(key));
                    }
                }
                // http and https URLs open in the in-app web page. Any other URI goes to Nav, and
                // when nav.k(openUri) returns false it falls back to a plain ACTION_VIEW intent.
                if (URLUtil.isNetworkUrl(openUri)) {
                    WebUtils.openPage(context, openUri, bundle);
                } else {
                    Nav nav = new Nav(context);
                    nav.l(bundle);
                    if (!nav.k(openUri)) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(openUri));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!PassportHelper.isNullOrBlank(actionVO.activityName)) {
            String activityName = actionVO.activityName;
            Map<String, String> extraMap = actionVO.getExtraMap();
            try {
                Intent intent = new Intent();
                // NEW_TASK lets startActivity work when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (extraMap != null) {
                    for (String key : extraMap.keySet()) {
                        intent.putExtra(key, extraMap.get(key));
                    }
                }
                intent.setClassName(context, activityName);
                context.startActivity(intent);
            } catch (Exception e) {
                TLog.loge("TASK_SDK", MiscUtils.newBuilder("打开页面失败: ").append(e.getMessage()).toString());
                e.printStackTrace();
            }
        }
    }

    /** Free-flow statistics are sampled while the remote free-flow switch is on. */
    public static boolean isStatEnabled() {
        return app.freeflow.FreeFlowConfig.Holder.INSTANCE.enabled;
    }

    /**
     * Any Throwable from the network check counts as disabled.
     */
    public static boolean isFeatureAEnabled() {
        try {
            return NetworkUtils.isPrimaryEnabled();
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isFeatureBEnabled() {
        try {
            return NetworkUtils.isSecondaryEnabled();
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isBlank(String value) {
        // trim removes all characters up to U+0020, so strings of spaces, tabs or newlines count
        // as blank.
        if (value == null || value.trim().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Reads the windowing mode out of the configuration's string form.
     */
    public static boolean isFreeformWindow(Context context) {
        try {
            if (context.getResources() != null) {
                Configuration configuration = context.getResources().getConfiguration();
                String lowerCase = configuration != null ? configuration.toString().toLowerCase() : null;
                if (lowerCase == null) {
                    return false;
                }
                int indexOf = lowerCase.indexOf("mwindowingmode=");
                if (indexOf == -1) {
                    return false;
                }
                lowerCase = lowerCase.substring(indexOf);
                indexOf = lowerCase.indexOf(" ");
                if (indexOf == -1) {
                    return false;
                }
                String substring = lowerCase.substring(0, indexOf);
                return substring != null && substring.contains("freeform");
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return false;
    }

    /**
     * A pad is always a tablet layout. A fold screen counts only when its dp width is above the
     * wide-screen threshold and its long-to-short ratio is at most 1.5; for example, 673x841dp
     * gives a ratio of 1.25. Every other device gives false.
     */
    public static boolean isTabletLayout(Context context) {
        if (!DeviceUtils.isPad(context)) {
            if (!DeviceUtils.isFoldScreen(context)) {
                return false;
            }
            float dpWidth = ResponsiveStateManager.getInstance().getWidthDp(context);
            float dpHeight = ResponsiveStateManager.getInstance().getHeightDp(context);
            float ratio = Math.max(dpHeight, dpWidth) / Math.min(dpHeight, dpWidth);
            if (!(dpWidth > ResponsiveLayout.getWideScreenThreshold() && ratio <= 1.5)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Any Throwable gives false, the same as not matching.
     */
    public static boolean isTudouBrand() {
        try {
            return DebugConfig.isTudouApp();
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Picks a builder by the VO's runtime type. A null VO, or one of any other type, throws
     * UnsupportedOperationException. The listener must be set before show.
     */
    public static void showNotice(Context context, AbsNoticeVO noticeVO, NoticeListener listener) {
        NoticeBuilder builder;
        if (noticeVO instanceof NotificationVO) {
            builder = new NotificationBuilder(context, (NotificationVO) noticeVO);
        } else if (noticeVO instanceof DialogVO) {
            builder = new DialogBuilder(context, (DialogVO) noticeVO);
        } else {
            if (!(noticeVO instanceof ToastVO)) {
                throw new UnsupportedOperationException("Create notice builder failed, noticeVO is null or not support!");
            }
            builder = new ToastBuilder(context, (ToastVO) noticeVO);
        }
        builder.listener = listener;
        builder.show();
    }

    /**
     * Logged-in users never need a login prompt. For others, the remote "needUseLogin" value
     * (default "1") is read once and cached, so later config changes are not seen until the
     * process restarts.
     */
    public static boolean shouldRequireLogin() {
        if (!Passport.isLogin()) {
            if (needUseLogin == null) {
                needUseLogin = "1".equals(OrangeConfigImpl.a.a("subscribe_config", "needUseLogin", "1"));
            }
            if (needUseLogin == null) {
                needUseLogin = Boolean.FALSE;
            }
            if (needUseLogin) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike requestInitTask, a blank user id leaves mUserId unset instead of sending 1.
     */
    public static void reportNotifyStatus(String notifyId, String action, RequestCallback callback) {
        NotifyStatusReportReqPO reqPO = new NotifyStatusReportReqPO();
        String userId = ServiceLocator.get(UserInfoProvider.class).getYtid();
        if (!PassportHelper.isNullOrBlank(userId)) {
            reqPO.mUserId = Long.valueOf(userId);
        }
        reqPO.mNotifyId = notifyId;
        reqPO.mAction = action;
        PassportHelper.sendRequest(new NotifyStatusReportRequest(reqPO), MethodEnum.GET, callback);
    }

    /**
     * Returns the Call without starting it, so the caller must execute or enqueue it. The body is
     * the object's JSON string, sent as UTF-8 JSON.
     */
    public static Call postJson(String url, JSONObject body) {
        if (httpClient == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            httpClient = clientBuilder.build();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString());
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.post(requestBody);
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        return httpClient.newCall(request);
    }

    /**
     * Sent as event id 2201 with arg1; any exception is printed and swallowed.
     */
    public static void trackClick(String pageName, String arg1, HashMap<String, String> args) {
        try {
            StatsReporter.sendCustomEvent(pageName, 2201, arg1, null, null, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the body, then its content into a typed noticeVO. timeDiff is the server time minus
     * local time; for example, a server 1500 ms ahead gives 1500. Any failure, including
     * parseNoticeContent rethrowing, is logged, reported with the payload, and gives null. A body
     * that parses to null also gives null, without a report.
     */
    public static NoticeRegularVO parseNotice(TaskPayload payload) {
        NoticeRegularVO result = null;
        try {
            NoticeRegularVO regularVO = JSON.parseObject(payload.body, NoticeRegularVO.class);
            if (regularVO != null) {
                parseNoticeContent(regularVO);
                regularVO.timeDiff = regularVO.serverTime - System.currentTimeMillis();
                AbsNoticeVO noticeVO = regularVO.noticeVO;
                if (noticeVO != null) {
                    noticeVO.noticeId = regularVO.notifyId;
                }
                result = regularVO;
            }
            return result;
        } catch (Exception e) {
            TLog.loge("TASK_SDK",
                    MiscUtils.builderAfterError(e, "\u89e6\u8fbe\u6d88\u606f\u4f53\u89e3\u6790\u5931\u8d25: ")
                    .append(e.getMessage()).toString());
            TaskErrorReporter.reportError(null, payload, e.getMessage());
            return null;
        }
    }

    /**
     * Each item is processed as in parseNotice. One bad item makes the whole list come back as
     * null after a report; an empty converted list is returned as it is.
     */
    public static List<NoticeRegularVO> parseNoticeList(List<?> list) {
        try {
            List converted = PassportHelper.convertList(list, NoticeRegularVO.class);
            if (!PassportHelper.isEmptyCollection(converted)) {
                for (NoticeRegularVO regularVO : (List<NoticeRegularVO>) converted) {
                    parseNoticeContent(regularVO);
                    regularVO.timeDiff = regularVO.serverTime - System.currentTimeMillis();
                    AbsNoticeVO noticeVO = regularVO.noticeVO;
                    if (noticeVO != null) {
                        noticeVO.noticeId = regularVO.notifyId;
                    }
                }
            }
            return converted;
        } catch (Exception e) {
            TaskErrorReporter.reportError(null, null,
                    MiscUtils.builderAfterError(e, "\u5904\u7406\u521d\u59cb\u5316\u63a5\u53e3\u6570\u636e\u9519\u8bef: ")
                    .append(e.getMessage()).toString());
            return null;
        }
    }

    /**
     * notifyType 2 becomes a ToastVO and 1 a NotificationVO; any other value throws
     * IllegalArgumentException. Every exception is logged and rethrown to the caller. A null VO
     * does nothing.
     */
    public static void parseNoticeContent(NoticeRegularVO regularVO) {
        if (regularVO != null) {
            try {
                int notifyType = regularVO.notifyType;
                if (2 == notifyType) {
                    regularVO.noticeVO = JSON.parseObject(regularVO.content, ToastVO.class);
                } else {
                    if (1 != notifyType) {
                        throw new IllegalArgumentException("\u6d88\u606f\u4f53\u89e3\u6790\u5931\u8d25\uff0c\u4e0d\u652f\u6301\u6b64\u89e6\u8fbe\u7c7b\u578b");
                    }
                    regularVO.noticeVO = JSON.parseObject(regularVO.content, NotificationVO.class);
                }
            } catch (Exception e) {
                TLog.loge("TASK_SDK",
                        MiscUtils.builderAfterError(e, "\u89e6\u8fbe\u6d88\u606f\u4f53\u89e3\u6790\u5931\u8d25: ")
                        .append(e.getMessage()).toString());
                throw e;
            }
        }
    }

    /**
     * Both a parse failure and a null result give null, so callers cannot tell them apart.
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        try {
            Object parsed = JSON.parseObject(json, clazz);
            if (parsed != null) {
                return (T) parsed;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static Bundle parseQueryBundle(Uri uri) {
        if (uri == null) {
            return null;
        }
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (queryParameterNames != null && queryParameterNames.size() != 0) {
            Bundle bundle = new Bundle();
            for (String name : queryParameterNames) {
                if (!TextUtils.isEmpty(name)) {
                    String queryParameter = uri.getQueryParameter(name);
                    if (!TextUtils.isEmpty(queryParameter)) {
                        queryParameter = queryParameter.trim();
                    }
                    bundle.putString(name, queryParameter);
                }
            }
            return bundle;
        }
        return null;
    }

    public static Bundle parseUriBundle(String uriStr) {
        if (TextUtils.isEmpty(uriStr)) {
            return null;
        }
        return parseQueryBundle(Uri.parse(uriStr));
    }

    /**
     * Walks up from the content view, stopping before the decor view, and returns the first parent
     * that is a YKSwipeWrapper, or null if there is none.
     */
    public static YKSwipeWrapper findSwipeWrapper(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        View viewById = decorView.findViewById(android.R.id.content);
        while (viewById != null && viewById != decorView) {
            if (viewById.getParent() instanceof YKSwipeWrapper) {
                return (YKSwipeWrapper) viewById.getParent();
            }
            viewById = (View) viewById.getParent();
        }
        return null;
    }

    /**
     * Type 1 is Animation.RELATIVE_TO_SELF, so 1.0 means one view height: the view moves down by
     * its full height in 300 ms. If the view already has an animation, nothing starts and the
     * callback is not run.
     */
    public static void slideOutToBottom(View view, AnimationCallback callback) {
        if (view.getAnimation() == null) {
            TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 1.0f);
            translateAnimation.setDuration(300L);
            translateAnimation.setRepeatCount(0);
            translateAnimation.setFillAfter(false);
            translateAnimation.setAnimationListener(new SlideOutToBottomListener(callback, view));
            view.startAnimation(translateAnimation);
        }
    }

    /**
     * Views that are not TextViews are ignored.
     */
    public static void setBrandedText(View view, int resourceId) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setText(getBrandedString(textView.getContext(), resourceId));
        }
    }

    /**
     * Moves up from one view height below to its own place in 300 ms. The call is skipped while
     * another animation is attached.
     */
    public static void slideInFromBottom(View view, AnimationCallback callback) {
        if (view.getAnimation() == null) {
            TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
            translateAnimation.setDuration(300L);
            translateAnimation.setRepeatCount(0);
            translateAnimation.setFillAfter(false);
            translateAnimation.setAnimationListener(new SlideInFromBottomListener(callback, view));
            view.startAnimation(translateAnimation);
        }
    }

    /**
     * Click event whose "spm" argument is built by MiscUtils.putJoined from spmAB and spmC.
     */
    public static void trackSpmClick(String pageName, String spmAB, String spmC, String controlName) {
        HashMap<String, String> args = new HashMap<>();
        MiscUtils.putJoined(spmAB, ".", spmC, args, "spm");
        StatsReporter.sendClickEvent(pageName, controlName, args);
    }

    /**
     * Moves up by its full height (to -1.0) in 300 ms. The call is skipped while another animation
     * is attached.
     */
    public static void slideOutToTop(View view, AnimationCallback callback) {
        if (view.getAnimation() == null) {
            TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
            translateAnimation.setDuration(300L);
            translateAnimation.setRepeatCount(0);
            translateAnimation.setFillAfter(false);
            translateAnimation.setAnimationListener(new SlideOutToTopListener(callback, view));
            view.startAnimation(translateAnimation);
        }
    }

    /**
     * Uses the system display metrics, not a Context's. Example: 8dp at density 2.75 gives 22.0.
     */
    public static float densityScale(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Moves down from one view height above into place in 300 ms. The call is skipped while
     * another animation is attached.
     */
    public static void slideInFromTop(View view, AnimationCallback callback) {
        if (view.getAnimation() == null) {
            TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, -1.0f, 1, 0.0f);
            translateAnimation.setDuration(300L);
            translateAnimation.setRepeatCount(0);
            translateAnimation.setFillAfter(false);
            translateAnimation.setAnimationListener(new SlideInFromTopListener(callback, view));
            view.startAnimation(translateAnimation);
        }
    }

    /**
     * Rounds to the nearest pixel. Example: 3dp at density 2.75 gives 8.25, which becomes 8.
     */
    public static int dpToPx(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) value, Resources.getSystem().getDisplayMetrics()));
    }

    /**
     * Stamps the current time and the platform, then signs actionId, actionTime, appId and userId
     * in that order, which the LinkedHashMap keeps. If building fails, for example on a
     * non-numeric user id, the error is printed and the request is still sent with the fields set
     * so far.
     */
    public static void reportAction(TaskForm form, RequestCallback callback) {
        ReportActionReqPO reqPO = new ReportActionReqPO();
        try {
            reqPO.mActionId = form.mActionId;
            reqPO.mAppId = form.mAppId;
            reqPO.mActionTag = form.mActionTag;
            reqPO.mActionTime = System.currentTimeMillis();
            reqPO.mPlat = "android";
            String userId = ServiceLocator.get(UserInfoProvider.class).getYtid();
            if (!PassportHelper.isNullOrBlank(userId)) {
                reqPO.mUserId = Long.valueOf(userId);
            }
            Map signParams = new LinkedHashMap<>(4);
            signParams.put("actionId", "" + reqPO.mActionId);
            signParams.put("actionTime", "" + reqPO.mActionTime);
            signParams.put("appId", "" + reqPO.mAppId);
            signParams.put("userId", "" + reqPO.mUserId);
            reqPO.mSign = SignHelper.sign(signParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PassportHelper.sendRequest(new ReportActionRequest(reqPO), MethodEnum.POST, callback);
    }

    /**
     * Fills an outWidth x outHeight bitmap with the source scaled to cover it, centred, and with
     * rounded corners. An ARGB_8888 bitmap is tried first and RGB_565 after an OutOfMemoryError;
     * if both fail, the result is null.
     */
    public static Bitmap centerCropRounded(Bitmap bitmap, int outWidth, int outHeight, float radius) {
        Bitmap createBitmap;
        try {
            createBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            try {
                createBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError e2) {
                return null;
            }
        }
        if (createBitmap == null) {
            return null;
        }
        Canvas canvas = new Canvas(createBitmap);
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float dx = 0.0f;
        float dy;
        float scale;
        // The source is relatively wider, so it is scaled to the output height and centred
        // horizontally. Example: 400x200 into 100x100 gives scale 0.5, a scaled width of 200 and
        // dx = -50, keeping the middle half.
        if (width * outHeight > outWidth * height) {
            scale = (float) outHeight / height;
            dx = (outWidth - width * scale) * 0.5f;
            dy = 0.0f;
        } else {
            scale = (float) outWidth / width;
            dy = (outHeight - height * scale) * 0.5f;
        }
        Matrix matrix = MiscUtils.scaleMatrix(scale, scale);
        // Adding 0.5 before the int cast rounds positive offsets; negative ones truncate toward
        // zero, so -50 becomes -49.
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        bitmapShader.setLocalMatrix(matrix);
        Paint paint = new Paint(1);
        paint.setShader(bitmapShader);
        canvas.drawRoundRect(0.0f, 0.0f, outWidth, outHeight, radius, radius, paint);
        return createBitmap;
    }

    /**
     * A null params map is replaced by a new one. "system_info" is added unless present, which
     * changes a map the caller passed in. The data is sent as JSON through the "INNER" Mtop
     * instance.
     */
    public static void callMtop(String apiName, String apiVersion, Map<String, Object> params, Context context, MtopCallback callback) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(apiName);
        mtopRequest.setNeedEcode(false);
        mtopRequest.setVersion(apiVersion);
        if (params == null) {
            params = new HashMap<>(4);
        }
        if (!params.containsKey("system_info")) {
            params.put("system_info", new SystemInfo2().toString());
        }
        mtopRequest.setData(JSON.toJSONString(params));
        MtopCall call = MtopCall.build(Mtop.instance("INNER", context), mtopRequest);
        call.callback = callback;
        call.start();
    }

    /**
     * Mode 2 is Cipher.DECRYPT_MODE and Base64 flag 2 is NO_WRAP. DESKeySpec uses the first 8 key
     * bytes and throws InvalidKeyException when there are fewer.
     */
    @Deprecated
    public static String decryptDes(String message, String key) throws Exception {
        Cipher instance = Cipher.getInstance("DES/ECB/PKCS5Padding");
        instance.init(2, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
        return new String(instance.doFinal(Base64.decode(message.getBytes("UTF-8"), 2)), "UTF-8");
    }

    public static void fetchYouthServerMsg(Context context, MtopCallback callback) {
        // The map is empty, so callMtop's "system_info" is the only data sent.
        callMtop("mtop.youku.huluwa.user.youthmode.servermsg", "2.0", new HashMap<String, Object>(), context, callback);
    }

    /**
     * clearFlags(2) removes the same FLAG_DIM_BEHIND that is added below 1; setAttributes is what
     * applies the new alpha.
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = alpha;
        if (alpha < 1.0f) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().clearFlags(2);
        }
        activity.getWindow().setAttributes(attributes);
    }

    /**
     * The request is built first; if no Mtop instance exists, the method returns and the callback
     * is never called.
     */
    public static void queryRightConfig(String optType, String queryType, String targetId, RightConfigCallback callback) {
        MtopRequest mtopRequest = MiscUtils.newMtopRequest("mtop.youku.subscribe.rightconfig.query", "1.0", true, true);
        JSONObject jsonObject = MiscUtils.jsonOf("optType", optType, "queryType", queryType);
        jsonObject.put("targetId", targetId);
        jsonObject.put("system_info", new SystemInfo2().toString());
        mtopRequest.setData(jsonObject.toString());
        Mtop mtop = MtopProvider.getMtop();
        if (mtop == null) {
            return;
        }
        mtop.build(mtopRequest, MtopProvider.getTtid()).reqMethod(MethodEnum.POST).b(new RightConfigListener(callback)).e();
    }

    public static int dpToPxInt(Context context, int dp) {
        // Adding 0.5 rounds half up for positive values. Example: 10dp at density 2.625 gives
        // 26.25, which becomes 26.
        return (int) ((((float) dp) * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * The event goes out as a local broadcast, so only receivers in this process registered with
     * LocalBroadcastManager see it.
     */
    public static void sendEvneLorLoad(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent("com.youku.evnelor.action.real.load").putExtra("event_name", "pushOnPermission")
                .putExtra("event_params", "");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static int dpToPxFloat(Context context, float dp) {
        // Uses the application context's metrics, rounded the same way as dpToPxInt.
        return (int) ((dp * context.getApplicationContext().getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Looks up, through the rights config query, the show that a track (follow) request for
     * targetId is about: the callback gets the show id and the id the answer was made for.
     */
    public static void queryTrackInfo(String optType, String queryType, String targetId, final common.app.feature.ui.TrackCallback callback) {
        queryRightConfig(optType, queryType, targetId, new RightConfigCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // A success with null data still reports success, with both ids null.
                callback.onCallback(true, data == null ? null : data.getString("showId"),
                        data == null ? null : data.getString("id"));
            }

            @Override
            public void onFailure(String code, String message) {
                callback.onCallback(false, null, null);
            }
        });
    }

    /** After a successful track: asks the push guide to load (it may offer to turn push on). */
    public static void onTrackSuccess(Context context) {
        sendEvneLorLoad(context);
    }

    /** Reports a relation (favorite, track) statistic of this type with these values. */
    public static void reportStat(String type, Map<String, String> params) {
        // The map is copied, so the caller's map is not changed; null becomes an empty map.
        sendRelationStat(type, params == null ? new HashMap<String, String>() : new HashMap<String, String>(params));
    }

    /**
     * The "stat" switch (default "1") gates only the event; the log line is written either way.
     * Every Throwable is swallowed and printed only in debug builds.
     */
    public static void sendRelationStat(String type, HashMap args) {
        try {
            String statSwitch = OrangeConfigImpl.a.a("relateion_config", "stat", "1");
            TLog.loge("AlarmUtils", "sendStat type:" + type + " args:" + args);
            if ("1".equals(statSwitch)) {
                try {
                    ServiceFacade.utCustomEvent("RELATION_STAT", 19999, type, null, null, args);
                } catch (Throwable throwable) {
                    if (DebugConfig.isDebug()) {
                        throwable.printStackTrace();
                    }
                }
            }
        } catch (Throwable throwable) {
            if (DebugConfig.isDebug()) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * When min > max, min wins; for example, clamp(5, 10, 3) gives 10.
     */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static void showFeedbackDefault(View view, ComponentItem componentItem, FeedbackLayout.FeedbackListener feedbackListener, FeedbackItemBinder itemBinder) {
        // Passes true as hideUnfollow, which showFeedbackWithFavor forwards as showDot, so the dot
        // is shown.
        showFeedbackWithFavor(view, true, new FeedbackDataImpl(componentItem), new FeedbackPanelImpl(), feedbackListener, itemBinder, null, null, null);
    }

    public static void trackSpmExposure(String pageName, String spmAB, String spmC, String arg1) {
        HashMap<String, String> args = new HashMap<>();
        MiscUtils.putJoined(spmAB, ".", spmC, args, "spm");
        StatsReporter.sendCustomEvent(pageName, 2201, arg1, "", "", args);
    }

    /**
     * Does nothing when view, data or panel is null. The layout is inflated new, given the favor
     * data and listener, and shown with autoDismiss on and no unfollow listener. hideUnfollow is
     * passed on as showDot.
     */
    public static void showFeedbackWithFavor(View view, boolean hideUnfollow, FeedbackDataHolder dataContainer, FeedbackPanelSource panelSource, FeedbackLayout.FeedbackListener listener, FeedbackItemBinder itemBinder, JSONObject favorDTO, FeedbackLayout.OnFavClickListener favClickListener, FeedbackLayout.FeedbackCallback feedbackCallback) {
        if (view != null && dataContainer != null && panelSource != null) {
            ViewUtils.dp2px(view.getContext(), 4.0F);
            FeedbackLayout feedbackLayout = FeedbackLayout.inflate(view.getContext());
            FeedbackLayout.FeedbackAdapter contentHolder = feedbackLayout.adapter;
            if (contentHolder != null) {
                contentHolder.itemBinder = itemBinder;
            }
            feedbackLayout.setData(((FeedbackDataImpl) dataContainer).getData());
            feedbackLayout.setFavorDTO(favorDTO);
            feedbackLayout.setOnFavClickListener(favClickListener);
            showFeedbackPopup(feedbackLayout, view, hideUnfollow, dataContainer, panelSource, listener,
                itemBinder, null, favClickListener, true, feedbackCallback);
        }
    }

    /**
     * Directories and missing paths give false, as do null and empty strings.
     */
    public static boolean fileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists() || !file.isFile()) {
            return false;
        }
        return true;
    }

    /**
     * The fade is started whatever the view's current animation, which replaces it.
     */
    public static void fadeView(View view, long duration, float fromAlpha, float toAlpha) {
        AlphaAnimation alpha = new AlphaAnimation(fromAlpha, toAlpha);
        alpha.setDuration(duration);
        alpha.setAnimationListener(new FadeListener(view));
        view.startAnimation(alpha);
    }

    /**
     * followAction is the opposite of isFollowing, so a followed source produces an unfollow
     * event. source.item must be a FollowSource.Item or the cast throws.
     */
    public static FollowEvent buildFeedbackData(FollowSource source, boolean isFollowing) {
        if (source == null) {
            return null;
        }
        FollowEvent followEvent = new FollowEvent();
        followEvent.setId(source.id);
        followEvent.setFollowAction(!isFollowing);
        FollowSource.Item item = (FollowSource.Item) source.item;
        if (item != null) {
            FollowEvent.FollowEventData followEventData = new FollowEvent.FollowEventData();
            followEventData.targetId = item.targetId;
            followEventData.status = item.status;
            followEventData.extra = item.extra;
            followEventData.followed = isFollowing;
            followEvent.data = followEventData;
        }
        return followEvent;
    }

    /**
     * Registers the metric with its "event" dimension on first use, then commits one record per
     * call.
     */
    public static void recordPermissionDialog(String status) {
        if (!monitorRegistered) {
            monitorRegistered = true;
            AppMonitor.register("Welcome_Page", "permissionDialog", null,
                DimensionSet.create().addDimension("event"));
        }
        DimensionValueSet valueSet = DimensionValueSet.create();
        valueSet.setValue("event", status);
        AppMonitor.Stat.commit("Welcome_Page", "permissionDialog", valueSet, null);
    }

    public static String joinWithUnderscore(String prefix, String suffix) {
        return MiscUtils.concat(prefix, "_", suffix);
    }

    /**
     * Null or non-numeric input gives defaultValue. Integer.valueOf does not trim, so " 5" gives
     * the default while "+5" gives 5.
     */
    public static final int parseIntOrDefault(String str, int defaultValue) {
        Integer num;
        try {
            num = Integer.valueOf(str);
        } catch (Throwable ignored) {
            num = null;
        }
        return num != null ? num : defaultValue;
    }

    /**
     * Once a config is parsed it is kept for the process. An empty stored string leaves it null,
     * so each call reads prefs again.
     */
    public static ConfigDTO getDesignateConfig() {
        if (designateConfig == null) {
            try {
                SharedPreferences sharedPreferences = DebugConfig.getContext().getSharedPreferences("designate_mode_sp_name", Context.MODE_PRIVATE);
                if (sharedPreferences != null) {
                    String configJson = sharedPreferences.getString("ado_config", "");
                    if (!TextUtils.isEmpty(configJson)) {
                        designateConfig = JSON.parseObject(configJson).toJavaObject(ConfigDTO.class);
                    }
                }
            } catch (Exception e) {
                AdolescentLog.log("ConfigHelper", e.getMessage());
            }
        }
        return designateConfig;
    }

    /**
     * Same rules as parseIntOrDefault, for long values.
     */
    public static long parseLongOrDefault(String str, long defaultValue) {
        Long value;
        try {
            value = Long.valueOf(str);
        } catch (Throwable ignored) {
            value = null;
        }
        return value != null ? value : defaultValue;
    }

    public static String extractPathAfterHost(String url) {
        Pattern pattern = Pattern.compile(MiscUtils.newBuilder("://").append(extractHost(url)).append("/").toString(), Pattern.CASE_INSENSITIVE);
        String[] parts = pattern.split(url);
        if (parts == null || parts.length != 2) {
            return "";
        }
        return parts[1];
    }

    /**
     * Recurses through nested arrays and objects so every "report" value at any depth is blanked.
     */
    public static void stripReportFromArray(JSONArray values) {
        for (int i = 0; i < values.size(); i++) {
            Object value = values.get(i);
            if (value instanceof JSONObject) {
                stripReportField((JSONObject) value);
            } else if (value instanceof JSONArray) {
                stripReportFromArray((JSONArray) value);
            }
        }
    }

    public static String extractHost(String url) {
        Pattern pattern = Pattern.compile("(http://|https://)?([^/]*)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        return matcher.find() ? matcher.group(2) : "";
    }

    /**
     * A "report" key has its value replaced by "", and other values are searched recursively. put
     * on an existing key changes only the value, so iterating keySet can continue.
     */
    public static void stripReportField(JSONObject data) {
        for (String key : data.keySet()) {
            if ("report".equals(key)) {
                data.put("report", "");
            } else {
                Object value = data.get(key);
                if (value instanceof JSONObject) {
                    stripReportField((JSONObject) value);
                } else if (value instanceof JSONArray) {
                    stripReportFromArray((JSONArray) value);
                }
            }
        }
    }

    /**
     * Returns null when there is no context or package manager; flags 0 asks for basic info only.
     */
    public static List<PackageInfo> getInstalledPackages2(Context context) {
        if (context == null || context.getPackageManager() == null) {
            return null;
        }
        return context.getPackageManager().getInstalledPackages(0);
    }

    /**
     * An exposure of the page's spmA.spmB.spmC area (event 2201, arg1 spmC), with the track info
     * as "track_info".
     */
    public static void trackEvent(String pageName, String spmA, String spmB, String spmC, Map<String, String> trackInfo) {
        HashMap<String, String> args = new HashMap<>();
        // Plain string concatenation, so a null part shows up as "null".
        args.put("spm", spmA + "." + spmB + "." + spmC);
        args.put("track_info", ReflectUtil.convertMapToDataStr(trackInfo));
        StatsReporter.sendCustomEvent(pageName, 2201, spmC, null, null, args);
    }

    /**
     * Click event with the four-part spm and the track info; spmC is the control name.
     */
    public static void trackSpmWithTrack(String pageName, String spmA, String spmB, String spmC, String spmD,
                                  Map<String, String> trackInfo) {
        HashMap<String, String> args = new HashMap<>();
        MiscUtils.appendAndPut(MiscUtils.builderOf(spmA, ".", spmB, ".", spmC), ".", spmD, args, "spm");
        args.put("track_info", ReflectUtil.convertMapToDataStr(trackInfo));
        StatsReporter.sendClickEvent(pageName, spmC, args);
    }

    /**
     * The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller
     * assigns the result.
     */
    public static <T> T getFieldValue(Object target, Field field) throws IllegalAccessException {
        field.setAccessible(true);
        return (T) field.get(target);
    }

    public static void trackIfNotEmpty(String pageName, String controlName, HashMap<String, String> args) {
        if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(controlName)) {
            StatsReporter.sendClickEvent(pageName, controlName, args);
        }
    }

    /**
     * Reads from the "FreeFlowSdkConfigTechnical" namespace; any Throwable gives defaultValue.
     */
    public static String getOrangeConfig(String key, String defaultValue) {
        try {
            return OrangeConfigImpl.a.a("FreeFlowSdkConfigTechnical", key, defaultValue);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    /**
     * A null spmAB makes spm start with "."; for example, (null, "c", "d") gives ".c.d". The event
     * is dropped when pageName or controlName is empty.
     */
    public static void trackSpmWithPrefix(String pageName, String controlName, String spmAB, String spmC,
                                   String spmD) {
        HashMap<String, String> args = new HashMap<>();
        StringBuilder spmBuilder;
        if (spmAB != null) {
            spmBuilder = new StringBuilder(spmAB);
        } else {
            spmBuilder = new StringBuilder();
        }
        spmBuilder.append(".");
        spmBuilder.append(spmC);
        spmBuilder.append(".");
        spmBuilder.append(spmD);
        args.put("spm", spmBuilder.toString());
        trackIfNotEmpty(pageName, controlName, args);
    }

    public static boolean getOrangeBoolean(String key, boolean defaultValue) {
        // Only "1" counts as true, so a default of false is passed as null. A stored "true" reads
        // as false.
        String defaultConfig = defaultValue ? "1" : null;
        try {
            return "1".equals(getOrangeConfig(key, defaultConfig));
        } catch (Throwable throwable) {
            return defaultValue;
        }
    }

    /**
     * Loads the last show time into AdolescentModeManager the first time it is still 0 and adds it
     * to args, changing a map the caller passed in. Then it sends event 19999 and writes a warning
     * log.
     */
    public static void reportAdolescentAlert(String arg1, String arg2, Map<String, String> args) {
        if (args == null) {
            args = new HashMap<>(4);
        }
        if (AdolescentModeManager.lastTimeEnd == 0L) {
            AdolescentModeManager.lastTimeEnd = DesignateUtils.getLastShowTime(DebugConfig.getApplication());
        }
        args.put("last_show_time", String.valueOf(AdolescentModeManager.lastTimeEnd));
        StatsReporter.sendCustomEvent("Page_adolescent_alert", 19999, arg1, arg2, null, args);
        String message = MiscUtils.builderOf("utCustomDM ", arg1, ",", arg2, ",").append(args.toString()).toString();
        boolean debug = AdolescentLog.enabled;
        TLog.logw("design_mode", message);
    }

    /**
     * Every style fades in from 0 to 1 over 250 ms; the animator is returned without starting it.
     * Type 2 also slides in from 500px left, 3 grows from zero scale, and 4 and 5 rise from 250px
     * below or drop from 250px above. Type 1 and unknown types only fade.
     */
    public static Animator createNoticeAnimator(NoticeAnimConfig config) {
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
        switch (config.style.animType) {
            case 2: {
                PropertyValuesHolder translateHolder = PropertyValuesHolder.ofFloat("translationX", -500.0f, 0.0f);
                return ObjectAnimator.ofPropertyValuesHolder(config.targetView, translateHolder, alphaHolder).setDuration(250L);
            }
            case 3: {
                PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f);
                PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f);
                return ObjectAnimator.ofPropertyValuesHolder(config.targetView, scaleXHolder, scaleYHolder, alphaHolder).setDuration(250L);
            }
            case 4: {
                PropertyValuesHolder translateHolder = PropertyValuesHolder.ofFloat("translationY", 250.0f, 0.0f);
                return ObjectAnimator.ofPropertyValuesHolder(config.targetView, translateHolder, alphaHolder).setDuration(250L);
            }
            case 5: {
                PropertyValuesHolder translateHolder = PropertyValuesHolder.ofFloat("translationY", -250.0f, 0.0f);
                return ObjectAnimator.ofPropertyValuesHolder(config.targetView, translateHolder, alphaHolder).setDuration(250L);
            }
            case 1:
            default:
                return ObjectAnimator.ofPropertyValuesHolder(config.targetView, alphaHolder).setDuration(250L);
        }
    }

    /**
     * Event 19999 with arg1; exceptions are printed and swallowed.
     */
    public static void trackCustomEvent(String pageName, String arg1, HashMap<String, String> args) {
        try {
            StatsReporter.sendCustomEvent(pageName, 19999, arg1, null, null, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int parseHexColor(String hex) {
        // Expects six hex digits, "RRGGBB", and forces full alpha: "3366CC" gives 0xFF3366CC.
        // Input with "#" or eight digits makes parseColor throw IllegalArgumentException.
        return Color.parseColor("#FF".concat(hex));
    }

    public static void trackAdolescent(HashMap<String, String> args) {
        StatsReporter.sendCustomEvent("Page_adolescent", 19999, "adolescent", null, null, args);
    }

    /**
     * Mode 4 is MODE_MULTI_PROCESS. Null comes back when no context is available.
     */
    public static SharedPreferences getZalnorixPrefs() {
        if (DebugConfig.getContext() != null) {
            return DebugConfig.getContext().getSharedPreferences("onearchdev", 4);
        }
        return null;
    }

    public static void trackShowContent(String pageName, String spmA, String spmB, String spmC, Map<String, String> trackInfo) {
        HashMap<String, String> args = new HashMap<>();
        // The spm gets ".showcontent" after spmC, and args pass through ConfigCenter.decorate
        // before sending.
        args.put("spm", MiscUtils.builderOf(spmA, ".", spmB, ".", spmC).append(".showcontent").toString());
        args.put("track_info", ReflectUtil.convertMapToDataStr(trackInfo));
        StatsReporter.sendCustomEvent(pageName, 2201, spmC, "", "", ConfigCenter.getInstance().decorate(args));
    }

    /**
     * Both brand checks run in order on strings containing the brand word; once the first replaces
     * it, the second finds nothing. A null context gives "".
     */
    public static String getBrandedString(Context context, int resourceId) {
        if (context != null) {
            String string = context.getResources().getString(resourceId);
            if (string != null && string.contains("优酷")) {
                if (isTudouBrand()) {
                    string = string.replaceAll("优酷", "土豆");
                }
                if (LoginHelper.isGenericBrand()) {
                    string = string.replaceAll("优酷", "视频");
                }
            }
            return string;
        }
        return "";
    }

    public static void trackSpmSimple(String pageName, String arg1, HashMap<String, String> args) {
        // Empty page names or arg1 values drop the event silently.
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        if (TextUtils.isEmpty(arg1)) {
            return;
        }
        StatsReporter.sendCustomEvent(pageName, 2201, arg1, "", "", args);
    }

    public static boolean isLandSizeSaved() {
        return AppContext.getAppContext().getSharedPreferences("land_size", 0).getInt("height", 0) != 0;
    }

    /**
     * An existing wrapper is reused. Otherwise the decor child that holds the content view is
     * wrapped, or, failing that, the content view itself.
     */
    public static YKSwipeWrapper findOrWrapSwipe(Activity activity) {
        YKSwipeWrapper swipeWrapper = findSwipeWrapper(activity);
        if (swipeWrapper != null) {
            return swipeWrapper;
        }
        View decorView = activity.getWindow().getDecorView();
        if (decorView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) decorView;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                if (childAt.findViewById(android.R.id.content) != null) {
                    return wrapWithSwipe(childAt);
                }
            }
        }
        return wrapWithSwipe(decorView.findViewById(android.R.id.content));
    }

    /**
     * The bus is created when BusHolder is first used, not when AppUtils2 loads, because nested
     * classes initialise on their own.
     */
    public static class BusHolder {
        public static final EventBus bus = new EventBus();
    }

    /**
     * Whether the active network is connected.
     */
    public static boolean isNetworkAvailable() {
        android.net.NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether the active, connected network is a cellular one.
     */
    public static boolean isMobileNetwork() {
        android.net.NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == android.net.ConnectivityManager.TYPE_MOBILE;
    }

    private static android.net.NetworkInfo getActiveNetworkInfo() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) AppContext.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is missing or no network is active, which both callers treat as
        // not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** Whether the user still wants the mobile-data toasts (the cellular toast choice, on by default). */
    public static boolean isToastEnabled() {
        return app.player.cellular.config.ToastUserPrefs.toastEnabled;
    }
}
