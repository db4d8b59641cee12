/*
 * Gathers static helpers that the feed, share and dynamic-card code call without holding any
 * instance: view visibility, sizing, typefaces, drawables, click throttling, toasts, resource
 * lookup, JSON path reading, mtop requests, calendar events, video frames and a debug tree
 * printer. Resource helpers all resolve through getContext, which caches the application context
 * in appContext on first use. Click throttling keeps state in three places: lastClickTime for
 * isFastClick, a view tag for isDoubleClick, and sLastClickTime or sViewClickTimes for
 * checkClickDelay. JSON paths flow from parsePath into segments, through trimPath, and are walked
 * by getByPathTrimmed, getListByPath and getByPathWithKey, while readString and resolveObject walk
 * plain dotted strings. Image and emoji uploads go from uploadImages through uploadImageList or
 * addEmojiCollection into requestMtop and doRequestMtop.
 */
package app.unic.util;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ad.check.AdvItemChecker;
import ad.util.AdUtil;
import app.core.arch.item.ComponentItem;
import app.media.arch.io.RequestManager;
import app.context.AppContext;
import app.community.mtop.MtopResultListener;
import app.community.toast.ToastRunnable;
import app.community.upload.EmojiAddCallback;
import app.community.upload.ImageUploadCallback;
import com.youku.uikit.utils.ActionListener;
import app.community.util.ClickAccessibilityDelegate;
import app.community.util.EventIdHelper;
import app.community.util.EventPoster;
import app.core.player.arch.thread.MainThreadHolder;
import app.community.util.NullAccessibilityDelegate;
import app.core.device.api.util.DeviceUtils;
import c.q0.k6.d.b.feed.ExpandChangeListener;
import c.q0.k6.d.b.feed.ExpandStateListener;
import app.dynamic.binder.post.PostMeasureLayoutListener;
import c.q0.k6.d.b.feed.FeedDetailClickListener;
import c.q0.k6.d.b.feed.TopicClickCallback;
import app.core.dynamic.gaiax.util.LottieConfigHolder;
import dynamic.action.subscribe.SubscribeContext;
import dynamic.action.subscribe.SubscribeResponseCallback;
import app.main.dynamic.core.event.action.reservation.SubscribeState;
import app.dynamic.core.action.reserve.request.builder.ReservationRequestBuilder;
import app.dynamic.core.tree.TreeNode;
import app.dynamic.data.json.JsonPathIndexNode;
import app.alvenia.action.JsonPathNode;
import app.alvenia.action.JsonPathSegment;
import app.dynamic.data.json.ops.JsonDeleteHandler;
import app.dynamic.data.json.ops.JsonInitHandler;
import app.dynamic.data.json.ops.JsonOperationHandler;
import app.dynamic.data.json.ops.JsonUpdateHandler;
import app.common.helpers.MiscUtils;
import app.log3.SizeUtils;
import app.log3.ViewUtils;
import app.core.mtop.MtopProvider;
import app.core.middleware.service.feature.FeatureSwitch;
import app.preload.BatchLoader;
import tools.reflect.Reflector;
import app.core.debug.api.config.DebugConfig;
import app.service.provider.LiveProvider;
import app.service.proxy.LiveProviderProxy;
import app.share.channel.ShareChannelFinder;
import app.share.model.platform.OpenPlatformInfo;
import app.text.topic.TopicItem;
import app.ui.effects.ToastBuilder;
import app.core.resource.util.FontUtils;
import app.unic.bridge.UnicMethodWrapper;
import app.unic.module.UnicModuleRegistry;
import app.unic.view.RoundOutlineProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.widget.expandable.VaseFeedExpandableTextView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.pom.feed.property.ShareInfoDTO;
import com.youku.arch.v2.pom.feed.property.TopicDTO;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.personchannel.unic.SuitSkinUnicModule;
import com.youku.uikit.image.ImageBean;
import com.youku.uikit.net.FileUploadRepository;
import com.youku.uikit.utils.ActionEvent;
import com.youku.unic.inter.UnicJSCallback;
import com.youku.unic.module.extension.UnicDeviceModule;
import com.youku.unic.module.extension.UnicNavigationBarModule;
import com.youku.unic.module.extension.UnicUserModule;
import com.youku.upgc.dynamic.container.base.alvenia.AlveniaBaseModel;
import com.youku.upgc.dynamic.container.common.presenter.AlveniaCommonPresenter;
import com.youku.upgc.dynamic.container.post.SocialCircleFeedItemValue;
import com.youku.upgc.dynamic.container.post.SocialCircleTopicDTO;
import com.youku.upgc.dynamic.module.CommonSPManager;
import com.youku.usercenter.passport.api.Passport;
import com.youku.utils.ToastUtil;

import java.io.Closeable;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.security.auth.Destroyable;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.ReflectUtil;

public class CollectionUtils {
    /**
     * The toast last built by showToast(Context, String); the next call cancels it before showing
     * a new one, so a fresh message replaces the old one instead of queueing behind it.
     */
    public static Toast lastToast;
    public static SoftReference<ToastBuilder> cachedRef;
    /**
     * Filled lazily by getContext and then reused by getResources, getColorRes, getString and the
     * dimension helpers, so all of them depend on the application context being available.
     */
    public static Context appContext;
    public static int pendingCount;
    /** Set once the on-device compute (Walle) init broadcast has arrived. */
    public static boolean walleInited;
    /** Time of the last click let through by isFastClick. */
    public static long lastClickTime;

    /** Sets listener as view's click listener; a null view is skipped. */
    public static void setClickListener(android.view.View.OnClickListener listener, android.view.View view) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /** True for a click within 500 ms of the last one let through, which callers then ignore. */
    public static boolean isFastClick(android.view.View view) {
        // elapsedRealtime is monotonic, so a change of the wall clock cannot make the gap negative
        // or huge. Example: the last accepted click was at 10,000 ms and this one is at 10,300 ms;
        // 300 < 500 gives true and lastClickTime stays at 10,000, so a burst of taps is measured
        // from the first accepted one.
        long now = android.os.SystemClock.elapsedRealtime();
        if (now - lastClickTime < 500) {
            return true;
        }
        // Only accepted clicks move the window; rejected ones leave the stored time alone.
        lastClickTime = now;
        return false;
    }

    /** The same as setViewVisible: VISIBLE or GONE, a null view is left alone. */
    public static void updateVisibility(boolean visible, View view) {
        setViewVisible(visible, view);
    }

    /** The application, or null before it is set. */
    public static android.app.Application getApplication() {
        return app.context.AppContext.getApplication();
    }

    /** The key of the signed-in account (its user id), "" when signed out. */
    public static String getUserKey() {
        String userId = app.core.common.api.account.LoginHelper.getUserId();
        return userId == null ? "" : userId;
    }

    /** Shows (VISIBLE) or removes (GONE) the view; a null view is left alone. */
    public static void setViewVisible(boolean visible, View view) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns the cached context; while AppContext still yields null the field stays null, so each
     * later call tries again.
     */
    public static Context getContext() {
        if (appContext == null) {
            appContext = AppContext.getAppContext();
        }
        return appContext;
    }

    /** The value under the key, or null for a null object. */
    public static Object getValue(JSONObject jsonObject, String key) {
        return jsonObject == null ? null : jsonObject.get(key);
    }

    /**
     * Counts uses per calendar day in CommonSPManager and returns whether this use is allowed. A
     * new date resets the count to 1 and allows; on the same date a use is allowed while the
     * stored count is at most channelFrequency, and each allowed use adds one. Example with
     * channelFrequency 2: the first call of the day stores 1 and returns true, then 1<=2 stores 2,
     * 2<=2 stores 3, and 3<=2 returns false, so frequency + 1 uses pass. A null jsonObject means
     * frequency 0: the first call of the day passes and the next fails.
     */
    public static boolean checkDailyLimit(final JSONObject jsonObject) {
        final CommonSPManager instance = CommonSPManager.INSTANCE;
        final String string = instance.getString("key_current_date", "");
        final Calendar instance2 = Calendar.getInstance();
        // The date key joins the raw Calendar fields with "-"; it is only compared for equality
        // with the stored key, never shown, so its format only has to stay the same from day to
        // day.
        final String string2 = instance2.get(Calendar.YEAR) + "-" + instance2.get(Calendar.MONTH) + "-" + instance2.get(Calendar.DAY_OF_MONTH);
        if (!string.equals(string2)) {
            instance.setString("key_current_date", string2);
            instance.setInt("key_current_date_count", 1);
            return true;
        }
        final int int1 = instance.getInt("key_current_date_count", 0);
        int intValue = 0;
        if (jsonObject != null) {
            intValue = jsonObject.getIntValue("channelFrequency");
        }
        // Rejected uses do not increase the counter, so the stored count stops at frequency + 1.
        if (int1 <= intValue) {
            instance.setInt("key_current_date_count", int1 + 1);
            return true;
        }
        return false;
    }

    /**
     * Values no wider than the screen come back unchanged; wider ones are first capped at n2 and
     * then reduced to three fifths with integer division. Example: screen 1080, n 2000, n2 1500
     * gives 1500 * 3 / 5 = 900.
     */
    public static int scaleForScreen(int n, final int n2) {
        if (n > DeviceUtils.getScreenWidth(AppContext.getAppContext())) {
            if (n >= n2) {
                n = n2;
            }
            return n * 3 / 5;
        }
        return n;
    }

    /**
     * Uses the system display density and adds 0.5 so that a caller's int cast rounds to nearest.
     * Example: density 2.75 and 10 dp give 27.5 + 0.5 = 28.0, so the cast yields 28 rather than
     * 27.
     */
    public static float dpToPx(final float n) {
        return n * Resources.getSystem().getDisplayMetrics().density + 0.5f;
    }

    public static String getString(final int n, final Object... array) {
        // Resources.getString(int, Object...) formats the resource with the arguments as
        // String.format does.
        return getResources().getString(n, array);
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static int getColorRes(final int n) {
        return ContextCompat.getColor(getContext(), n);
    }

    /** The colour of the resource id, for the app's theme. */
    public static int getColor(final int n) {
        return getColorRes(n);
    }

    public static int getDimensionPixelOffset(final int n) {
        // getDimensionPixelOffset truncates the scaled value toward zero, unlike
        // getDimensionPixelSize, which rounds and keeps a non-zero dimension at least 1 px.
        return getResources().getDimensionPixelOffset(n);
    }

    public static int getDimensionPixelSize(final int n) {
        return getResources().getDimensionPixelSize(n);
    }

    /** The string resource formatted with the arguments. */
    public static String formatString(int resId, Object... args) {
        return getResources().getString(resId, args);
    }

    /** Same as createRoundBackground: a rounded rectangle with a fill and a stroke. */
    public static Drawable createStrokedBackground(int radius, int fillColor, int strokeWidth, int strokeColor) {
        return createRoundBackground(radius, fillColor, strokeWidth, strokeColor);
    }

    /** Same as createSolidBackground: a rounded rectangle filled with the colour. */
    public static Drawable createFilledBackground(int radius, int color) {
        return createSolidBackground(radius, color);
    }

    /** Same as {@link #getDimensionPixelSize(int)}. */
    public static int getDimenPixelSize(int resId) {
        return getDimensionPixelSize(resId);
    }

    /** Same as {@link #createRoundDrawable(int, int)}. */
    public static GradientDrawable createRoundRectDrawable(int radius, int color) {
        return createRoundDrawable(radius, color);
    }

    /**
     * Reads the size through DebugConfig's context's window service; -1 means no WindowManager was
     * available. Display.getSize reports the area available to the app, which can leave out system
     * decorations.
     */
    public static int getScreenWidth() {
        final WindowManager windowManager = (WindowManager)DebugConfig.getContext().getSystemService("window");
        if (windowManager == null) {
            return -1;
        }
        final Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point.x;
    }

    /**
     * Same lookup as getScreenWidth, returning the y extent; -1 when the window service is
     * missing.
     */
    public static int getScreenHeight() {
        final WindowManager windowManager = (WindowManager)DebugConfig.getContext().getSystemService("window");
        if (windowManager == null) {
            return -1;
        }
        final Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point.y;
    }

    /**
     * Buttons keep their own accessibility delegate; every other non-null view gets its own new
     * ClickAccessibilityDelegate. The varargs array itself must not be null, since its length is
     * read directly.
     */
    public static void setClickListeners(final View.OnClickListener onClickListener, final View... array) {
        for (int length = array.length, i = 0; i < length; ++i) {
            final View view = array[i];
            if (view != null) {
                view.setOnClickListener(onClickListener);
                if (!(view instanceof Button)) {
                    view.setAccessibilityDelegate((View.AccessibilityDelegate)new ClickAccessibilityDelegate());
                }
            }
        }
    }

    /**
     * Each non-null view gets a new NullAccessibilityDelegate; the array itself must not be null.
     */
    public static void setAccessibilityDelegates(final View... array) {
        for (int length = array.length, i = 0; i < length; ++i) {
            final View view = array[i];
            if (view != null) {
                view.setAccessibilityDelegate((View.AccessibilityDelegate)new NullAccessibilityDelegate());
            }
        }
    }

    /**
     * Does nothing for a view without layout params, and skips setLayoutParams when both sizes
     * already match, which avoids an extra layout request. setSize differs by creating params when
     * none exist.
     */
    public static void setViewSize(final View view, final int width, final int height) {
        if (view == null) {
            return;
        }
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if (layoutParams.width == width && layoutParams.height == height) {
            return;
        }
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * A radius of 0 installs the provider but turns clipping off; a negative radius leaves the
     * view untouched.
     */
    public static void setRoundOutline(final View view, final int n) {
        if (view != null && n >= 0) {
            view.setClipToOutline(n > 0);
            view.setOutlineProvider(new RoundOutlineProvider(n));
        }
    }

    public static void setRegularTypeface(final View... array) {
        setTypefaceAll(FontUtils.getRegularTypeface(), 0, array);
    }

    /**
     * The boolean picks style 1 (Typeface.BOLD) or 0 (Typeface.NORMAL), applied on top of the bold
     * typeface from FontUtils.
     */
    public static void setBoldTypeface(final boolean b, final View... array) {
        setTypefaceAll(FontUtils.getBoldTypeface(), b ? 1 : 0, array);
    }

    /** Draws the counts of the text views in the app's number font. */
    public static void applyNumberStyle(final View... array) {
        setTypefaceAll(FontUtils.getNumberTypeface(), 0, array);
    }

    /** Gives the text views the app's icon font, whose glyphs the counts and levels are drawn in. */
    public static void applyIconFont(final View... array) {
        setTypefaceAll(FontUtils.getIconTypeface(), 0, array);
    }

    /**
     * n is a Typeface style constant passed to TextView.setTypeface; entries that are not
     * TextViews, nulls included, are skipped, and a null array is ignored.
     */
    public static void setTypefaceAll(final Typeface typeface, final int n, final View... array) {
        if (array == null) {
            return;
        }
        for (int length = array.length, i = 0; i < length; ++i) {
            final View view = array[i];
            if (view instanceof TextView) {
                ((TextView)view).setTypeface(typeface, n);
            }
        }
    }

    /**
     * 0 and 8 are View.VISIBLE and View.GONE; each entry, null or not, is handed to
     * DebugModule.setViewVisibility, and the array itself must not be null.
     */
    public static void setVisibility(final boolean b, final View... array) {
        final int n = b ? 0 : 8;
        for (int length = array.length, i = 0; i < length; ++i) {
            DebugModule.setViewVisibility(n, array[i]);
        }
    }

    /**
     * The view with the given id under root; a ViewStub there is inflated first. A view already
     * found (current) is returned as it is.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T inflateOrFind(View root, View current, int id) {
        if (current != null) {
            return (T) current;
        }
        if (root == null) {
            return null;
        }
        View view = root.findViewById(id);
        if (view instanceof android.view.ViewStub) {
            view = ((android.view.ViewStub) view).inflate();
        }
        return (T) view;
    }

    /** Takes the paint effects a bind may have left on the text (e.g. a gradient shader) off again. */
    public static void resetTextStyle(TextView view) {
        if (view != null && view.getPaint() != null) {
            // Clearing the shader makes the paint fall back to its plain text colour; invalidate
            // makes the view redraw with it.
            view.getPaint().setShader(null);
            view.invalidate();
        }
    }

    /**
     * Keeps the RGB bits and replaces the alpha byte with the fraction clamped to 0..1 times 255,
     * truncated. Example: 0xFF336699 with 0.5 gives (int) 127.5 = 127 = 0x7F, so the result is
     * 0x7F336699.
     */
    public static int withAlpha(final int n, final float n2) {
        return n & 0xFFFFFF | (int)(Math.max(0.0f, Math.min(1.0f, n2)) * 255.0f) << 24;
    }

    /**
     * Null entries are skipped; the array itself must not be null.
     */
    public static void setAlphaAll(final float v, final View... array) {
        for (int length = array.length, i = 0; i < length; ++i) {
            final View view = array[i];
            if (view != null) {
                view.setAlpha(v);
            }
        }
    }

    /**
     * Only TextView entries are recoloured; other views and nulls are passed over.
     */
    public static void setTextColorAll(final int textColor, final View... array) {
        for (int length = array.length, i = 0; i < length; ++i) {
            final View view = array[i];
            if (view instanceof TextView) {
                ((TextView)view).setTextColor(textColor);
            }
        }
    }

    /** All four corners of radius, filled with fillColor, with a strokeWidth stroke of strokeColor. */
    public static Drawable createStrokedDrawable(int radius, int fillColor, int strokeWidth, int strokeColor) {
        return createStrokedDrawable(radius, radius, radius, radius, fillColor, strokeWidth, strokeColor);
    }

    /**
     * Corner arguments are n top-left, n2 top-right, n3 bottom-left and n4 bottom-right; n5 goes
     * to MiscUtils.newGradientDrawable, n6 is the stroke width and n7 the stroke colour.
     */
    public static Drawable createStrokedDrawable(final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7) {
        final GradientDrawable drawable = MiscUtils.newGradientDrawable(n5);
        float[] cornerRadii = new float[8];
        // setCornerRadii takes an x and a y radius per corner; equal values make each corner
        // circular.
        cornerRadii[0] = (cornerRadii[1] = n);
        cornerRadii[2] = (cornerRadii[3] = n2);
        // Slots 4 and 5 are the bottom-right corner in GradientDrawable's clockwise order, which
        // is why n4 goes here and n3 goes to the bottom-left slots below.
        cornerRadii[4] = (cornerRadii[5] = n4);
        cornerRadii[6] = (cornerRadii[7] = n3);
        drawable.setCornerRadii(cornerRadii);
        drawable.setStroke(n6, n7);
        return (Drawable)drawable;
    }

    /**
     * A stroke width of 0 draws no visible border, leaving only the rounded fill.
     */
    public static Drawable createRoundedDrawable(final int n, final int n2) {
        return createRoundedStrokedDrawable(n, n2, 0, 0);
    }

    public static Drawable createRoundedStrokedDrawable(final int n, final int n2, final int n3, final int n4) {
        return createStrokedDrawable(n, n, n, n, n2, n3, n4);
    }

    /**
     * True only when the feature switch is on and the url's "unic_co" query parameter equals
     * "pha"; any throw while checking, such as from parsing an unusable string, is printed and
     * gives false.
     */
    public static boolean isUnicCoPha(final String s) {
        final boolean b = false;
        try {
            final boolean enabled = FeatureSwitch.isPhaEnabled();
            boolean b2 = b;
            if (!enabled) {
                return b2;
            }
            b2 = b;
            if (TextUtils.equals((CharSequence)"pha", (CharSequence)Uri.parse(s).getQueryParameter("unic_co"))) {
                b2 = true;
            }
            return b2;
        }
        catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    public static boolean isClickTooFast(final View view) {
        // Uses a 1000 ms per-view window, and false means a blocked tap does not refresh the
        // stored time.
        return isDoubleClick(view, 1000L, false);
    }

    // True for http(s) links carrying unic_co whose unic_ver list is absent or contains "0".
    public static boolean isUnicHttpUrl(final Uri uri) {
        boolean b = false;
        try {
            final String scheme = uri.getScheme();
            if (("http".equals(scheme) || "https".equals(scheme))
                    && !TextUtils.isEmpty((CharSequence)uri.getQueryParameter("unic_co"))) {
                try {
                    final String version = uri.getQueryParameter("unic_ver");
                    if (!TextUtils.isEmpty((CharSequence)version)) {
                        final String[] split = version.split(",");
                        int i = 0;
                        while (true) {
                            // Walking off the end of the list without meeting "0" leaves the
                            // result false.
                            if (i >= split.length) {
                                return b;
                            }
                            if (TextUtils.equals((CharSequence)split[i], (CharSequence)"0")) {
                                break;
                            }
                            i++;
                        }
                    }
                }
                catch (Throwable t) {
                    t.printStackTrace();
                }
                // Reached when unic_ver is empty, lists "0", or reading it threw.
                b = true;
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        return b;
    }

    public static String buildUnicCoUrl(final String s) {
        // Hands the fixed prefix, s, a slash and "1" to MiscUtils.concat.
        return MiscUtils.concat("; unic_co/", s, "/", "1");
    }

    /**
     * Rewrites the mobile page path into the pha page path only when isUnicCoPha accepts the url;
     * an empty string, a non-matching url or any throw returns str unchanged.
     */
    public static String rewriteShareUrl(final String str) {
        try {
            String replace = str;
            if (!TextUtils.isEmpty((CharSequence)str)) {
                replace = str;
                if (isUnicCoPha(str)) {
                    replace = str;
                    if (str.contains("n.youku.com/m")) {
                        replace = str.replace("n.youku.com/m", "t.youku.com/yep/page/pha/m");
                    }
                }
            }
            return replace;
        }
        catch (Throwable t) {
            t.printStackTrace();
            return str;
        }
    }

    /**
     * Remembers the last url in the view tag planet_last_url_img so the same url is not loaded
     * again. An empty url is passed straight to the view and leaves the tag as it was.
     */
    public static void setImageUrlIfChanged(final TUrlImageView tUrlImageView, final String s) {
        if (tUrlImageView == null) {
            return;
        }
        if (TextUtils.isEmpty((CharSequence)s)) {
            tUrlImageView.setImageUrl(s);
            return;
        }
        final Object tag = tUrlImageView.getTag(R.id.planet_last_url_img);
        if (tag instanceof String && TextUtils.equals((CharSequence)tag, (CharSequence)s)) {
            return;
        }
        tUrlImageView.setImageUrl(s);
        tUrlImageView.setTag(R.id.planet_last_url_img, (Object)s);
    }

    /**
     * Keeps the last click time, from the wall clock, in the view tag planet_last_click_time; the
     * first click on a view only stores it and returns false. With b true a blocked tap also
     * refreshes the time; with b false it does not. Example with interval 1000 and taps at 0, 600
     * and 1200: b false blocks 600 and allows 1200 (1200 - 0), while b true blocks 600, stores it,
     * and then blocks 1200 too (600 < 1000).
     */
    public static boolean isDoubleClick(final View view, final long interval, final boolean b) {
        boolean b2 = false;
        if (view == null) {
            return false;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        final Object tag = view.getTag(R.id.planet_last_click_time);
        if (tag instanceof Long) {
            if (currentTimeMillis - (Long)tag < interval) {
                b2 = true;
            }
            if (b || !b2) {
                view.setTag(R.id.planet_last_click_time, (Object)currentTimeMillis);
            }
            return b2;
        }
        view.setTag(R.id.planet_last_click_time, (Object)currentTimeMillis);
        return false;
    }

    // Converts the queued JS arguments to the method's parameter types and invokes it.
    public static Object invokeWithArgs(final Object target, final UnicMethodWrapper unicMethodWrapper, final UnicJSCallback unicJSCallback, final LinkedList list) throws Exception {
        // Fills one slot per declared parameter. A UnicJSCallback parameter receives the callback
        // without consuming the queue; every other parameter takes the next queued JS value in
        // order, and once the queue is empty the remaining slots stay null. With no wrapper the
        // callback is invoked with null and nothing is returned.
        if (unicMethodWrapper != null) {
            final Type[] parameterTypes = unicMethodWrapper.getParameterTypes();
            final Object[] array = new Object[parameterTypes.length];
            for (int i = 0; i < parameterTypes.length; i++) {
                final Type type = parameterTypes[i];
                if (type == UnicJSCallback.class) {
                    array[i] = unicJSCallback;
                }
                else if (!list.isEmpty()) {
                    Object argument = list.removeFirst();
                    // JSONObject parameters accept a JSONObject or null as it is; a String is
                    // parsed as JSON text and any other value is converted with JSON.toJSON.
                    if (type == JSONObject.class) {
                        if (!(argument instanceof JSONObject) && argument != null) {
                            if (argument instanceof String) {
                                array[i] = JSON.parseObject(argument.toString());
                            }
                            else {
                                array[i] = (JSONObject)JSON.toJSON(argument);
                            }
                        }
                        else {
                            array[i] = argument;
                        }
                    }
                    else {
                        // Values that already match or are assignable to the parameter class pass
                        // through untouched; only null or mismatched values are converted below.
                        if (argument == null || argument.getClass() != type
                                && (!(type instanceof Class) || !((Class)type).isAssignableFrom(argument.getClass()))) {
                            try {
                                // Numbers become their decimal text and other objects their JSON
                                // serialisation.
                                if (type == String.class) {
                                    if (!(argument instanceof String)) {
                                        if (argument instanceof Number) {
                                            argument = argument.toString();
                                        }
                                        else {
                                            argument = JSON.toJSONString(argument);
                                        }
                                    }
                                }
                                else if (type == int.class || type == Integer.class) {
                                    // argument.getClass() is a boxed or other reference class, so
                                    // this check holds and the value is reparsed from its text.
                                    // Example: Long 5 becomes "5" and then Integer 5, while "3.5"
                                    // throws and leaves the slot null.
                                    if (!argument.getClass().isAssignableFrom(int.class)) {
                                        argument = Integer.parseInt(argument.toString());
                                    }
                                }
                                else if (type == long.class || type == Long.class) {
                                    if (!argument.getClass().isAssignableFrom(long.class)) {
                                        argument = Long.parseLong(argument.toString());
                                    }
                                }
                                else if (type == double.class || type == Double.class) {
                                    if (!argument.getClass().isAssignableFrom(double.class)) {
                                        argument = Double.parseDouble(argument.toString());
                                    }
                                }
                                else if (type == float.class || type == Float.class) {
                                    if (!argument.getClass().isAssignableFrom(float.class)) {
                                        argument = Float.parseFloat(argument.toString());
                                    }
                                }
                                else if (type == short.class || type == Short.class) {
                                    if (!argument.getClass().isAssignableFrom(short.class)) {
                                        argument = Short.parseShort(argument.toString());
                                    }
                                }
                                else if ((type != JSONArray.class || argument == null || argument.getClass() != JSONArray.class)
                                        && (type != JSONObject.class || argument == null || argument.getClass() != JSONObject.class)) {
                                    argument = JSON.parseObject(argument instanceof String ? (String)argument
                                            : JSON.toJSONString(argument), type);
                                }
                            }
                            catch (Throwable t) {
                                argument = null;
                            }
                        }
                        array[i] = argument;
                    }
                }
            }
            // Exceptions from the invoked method propagate, since this method declares throws
            // Exception.
            return unicMethodWrapper.invoke(target, array);
        }
        if (unicJSCallback != null) {
            unicJSCallback.invoke(null);
        }
        return null;
    }

    /**
     * Writes "platformUrl", a Lottie animation archive url, into the share info. The first entry
     * of channelList that ShareChannelFinder recognises selects the url; with none recognised, or
     * an empty list, the fixed default below is written. For a recognised channel the remote
     * config "shareAnimLottieUrlJsonStr", a JSON object keyed by channel name, can replace each
     * built-in url through getJsonString.
     */
    public static void fillPlatformUrl(final JSONObject jsonObject) {
        if (jsonObject != null) {
            final List<String> list = JSON.parseObject(jsonObject.toJSONString(), ShareInfoDTO.class).channelList;
            OpenPlatformInfo platformInfo = null;
            if (list != null && !list.isEmpty()) {
                final Iterator<String> iterator = list.iterator();
                while (iterator.hasNext()) {
                    platformInfo = ShareChannelFinder.find(iterator.next());
                    if (platformInfo != null) {
                        break;
                    }
                }
            }
            // Default archive for share info whose channel list names no known platform; the
            // default case below falls back to the same address.
            String url = "https://files.alicdn.com/tpsservice/44bebbab006373edafc65c1154854ad2.zip?spm=a1zmmc.index.0.0.f1b7719d2cBSAQ&file=44bebbab006373edafc65c1154854ad2.zip";
            if (platformInfo != null) {
                // load() runs before the configs map is read, so the lookup sees the loaded remote
                // values.
                final LottieConfigHolder config = LottieConfigHolder.Holder.instance;
                config.load();
                final String lottieJson = config.configs.get("shareAnimLottieUrlJsonStr");
                // Branches on the platform enum's ordinal, which ties each url to that enum's
                // declaration order; reordering the enum changes which url a channel gets, and
                // unlisted ordinals fall to the default case.
                switch (platformInfo.platform.ordinal()) {
                    case 1: {
                        url = getJsonString(lottieJson, "weibo", "https://files.alicdn.com/tpsservice/b7106a8697b2bd5db218b2c21002ce63.zip?spm=a1zmmc.index.0.0.f1b7719d2cBSAQ&file=b7106a8697b2bd5db218b2c21002ce63.zip");
                        break;
                    }
                    case 3: {
                        url = getJsonString(lottieJson, "wechart_moments", "https://files.alicdn.com/tpsservice/861121739ca1da754575b58db295654e.zip?spm=a1zmmc.index.0.0.f1b7719d2cBSAQ&file=861121739ca1da754575b58db295654e.zip");
                        break;
                    }
                    case 5: {
                        url = getJsonString(lottieJson, "qq", "https://files.alicdn.com/tpsservice/b759212f1fcd50c68518a5fe06627d59.zip?spm=a1zmmc.index.0.0.f1b7719d2cBSAQ&file=b759212f1fcd50c68518a5fe06627d59.zip");
                        break;
                    }
                    case 15: {
                        url = getJsonString(lottieJson, "dingtalk", "https://files.alicdn.com/tpsservice/ab69851c44c1ac5a8c69f7a58c8dec99.zip?spm=a1zmmc.index.0.0.f1b7719d2cBSAQ&file=ab69851c44c1ac5a8c69f7a58c8dec99.zip");
                        break;
                    }
                    case 12: {
                        url = getJsonString(lottieJson, "qzone", "https://files.alicdn.com/tpsservice/f28a3acb47a25ed87d385defebc71521.zip?spm=a1zmmc.index.0.0.f1b7719d2cBSAQ&file=f28a3acb47a25ed87d385defebc71521.zip");
                        break;
                    }
                    case 13: {
                        url = getJsonString(lottieJson, "alipay", "https://files.alicdn.com/tpsservice/ea6ad496ba7c26e4890eceb8fc2f5eae.zip?spm=a1zmmc.index.0.0.f1b7719d2cBSAQ&file=ea6ad496ba7c26e4890eceb8fc2f5eae.zip");
                        break;
                    }
                    default: {
                        url = getJsonString(lottieJson, "wechat", "https://files.alicdn.com/tpsservice/44bebbab006373edafc65c1154854ad2.zip?spm=a1zmmc.index.0.0.f1b7719d2cBSAQ&file=44bebbab006373edafc65c1154854ad2.zip");
                        break;
                    }
                }
            }
            jsonObject.put("platformUrl", (Object)url);
        }
    }

    /**
     * Each argument passes through every check in turn, so an object that is both a List and
     * Closeable is cleared and then closed. Closeable extends AutoCloseable, so a Closeable's
     * close() runs twice, and Closeable's contract makes the second call a no-op. Only the close
     * and destroy steps are inside the try; there a failure is printed and the loop moves on to
     * the next object.
     */
    public static void closeAll(final Object... array) {
        if (array.length > 0) {
            for (int length = array.length, i = 0; i < length; ++i) {
                final Object obj = array[i];
                if (obj instanceof Map) {
                    ((Map)obj).clear();
                }
                if (obj instanceof List) {
                    ((List)obj).clear();
                }
                if (obj instanceof BroadcastReceiver) {
                    // Receivers are removed from the LocalBroadcastManager of the cached app
                    // context.
                    LocalBroadcastManager.getInstance(getContext()).unregisterReceiver((BroadcastReceiver)obj);
                }
                if (obj instanceof PopupWindow) {
                    final PopupWindow obj2 = (PopupWindow)obj;
                    if (obj2.isShowing()) {
                        obj2.dismiss();
                    }
                }
                if (obj instanceof Dialog) {
                    final Dialog obj3 = (Dialog)obj;
                    if (obj3.isShowing()) {
                        obj3.dismiss();
                    }
                }
                try {
                    if (obj instanceof Closeable) {
                        ((Closeable)obj).close();
                    }
                    if (obj instanceof AutoCloseable) {
                        ((AutoCloseable)obj).close();
                    }
                    if (obj instanceof Destroyable && !((Destroyable)obj).isDestroyed()) {
                        ((Destroyable)obj).destroy();
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public static EventPoster createEventPoster(final EventBus eventBus, final String type) {
        // Wraps a new Event of this type together with the bus in an EventPoster.
        return new EventPoster(eventBus, new Event(type));
    }

    public static String getCurrentDate() {
        // A new SimpleDateFormat is created per call because that class is not thread-safe; the
        // pattern uses the default time zone.
        return MiscUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd"));
    }

    /**
     * setAccessible lets private fields be read; for a static field the target is ignored. The
     * cast is unchecked, so a wrong T only fails where the caller uses the result.
     */
    public static <T> T getFieldValue(final Object target, final Field field) throws IllegalAccessException {
        field.setAccessible(true);
        return (T)field.get(target);
    }

    public static boolean isEmpty(final Collection collection) {
        return collection == null || collection.size() == 0;
    }

    public static boolean isNotEmpty(final Collection collection) {
        return !isEmpty(collection);
    }

    /**
     * Sends a reservation request through RequestManager: s is the bizId, s2 the contentId, s3 the
     * src and s4 the contentType, with serviceVer fixed to "0" and deviceType to "ANDROID". The
     * reply goes to a SubscribeResponseCallback built from the subscribe context.
     */
    public static void reserveShow(final String s, final String s2, final String s3, final String s4, final SubscribeContext subscribeContext) {
        final ReservationRequestBuilder reservationRequestBuilder = new ReservationRequestBuilder();
        final HashMap params = MiscUtils.newHashMap("apiName", "mtop.youku.rooster.reservationservice.rerserver", "bizId", s);
        params.put("contentId", s2);
        params.put("src", s3);
        params.put("serviceVer", "0");
        params.put("deviceType", "ANDROID");
        params.put("contentType", s4);
        final IRequest build = reservationRequestBuilder.build(params);
        // No request is sent when the builder returns null; the subscribe stream then fails.
        if (build != null) {
            RequestManager.getInstance().request(build, new SubscribeResponseCallback(subscribeContext));
        } else if (subscribeContext instanceof SubscribeState) {
            MiscUtils.emitError(((SubscribeState) subscribeContext).emitter);
        }
    }

    /**
     * Reads android.os.SystemProperties.get(key) by reflection because that class is not public
     * API; the method is static, so the invoke target is ignored. Any failure, such as the method
     * being unavailable, leaves "".
     */
    public static String getSystemProperty(final String s) {
        String value = "";
        try {
            final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            value = (String)systemProperties.getDeclaredMethod("get", String.class).invoke(systemProperties, s);
        }
        catch (Exception ex) {
        }
        return value;
    }

    /**
     * Ratio of the on-screen rect's area to the measured area, from 0 upward. Example: measured
     * 100x200 with a visible rect of 100x50 gives 5000 / 20000 = 0.25. An unmeasured view, with
     * measured area 0, gives 0 instead of dividing by zero.
     */
    public static float getVisibleAreaRatio(final View view) {
        if (view == null) {
            return 0.0f;
        }
        final Rect rect = MiscUtils.getVisibleRect(view);
        final int width = rect.width();
        final float visibleArea = rect.height() * width;
        final int measuredWidth = view.getMeasuredWidth();
        final float measuredArea = view.getMeasuredHeight() * measuredWidth;
        if (measuredArea <= 0.0f) {
            return 0.0f;
        }
        return visibleArea / measuredArea;
    }

    /**
     * Unlike inflateOrFind, root is dereferenced without a null check and the view at stubId must
     * be a ViewStub; a missing stub gives null.
     */
    public static <T extends View> T inflateStub(final View root, final T view, final int stubId) {
        if (view != null) {
            return view;
        }
        final ViewStub stub = (ViewStub)root.findViewById(stubId);
        return stub == null ? null : (T)stub.inflate();
    }

    /**
     * Where a dotted path of json leads: the value there (null when missing) and the path's last
     * key; null for an empty path.
     */
    public static android.util.Pair<Object, String> resolvePair(JSONObject json, String path) {
        if (json == null || path == null || path.isEmpty()) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        // The key is the text after the last dot, so "a.b.c" yields the value at that path paired
        // with "c", and an undotted path is its own key.
        return new android.util.Pair<>(readString(json, path), dot < 0 ? path : path.substring(dot + 1));
    }

    /**
     * The value at a dotted path of json with drop keys taken off its end when drop is negative
     * (-1: the object holding the path's last key); null when that is the root itself or missing.
     */
    public static Object resolveObject(JSONObject json, String path, int drop) {
        // A null path fails on split before json is checked. Example: "a.b.c" with drop -1 gives
        // count 2 and reads "a.b"; drop 0 or positive reads the whole path; "a" with -1 gives
        // count 0 and null.
        String[] keys = path.split("\\.");
        int count = drop < 0 ? keys.length + drop : keys.length;
        if (json == null || count <= 0) {
            return null;
        }
        StringBuilder parent = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                parent.append('.');
            }
            parent.append(keys[i]);
        }
        return readString(json, parent.toString());
    }

    /** The first count elements of list (all of them when it is shorter), as a new list. */
    public static <T> List<T> prefix(int count, List<T> list) {
        // Returns a copy, so later changes to either list do not reach the other; a negative count
        // gives an empty list, and the list must not be null.
        return new ArrayList<>(list.subList(0, Math.max(0, Math.min(count, list.size()))));
    }

    /**
     * The value at a dotted path of json ("id", "a.b.c"); null when a step is missing or is not an
     * object.
     */
    public static Object readString(JSONObject json, String path) {
        // Empty segments from leading or doubled dots are skipped, so "a..b" reads like "a.b" and
        // an empty path returns json itself.
        Object value = json;
        for (String key : path.split("\\.")) {
            if (key.isEmpty()) {
                continue;
            }
            if (!(value instanceof JSONObject)) {
                return null;
            }
            value = ((JSONObject) value).get(key);
        }
        return value;
    }

    // Splits a dotted path; segments with brackets get array handling.
    public static List<JsonPathSegment> parsePath(final String path) {
        // Each dot-separated part picks its segment class by its brackets. "tags[]", with nothing
        // between them, becomes a JsonPathNode; "list[0]" becomes a JsonPathIndexNode; a part with
        // no brackets becomes a plain JsonPathSegment. The result is a new list on each call, so
        // callers may trim or clear it freely.
        final ArrayList<JsonPathSegment> segments = new ArrayList<>();
        for (final String part : path.split("\\.")) {
            if (part.contains("[") && part.contains("]")) {
                if (part.indexOf("[") + 1 == part.indexOf("]")) {
                    segments.add(new JsonPathNode(part));
                }
                else {
                    segments.add(new JsonPathIndexNode(part));
                }
            }
            else {
                segments.add(new JsonPathSegment(part));
            }
        }
        return segments;
    }

    // Moves a trailing alpha (#RRGGBBAA, #RGBA) to the front before parsing.
    public static int parseColor(String s, int defaultColor) {
        // Strings not starting with "#", including colour names, return the default. Example:
        // "#FF000080" (#RRGGBBAA) becomes "#80FF0000", half-transparent red, and "#F008" becomes
        // "#88FF0000". Other lengths such as "#RRGGBB" go to Color.parseColor as they are, and
        // anything it rejects leaves the default.
        if (!TextUtils.isEmpty((CharSequence)s) && s.startsWith("#")) {
            try {
                final int length = s.length();
                if (length == 9) {
                    s = new StringBuffer().append("#").append(s.substring(7, 9)).append(s.substring(1, 7)).toString();
                }
                else if (length == 5) {
                    s = new StringBuffer().append("#").append(s.charAt(4)).append(s.charAt(4)).append(s.charAt(1)).append(s.charAt(1)).append(s.charAt(2)).append(s.charAt(2)).append(s.charAt(3)).append(s.charAt(3)).toString();
                }
                defaultColor = Color.parseColor(s);
            }
            catch (Exception ex) {
            }
        }
        return defaultColor;
    }

    /** The store handlers of GaiaX ops by entry name. */
    public static final Map<String, app.core.dynamic.gaiax.action.helper.ops.JsonActionHandler> ACTION_HANDLERS =
            new java.util.concurrent.ConcurrentHashMap<>();

    static {
        ACTION_HANDLERS.put("like", new app.core.dynamic.gaiax.action.helper.ops.LikeStoreHandler());
    }

    /** The store handler of this entry name, or null when none is known. */
    public static app.core.dynamic.gaiax.action.helper.ops.JsonActionHandler findHandler(String name) {
        // The null check is needed because ConcurrentHashMap.get(null) throws
        // NullPointerException.
        return name == null ? null : ACTION_HANDLERS.get(name);
    }

    /**
     * Names are matched case-sensitively; any operation other than the three returns null, which
     * callers have to check.
     */
    public static JsonOperationHandler createOperationHandler(final String operation) {
        if ("init".equals(operation)) {
            return new JsonInitHandler();
        }
        if ("update".equals(operation)) {
            return new JsonUpdateHandler();
        }
        if ("delete".equals(operation)) {
            return new JsonDeleteHandler();
        }
        return null;
    }

    /**
     * Works the same way as saveImage: one buildGifJson item in a one-element array, sent through
     * addEmojiCollection.
     */
    public static void sendEmojiMessage(final String s, final String s2, final boolean b, final int n, final int n2, final ActionListener actionListener) {
        final JSONArray jsonArray = new JSONArray();
        jsonArray.add((Object)buildGifJson(s, s2, b, n, n2));
        addEmojiCollection(jsonArray.toJSONString(), actionListener);
    }

    /** Adds one picture (its ext properties, url, gif flag and size) to the emoji collection. */
    public static void saveImage(final String ext, final String url, final boolean isGif, final int width, final int height, final ActionListener actionListener) {
        final JSONArray jsonArray = new JSONArray();
        jsonArray.add((Object)buildGifJson(ext, url, isGif, width, height));
        addEmojiCollection(jsonArray.toJSONString(), actionListener);
    }

    /**
     * n is stored as "width" and n2, the height in saveImage's terms, as "length".
     */
    public static JSONObject buildGifJson(final String s, final String s2, final boolean b, final int n, final int n2) {
        final JSONObject jsonObject = MiscUtils.jsonOf("ext", s, "url", s2);
        jsonObject.put("isGif", b);
        jsonObject.put("length", n2);
        jsonObject.put("width", n);
        return jsonObject;
    }

    /**
     * Whether the share-channel guide of shareInfo may show: it names a channel ("channel") and
     * has been shown fewer than "channelFrequency" times on this device.
     */
    public static boolean shouldShowGuide(com.alibaba.fastjson.JSONObject shareInfo) {
        // The showing count lives per channel in the "share_guide" preferences and is raised by
        // showGuide. Example with channelFrequency 2: counts 0 and 1 allow the guide and count 2
        // stops it; a frequency of 0 or less never allows it.
        Context context = app.core.context.holder.AppContextHolder.context;
        if (shareInfo == null || context == null || TextUtils.isEmpty(shareInfo.getString("channel"))) {
            return false;
        }
        int frequency = shareInfo.getIntValue("channelFrequency");
        return frequency > 0 && context.getSharedPreferences("share_guide", Context.MODE_PRIVATE)
                .getInt(shareInfo.getString("channel"), 0) < frequency;
    }

    /** Shows the share-channel guide (its "guideText" as a toast) and counts the showing. */
    public static void showGuide(com.alibaba.fastjson.JSONObject shareInfo) {
        // Does not check shouldShowGuide itself, so that check has to come first; the count is
        // raised even when there is no guide text, and apply() writes it asynchronously.
        Context context = app.core.context.holder.AppContextHolder.context;
        if (shareInfo == null || context == null) {
            return;
        }
        String channel = shareInfo.getString("channel");
        android.content.SharedPreferences prefs = context.getSharedPreferences("share_guide", Context.MODE_PRIVATE);
        prefs.edit().putInt(channel, prefs.getInt(channel, 0) + 1).apply();
        String text = shareInfo.getString("guideText");
        if (!TextUtils.isEmpty(text)) {
            showToast(context, text);
        }
    }

    public static boolean canShowAd(final Context context, final AdvItem advItem) {
        // The decision belongs to AdvItemChecker.check for this context and item.
        return new AdvItemChecker(context, advItem).check();
    }

    /**
     * Splits the paths by EventIdHelper.parseId: those with a positive id are uploaded through
     * FileUploadRepository under "yk_community_post", and the rest are handed to
     * ImageUploadCallback with the listener. When no path has a positive id, the rest go straight
     * to uploadImageList.
     */
    public static void uploadImages(final List<String> list, final ActionListener actionListener) {
        if (isEmpty((Collection)list)) {
            return;
        }
        final ArrayList<String> list2 = new ArrayList<String>();
        final ArrayList<String> list3 = new ArrayList<String>();
        for (final String s : list) {
            if (EventIdHelper.parseId(s) > 0L) {
                list3.add(s);
            }
            else {
                list2.add(s);
            }
        }
        if (isNotEmpty(list3)) {
            FileUploadRepository.getInstance().uploadFiles(list3, "yk_community_post", new ImageUploadCallback(list2, actionListener));
        }
        else {
            uploadImageList(list2, actionListener);
        }
    }

    /**
     * Turns an org.json array into plain Java lists, converting nested arrays and objects
     * recursively; an exception stops the walk and returns the elements gathered so far.
     */
    public static List<Object> toList(final org.json.JSONArray array) {
        final ArrayList<Object> list = new ArrayList<>();
        int i = 0;
        try {
            for (; i < array.length(); i++) {
                final Object item = array.get(i);
                if (item instanceof org.json.JSONArray) {
                    list.add(toList((org.json.JSONArray)item));
                }
                else if (item instanceof org.json.JSONObject) {
                    list.add(toMap((org.json.JSONObject)item));
                }
                else if (item != null) {
                    list.add(item);
                }
            }
        }
        catch (Exception ex) {
        }
        return list;
    }

    /**
     * Each url is wrapped by ImageBean.toJson and all of them go out in one array through
     * addEmojiCollection.
     */
    public static void uploadImageList(final List<String> list, final ActionListener actionListener) {
        if (isEmpty((Collection)list)) {
            return;
        }
        final JSONArray jsonArray = new JSONArray();
        final Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            jsonArray.add(new ImageBean(iterator.next()).toJson());
        }
        addEmojiCollection(jsonArray.toJSONString(), actionListener);
    }

    /**
     * Keys that are empty or whose value isNull reports (JSONObject.NULL included) are left out;
     * nested values are converted recursively, and an exception returns the entries gathered so
     * far.
     */
    public static Map<String, Object> toMap(final org.json.JSONObject jsonObject) {
        final HashMap<String, Object> map = new HashMap<>();
        try {
            final Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                final String key = iterator.next();
                if (!TextUtils.isEmpty((CharSequence)key) && !jsonObject.isNull(key)) {
                    final Object item = jsonObject.get(key);
                    if (item instanceof org.json.JSONObject) {
                        map.put(key, toMap((org.json.JSONObject)item));
                        continue;
                    }
                    if (item instanceof org.json.JSONArray) {
                        map.put(key, toList((org.json.JSONArray)item));
                        continue;
                    }
                    map.put(key, item);
                }
            }
        }
        catch (Exception ex) {
        }
        return map;
    }

    public static void addEmojiCollection(final String s, final ActionListener actionListener) {
        if (TextUtils.isEmpty((CharSequence)s)) {
            return;
        }
        // The JSON text travels under the single "params" entry of the request map; version "1.0",
        // no ecode, and the reply goes to EmojiAddCallback.
        requestMtop("mtop.youku.community.emoji.collection.add", MiscUtils.newMap(1, "params", s), "1.0", false, new EmojiAddCallback(actionListener));
    }

    /**
     * Looks for "flyme" in the build display id, lower-casing it so any capitalisation matches; an
     * empty or unreadable property gives false.
     */
    public static boolean isFlyme() {
        final String systemProperty = getSystemProperty("ro.build.display.id");
        if (TextUtils.isEmpty((CharSequence)systemProperty)) {
            return false;
        }
        final boolean contains = systemProperty.contains("flyme");
        boolean b = true;
        if (contains || systemProperty.toLowerCase().contains("flyme")) {
            return b;
        }
        b = false;
        return b;
    }

    public static boolean isHuawei() {
        // The match is case-sensitive, so the manufacturer string has to contain the upper-case
        // name.
        return Build.MANUFACTURER.contains("HUAWEI");
    }

    public static boolean isToutiaoAdEnabled() {
        // Reads the ad switch from AdUtil's boolean config, off by default.
        return AdUtil.getBoolConfig("toutiao_ad_enable", false);
    }

    /**
     * json must be JSON object text; invalid text or a top-level array throws inside the try and
     * yields the default, as does a missing key. fastjson's getString turns non-string values into
     * their text.
     */
    public static String getJsonString(final String json, final String key, final String defaultValue) {
        if (!TextUtils.isEmpty((CharSequence)json)) {
            try {
                final String value = ((JSONObject)JSON.parse(json)).getString(key);
                return value != null ? value : defaultValue;
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static void postToastRes(final int resId) {
        final Context context = getContext();
        if (context != null) {
            // Duration 0 is Toast.LENGTH_SHORT.
            postToast(context.getString(resId), 0);
        }
    }

    public static void postToast(final String s, final int n) {
        final Context context = getContext();
        // Posting to the main handler lets this be called from any thread; ToastRunnable shows it
        // later on the main looper.
        MainThreadHolder.MainHandlerSlot.holder.mainHandler.post((Runnable)new ToastRunnable(context, s, n));
    }

    /**
     * Returns true without inserting when an event with the same title, start and end already
     * exists, so repeated calls do not add duplicates. Otherwise it inserts into calendar id 1
     * with the fixed "GMT+8" time zone, reads the row back by its id, and only then adds a
     * reminder n minutes ahead. Any exception, such as missing calendar permission or a null
     * insert result, gives false.
     */
    public static boolean addCalendarEvent(final Context context, final String title, final String description, final Calendar calendar, final Calendar calendar2, final int n) {
        boolean b = false;
        if (context == null) {
            return false;
        }
        try {
            if (calendarEventExists(context, title, calendar, calendar2)) {
                return true;
            }
            final long timeInMillis = calendar.getTimeInMillis();
            final long timeInMillis2 = calendar2.getTimeInMillis();
            final ContentResolver contentResolver = context.getContentResolver();
            final ContentValues contentValues = new ContentValues();
            contentValues.put("dtstart", Long.valueOf(timeInMillis));
            contentValues.put("dtend", Long.valueOf(timeInMillis2));
            contentValues.put("title", title);
            contentValues.put("description", description);
            contentValues.put("calendar_id", Long.valueOf(1L));
            contentValues.put("eventTimezone", "GMT+8");
            // The provider returns the new row's uri, whose last path segment is its _id.
            final Long value = Long.parseLong(contentResolver.insert(CalendarContract.Events.CONTENT_URI, contentValues).getLastPathSegment());
            final Cursor readBack = contentResolver.query(CalendarContract.Events.CONTENT_URI, new String[] { "_id", "title", "description", "dtstart", "dtend" }, "_id=" + value, (String[])null, (String)null);
            final boolean found = readBack.moveToNext();
            readBack.close();
            if (found) {
                // Add a reminder n minutes before the new event
                final ContentResolver contentResolver2 = context.getContentResolver();
                final ContentValues contentValues2 = new ContentValues();
                contentValues2.put("minutes", Integer.valueOf(n));
                contentValues2.put("event_id", value);
                // Method 1 is CalendarContract.Reminders.METHOD_ALERT.
                contentValues2.put("method", Integer.valueOf(1));
                contentResolver2.insert(CalendarContract.Reminders.CONTENT_URI, contentValues2);
                b = true;
            }
        }
        catch (Exception ex) {
            b = false;
        }
        return b;
    }

    /**
     * An empty tree has height 0 and a single node height 1; recursion goes as deep as the tree is
     * tall.
     */
    public static <T extends Comparable<?>> int getTreeHeight(final TreeNode node) {
        if (node == null) {
            return 0;
        }
        return Math.max(getTreeHeight(node.left), getTreeHeight(node.right)) + 1;
    }

    /**
     * Makes the card reachable from its player's side: it joins the player bridges of its
     * identify (once; a card without an identify joins none).
     */
    public static void add(final AlveniaCommonPresenter presenter) {
        app.core.dynamic.gaiax.player.PlayerBridgeRegistry registry =
                presenter == null ? null : app.core.dynamic.gaiax.player.PlayerBridgeRegistry.get(presenter.identify);
        if (registry != null && !registry.bridges.contains(presenter)) {
            registry.bridges.add(presenter);
        }
    }

    /**
     * Binds the post title of a renderMode 3 card into its "post-content-title" container. The
     * item comes from the raw JSON's "data" or, without it, from the first node's "data"; when
     * parsing fails or the container is not a ViewGroup, nothing is bound. An existing
     * VaseFeedExpandableTextView child is reused; otherwise a new one is styled and added, and the
     * measure view gets a layout listener.
     */
    public static void bindPostTitle(final AlveniaCommonPresenter presenter) {
        if (presenter != null && presenter.mView != null
                && ((AlveniaBaseModel)presenter.mModel).renderMode == 3) {
            final ComponentItem<?> data = presenter.mData;
            ArrayList topicItems = null;
            SocialCircleFeedItemValue value;
            if (data != null && data.getProperty() != null && data.getProperty().getRawJson() != null) {
                try {
                    final JSONObject dataJson = data.getProperty().getRawJson().getJSONObject("data");
                    // A missing "nodes" array or node throws here, is caught, and ends the bind
                    // through the null check below.
                    value = (dataJson == null
                            ? data.getProperty().getRawJson().getJSONArray("nodes").getJSONObject(0).getJSONObject("data")
                            : dataJson).toJavaObject(SocialCircleFeedItemValue.class);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    value = null;
                }
            }
            else {
                value = null;
            }
            if (value == null) {
                return;
            }
            final View titleContainer = presenter.findViewByName("post-content-title");
            if (!(titleContainer instanceof ViewGroup)) {
                return;
            }
            final View measureView = presenter.findViewByName("post-measure-text");
            final ViewGroup group = (ViewGroup)titleContainer;
            VaseFeedExpandableTextView textView;
            if (group.getChildCount() > 0 && group.getChildAt(0) instanceof VaseFeedExpandableTextView) {
                textView = (VaseFeedExpandableTextView)group.getChildAt(0);
            }
            else {
                textView = null;
            }
            if (textView == null) {
                group.removeAllViews();
                textView = new VaseFeedExpandableTextView(titleContainer.getContext());
                textView.setNeedContract(true);
                final Resources resources = titleContainer.getContext().getResources();
                final int tertiaryColor = R.color.ykn_tertiary_info;
                textView.setContractTextColor(resources.getColor(tertiaryColor));
                textView.setExpandTextColor(titleContainer.getContext().getResources().getColor(tertiaryColor));
                // The "detail" scene allows 1000 lines, so its title does not fold; every other
                // scene folds after 5 lines.
                textView.setLimitLines(!"detail".equals(value.scene) ? 5 : 1000);
                textView.setTextColor(titleContainer.getContext().getResources().getColor(R.color.ykn_primary_info));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
                textView.setTextLineHeight(ViewUtils.dp2px(titleContainer.getContext(), 22.0f));
                if (measureView != null) {
                    measureView.addOnLayoutChangeListener(new PostMeasureLayoutListener(presenter));
                }
            }
            else {
                // A reused view is set to STATUS_EXPAND, then its isMaxLine state and, once
                // measured, the measure view's height in design px with a "px" suffix are pushed
                // into the presenter's data.
                textView.statusType = VaseFeedExpandableTextView.StatusType.STATUS_EXPAND;
                presenter.updateData("isMaxLine", textView.isMaxLine());
                if (measureView != null && measureView.getHeight() > 0) {
                    presenter.updateData("titleHeight", SizeUtils.toDesignPx(measureView.getHeight()) + "px");
                }
            }
            textView.setTag(R.id.yk_dynamic_post_title_tag_key, Integer.valueOf(-1));
            final List<SocialCircleTopicDTO> topics = value.topics;
            if (topics != null && !topics.isEmpty()) {
                topicItems = new ArrayList<>(value.topics.size());
                for (final TopicDTO topic : value.topics) {
                    topicItems.add(new TopicItem(topic, topic.title));
                }
            }
            // A new view is added only once, full width and wrapping its height; a reused child is
            // already attached.
            if (group.indexOfChild(textView) < 0) {
                group.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            titleContainer.setOnClickListener(new FeedDetailClickListener(value, presenter));
            textView.setExpandOrContractClickListener(new ExpandStateListener(value, presenter, textView));
            textView.setOnSetContentCompleteListener(new ExpandChangeListener(value));
            if (!TextUtils.isEmpty((CharSequence)value.title)) {
                // Trimming comes before the padding below, so the only leading spaces are the ones
                // added for the icon.
                value.title = value.title.trim();
            }
            final List<SocialCircleTopicDTO> topicList = value.topics;
            if (topicList != null && !topicList.isEmpty() && value.topics.get(0) != null
                    && !TextUtils.isEmpty((CharSequence)value.topics.get(0).bizIcon)) {
                // Leave room in front of the title for the topic icon
                value.title = MiscUtils.newStringBuilder("       ").append(value.title).toString();
            }
            textView.setContent(value.title, topicItems, new TopicClickCallback(presenter, value));
        }
    }

    /**
     * Sends keys to BatchLoader in chunks of at most 100. Example: 250 keys make batches of 100,
     * 100 and 50. The throttled flag is cleared before each load.
     */
    public static void loadInBatches(final String... keys) {
        if (keys.length > 0) {
            for (int start = 0; start < keys.length; start += 100) {
                if (start < keys.length) {
                    final ArrayList<String> batch = new ArrayList<>(100);
                    for (int offset = 0; offset < 100 && start + offset < keys.length; offset++) {
                        batch.add(keys[start + offset]);
                    }
                    BatchLoader.getInstance().throttled = false;
                    BatchLoader.getInstance().load("common", batch);
                }
            }
        }
    }

    /**
     * Pairs each view with its transition name and converts the androidx pairs into the
     * android.util.Pair array that ActivityOptions wants. Views must not be null, and each should
     * have a transition name set.
     */
    public static Bundle makeSceneTransitionBundle(final Activity activity, final View... views) {
        final ArrayList<androidx.core.util.Pair<View, String>> list = new ArrayList<>();
        int i = 0;
        for (int index = 0; index < views.length; index++) {
            final View view = views[index];
            final String transitionName = view.getTransitionName();
            list.add(new androidx.core.util.Pair<>(view, transitionName));
        }
        final int size = list.size();
        final androidx.core.util.Pair[] sharedElements = new androidx.core.util.Pair[size];
        list.toArray(sharedElements);
        final Pair[] pairs = new Pair[size];
        for (; i < size; i++) {
            pairs[i] = Pair.create(sharedElements[i].first, sharedElements[i].second);
        }
        return ActivityOptions.makeSceneTransitionAnimation(activity, pairs).toBundle();
    }

    // Debug output: prints one level of the tree and recurses into the next one.
    public static <T extends Comparable<?>> void printTreeLevel(final List<TreeNode> nodes, final int level, final int depth) {
        if (!nodes.isEmpty()) {
            final Iterator<TreeNode> iterator = nodes.iterator();
            boolean allNull;
            while (true) {
                if (!iterator.hasNext()) {
                    allNull = true;
                    break;
                }
                if (iterator.next() != null) {
                    allNull = false;
                    break;
                }
            }
            if (allNull) {
                return;
            }
            final int remaining = depth - level;
            final int branchLines = (int)Math.pow(2.0, Math.max(remaining - 1, 0));
            final int leadingSpaces = (int)Math.pow(2.0, remaining) - 1;
            final int betweenSpaces = (int)Math.pow(2.0, remaining + 1) - 1;
            printSpaces(leadingSpaces);
            final ArrayList<TreeNode> nextLevel = new ArrayList<>();
            for (final TreeNode node : nodes) {
                int labelExtra;
                if (node != null) {
                    String label = node.label;
                    if (label == null) {
                        label = node.value;
                    }
                    // Labels longer than one character take their extra width out of the following
                    // gap, keeping later columns in place.
                    labelExtra = label.length() - 1;
                    System.out.print(label);
                    nextLevel.add(node.left);
                    nextLevel.add(node.right);
                }
                else {
                    nextLevel.add(null);
                    nextLevel.add(null);
                    System.out.print(" ");
                    labelExtra = 0;
                }
                printSpaces(betweenSpaces - labelExtra);
            }
            System.out.print("\nYKDynamic\uff1a ");
            for (int line = 1; line <= branchLines; line++) {
                for (int index = 0; index < nodes.size(); index++) {
                    printSpaces(leadingSpaces - line);
                    // A null position prints the width its branches would have taken, so later
                    // nodes on the line stay aligned.
                    if (nodes.get(index) == null) {
                        printSpaces(branchLines + branchLines + line + 1);
                    }
                    else {
                        if (nodes.get(index).left != null) {
                            System.out.print("/");
                        }
                        else {
                            printSpaces(1);
                        }
                        printSpaces(line + line - 1);
                        if (nodes.get(index).right != null) {
                            System.out.print("\\");
                        }
                        else {
                            printSpaces(1);
                        }
                        printSpaces(branchLines + branchLines - line);
                    }
                }
                System.out.print("\nYKDynamic\uff1a ");
            }
            // The recursion goes one level per call and ends at the first level that is entirely
            // null.
            printTreeLevel(nextLevel, level + 1, depth);
        }
    }

    /**
     * Matches title, start and end exactly, with the times turned into text by
     * MiscUtils.longToString; a null cursor counts as no match, and the cursor is closed either
     * way.
     */
    public static boolean calendarEventExists(final Context context, final String title, final Calendar calendar, final Calendar calendar2) {
        final long timeInMillis = calendar.getTimeInMillis();
        final long timeInMillis2 = calendar2.getTimeInMillis();
        final Cursor query = context.getContentResolver().query(Uri.parse("content://com.android.calendar/events"), new String[] { "_id" }, "title= ? AND dtstart= ? AND dtend= ?", new String[] { title, MiscUtils.longToString(timeInMillis, ""), MiscUtils.longToString(timeInMillis2, "") }, (String)null);
        final boolean exists = query != null && query.moveToNext();
        if (query != null) {
            query.close();
        }
        return exists;
    }

    public static void printSpaces(final int count) {
        for (int i = 0; i < count; i++) {
            System.out.print(" ");
        }
    }

    /**
     * Registers four JS module names in UnicModuleRegistry, each mapped to the module class that
     * handles it.
     */
    public static void registerUnicModules() {
        UnicModuleRegistry.getInstance().modules.put("YKInteractionProductDetail", SuitSkinUnicModule.class);
        UnicModuleRegistry.getInstance().modules.put("navigationBar", UnicNavigationBarModule.class);
        UnicModuleRegistry.getInstance().modules.put("device", UnicDeviceModule.class);
        UnicModuleRegistry.getInstance().modules.put("user", UnicUserModule.class);
    }

    /**
     * Sends a tiny-window show-time tracking event: startTime as plain text, showTime through
     * MiscUtils.appendLong, and the liveId. The LiveProvider is created by reflection on first use
     * and cached in LiveProviderProxy.provider; a failure to create or call it is logged and the
     * event is dropped.
     */
    public static void trackTinyWindowShowTime(final long startTime, final long showTime, final String liveId) {
        final HashMap params = MiscUtils.newHashMap("ab", "a2h08.8176999", "spm", "a2h08.8176999.tinywindow.showtime");
        params.put("startTime", "" + startTime);
        params.put("showTime", MiscUtils.appendLong(new StringBuilder(), showTime, ""));
        params.put("liveId", liveId);
        try {
            if (LiveProviderProxy.provider == null) {
                LiveProviderProxy.provider = (LiveProvider)Reflector.on("com.youku.middlewareservice_impl.provider.live.LiveProviderImpl")
                        .newInstance().target;
            }
            LiveProviderProxy.provider.trackCustom("page_youkulive", "tinywindow_showtime", params);
        }
        catch (Throwable t) {
            MiscUtils.logError(t,
                    MiscUtils.newStringBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.live.LiveProviderImpl  Throwable: "),
                    "OneService");
        }
    }

    public static void notifyFail(final ActionListener actionListener, final String message) {
        if (actionListener != null) {
            // Sends the listener an empty event of the fail type carrying the message as data.
            actionListener.onAction(ActionEvent.obtainEmptyEvent("com.youku.uikit.utils.MRPHelper:fail").withData(message));
        }
    }

    /**
     * Any context that is not itself an Activity counts as gone, including the application context
     * and wrappers around an activity.
     */
    public static boolean isActivityGone(final Context context) {
        if (!(context instanceof Activity)) {
            return true;
        }
        final Activity activity = (Activity)context;
        return activity.isFinishing() || activity.isDestroyed();
    }

    public static void sendBroadcast(final String action, final String data, final ActionListener actionListener) {
        final Context context = getContext();
        if (context != null) {
            // Broadcasts stay inside the process through LocalBroadcastManager, with data in the
            // "data" extra; the listener is called right after the broadcast is queued, not after
            // receivers have handled it.
            final Intent intent = MiscUtils.newIntent(action).putExtra("data", data);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            if (actionListener != null) {
                actionListener.onAction(ActionEvent.obtainEmptyEvent(action).withData(data));
            }
        }
    }

    public static void ensureDecorView(final Activity activity) {
        final Window window = activity.getWindow();
        if (window != null) {
            // getDecorView installs the window's decor view if it is not there yet; the returned
            // view is not needed.
            window.getDecorView();
        }
    }

    public static Context getAppContext() {
        return AppContext.getAppContext();
    }

    /** A solid rounded rectangle of the color, with corners of radius px. */
    public static GradientDrawable createRoundDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /** Shows the string resource in a short plain toast from the app context. */
    public static void showToast(int resId) {
        // Needs AppContext to hold a context already, since its getString is called directly.
        showToast(AppContext.getAppContext().getString(resId), Toast.LENGTH_SHORT);
    }

    /** Shows (VISIBLE) or removes (GONE) the views; null views are skipped. */
    public static void setVisibleOrGone(boolean visible, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** The same as setVisibleOrGone: VISIBLE or GONE for every non-null view. */
    public static void setViewsVisible(boolean visible, View... views) {
        setVisibleOrGone(visible, views);
    }

    /**
     * Gives the text views at most maxLines lines when limited (large font), else a single line;
     * null views are skipped.
     */
    public static void setTextLines(boolean limited, int maxLines, android.widget.TextView... views) {
        if (views == null) {
            return;
        }
        for (android.widget.TextView view : views) {
            if (view != null) {
                // limited false always means a single line, whatever maxLines is.
                view.setMaxLines(limited ? maxLines : 1);
            }
        }
    }

    /** Shows text in a plain toast from the app context, on the main thread; duration is Toast's. */
    public static void showToast(String text, int duration) {
        ToastUtil.showToast(AppContext.getAppContext(), text, duration);
    }

    /**
     * Inflates tiny_toast_text and centres it (gravity 17, Gravity.CENTER) with short duration 0;
     * empty text leaves the layout's own text. A Toast has to be created on a thread with a
     * Looper, normally the main thread.
     */
    public static void showToast(final Context context, final String text) {
        final Toast previous = lastToast;
        if (previous != null) {
            previous.cancel();
        }
        final View inflate = LayoutInflater.from(context).inflate(R.layout.tiny_toast_text, (ViewGroup)null);
        final TextView textView = (TextView)inflate.findViewById(R.id.toast_content);
        if (!TextUtils.isEmpty((CharSequence)text)) {
            textView.setText((CharSequence)text);
        }
        final Toast toast = new Toast(context);
        toast.setView(inflate);
        toast.setDuration(0);
        toast.setGravity(17, 0, 0);
        lastToast = toast;
        ToastUtil.show(toast);
    }

    /**
     * Grabs the sync frame closest to timeMs, converted to microseconds as MediaMetadataRetriever
     * expects, with option 2 (OPTION_CLOSEST_SYNC). kind 1 limits the longer side to 512 px, kind
     * 3 makes a 96x96 centre crop, and any other kind returns the full frame. The retriever is
     * released on every path, and any failure returns null.
     */
    public static Bitmap getVideoFrame(final String path, final long timeMs, final int kind) {
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame;
        try {
            retriever.setDataSource(path);
            frame = retriever.getFrameAtTime(timeMs * 1000L, 2);
        }
        catch (Exception ex) {
            frame = null;
        }
        finally {
            try {
                retriever.release();
            }
            catch (Exception ignored) {
            }
        }
        if (frame == null) {
            return null;
        }
        if (kind == 1) {
            // Limit the longer side to 512 px
            final int width = frame.getWidth();
            final int height = frame.getHeight();
            final int max = Math.max(width, height);
            if (max > 512) {
                // Example: 1920x1080 gives scale 512 / 1920 ≈ 0.267, so the frame becomes 512x288.
                final float scale = 512.0f / max;
                frame = Bitmap.createScaledBitmap(frame, Math.round(width * scale), Math.round(scale * height), true);
            }
        }
        else if (kind == 3) {
            // Center-cropped 96x96 thumbnail
            Matrix matrix = new Matrix();
            float target;
            int shortSide;
            if (frame.getWidth() < frame.getHeight()) {
                target = 96;
                shortSide = frame.getWidth();
            }
            else {
                target = 96;
                shortSide = frame.getHeight();
            }
            final float initialScale = target / shortSide;
            matrix.setScale(initialScale, initialScale);
            frame.getWidth();
            frame.getHeight();
            final float frameWidth = frame.getWidth();
            final float frameHeight = frame.getHeight();
            final float size = 96;
            // A frame wider than square is scaled so its height becomes 96, otherwise so its width
            // does; scales between 0.9 and 1.0 skip scaling and leave the crop below to trim the
            // frame.
            if (frameWidth / frameHeight > size / size) {
                final float scale = size / frameHeight;
                if (scale < 0.9f || scale > 1.0f) {
                    matrix.setScale(scale, scale);
                }
                else {
                    matrix = null;
                }
            }
            else {
                final float scale = size / frameWidth;
                if (scale < 0.9f || scale > 1.0f) {
                    matrix.setScale(scale, scale);
                }
                else {
                    matrix = null;
                }
            }
            Bitmap scaled;
            if (matrix != null) {
                scaled = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
            }
            else {
                scaled = frame;
            }
            // Bitmap.createBitmap can hand back its source when nothing changes, so a bitmap is
            // recycled only when a different one was made, never the one returned.
            if (scaled != frame) {
                frame.recycle();
            }
            final int extraWidth = Math.max(0, scaled.getWidth() - 96);
            final int extraHeight = Math.max(0, scaled.getHeight() - 96);
            // Crops the middle 96x96. Example: 1280x720 scaled by 96 / 720 becomes about 171x96,
            // so the crop starts 37 px in from the left.
            frame = Bitmap.createBitmap(scaled, extraWidth / 2, extraHeight / 2, 96, 96);
            if (frame != scaled) {
                scaled.recycle();
            }
        }
        return frame;
    }

    public static ApiID requestMtop(final String api, final Map<String, String> params, final String version, final boolean needEcode, final ActionListener actionListener) {
        // Goes through doRequestMtop with useWua false.
        return doRequestMtop(api, params, version, needEcode, false, actionListener);
    }

    /**
     * Negative counts drop that many segments from the end, positive ones keep that many from the
     * start, and 0 keeps all. Example with three segments: -1 keeps two, -3 clears the list, and 2
     * keeps the first two. subList returns a view of the list and clear() empties it in place,
     * which is fine for the fresh lists parsePath returns.
     */
    public static List<JsonPathSegment> trimPath(final int count, List<JsonPathSegment> segments) {
        if (count != 0) {
            if (count < 0) {
                if (Math.abs(count) < segments.size()) {
                    segments = segments.subList(0, segments.size() + count);
                }
                else {
                    segments.clear();
                }
            }
            else if (count < segments.size()) {
                segments = segments.subList(0, count);
            }
        }
        return segments;
    }

    /**
     * Sends a POST with 6 s connection and socket timeouts, serialising params into the request
     * data. The signed-in user id is captured for MtopResultListener, which receives the
     * asynchronous result. If building or sending throws, the listener at once gets a synthetic
     * ERROR_NETWORK response with a fixed message, and null is returned instead of an ApiID.
     */
    public static ApiID doRequestMtop(final String api, final Map<String, String> params, final String version, final boolean needEcode, final boolean useWua, final ActionListener actionListener) {
        final MtopRequest request = MiscUtils.newMtopRequest(api, version, needEcode);
        request.setData(ReflectUtil.convertMapToDataStr(params));
        final String userId = Passport.isLogin() ? Passport.getUserInfo().mUid : "";
        ApiID apiId = null;
        try {
            final MtopBuilder builder = MtopProvider.getMtop().build(request, MtopProvider.getTtid()).b(new MtopResultListener(userId, api, actionListener))
                    .setConnectionTimeoutMilliSecond(6000).setSocketTimeoutMilliSecond(6000).reqMethod(MethodEnum.POST);
            if (useWua) {
                builder.s();
            }
            apiId = builder.asyncRequest();
        }
        catch (Throwable t) {
            final MtopResponse response = new MtopResponse();
            response.setApi(api);
            response.setDataJsonObject(null);
            response.setRetCode("ERROR_NETWORK");
            response.setRetMsg("\u670d\u52a1\u7aef\u5f02\u5e38\uff0c\u7f51\u7edc\u9519\u8bef");
            if (actionListener != null) {
                actionListener.onAction(ActionEvent.obtainEvent().withData(response));
            }
        }
        return apiId;
    }

    /**
     * Scans every event and deletes the first whose title is equal and whose span covers
     * calendar..calendar2. Example: an event from 10:00 to 12:00 matches calendar 10:30 and
     * calendar2 11:00. Id 0 marks "not found"; a null cursor, no match or a failed delete gives
     * false.
     */
    public static boolean deleteCalendarEvent(final Context context, final String title, final Calendar calendar, final Calendar calendar2) {
        if (context != null) {
            final ContentResolver contentResolver = context.getContentResolver();
            final Uri uri = Uri.parse("content://com.android.calendar/events");
            final Cursor query = contentResolver.query(uri, new String[] { "_id", "title", "description", "dtstart", "dtend" }, (String)null, (String[])null, (String)null);
            if (query == null) {
                return false;
            }
            long eventId;
            while (true) {
                if (!query.moveToNext()) {
                    eventId = 0L;
                    break;
                }
                final Long id = query.getLong(0);
                final String eventTitle = query.getString(1);
                final long eventStart = query.getLong(3);
                final long eventEnd = query.getLong(4);
                if (!TextUtils.isEmpty((CharSequence)eventTitle)
                        && (eventTitle.equals(title) && calendar.getTimeInMillis() >= eventStart && calendar2.getTimeInMillis() <= eventEnd)) {
                    eventId = id;
                    break;
                }
            }
            query.close();
            if (eventId == 0L) {
                return false;
            }
            try {
                contentResolver.delete(uri, "_id= ?", new String[] { "" + eventId });
                return true;
            }
            catch (Exception ex) {
                return false;
            }
        }
        return false;
    }

    /**
     * Same as getByPathTrimmed with no trimming.
     */
    public static <T> T getByPath(final JSONObject jsonObject, final String path) {
        return getByPathTrimmed(jsonObject, path, 0);
    }

    /**
     * The value at path and the name of the path's last field (for "data.isRed": the value and
     * "isRed"); null for a null or empty path.
     */
    public static android.util.Pair<Object, String> resolvePath(JSONObject jsonObject, String path) {
        final List<JsonPathSegment> segments = path == null ? null : parsePath(path);
        if (segments == null || segments.isEmpty()) {
            return null;
        }
        // The path is parsed once for its last segment name here and again inside getByPath.
        Object value = getByPath(jsonObject, path);
        return android.util.Pair.create(value, segments.get(segments.size() - 1).name);
    }

    /** The value at path with trim segments taken off its end (-1: the object holding the last field). */
    public static <T> T getParentByPath(JSONObject jsonObject, String path, int trim) {
        return getByPathTrimmed(jsonObject, path, trim);
    }

    /**
     * Walks every segment but the last, casting each result to JSONObject, then returns the last
     * segment's value. Example: "a.b.c" with trim -1 reads "a.b". A null json or a walk that ends
     * in null gives null, as does a trim that empties the path.
     */
    public static <T> T getByPathTrimmed(JSONObject jsonObject, final String path, final int trim) {
        if (path != null) {
            final List<JsonPathSegment> segments = parsePath(path);
            if (segments != null) {
                final List<JsonPathSegment> trimmed = trimPath(trim, segments);
                for (int i = 0; i < trimmed.size() - 1; i++) {
                    jsonObject = (JSONObject)trimmed.get(i).getValue(jsonObject);
                }
                if (jsonObject != null && !trimmed.isEmpty()) {
                    return (T)(trimmed.get(trimmed.size() - 1)).getValue(jsonObject);
                }
            }
        }
        return null;
    }

    /**
     * Like getByPathTrimmed but carries a list of objects through each segment's getValues; any
     * exception on the way gives null.
     */
    public static <T> List<T> getListByPath(List<JSONObject> list, final String path) {
        if (path != null) {
            try {
                final List<JsonPathSegment> segments = parsePath(path);
                if (segments != null) {
                    for (int i = 0; i < segments.size() - 1; i++) {
                        list = segments.get(i).getValues(list);
                    }
                    if (list != null && !segments.isEmpty()) {
                        return segments.get(segments.size() - 1).getValues(list);
                    }
                }
            }
            catch (Exception ex) {
            }
        }
        return null;
    }

    /**
     * Same walk as getByPathTrimmed without trimming, also returning the last segment's name; null
     * when the walk ends at null.
     */
    public static <T> Pair<T, String> getByPathWithKey(JSONObject jsonObject, final String path) {
        if (path != null) {
            final List<JsonPathSegment> segments = parsePath(path);
            if (segments != null) {
                for (int i = 0; i < segments.size() - 1; i++) {
                    jsonObject = (JSONObject)segments.get(i).getValue(jsonObject);
                }
                if (jsonObject != null && !segments.isEmpty()) {
                    final JsonPathSegment last = segments.get(segments.size() - 1);
                    final T result = (T)last.getValue(jsonObject);
                    final String name = last.name;
                    return new Pair<>(result, name);
                }
            }
        }
        return null;
    }

    /**
     * Example: 65,000 ms gives "01:05" and 3,725,000 ms gives "1:02:05". Hours are not padded,
     * while minutes and seconds always have two digits.
     */
    public static String formatDuration(final long millis) {
        final int totalSeconds = (int)(millis / 1000L);
        final int hours = totalSeconds / 3600;
        final int remainder = totalSeconds - hours * 3600;
        final int minutes = remainder / 60;
        final int seconds = remainder - minutes * 60;
        final StringBuilder builder = new StringBuilder();
        if (hours > 0) {
            builder.append(hours);
            builder.append(":");
            if (minutes < 10) {
                builder.append(0);
            }
            builder.append(minutes);
            builder.append(":");
            if (seconds < 10) {
                builder.append(0);
            }
            builder.append(seconds);
        }
        else {
            if (minutes < 10) {
                builder.append(0);
            }
            builder.append(minutes);
            builder.append(":");
            if (seconds < 10) {
                builder.append(0);
            }
            builder.append(seconds);
        }
        return builder.toString();
    }

    /** Shows the image at the url in the view; a null view is skipped. */
    public static void loadImage(com.taobao.uikit.extend.feature.view.TUrlImageView view, String url) {
        if (view == null) {
            return;
        }
        view.setImageUrl(url);
    }

    /** Fetches each image into the image cache ahead of use; empty urls are skipped. */
    public static void preloadImages(String... urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            chat.message.preload.ImagePreloader.preloadImage(url);
        }
    }

    /** A filled rectangle of the color with corners of the given radius. */
    public static GradientDrawable roundRect(int radius, int color) {
        // Same result as createRoundDrawable, with the rectangle shape set explicitly.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** An event of the type for the bus, to be filled with params and sent. */
    public static app.core.common.event.EventMessage createEvent(EventBus eventBus, String type) {
        // Builds the same EventMessage as obtainEvent and createEventMessage.
        return new app.core.common.event.EventMessage(eventBus, type);
    }

    /** The colour of the resource id (same as getColorRes). */
    public static int getResColor(final int n) {
        return getColorRes(n);
    }

    /** A rounded rectangle filled with fillColor, with a strokeWidth-pixel border in strokeColor. */
    public static Drawable createRoundBackground(int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /** A rounded rectangle filled with color, without border. */
    public static Drawable createSolidBackground(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /** The same as setVisibleOrGone: VISIBLE or GONE for every non-null view. */
    public static void setVisible(boolean visible, View... views) {
        setVisibleOrGone(visible, views);
    }

    /** The dimension in pixels (getDimensionPixelSize). */
    public static int getDimension(int resId) {
        return getDimensionPixelSize(resId);
    }

    /** The same as setAlphaAll. */
    public static void setAlpha(float alpha, View... views) {
        setAlphaAll(alpha, views);
    }

    /** The same as setClickListeners. */
    public static void bindClickListener(View.OnClickListener listener, View... views) {
        setClickListeners(listener, views);
    }

    /** The same as getString: the string resource formatted with the args. */
    public static String getStringRes(int resId, Object... args) {
        return getString(resId, args);
    }

    /** Whether the list is null or empty. */
    public static boolean isListEmpty(java.util.List<?> list) {
        return list == null || list.isEmpty();
    }

    /** The dimension in pixels (getDimensionPixelSize). */
    public static int getDimenSize(int resId) {
        return getDimensionPixelSize(resId);
    }

    /** Sets the text colour of every non-null view. */
    public static void setIconsColor(int color, TextView... views) {
        if (views == null) {
            return;
        }
        for (TextView view : views) {
            if (view != null) {
                view.setTextColor(color);
            }
        }
    }

    /** Whether the view is missing or not VISIBLE (the opposite of isViewVisible). */
    public static boolean isHidden(View view) {
        return !isViewVisible(view);
    }

    /** Makes the view VISIBLE; a null view is skipped. */
    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /** The view's alpha, 0 for a missing view. */
    public static float getAlpha(View view) {
        return view == null ? 0f : view.getAlpha();
    }

    /** Whether the view exists and is VISIBLE. */
    public static boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** Whether the activity is missing, finishing or destroyed. */
    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** An event of the given type for the bus; fill its params, then send() it. */
    public static app.core.common.event.EventMessage obtainEvent(com.youku.kubus.EventBus eventBus, String type) {
        return new app.core.common.event.EventMessage(eventBus, type);
    }

    /** Unregisters the (local) receiver and dismisses the dialogs (Dialog or PopupWindow) that are showing. */
    public static void releaseAll(BroadcastReceiver receiver, Object... dialogs) {
        if (receiver != null) {
            try {
                LocalBroadcastManager.getInstance(AppContext.getAppContext()).unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (dialogs == null) {
            return;
        }
        for (Object dialog : dialogs) {
            if (dialog instanceof Dialog && ((Dialog) dialog).isShowing()) {
                ((Dialog) dialog).dismiss();
            } else if (dialog instanceof PopupWindow && ((PopupWindow) dialog).isShowing()) {
                ((PopupWindow) dialog).dismiss();
            }
        }
    }

    /** The same as isClickTooFast: a second tap on the view within a second is blocked. */
    public static boolean isBlocked(View view) {
        return isClickTooFast(view);
    }

    /** The same as requestMtop. */
    public static ApiID sendMtopRequest(String api, Map<String, String> params, String version, boolean needEcode,
            ActionListener listener) {
        return requestMtop(api, params, version, needEcode, listener);
    }

    /** Same as setBoldTypeface. */
    public static void setBold(boolean bold, View... views) {
        setBoldTypeface(bold, views);
    }

    /** Same as setTextColorAll. */
    public static void setTextColor(int textColor, View... views) {
        setTextColorAll(textColor, views);
    }

    /** Marks the object under key in data as reported shown ("trackShow" true); nothing without it. */
    public static void markTrackShown(JSONObject data, String key) {
        // Only flags an object already present under key; nothing is created when it is missing.
        if (data == null || key == null) {
            return;
        }
        JSONObject info = data.getJSONObject(key);
        if (info != null) {
            info.put("trackShow", true);
        }
    }

    /** Greys the views out (faded, not enabled) or shows them normally again. */
    public static void setGrayed(boolean grayed, android.view.View... views) {
        // A greyed view is disabled and drawn at 30 % opacity; restoring sets it enabled and fully
        // opaque.
        if (views == null) {
            return;
        }
        for (android.view.View view : views) {
            if (view != null) {
                view.setEnabled(!grayed);
                view.setAlpha(grayed ? 0.3f : 1f);
            }
        }
    }

    /** Sets one click listener on every given view (null views are skipped). */
    public static void bindClickListeners(View.OnClickListener listener, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Time of the last click for checkClickDelay when not per view; kept apart from lastClickTime,
     * so isFastClick and this check never affect each other.
     */
    private static long sLastClickTime;
    /**
     * Per-view click times for checkClickDelay; weak keys let views that are no longer referenced
     * elsewhere drop out, and every access locks the map because WeakHashMap is not thread-safe.
     */
    private static final java.util.Map<View, Long> sViewClickTimes = new java.util.WeakHashMap<>();

    /**
     * Whether this click comes less than intervalMs after the last one: of the same view when
     * perView is true (its time is kept in a view tag), of any view otherwise. The click is recorded.
     */
    public static boolean checkClickDelay(View view, long intervalMs, boolean perView) {
        long now = android.os.SystemClock.elapsedRealtime();
        long last;
        if (perView && view != null) {
            synchronized (sViewClickTimes) {
                // put stores this click and returns the view's previous time, or null for its
                // first click.
                Long time = sViewClickTimes.put(view, now);
                last = time != null ? time : 0L;
            }
        } else {
            synchronized (CollectionUtils.class) {
                last = sLastClickTime;
                sLastClickTime = now;
            }
        }
        // Every call records its time, even a blocked one, so taps that keep coming faster than
        // the interval stay blocked. Example with 500 ms: taps at 1000, 1300 and 1700 block the
        // second (300) and the third (400 after 1300). A last of 0 means no earlier click and
        // never blocks.
        return last > 0 && now - last < intervalMs;
    }

    /** A message of the given type for the event bus; fill its params, then send it. */
    public static app.core.common.event.EventMessage createEventMessage(com.youku.kubus.EventBus eventBus, String type) {
        return new app.core.common.event.EventMessage(eventBus, type);
    }

    /** Sets the view's layout width and height (px, or MATCH_PARENT / WRAP_CONTENT). */
    public static void setSize(View view, int width, int height) {
        // Unlike setViewSize, this gives a view without params new plain LayoutParams and always
        // calls setLayoutParams, even when the size is unchanged.
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /** Shows the string resource in a short toast. */
    public static void showToastRes(int resId) {
        showToast(resId);
    }

    /** A list divider of height px (at least 1) in color. */
    public static Drawable createDivider(int height, int color) {
        // Intrinsic width 0 lets the divider take the width it is drawn in; the height is at least
        // 1, so 0 becomes 1.
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(color);
        divider.setSize(0, Math.max(1, height));
        return divider;
    }
}
