/*
 * Static helpers shared by the live-room code: JSON and number parsing, toasts and dialogs, image
 * loading, EventBus registration, background HTTP posting, Weex event dispatch, remote-config
 * switches and a cached device id. Most methods are independent and keep no state of their own.
 * initServices registers the widget, plugin and Weex module names the screen framework resolves,
 * and it must run before those names are looked up. dispatchWeexEvent depends on that step, since
 * it searches for the DialogHost registered under "LiveWeex". The expression helpers form one
 * chain: parseExpressionData saves the downloaded data or falls back to loadFallbackExpressions,
 * then always ends the loading state.
 */
package app.live.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Parcelable;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;

import app.weex.core.WeexInstance;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.live.dago.widgetlib.ailpbaselib.utils.AppContextUtils;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.CoinConfig;
import com.youku.live.dsl.config.CoinConfigUtil;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.live.dsl.log.IRemoteLog;
import com.youku.live.dsl.threadpool.IThreadPool;
import com.youku.live.dsl.toast.IToast;
import com.youku.live.laifengcontainer.wkit.bean.model.MissionModel;
import com.youku.live.laifengcontainer.wkit.component.pk.bean.PkBattle;
import com.youku.live.laifengcontainer.wkit.component.pk.bean.RankBean;
import com.youku.live.laifengcontainer.wkit.component.pk.bean.RoomTypeBean;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.BaseCellItem;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.EmojiCellItem;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.TextCellItem;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.bean.GiftCategoryBean;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.bean.GiftInfoBean;
import com.youku.live.livesdk.widgets.module.DagoChannelModule;
import com.youku.live.livesdk.widgets.module.DagoDataCenterModule;
import com.youku.live.livesdk.widgets.plugin.DagoChannelPlugin;
import com.youku.live.livesdk.wkit.module.DagoApp;
import com.youku.live.livesdk.wkit.module.DagoExitPlayer;
import com.youku.live.livesdk.wkit.module.DagoModal;
import com.youku.live.livesdk.wkit.module.DagoNavigate;
import com.youku.live.livesdk.wkit.module.DagoToast;
import com.youku.live.livesdk.wkit.module.DagoUser;
import com.youku.live.livesdk.wkit.module.Screen;
import com.youku.live.livesdk.wkit.widget.BaseBackWidget;
import com.youku.live.livesdk.wkit.widget.BaseStackWidget;
import com.youku.live.livesdk.wkit.widget.ModalWidget;
import com.youku.live.widgets.widgets.weex.WeexWidget;
import com.youku.live.livesdk.wkit.widget.view.WeexWidgetView;
import com.youku.live.widgets.protocol.Orientation;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.helpers.MiscUtils;
import app.login.core.base.data.json.ImageLoaders;
import app.live.base.env.AppContext;
import app.live.base.util.AppPaths;
import app.logging.core.Logger2;
import app.media.live.widget.ScreenState;
import app.player.plugin.impl.BaseWidget;
import app.media.live.widget.plugin.PluginHost;
import c.live.sdk.core.thread.ThreadTaskWrapper;
import app.live.container.feature.module.chat.input.expression.ExpressionStore;
import app.live.container.feature.module.chat.input.expression.ExpressionStoreHelper;
import expression.download.DefaultExpressionLoadTask;
import app.live.container.feature.module.data.local.prefs.LocalPrefs;
import app.live.container.feature.module.http.HttpGetRunnable;
import app.live.container.feature.module.http.HttpPostRunnable;
import app.live.container.feature.module.http.PostRequestRunnable;
import app.live.container.feature.module.view.tips.TipsClickListener;
import app.live.container.widget.page.screen.ScreenWidget;
import app.live.modal.DialogHost;
import app.live.multilook2.GiftToolBarWidget;
import app.dago.gift.preload.GiftPlugin;
import app.live.container.widget.page.weex.slide.LiveSlideWidget;
import app.live.container.widget.room.back.BackBtnWidget;
import app.live.container.widget.room.info.LiveFullInfoV3Widget;
import live.dialog.track.RoomInfo;
import device.identifiers.NetworkIdentity;
import app.base.device.ApplicationHolder;

public class LiveUtils {
    public static Vibrator vibrator;

    /**
     * Joins the elements with separator between each pair. A null element adds nothing, but its
     * separators stay: [a, null, b] with "," gives "a,,b". An empty collection and a single null
     * element both give "", and a single element gives its toString.
     */
    public static String joinStrings(Collection collections, String separator) {
        Iterator it = collections.iterator();
        if (it == null) {
            return null;
        }
        if (it.hasNext()) {
            Object next = it.next();
            if (it.hasNext()) {
                StringBuffer stringBuffer = new StringBuffer(256);
                if (next != null) {
                    stringBuffer.append(next);
                }
                while (it.hasNext()) {
                    stringBuffer.append(separator);
                    Object item = it.next();
                    if (item != null) {
                        stringBuffer.append(item);
                    }
                }
                return stringBuffer.toString();
            } else if (next != null) {
                return next.toString();
            }
        }
        return "";
    }

    /**
     * Works step for step like joinStrings: [x, y] with "-" gives "x-y", and one null element
     * gives "".
     */
    public static String joinItems(Collection collections, String separator) {
        Iterator it = collections.iterator();
        if (it == null) {
            return null;
        }
        if (it.hasNext()) {
            Object next = it.next();
            if (it.hasNext()) {
                StringBuffer stringBuffer = new StringBuffer(256);
                if (next != null) {
                    stringBuffer.append(next);
                }
                while (it.hasNext()) {
                    stringBuffer.append(separator);
                    Object item = it.next();
                    if (item != null) {
                        stringBuffer.append(item);
                    }
                }
                return stringBuffer.toString();
            } else if (next != null) {
                return next.toString();
            }
        }
        return "";
    }

    /**
     * Builds a TUrlImageView only to drive the load; the view is local and is not returned. The
     * URL is set only when non-empty, and the handlers are attached after setImageUrl.
     */
    public static void loadImage(Context context, String imageUrl, c.i0.z.j.f.b_2<c.i0.z.j.f.g_2> successHandler,
            c.i0.z.j.f.b_2<c.i0.z.j.f.a_2> failHandler) {
        TUrlImageView tUrlImageView = new TUrlImageView(context);
        if (!TextUtils.isEmpty(imageUrl)) {
            tUrlImageView.setImageUrl(imageUrl);
        }
        if (successHandler != null) {
            tUrlImageView.succListener(successHandler);
        }
        if (failHandler != null) {
            tUrlImageView.failListener(failHandler);
        }
    }

    /**
     * Returns 0 for null, empty or unparsable text. Integer.valueOf does not trim, so " 5" gives
     * 0, and "3000000000" overflows int and gives 0.
     */
    public static int parseIntSafe(String text) {
        int value = 0;
        if (text != null && text.length() != 0) {
            try {
                value = Integer.valueOf(text);
            } catch (NumberFormatException ignored) {
            }
        }
        return value;
    }

    /**
     * Same rules as parseIntSafe but for long: "12" gives 12, while "12.5", "" and null give 0.
     */
    public static long parseLongSafe(String text) {
        if (text == null || text.length() == 0) {
            return 0;
        }
        try {
            return Long.valueOf(text);
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Always returns a MissionModel, never null. Fields are read in order from the "body" object,
     * so a missing key such as "c" throws after id, userMissionId and name are set, and the later
     * fields keep their defaults.
     */
    public static MissionModel parseMissionModel(String json) {
        MissionModel missionModel = new MissionModel();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject extractJsonBody = extractJsonBody(json);
                if (extractJsonBody != null) {
                    missionModel.id = extractJsonBody.getInt("m");
                    missionModel.userMissionId = extractJsonBody.getInt("um");
                    missionModel.name = extractJsonBody.getString("n");
                    missionModel.content = extractJsonBody.getString("c");
                    missionModel.missionStatus = extractJsonBody.getInt("s");
                    missionModel.rewardStatus = extractJsonBody.getInt("rs");
                    missionModel.requirement = extractJsonBody.getInt("r");
                    missionModel.percent = extractJsonBody.getInt("p");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return missionModel;
    }

    /**
     * When anchorId is the B-side id, the A and B fields are exchanged so that the side of anchorId ends
     * up as A. anchorId must not be null.
     */
    public static PkBattle swapBattleRooms(String battleJson, String anchorId) {
        // The swap runs only when anchorId equals the B-side id; otherwise the parsed battle is
        // returned as is. Example: aaid "1", baid "2", anchorId "2" gives aaid "2", baid "1".
        PkBattle pkBattle = ImageLoaders.ActionHelper.parseJson(battleJson, PkBattle.class);
        if (anchorId.equals(pkBattle.baid)) {
            // The A values are saved to locals before they are overwritten, because the B fields
            // are then filled from them. wc pairs with bwc and aq pairs with bq.
            String aaid = pkBattle.aaid;
            String arid = pkBattle.arid;
            String atn = pkBattle.atn;
            String atu = pkBattle.atu;
            int wc = pkBattle.wc;
            int aq = pkBattle.aq;
            boolean hideAq = pkBattle.hideAq;
            RoomTypeBean roomTypeBean = pkBattle.battleTopRank;
            // battleTopRank may be null; the rank lists are then skipped, and the ids, names and
            // counts are still swapped.
            ArrayList<RankBean> roomA = roomTypeBean == null ? null : roomTypeBean.roomA;
            pkBattle.aaid = pkBattle.baid;
            pkBattle.arid = pkBattle.brid;
            pkBattle.atn = pkBattle.btn;
            pkBattle.atu = pkBattle.btu;
            pkBattle.aq = pkBattle.bq;
            pkBattle.wc = pkBattle.bwc;
            pkBattle.hideAq = pkBattle.hideBq;
            if (roomTypeBean != null) {
                ArrayList<RankBean> roomB = roomTypeBean.roomB;
                roomTypeBean.roomA = roomB;
            }
            pkBattle.bwc = wc;
            pkBattle.baid = aaid;
            pkBattle.brid = arid;
            pkBattle.btn = atn;
            pkBattle.btu = atu;
            pkBattle.bq = aq;
            pkBattle.hideBq = hideAq;
            if (roomTypeBean != null) {
                roomTypeBean.roomB = roomA;
            }
        }
        return pkBattle;
    }

    /**
     * A non-empty "data" object is saved whole, along with its "version" when present. A missing
     * or empty "data", or a null parse result, loads the fallback set only when the store holds no
     * data yet, so older cached data is kept.
     */
    public static void parseExpressionData(String response) {
        try {
            com.alibaba.fastjson.JSONObject parseObject = JSON.parseObject(response);
            if (parseObject != null) {
                com.alibaba.fastjson.JSONObject data = parseObject.getJSONObject("data");
                if (data == null || data.size() <= 0) {
                    if (TextUtils.isEmpty(ExpressionStore.getInstance().getData())) {
                        loadFallbackExpressions();
                    }
                } else {
                    ExpressionStore.getInstance().saveData(data.toJSONString());
                    String version = data.getString("version");
                    if (!TextUtils.isEmpty(version)) {
                        ExpressionStore.getInstance().saveVersion(version);
                    }
                }
            } else if (TextUtils.isEmpty(ExpressionStore.getInstance().getData())) {
                loadFallbackExpressions();
            }
        } catch (Exception e) {
            // Invalid JSON ends up here; the error is logged remotely and nothing is saved.
            Dsl.getService(IRemoteLog.class).e("ExpressionDownLoad", "parseData Exception: " + e.getMessage());
        } finally {
            // finishLoading runs on every path, including exceptions, so the loading state always
            // ends.
            ExpressionStoreHelper.finishLoading();
        }
    }

    public static <T> void postEvent(T event) {
        // Delivered to the subscribers registered through registerEventBus or register on the
        // default bus.
        de.greenrobot.event.EventBus.getDefault().post(event);
    }

    public static void loadFallbackExpressions() {
        Logger2.debug("ExpressionDownLoad", "加载兜底表情数据");
        // The fallback set loads on the shared thread pool, so this returns before that load
        // finishes.
        Dsl.getService(IThreadPool.class).excute(new DefaultExpressionLoadTask());
    }

    /**
     * register is called only when isRegistered(subscriber) is false, so repeated calls with the same
     * object do not call it twice.
     */
    public static void registerEventBus(Object subscriber) {
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(subscriber)) {
            de.greenrobot.event.EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * A null view does nothing. Options are set only when a processor is given; the URL is set
     * either way.
     */
    public static void setImageWithOptions(TUrlImageView tUrlImageView, String imageUrl, com.taobao.phenix.bitmap.BitmapProcessor bitmapProcessor) {
        if (tUrlImageView != null) {
            tUrlImageView.setImageUrl(imageUrl);
            if (bitmapProcessor != null) {
                tUrlImageView.setLormedorOptions(new PhenixOptions().schedulePriority(3).bitmapProcessors(bitmapProcessor));
            }
        }
    }

    /**
     * Nothing is shown when context is null, message is empty or no IToast service is registered.
     */
    public static void showCenterToast2(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message) && Dsl.getService(IToast.class) != null) {
            Dsl.getService(IToast.class).showCenterToast(context, message);
        }
    }

    /**
     * Same guards as showCenterToast2; duration goes to the service unchanged.
     */
    public static void showCenterToastDuration(Context context, String message, int duration) {
        if (context != null && !TextUtils.isEmpty(message) && Dsl.getService(IToast.class) != null) {
            Dsl.getService(IToast.class).showCenterToast(context, message, duration);
        }
    }

    /**
     * Shows a fixed image in a transparent dialog. Tapping the image hands url to
     * TipsClickListener, and tapping outside closes the dialog. The window is touched before
     * setContentView.
     */
    public static void showTipsDialog(Activity activity, String url) {
        Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setContentView(R.layout.lf_container_tips_view_layout);
        TUrlImageView tUrlImageView = (TUrlImageView) dialog.findViewById(R.id.tiv_tips_view);
        tUrlImageView.setImageUrl("https://gw.cdn.example/imgextra/i3/O1CN01W77flB1LPKAs8rsps_!!6000000001291-2-tps-600-336.png");
        tUrlImageView.setOnClickListener(new TipsClickListener(activity, url));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static List<BaseCellItem> parseEmojiText(String text, String color) {
        ArrayList<BaseCellItem> arrayList = new ArrayList<>();
        while (!TextUtils.isEmpty(text)) {
            // Matches a bracketed tag with at least one character and no inner brackets, so "[]"
            // stays plain text, and in "[[a]]" the tag is "[a]".
            Matcher matcher = Pattern.compile("\\[([^\\[\\]]+)\\]").matcher(text);
            // Example: "hi[smile]yo" yields text "hi", emoji "[smile]", then text "yo", all with
            // the same color. Null or empty input gives an empty list.
            if (matcher.find()) {
                int start = matcher.start();
                String plainText = text.substring(0, start);
                if (!TextUtils.isEmpty(plainText)) {
                    TextCellItem textCellItem = new TextCellItem();
                    textCellItem.color = color;
                    textCellItem.text = plainText;
                    arrayList.add(textCellItem);
                }
                String group = matcher.group();
                EmojiCellItem emojiCellItem = new EmojiCellItem();
                emojiCellItem.emojiTag = group;
                emojiCellItem.color = color;
                arrayList.add(emojiCellItem);
                // This skips past the tag. A match is at least three characters long, so text
                // always gets shorter and the loop ends.
                text = text.substring(group.length() + start);
            } else {
                TextCellItem textCellItem = new TextCellItem();
                textCellItem.color = color;
                textCellItem.text = text;
                arrayList.add(textCellItem);
                // Clearing text ends the loop once the rest holds no tag.
                text = "";
            }
        }
        return arrayList;
    }

    public static void showWithAnimation(View view) {
        // Type 1 is Animation.RELATIVE_TO_SELF: the view moves from one of its own heights below
        // to its place, with no sideways motion.
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0, 1, 0, 1, 1.0f, 1, 0.0f);
        translateAnimation.setDuration(250);
        view.startAnimation(translateAnimation);
        // Visibility is set after the animation starts, so the view appears and slides in
        // together.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null rather than an empty array for null or empty input. regex is a regular
     * expression, and trailing empty parts are dropped: "a,b," split on "," gives [a, b].
     */
    public static String[] splitOrNull(String text, String regex) {
        if (text == null || text.length() == 0) {
            return null;
        }
        // String.split keeps a leading empty part: ",a" gives ["", "a"].
        return text.split(regex);
    }

    /**
     * Unlike splitOrNull, text must not be null. Empty input gives null.
     */
    public static String[] splitNonEmpty(String text, String regex) {
        if (text.length() == 0) {
            return null;
        }
        return text.split(regex);
    }

    /**
     * Same guards as showCenterToast2, with the service's default toast.
     */
    public static void showToast2(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message) && Dsl.getService(IToast.class) != null) {
            Dsl.getService(IToast.class).showToast(context, message);
        }
    }

    /**
     * Counterpart of registerEventBus: unregister is called only when isRegistered(subscriber) is true.
     */
    public static void unregisterEventBus(Object subscriber) {
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(subscriber)) {
            de.greenrobot.event.EventBus.getDefault().unregister(subscriber);
        }
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            // The check is inside the try, so the IllegalArgumentException it throws is caught and
            // the method returns null. Parse failures also return null.
            if (Serializable.class.isAssignableFrom(cls) || Parcelable.class.isAssignableFrom(cls)) {
                return JSON.parseObject(json, cls);
            }
            Log.e("FastJsonTools", cls.getName() + " haven't implement Serializable or Parcelable.");
            throw new IllegalArgumentException(cls.getName() + " must be implement Serializable or Parcelable.");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Input not starting with "[" gives null, so " [1]" with a leading space fails this check.
     */
    public static <T> List<T> fromJsonArray(String json, Class<T> cls) {
        if (json == null || !json.startsWith("[")) {
            return null;
        }
        if (Serializable.class.isAssignableFrom(cls) || Parcelable.class.isAssignableFrom(cls)) {
            // This call is outside any try, so parse errors from parseArray reach the caller.
            return JSON.parseArray(json, cls);
        }
        Log.e("FastJsonTools", cls.getName() + " haven't implement Serializable or Parcelable.");
        // The exception is thrown and caught at once; the caller gets null for a class that is
        // neither Serializable nor Parcelable.
        try {
            throw new IllegalArgumentException(cls.getName() + " must be implement Serializable or Parcelable.");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The 0.5 rounds to the nearest pixel: density 2.75 and 10dp give 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    /**
     * The request is posted to the shared task handler and runs later, so it is not on the
     * caller's stack; the result reaches mtopCallback from PostRequestRunnable.
     */
    public static void postRequest(String api, Map<String, String> map, boolean needEcode, c.i0.h0.e.a_2 mtopCallback) {
        ScreenState.getInstance().taskHost.executor.handler.post(ThreadTaskWrapper.wrap(new PostRequestRunnable(api, map, needEcode, mtopCallback)));
    }

    /**
     * The widget with id "live-weex" is used when it is a DialogHost. Otherwise the first
     * DialogHost among the "LiveWeex" widgets is used, which is the type initServices maps to
     * DialogHost.
     */
    public static void dispatchWeexEvent(PluginHost pluginHost, String eventName, Map<String, Object> map) {
        DialogHost dialogHost = null;
        WeexInstance wXSDKInstance = null;
        if (pluginHost != null) {
            BaseWidget widget = pluginHost.getWidgetById("live-weex");
            if (widget instanceof DialogHost) {
                dialogHost = (DialogHost) widget;
            }
            if (dialogHost == null) {
                List<BaseWidget> widgets = pluginHost.getWidgetsByType("LiveWeex");
                if (widgets != null) {
                    Iterator<BaseWidget> it = widgets.iterator();
                    while (it.hasNext()) {
                        BaseWidget next = it.next();
                        if (next instanceof DialogHost) {
                            dialogHost = (DialogHost) next;
                            break;
                        }
                    }
                }
            }
        }
        // The event fires only when a DialogHost was found and its view is a WeexWidgetView with a
        // non-null instance. Otherwise the call does nothing and reports nothing.
        if (dialogHost != null) {
            WeexWidgetView weexView = dialogHost.weexView;
            if (weexView instanceof WeexWidgetView) {
                wXSDKInstance = weexView.getWXSDKInstance();
            }
        }
        if (wXSDKInstance != null) {
            wXSDKInstance.fireGlobalEvent(eventName, map);
        }
    }

    /**
     * Same lookup and guards as dispatchWeexEvent, step for step.
     */
    public static void dispatchWeexEventSafe(PluginHost pluginHost, String eventName, Map<String, Object> map) {
        WeexInstance wXSDKInstance = null;
        DialogHost dialogHost = null;
        if (pluginHost != null) {
            BaseWidget widget = pluginHost.getWidgetById("live-weex");
            if (widget instanceof DialogHost) {
                dialogHost = (DialogHost) widget;
            }
            if (dialogHost == null) {
                List<BaseWidget> widgets = pluginHost.getWidgetsByType("LiveWeex");
                if (widgets != null) {
                    Iterator<BaseWidget> it = widgets.iterator();
                    while (it.hasNext()) {
                        BaseWidget next = it.next();
                        if (next instanceof DialogHost) {
                            dialogHost = (DialogHost) next;
                            break;
                        }
                    }
                }
            }
        }
        if (dialogHost != null) {
            WeexWidgetView weexView = dialogHost.weexView;
            if (weexView instanceof WeexWidgetView) {
                wXSDKInstance = weexView.getWXSDKInstance();
            }
        }
        if (wXSDKInstance != null) {
            wXSDKInstance.fireGlobalEvent(eventName, map);
        }
    }

    /**
     * Posts an HttpGetRunnable on the shared task handler; the callback gets the response later.
     */
    public static void postHttpTask(Activity activity, String url, Map<String, String> map, LFHttpClient.ResponseCallback<?> responseCallback) {
        ScreenState.getInstance().taskHost.executor.handler.post(ThreadTaskWrapper.wrap(new HttpGetRunnable(activity, url, map, responseCallback)));
    }

    /**
     * Same queueing as postHttpTask, but with HttpPostRunnable.
     */
    public static void postHttpTaskAlt(Activity activity, String url, Map<String, String> map, LFHttpClient.ResponseCallback<?> responseCallback) {
        ScreenState.getInstance().taskHost.executor.handler.post(ThreadTaskWrapper.wrap(new HttpPostRunnable(activity, url, map, responseCallback)));
    }

    /**
     * Returns the "body" object, e.g. {"body":{"m":1}} gives {"m":1}. Empty input, invalid JSON or
     * a missing or non-object "body" gives null.
     */
    public static JSONObject extractJsonBody(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                return new JSONObject(response).getJSONObject("body");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * colorValue must be hex digits without "#": "FF0000" gives red and "80FF0000" gives red with alpha.
     * Only null falls back to defaultColor; malformed text makes Color.parseColor throw.
     */
    public static int parseColorOr(Object colorValue, int defaultColor) {
        return colorValue != null ? Color.parseColor("#" + colorValue) : defaultColor;
    }

    /**
     * Reads the shared static orientation, so the answer follows the latest value ScreenState
     * holds.
     */
    public static String getPlayerType() {
        return ScreenState.orientation == Orientation.ORIENTATION_LANDSCAPE ? "fplayer" : "vplayer";
    }

    /**
     * The u_coin variant is chosen when CoinConfigUtil.useUCoin accepts the config.
     */
    public static String getExchangeUrl(CoinConfig coinConfig) {
        return CoinConfigUtil.useUCoin(coinConfig) ? "videoapp://showroom.example/exchange?type=0&u_coin=1" : "videoapp://showroom.example/exchange?type=0";
    }

    /**
     * roomId fills both roomid and liveid. direction is always "vplayer", whatever the orientation.
     * scm is "" unless it is enabled.
     */
    public static HashMap<String, String> buildLiveParams(String roomId, String screenId, String anchorId, String guid) {
        HashMap<String, String> hashMap = new HashMap<>();
        String scm = AppContext.scmEnabled ? AppContext.scm : "";
        hashMap.put("roomid", roomId);
        hashMap.put("liveid", roomId);
        hashMap.put("anchor-id", anchorId);
        hashMap.put("screenid", screenId);
        hashMap.put("guid", guid);
        hashMap.put("scm", scm);
        hashMap.put("direction", "vplayer");
        return hashMap;
    }

    // Builds a device id as the MD5 of MAC address and IMEI and caches it in local prefs.
    public static String getDeviceGuid(Context context) {
        String guid = LocalPrefs.get(context, "guid");
        // A cached guid is returned as is. Hashing happens only on the first call, or after a run
        // that could not hash.
        if (guid == null || guid.length() <= 0) {
            String macAddress = LocalPrefs.get(context, "mac_address");
            if (TextUtils.isEmpty(macAddress)) {
                try {
                    macAddress = NetworkIdentity.getMacAddress(context);
                    // An id found from the device is cached, so later calls skip the lookup.
                    if (macAddress == null || macAddress.length() <= 0) {
                        Logger2.error("获取到的mac address为null.");
                        macAddress = "";
                    } else {
                        LocalPrefs.put(context, "mac_address", macAddress);
                    }
                } catch (Exception e) {
                    Logger2.error(MiscUtils.appendError(e, MiscUtils.newBuilder("Could not get mac address：")));
                }
            }
            String imei = LocalPrefs.get(context, "imei");
            if (TextUtils.isEmpty(imei)) {
                try {
                    // A lookup that fails or throws leaves imei as "", so the hash still runs
                    // without it.
                    imei = TelephonyManager.class.cast(context.getApplicationContext().getSystemService("phone")).getDeviceId();
                    if (imei == null || imei.length() <= 0) {
                        imei = "";
                    } else {
                        LocalPrefs.put(context, "imei", imei);
                    }
                } catch (Exception e) {
                    Logger2.error(e.toString());
                    imei = "";
                }
            }
            macAddress = MiscUtils.concat(macAddress, "&", imei, "&", "&");
            guid = "";
            try {
                MessageDigest instance = MessageDigest.getInstance("MD5");
                instance.update(macAddress.getBytes(StandardCharsets.UTF_8));
                byte[] digest = instance.digest();
                StringBuffer stringBuffer = new StringBuffer();
                for (byte digestByte : digest) {
                    // Masking with 255 turns a signed byte into 0..255, and the padding keeps two
                    // digits each: -1 gives "ff" and 10 gives "0a". A 16-byte digest gives 32
                    // characters.
                    macAddress = Integer.toHexString(digestByte & 255);
                    while (macAddress.length() < 2) {
                        macAddress = "0" + macAddress;
                    }
                    stringBuffer.append(macAddress);
                }
                guid = stringBuffer.toString();
            } catch (NoSuchAlgorithmException ignored) {
            }
            // When MD5 is unavailable, guid stays "" and is not cached, so the next call tries
            // again.
            if (guid == null || guid.length() <= 0) {
                return "";
            }
            LocalPrefs.put(context, "guid", guid);
        }
        return guid;
    }

    /**
     * startColor and endColor are the start and end colors, strokeColor is the stroke color, strokeWidth the stroke width in
     * pixels, and cornerRadius the corner radius.
     */
    public static GradientDrawable createGradientDrawable(int startColor, int endColor, GradientDrawable.Orientation orientation, int strokeColor, int strokeWidth, float cornerRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(new int[]{startColor, endColor});
        gradientDrawable.setOrientation(orientation);
        // Type 0 is GradientDrawable.LINEAR_GRADIENT, running from startColor to endColor along
        // orientation.
        gradientDrawable.setGradientType(0);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        gradientDrawable.setCornerRadius(cornerRadius);
        return gradientDrawable;
    }

    /**
     * Integer.toHexString drops leading zeros, so the result has no fixed width: 0xFFFF0000 gives
     * "#ffff0000" but 0x0000FF00 gives "#ff00".
     */
    public static String colorToHex(int color) {
        // Taken together, the masks cover all 32 bits, so the value passed on equals color.
        return "#" + Integer.toHexString(color & 0xff | (~0xffffff & color | 0xff0000 & color | 0xff00 & color));
    }

    /**
     * Only null falls back to defaultValue. Non-integer text throws: a Double 12.0 becomes "12.0" and fails.
     */
    public static int parseIntOr(Object value, int defaultValue) {
        // The value passes through String.valueOf first, so Integer 7 and "7" both give 7.
        return value != null ? Integer.parseInt(String.valueOf(value)) : defaultValue;
    }

    /**
     * Reads the asset in 4096-byte chunks until read returns -1. If open or read throws
     * IOException, the bytes so far are returned, "" when open fails. toString decodes with the
     * platform default charset.
     */
    public static String readAssetAsString(String assetName) {
        BufferedInputStream bufferedInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            bufferedInputStream = new BufferedInputStream(ApplicationHolder.get().getAssets().open(assetName));
            byte[] bArr = new byte[4096];
            while (true) {
                int read = bufferedInputStream.read(bArr);
                if (read <= 0) {
                    break;
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return byteArrayOutputStream.toString();
    }

    /**
     * forceV1 forces the v1 API. Otherwise v2 is used only when the remote value is exactly "1"; the
     * default "0" keeps v1.
     */
    public static String getLiveInfoApi(boolean forceV1) {
        if (forceV1) {
            return "mtop.youku.live.widget.liveInfo.getInfo";
        }
        return "1".equals(Dsl.getService(IRemoteConfig.class).getString("ykl_api_config", "use_getinfo_v2_api", "0")) ? "mtop.youku.live.widget.v2.liveInfo.getInfo" : "mtop.youku.live.widget.liveInfo.getInfo";
    }

    public static boolean isPkMcuSeiEnabled() {
        // The default is "1", so the flag is on when the config has no value; any other value
        // turns it off.
        return "1".equals(Dsl.getService(IRemoteConfig.class).getString("lf_pk_config", "pk_use_mcu_sei", "1"));
    }

    /**
     * The list holds one empty GiftInfoBean, so it is never empty, and groupId is the fixed "-2".
     * The name and images are fixed values.
     */
    public static GiftCategoryBean createBackpackGiftCategory() {
        GiftCategoryBean giftCategoryBean = new GiftCategoryBean();
        giftCategoryBean.name = "背包";
        giftCategoryBean.giftInfos = new ArrayList<>();
        giftCategoryBean.giftInfos.add(new GiftInfoBean());
        giftCategoryBean.groupId = "-2";
        giftCategoryBean.bgPic = "https://image.showroom.example/image/C7C6B12D8DB446A7BB7F7F14F886DD7B?x-oss-process=image/crop,x_0,y_0,w_1125,h_1180/format,webp";
        giftCategoryBean.bgMask = "https://img.cdn.example/imgextra/i4/O1CN018fwZCM1VNckBeM8Vz_!!6000000002641-2-tps-1125-1149.png";
        return giftCategoryBean;
    }

    /**
     * The base URL depends on useUCoin. A non-empty referrer is added as "&refer=" plus
     * Uri.encode(str), so "a b" becomes "&refer=a%20b".
     */
    public static String buildCoinPaymentUrl(String str, CoinConfig coinConfig) {
        String str2;
        if (CoinConfigUtil.useUCoin(coinConfig)) {
            str2 = "videoapp://vipcenter.example/payment?sceneType=simpleScreenCoin&pageKey=COINSTANDARDRRENDER_VIDEOAPPZHIBO&params=%7b%22id%22%3a%22com.videoapp.live.app%22%2c%22tags%22%3a%22sysId*com.videoapp.live.app%2cchannelScene*ucoin%22%7d";
        } else {
            str2 = "videoapp://vipcenter.example/payment?sceneType=simpleScreenCoin&pageKey=COINSTANDARDRRENDER_SHOWROOM&params=%7b%22id%22%3a%22com.videoapp.showroom.app%22%2c%22tags%22%3a%22sysId*com.videoapp.showroom.app%2cchannelScene*ucoin%22%7d";
        }
        return !TextUtils.isEmpty(str) ? MiscUtils.concatBuilder(str2, "&refer=").append(Uri.encode(str)).toString() : str2;
    }

    public static void initServices(Context context) {
        // The DSL layer gets the application context before any registration, so services such as
        // IToast and IRemoteConfig can resolve.
        Dsl.initWithContext(context.getApplicationContext());
        new HashMap();
        // ScreenState.init runs before the register calls, which add names to it. The names must
        // match what pages and lookups use, such as "LiveWeex" in dispatchWeexEvent.
        ScreenState.init();
        ScreenState.registerWidget("LiveSlide", LiveSlideWidget.class);
        ScreenState.registerWidget("LRLiveSlide", LiveSlideWidget.class);
        ScreenState.registerWidget("Slide", LiveSlideWidget.class);
        ScreenState.registerWidget("Back", BaseBackWidget.class);
        ScreenState.registerWidget("Stack", BaseStackWidget.class);
        ScreenState.registerWidget("LiveWeex", DialogHost.class);
        ScreenState.registerWidget("Weex", WeexWidget.class);
        ScreenState.registerWidget("Modal", ModalWidget.class);
        ScreenState.registerPlugin("DagoChannel", DagoChannelPlugin.class);
        ScreenState.registerPlugin("LiveFullInfoV3", LiveFullInfoV3Widget.class);
        ScreenState.registerPlugin("LiveFullInfoV4", RoomInfo.class);
        ScreenState.registerWidget("BackBtn", BackBtnWidget.class);
        ScreenState.registerPlugin("Screen", ScreenWidget.class);
        ScreenState.registerWidget("GiftToolBar", GiftToolBarWidget.class);
        ScreenState.registerPlugin("DagoLiveGift", GiftPlugin.class);
        try {
            // All module registrations share one try, so a WXException from one skips the modules
            // after it. Two names map to DagoDataCenterModule.
            WXSDKEngine.registerModule("dg-data-center", DagoDataCenterModule.class);
            WXSDKEngine.registerModule("dago-channel", DagoChannelModule.class);
            WXSDKEngine.registerModule("dago-data-center", DagoDataCenterModule.class);
            WXSDKEngine.registerModule("dg-screen", Screen.class);
            WXSDKEngine.registerModule("dago-application", DagoApp.class);
            WXSDKEngine.registerModule("dago-modal", DagoModal.class);
            WXSDKEngine.registerModule("dago-user", DagoUser.class);
            WXSDKEngine.registerModule("dago-toast", DagoToast.class);
            WXSDKEngine.registerModule("dago-exit-player", DagoExitPlayer.class);
            WXSDKEngine.registerModule("dago-navigate", DagoNavigate.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }

    public static boolean isDolbyOpen() {
        boolean isOpen = false;
        // The default is "1", so the flag is on when no value is set.
        String configValue = OrangeConfigImpl.a.a("YKLive", "YKL_LIVE_DOLBY_OPEN", "1");
        // Only a trimmed "0" or "1" is parsed: " 0 " gives false and "1" gives true. Any other
        // value, including empty, "2" or "true", leaves the flag on.
        if (!TextUtils.isEmpty(configValue) && configValue.trim().length() <= 1 && ("0".equals(configValue.trim()) || "1".equals(configValue.trim()))) {
            String trim = configValue.trim();
            try {
                if (Integer.parseInt(trim) == 1) {
                    isOpen = true;
                }
            } catch (Exception ignored) {
            }
        } else {
            isOpen = true;
        }
        return isOpen;
    }

    /**
     * The path is the root dir, a separator, then relativePath. An existing file counts; a directory counts
     * only if it is non-empty or cannot be listed.
     */
    public static boolean isCachedFileExists(String relativePath) {
        File file = new File(MiscUtils.appendAll(MiscUtils.newBuilder(AppPaths.getInstance().getRootDir()), File.separator, relativePath));
        // Example: an empty directory gives false, while a file or a directory with one entry
        // gives true.
        return file.exists() && file.exists() && (!file.isDirectory() || file.listFiles() == null || file.listFiles().length > 0);
    }

    /**
     * Compares the package name from AppContextUtils.b() with a fixed one; false when that returns
     * null.
     */
    public static boolean isStarLiveApp() {
        if (AppContextUtils.b() != null) {
            return "com.videoapp.starlive".equals(AppContextUtils.b().getPackageName());
        }
        return false;
    }

    /** A plain short system toast; nothing for a null context or empty text. */
    public static void showToast(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /** The track "direction" of the live room now: "fplayer" in landscape, else "vplayer". */
    public static String getDirection() {
        // Same rule as getPlayerType.
        return ScreenState.orientation == Orientation.ORIENTATION_LANDSCAPE ? "fplayer" : "vplayer";
    }

    /** Same rounding as dpToPx. */
    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** Same as {@link #registerEventBus(Object)}. */
    public static void register(Object subscriber) {
        registerEventBus(subscriber);
    }

    /** Same as {@link #unregisterEventBus(Object)}. */
    public static void unregister(Object subscriber) {
        unregisterEventBus(subscriber);
    }

    /** The UT properties of a room dialog: its anchor, room, screen and the device guid (see buildLiveParams). */
    public static HashMap<String, String> buildUtArgs(String anchorId, String roomId, String screenId, String guid) {
        // Only the argument order differs from buildLiveParams, so direction stays "vplayer" here
        // as well.
        return buildLiveParams(roomId, screenId, anchorId, guid);
    }
}
