/*
 * Static helpers for the danmaku layer. They build error JSON, read zip entries and text files,
 * and find or delete cache folders under an app storage root. They size the danmaku area from
 * screen and video dimensions and test whether two danmaku will collide. They classify danmaku by
 * extra style, render a danmaku into a reusable bitmap cache that can be split into tiles, and
 * send player bus, analytics and prize-draw requests. Shared state sits in public static fields:
 * the weak player context, the cached external path, the saved banned words and the logger that
 * gates the TLog helpers. getExternalDirPath feeds getStorageRootPath, and the folder getters
 * build on that.
 */
package app.danmaku.compose;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import app.analytics2.UtAnalyticsTracker;
import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.playercore.log.PlayerLog;
import app.core.net.util.NetworkUtils;
import app.community.util.ClickAccessibilityDelegate;
import app.danmaku.service.ApiService2;
import app.danmaku.util.ListUtils;
import app.danmaku.filter.FilterConfig;
import app.tlog.TLogLogger;
import app.danmaku.log.DanmakuLog;
import app.api.ApiLogger;
import app.danmaku.login.LoginService2;
import app.danmaku.praise.PraiseIcons;
import app.danmaku.render.BaseRenderer;
import danmaku.render.DanmakuRenderer;
import app.danmaku.render.cache.CacheRenderer;
import app.danmaku.render.cache.DrawingCache;
import app.danmaku.render.cache.DrawingCacheItem;
import app.danmaku.request.AwardCallback;
import app.danmaku.request.AwardResponseListener;
import app.danmaku.request.PlaceholderMatches;
import app.danmaku.scale.ScaleBackgroundDrawable;
import app.danmaku.scale.ViewScaleLayoutListener;
import app.danmaku.scale.ViewScaleTag;
import app.danmaku.scale.ViewScaleTouchListener;
import app.danmaku.settings.DanmakuSettings;
import app.danmaku.style.ComposableDanmaku;
import app.danmaku.style.DanmakuExtraStyle;
import app.danmaku.style.DecoratedStyle;
import app.danmaku.style.EffectStyle;
import app.danmaku.style.FunnyStyle;
import app.danmaku.style.LabelStyle;
import app.media.danmaku.business.style.special.NewStarStyle;
import app.danmaku.style.PrefixStyle;
import app.danmaku.style.SpecialStyle;
import app.danmaku.style.TextStyle;
import danmaku.settings.panel.DanmakuConfigHolder;
import app.danmaku.layout.TypesettingInfo;
import app.player.control2.PlayControlUiBean;
import app.player.helpers.PlayerUtils2;
import app.player.util3.PlayerUtils;
import app.player2.Player;
import app.core.service.ServiceLocator;
import app.danmaku.providers.ProviderRegistry;
import barrage.tips.AnimationEndCallback;
import barrage.tips.DanmuSupportHelper;
import barrage.tips.ResetAnimationEndListener;
import danmu.animation.HideOnAnimationEndListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.tao.log.TLog;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.core.common.Constants;
import com.youku.danmaku.core.vo.PKOption;
import com.youku.danmaku.data.dao.DanmuDrawRequestRO;
import com.youku.danmaku.data.dao.FastSendVo;
import com.youku.danmaku.data.dao.RecommendDanmuConfigVO;
import com.youku.danmaku.data.dao.RecommendDanmuVO;
import com.youku.danmaku.data.dao.SeniorDanmuPO;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;
import com.youku.danmaku.engine.danmaku.model.danmaku.AutoStopR2LDanmaku;
import com.youku.danmaku.engine.danmaku.model.danmaku.R2LDanmaku;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * 弹幕通用工具类
 */
public class DanmakuUtils {
    public static boolean initialized;
    public static boolean debugEnabled;
    public static boolean reportEnabled;
    public static boolean offlineEnabled;
    public static boolean previewMode;
    public static boolean fullScreen;
    public static boolean landscape;
    /**
     * Replaced as a whole by syncBannedWords with a fresh copy of the caller's words, so later
     * edits to the caller's list do not reach it; it is never null after the first sync.
     */
    public static List<String> bannedWordList;
    public static String cachedPath;
    public static boolean cacheReady;
    /**
     * Cache for getExternalDirPath: filled by the first call that finds it empty and returned as
     * is afterwards, whatever Context a later call passes.
     */
    public static String externalDirPath;
    /**
     * While null, logInfo, logDebug and logError drop their messages; once set it must be a
     * TLogLogger, because each of those methods casts it before logging and any other type throws
     * ClassCastException.
     */
    public static ApiLogger logger;

    /** The time a report is made at, s since the epoch. */
    public static long getReportTime() {
        // Integer division drops the milliseconds: 1234567890999 ms gives 1234567890.
        return System.currentTimeMillis() / 1000L;
    }
    public static DanmakuConfigHolder danmakuConfig;
    /**
     * Being a weak reference, it does not keep the player alive; calculateDefaultDisplayArea
     * overwrites it with the context it used, and getCurrentPlayerContext reads it back.
     */
    public static WeakReference<PlayerContext> playerContextRef;
    /** Turns the OpenGL (open render) danmaku view off whatever the switches say. */
    public static boolean forceDisableOpenRender;
    /**
     * Prepared interaction panel views (dm_click_panel_layout); null when none are prepared, and the
     * panel then inflates its own.
     */
    public static app.ui.BaseCard viewPreloader;

    /**
     * 构建错误信息json
     */
    public static String buildErrorJson(int subErrCode, String msg) {
        // A null msg leaves the msg key out, since org.json's put removes a key when given a null
        // value; the fallback string is returned only if put throws.
        JSONObject object = new JSONObject();
        try {
            object.put("subErrCode", subErrCode);
            object.put("msg", msg);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "error json";
        }
    }

    /**
     * 读取zip包内指定条目的文本内容
     * @param zipPath zip文件路径
     * @param entryName 条目名
     * @return 文本内容，失败返回null
     */
    public static String readZipEntry(String zipPath, String entryName) {
        ZipFile zipFile = null;
        InputStream input = null;
        ByteArrayOutputStream output = null;
        try {
            // Opening the zip can itself throw for a missing or corrupt file, which lands in the
            // reporting catch below and returns null.
            zipFile = new ZipFile(zipPath);
            ZipEntry entry = zipFile.getEntry(entryName);
            // An absent entry returns null at once; the finally block still closes the zip.
            if (entry == null) {
                return null;
            }
            input = zipFile.getInputStream(entry);
            output = new ByteArrayOutputStream();
            // Copies in 1 KB chunks until read returns -1, then decodes the whole byte buffer at
            // once as UTF-8, so a multi-byte character split across two chunks is still decoded
            // correctly.
            byte[] buffer = new byte[1024];
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            return new String(output.toByteArray(), "utf-8");
        } catch (Exception e) {
            // Every failure, from opening the zip to decoding, is reported through ApiService2
            // under the downloader tag with the exception text before null is returned.
            ApiService2.ApiRequest reportEntry = new ApiService2.ApiRequest("YKDanmaku.downloader");
            reportEntry.message = "readZipFile fail: " + e.toString();
            ServiceLocator.get(ApiService2.class).send(reportEntry);
            e.printStackTrace();
            return null;
        } finally {
            // Closes the entry stream, then the buffer, then the zip that owns the stream.
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 构建列表无数据时的错误信息json
     */
    public static String buildListErrorJson(int subErrCode, String msg, int minute, String vid, String sid) {
        // The same shape as buildErrorJson plus minute, vid and sid; a null vid or sid drops that
        // key instead of writing a JSON null.
        JSONObject object = new JSONObject();
        try {
            object.put("subErrCode", subErrCode);
            object.put("msg", msg);
            object.put("minute", minute);
            object.put("vid", vid);
            object.put("sid", sid);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "error json for list no data";
        }
    }

    /**
     * 获取当前播放器上下文
     * @return PlayerContext
     */
    public static PlayerContext getCurrentPlayerContext() {
        PlayerContext playerContext = null;
        // Null both before any context has been stored and after the stored context has been
        // garbage collected, so callers must check the result.
        WeakReference<PlayerContext> weakReference = playerContextRef;
        if (weakReference != null) {
            playerContext = weakReference.get();
        }
        return playerContext;
    }

    /**
     * 应用缩放效果到View
     * @param view 目标View
     * @param direction 缩放方向（0=水平，1=垂直）
     */
    public static void applyScaleEffect(View view, int direction) {
        boolean clickable = false;
        int viewId = view.getId();
        ViewScaleTag tag;
        // Direction 0 widens the view and pushes its content right through extra left padding;
        // direction 1 does the same vertically through extra top padding. Any other value changes
        // neither size nor background but still runs the touch-listener swap below.
        if (direction == 0) {
            int originWidth = view.getWidth();
            // Before layout the width is 0; the method then returns without touching the view, its
            // tag or its click state.
            if (originWidth == 0) {
                return;
            }
            // Worked example: width 339 gives (int)(339 × 1.2064897) = 409, so diffWidth is 70 and
            // the left padding grows by 70, keeping the content's right edge where it was.
            int newWidth = (int) (((float) originWidth) * 1.2064897f);
            int originPaddingLeft = view.getPaddingLeft();
            int diffWidth = newWidth - originWidth;
            int originHeight = view.getHeight();
            // The existing LayoutParams object is changed in place and setLayoutParams is not
            // called; the padding change on the next line requests a new layout.
            view.getLayoutParams().width = newWidth;
            view.setPadding(diffWidth + originPaddingLeft, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
            ScaleBackgroundDrawable drawable = new ScaleBackgroundDrawable();
            drawable.orientation = 0;
            view.setBackground(drawable);
            // The tag keeps the pre-scale padding, size and shift so restoreViewScale can undo the
            // effect. It is stored under the view's own id, so the view must have a resource id:
            // setTag(int, Object) throws IllegalArgumentException for keys that are not app
            // resource ids, such as View.NO_ID.
            tag = new ViewScaleTag();
            tag.direction = 0;
            tag.originalPaddingLeft = originPaddingLeft;
            tag.originalPaddingTop = view.getPaddingTop();
            tag.shiftX = diffWidth;
            tag.shiftY = 0;
            tag.originalWidth = originWidth;
            tag.originalHeight = originHeight;
            view.setTag(viewId, tag);
        } else if (1 == direction) {
            int originHeight2 = view.getHeight();
            if (originHeight2 == 0) {
                return;
            }
            // Same ratio as the horizontal branch: height 339 becomes 409 and the top padding
            // grows by 70.
            int newHeight = (int) (((float) originHeight2) * 1.2064897f);
            int originPaddingTop = view.getPaddingTop();
            int diffHeight = newHeight - originHeight2;
            int originWidth2 = view.getWidth();
            view.getLayoutParams().height = newHeight;
            view.setPadding(view.getPaddingLeft(), originPaddingTop + diffHeight, view.getPaddingRight(), view.getPaddingBottom());
            ScaleBackgroundDrawable drawable2 = new ScaleBackgroundDrawable();
            // Stops and colours pair by index; the last two colours are equal.
            drawable2.stops = new float[]{0.0f, 0.17f, 1.0f};
            drawable2.colors = new int[]{0, -436207616, -436207616};
            drawable2.orientation = 1;
            view.setBackground(drawable2);
            tag = new ViewScaleTag();
            tag.direction = 1;
            tag.originalPaddingLeft = view.getPaddingLeft();
            tag.originalPaddingTop = originPaddingTop;
            tag.shiftX = 0;
            tag.shiftY = diffHeight;
            tag.originalWidth = originWidth2;
            tag.originalHeight = originHeight2;
            view.setTag(viewId, tag);
        }
        // A view that is both clickable and focusable loses both flags, and ViewScaleTouchListener
        // is built with clickable true instead; a view with only one of the two flags keeps it.
        if (view.isClickable() && view.isFocusable()) {
            clickable = true;
            view.setClickable(false);
            view.setFocusable(false);
        }
        View.OnTouchListener touchListener = null;
        // View has no public getter for its touch listener, so the one already installed is read
        // through reflection on View.getListenerInfo and ListenerInfo.mOnTouchListener and handed
        // to ViewScaleTouchListener. If any reflective step throws, touchListener stays null.
        try {
            Method getListenerInfo = Class.forName("android.view.View").getDeclaredMethod("getListenerInfo");
            if (!getListenerInfo.isAccessible()) {
                getListenerInfo.setAccessible(true);
            }
            Object listener = getListenerInfo.invoke(view);
            Field mOnTouchListener = Class.forName("android.view.View$ListenerInfo").getDeclaredField("mOnTouchListener");
            if (!mOnTouchListener.isAccessible()) {
                mOnTouchListener.setAccessible(true);
            }
            touchListener = (View.OnTouchListener) mOnTouchListener.get(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With neither a previous listener nor stripped click flags, no touch listener is
        // installed at all.
        if (clickable || touchListener != null) {
            view.setOnTouchListener(new ViewScaleTouchListener(touchListener, clickable));
        }
    }

    /**
     * 构建带网络错误码的错误信息json
     */
    public static String buildErrorJsonWithCode(int subErrCode, String msg, int netCode) {
        // Like buildErrorJson with the network error code added under netCode.
        JSONObject object = new JSONObject();
        try {
            object.put("subErrCode", subErrCode);
            object.put("msg", msg);
            object.put("netCode", netCode);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "error json with code";
        }
    }

    /**
     * 切换View的缩放方向；尚未布局时等布局完成后再处理
     * @param view 目标View
     * @param direction 缩放方向
     */
    public static void restoreViewScale(View view, int direction) {
        if (view == null) {
            return;
        }
        int viewId = view.getId();
        Object tagObj = view.getTag(viewId);
        // A ViewScaleTag under the view id means applyScaleEffect has already run. With the same
        // direction nothing changes. With a different direction the left and top padding, width
        // and height are put back from the tag, the tag is cleared, and the effect is reapplied
        // for the new direction.
        if (tagObj instanceof ViewScaleTag) {
            ViewScaleTag tag = (ViewScaleTag) tagObj;
            if (direction != tag.direction) {
                view.setPadding(tag.originalPaddingLeft, tag.originalPaddingTop, view.getPaddingRight(), view.getPaddingBottom());
                view.getLayoutParams().width = tag.originalWidth;
                view.getLayoutParams().height = tag.originalHeight;
                view.setTag(viewId, null);
                applyScaleEffect(view, direction);
                return;
            }
            return;
        }
        // Without a tag, a global layout listener is added so the work can happen after layout;
        // each such call adds another listener.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewScaleLayoutListener(view, direction));
    }


    /**
     * 获取外部存储根目录
     * @param context Context
     * @return 外部存储路径
     */
    public static String getExternalDirPath(Context context) {
        // Computed once: later calls return the cached value whatever context they pass.
        // getExternalFilesDir can return null when shared storage is unavailable; the resulting
        // exception is swallowed, the cache stays empty and the next call tries again.
        if (TextUtils.isEmpty(externalDirPath)) {
            try {
                if (context != null) {
                    externalDirPath = context.getExternalFilesDir(null).getAbsolutePath();
                } else {
                    // Without a context, the app-specific files path is built by hand under the
                    // public external storage root.
                    externalDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.youku.phone/files";
                }
            } catch (Exception e) {
            }
        }
        return externalDirPath;
    }

    /**
     * 获取存储根目录
     * @param context Context
     * @return 存储路径
     */
    public static String getStorageRootPath(Context context) {
        try {
            String externalDirPath2 = getExternalDirPath(context);
            // The cached external path wins whenever it is non-empty; the checks below run only
            // when it could not be found, and a null context then ends the search with null.
            if (!TextUtils.isEmpty(externalDirPath2)) {
                return externalDirPath2;
            }
            if (context == null) {
                return null;
            }
            boolean mounted = false;
            try {
                mounted = Environment.getExternalStorageState().equals("mounted");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The external files folder is used only when storage is mounted and write permission
            // is not denied, and it is created when missing; checkSelfPermission returns either
            // PERMISSION_GRANTED or PERMISSION_DENIED.
            if (mounted && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_DENIED) {
                File root = context.getExternalFilesDir(null);
                if (root != null) {
                    if (!root.exists()) {
                        root.mkdirs();
                    }
                    return root.getAbsolutePath();
                }
            }
            // The internal files folder is the last resort; the result is null only when it is
            // unavailable too or something above throws.
            if (context.getFilesDir() != null) {
                return context.getFilesDir().getAbsolutePath();
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 更新屏蔽词过滤
     * @param context DanmakuContext
     * @param words 屏蔽词列表
     * @param disable 是否禁用
     */
    public static void updateBannedWordsFilter(DanmakuContext context, List<String> words, boolean disable) {
        boolean config = DanmakuLog.enabled;
        boolean isSend = true;
        List<String> usedWords = null;
        // With disable false, null or empty words unregister the 1020 filter; otherwise
        // registerFilter's item, when there is one, gets the words. Either way the filter flags
        // are refreshed and listeners are notified with the words or null. isSend then becomes
        // false, so the final unregister runs only when disable is true, and that path skips the
        // refresh and the notification.
        if (!disable) {
            if (words == null || words.isEmpty()) {
                context.filter.unregisterFilter("1020_Filter", true);
            } else {
                FilterConfig.FilterItem item = context.filter.registerFilter("1020_Filter", true);
                if (item != null) {
                    item.setData(words);
                }
                usedWords = words;
            }
            context.flags.updateFilterFlag();
            if (usedWords != null) {
                context.notifyConfigChanged(DanmakuContext.DanmakuConfigTag.BANNED_WORDS_DANMAKU, usedWords);
            } else {
                context.notifyConfigChanged(DanmakuContext.DanmakuConfigTag.BANNED_WORDS_DANMAKU, null);
            }
            isSend = disable;
        }
        if (isSend) {
            context.filter.unregisterFilter("1020_Filter", true);
        }
    }

    /**
     * The user's saved banned words changed (a word added or removed in the panel): they are kept
     * as the current list and, while the banned-words filter is on, it hides danmaku with the new
     * words at once. The filter's on/off state is the settings switch's and is not changed here.
     */
    public static void syncBannedWords(DanmakuContext context, List<String> words, String vid) {
        // Copies the input so later edits to the caller's list leave the saved one alone; null
        // becomes an empty list, and the filter then gets that empty list.
        List<String> saved = words == null ? new ArrayList<String>() : new ArrayList<>(words);
        bannedWordList = saved;
        if (DanmakuLog.enabled) {
            DanmakuLog.d("syncBannedWords vid=" + vid + " words=" + saved);
        }
        if (context == null) {
            return;
        }
        // Only an already registered banned-word filter is updated; when getFilter returns null,
        // the flag refresh and the notification are skipped, and only the saved list changes.
        FilterConfig.FilterItem item = context.filter.getFilter(FilterConfig.BANNED_WORDS_FILTER, true);
        if (item != null) {
            item.setData(saved);
            context.flags.updateFilterFlag();
            context.notifyConfigChanged(DanmakuContext.DanmakuConfigTag.BANNED_WORDS_DANMAKU, saved);
        }
    }

    /**
     * 计算弹幕可用的显示高度
     * @param context Context
     * @param view 弹幕容器
     * @param screenHeight 指定高度，不大于0时取容器高度
     * @param forceFullHeight 竖屏时是否直接取屏幕高度的2/5
     * @param isLandscape 竖屏时是否以屏幕宽度的9/10为上限
     * @return 显示高度
     */
    public static int computeDisplayHeight(Context context, View view, int screenHeight, boolean forceFullHeight, boolean isLandscape) {
        int displayHeight = screenHeight;
        try {
            int orientation = context.getResources().getConfiguration().orientation;
            // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. In portrait with
            // forceFullHeight the screen-height share is returned at once, and view and
            // screenHeight are ignored.
            if (forceFullHeight && orientation == 1) {
                return MiscUtils.scaleByRatio(context.getResources().getDisplayMetrics().heightPixels, 2.0f, 5.0f);
            }
            // Without a view, the screen height replaces screenHeight even when it is positive.
            // With a view, a non-positive screenHeight falls back to the view's height, which is 0
            // before layout.
            if (view == null) {
                displayHeight = context.getResources().getDisplayMetrics().heightPixels;
            } else if (displayHeight <= 0) {
                displayHeight = view.getHeight();
            }
            // Only portrait with isLandscape true goes on to the width cap; landscape, or a false
            // flag, returns the height as it stands.
            if (!isLandscape || orientation != 1) {
                return displayHeight;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure before the cap returns 0, which callers such as updateDanmakuViewLayout
            // then treat as the display height.
            return 0;
        }
        try {
            // The result is the smaller of the width share and the height; if this step throws,
            // the uncapped height is kept.
            int scaleByRatio = MiscUtils.scaleByRatio(context.getResources().getDisplayMetrics().widthPixels, 9.0f, 10.0f);
            return scaleByRatio <= displayHeight ? scaleByRatio : displayHeight;
        } catch (Exception e) {
            e.printStackTrace();
            return displayHeight;
        }
    }

    /**
     * 弹幕透明度设置为指定值
     * @param danmakuSession
     * @param progress
     */
    public static void setDanmakuAlpha(DanmakuSession danmakuSession, float progress) {
        // Clamps into [0, 1]: 1.4 becomes 1.0 and -0.2 becomes 0.0. NaN passes through Math.min
        // and Math.max unchanged.
        float realVal = Math.max(Math.min(progress, 1.0f), 0.0f);
        if (danmakuSession != null) {
            DanmakuEvent event = new DanmakuEvent();
            // Sessions in custom effect mode get the custom-effect alpha event instead of the
            // display one; a null session drops the change without any event.
            if (danmakuSession.customEffectMode) {
                event.mType = "danmakubus://custom_effect_view_alpha_changed";
            } else {
                event.mType = "danmakubus://display/change_alpha";
            }
            event.mData = Float.valueOf(realVal);
            danmakuSession.eventBus.post(event);
        }
    }

    /**
     * 查找目录中最新的文件（忽略临时文件）
     * @param dirPath 目录
     * @param fileName 文件名
     * @return 文件路径
     */
    public static String findLatestFile(String dirPath, String fileName) {
        // Searches the subfolder dirPath/fileName, not dirPath itself.
        File dir = new File(dirPath, fileName);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files == null) {
                return null;
            }
            long latestModified = 0;
            File latestFile = null;
            for (File file : files) {
                // Keeps the regular file whose name starts with fileName, does not end in .temp
                // and has the greatest lastModified. The strict comparison means a file with
                // lastModified 0 (unknown) never wins, and among equal times the first listed is
                // kept.
                if (file.isFile() && file.getName().startsWith(fileName) && !file.getName().endsWith(".temp") && file.lastModified() > latestModified) {
                    latestModified = file.lastModified();
                    latestFile = file;
                }
            }
            if (latestFile != null) {
                return latestFile.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * 设置弹幕行数
     * @param danmakuSession DanmakuSession对象
     * @param danmakuContext DanmakuContext对象
     * @param lines 新行数
     */
    public static void setDanmakuLineLimit(DanmakuSession danmakuSession, DanmakuContext danmakuContext, float lines) {
        // The cast truncates toward zero: 3.9 lines becomes 3. The same count is stored on the
        // session and given to the 1026 filter when registerFilter returns an item.
        danmakuSession.lineCount = (int) lines;
        FilterConfig.FilterItem item = danmakuContext.filter.registerFilter("1026_Filter", true);
        if (item != null) {
            item.setData(danmakuSession.lineCount);
        }
    }

    /**
     * 设置弹幕大小
     * @param danmakuContext
     * @param progress
     */
    public static void setDanmakuScale(DanmakuContext danmakuContext, float progress) {
        // Clamps into [0.5, 2.0]: 2.5 becomes 2.0 and 0.3 becomes 0.5. Both the field and
        // setScaleTextSize receive the clamped value.
        float realVal = Math.max(Math.min(progress, 2.0f), 0.5f);
        danmakuContext.scaleTextSize = realVal;
        danmakuContext.setScaleTextSize(realVal);
    }

    /**
     * 获取点赞图标
     * @param type 数据来源
     * @return 图片引用
     */
    public static String getPraiseIcon(String type) {

        // Only the two exact type strings map to their own icons; null or any other string gets
        // the default icon.
        if ("gaozan".equals(type)) {
            type = PraiseIcons.gaozan;
        } else if ("dizan".equals(type)) {
            type = PraiseIcons.dizan;
        } else {
            type = PraiseIcons.defaultIcon;
        }
        return type;
    }

    /**
     * 根据显示区域计算弹幕行数并更新弹幕View的布局高度
     */
    public static void updateDanmakuViewLayout(Context context, ViewGroup container, View danmakuView, int height, int areaPercent,
            int bottomOffset, boolean forceFullHeight, boolean limitToWidth, boolean matchParent, boolean fixedLines) {
        try {
            // The container is what computeDisplayHeight measures, and limitToWidth is passed as
            // its isLandscape flag.
            int displayHeight = computeDisplayHeight(context, container, height, forceFullHeight, limitToWidth);
            // One row is text height plus line spacing; the computed line count is written into
            // the shared DanmakuSettings values.
            float lineHeight = DanmakuSettings.SettingsHolder.values.getTextHeight() + DanmakuSettings.SettingsHolder.values.getLineSpacing();
            DanmakuSettings.SettingsHolder.values.lineCount = computeLineCount(displayHeight, areaPercent, bottomOffset, lineHeight, fixedLines);
            if (DanmakuLog.enabled) {
                int lineCount = DanmakuSettings.SettingsHolder.values.lineCount;
            }
            // Assumes a FrameLayout parent: any other LayoutParams type throws ClassCastException,
            // which the catch swallows. The new line count is then already stored, but the view
            // keeps its old height.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) danmakuView.getLayoutParams();
            layoutParams.topMargin = 0;
            if (!matchParent) {
                DanmakuSettings settings = DanmakuSettings.SettingsHolder.values;
                // Worked example: 5 lines of 40 px plus extraHeight 10 needs 210 px; with
                // displayHeight 180 the view is capped at 180. matchParent sets -1, MATCH_PARENT,
                // instead.
                float contentHeight = settings.lineCount * lineHeight + settings.extraHeight;
                float maxHeight = displayHeight;
                layoutParams.height = (int) (contentHeight > maxHeight ? maxHeight : contentHeight);
            } else {
                layoutParams.height = -1;
            }
            danmakuView.setLayoutParams(layoutParams);
            if (DanmakuLog.enabled) {
                int lineCount = DanmakuSettings.SettingsHolder.values.lineCount;
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Rows the danmaku area holds: the display height less the top and bottom margins, of which
     * the area's percentage less the security band at the bottom, in rows of text plus spacing;
     * 3 when the lines are fixed.
     */
    public static int computeMaxLineCount(int displayHeight, int areaPercent, int securityAreaPixels, float margins, boolean fixedLines) {
        DanmakuSettings settings = DanmakuSettings.SettingsHolder.values;
        float lineHeight = settings.getTextHeight() + settings.getLineSpacing();
        // margins is truncated before subtraction: 12.7 px removes 12. The row height is read from
        // the same settings as in updateDanmakuViewLayout.
        return computeLineCount(displayHeight - (int) margins, areaPercent, securityAreaPixels, lineHeight, fixedLines);
    }

    /**
     * 计算可显示的弹幕行数，固定行数时为3
     */
    public static int computeLineCount(int displayHeight, int areaPercent, int bottomOffset, float lineHeight, boolean fixedLines) {
        // With fixedLines the area size is ignored entirely.
        if (fixedLines) {
            return 3;
        }
        int lineCount = 0;
        try {
            int extraHeight = (int) DanmakuSettings.SettingsHolder.values.extraHeight;
            // availableHeight is the space left after the bottom offset and the extra height.
            // areaHeight is MiscUtils.calcPercent's share for areaPercent. The smaller of the two
            // is the usable height.
            int availableHeight = displayHeight - bottomOffset - extraHeight;
            int areaHeight = MiscUtils.calcPercent(displayHeight, extraHeight, areaPercent, 100);
            float usedHeight = areaHeight <= availableHeight ? areaHeight : availableHeight;
            // At or under one row, including zero or negative space, still gives 1 line. Example:
            // 250 px usable with 40 px rows gives floor(6.25) = 6. A thrown exception leaves 0.
            lineCount = usedHeight <= lineHeight ? 1 : (int) Math.floor(usedHeight / lineHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lineCount;
    }

    /**
     * 设置弹幕速度
     * @param danmakuContext DanmakuContext对象
     * @param progress 新进度（0.5~2.0）
     */
    public static void setDanmakuSpeed(DanmakuContext danmakuContext, float progress) {
        // The same [0.5, 2.0] clamp as setDanmakuScale: 0.1 becomes 0.5 and 3.0 becomes 2.0.
        danmakuContext.setScrollSpeedFactor(Math.max(Math.min(progress, 2.0f), 0.5f));
    }

    /**
     * 获取刘海高度
     */
    public static int getNotchHeight(Context context) {
        // getIdentifier returns 0 when the platform has no dimen named notch_height in the android
        // package, and 0 px is then reported.
        int identifier = context.getResources().getIdentifier("notch_height", "dimen", "android");
        return identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
    }

    /**
     * 将毫秒格式化为 时:分:秒
     */
    public static String formatDuration(long millis) {
        Locale locale = Locale.getDefault();
        Object[] parts = new Object[3];
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Each field is what remains after the larger units are removed. For 3,725,000 ms: 1 h; 62
        // − 60 = 2 min; 3725 − 3720 = 5 s; printed as 01:02:05. Hours do not wrap at 24, so 100 h
        // prints 100.
        parts[0] = unit.toHours(millis);
        parts[1] = unit.toMinutes(millis) - TimeUnit.HOURS.toMinutes(unit.toHours(millis));
        parts[2] = unit.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(millis));
        return String.format(locale, "%02d:%02d:%02d", parts);
    }

    /**
     * 获取离线目录
     * @param context Context
     * @return 离线目录路径
     */
    public static String getOfflineDir(Context context) {
        try {
            // A null storage root makes the File constructor use the bare folder name, and the
            // resulting path is relative.
            File offlineDir = new File(getStorageRootPath(context), "danmaku_offline");
            if (!offlineDir.exists()) {
                // mkdir, not mkdirs: the parent must already exist. Its result is ignored, so the
                // path is returned even when creation failed.
                offlineDir.mkdir();
            }
            return offlineDir.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取弹幕显示文本，带前缀样式时去掉全角冒号之前的部分
     */
    public static String getDisplayText(BaseDanmaku danmaku) {
        String text;
        if (danmaku != null && !TextUtils.isEmpty(danmaku.text)) {
            text = danmaku.text.toString();
            if (danmaku.mExtraStyle instanceof PrefixStyle) {
                // Only a full-width colon at index 1 or later is cut, together with everything
                // before it: "abc：hello" becomes "hello". A leading colon, or none at all, leaves
                // the text whole.
                int indexOf = text.indexOf("\uff1a");
                if (indexOf > 0) {
                    indexOf++;
                    text = text.substring(indexOf);
                }
            }
        } else {
            text = "";
        }
        return text;
    }

    /**
     * 查找符合条件的文件
     * @param dirPath 目录
     * @param fileName 文件名
     * @return 文件路径
     */
    public static String findFileByPrefix(String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null && files.length != 0) {
                for (File file : files) {
                    // Unlike findLatestFile, this scans dirPath itself, needs an underscore right
                    // after the name, does not skip .temp files, and returns the first match in
                    // listing order, which File.listFiles does not define.
                    if (file.isFile() && file.getName().startsWith(fileName + "_")) {
                        return file.getAbsolutePath();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 将文本列表转换为快捷发送项
     */
    public static void addFastSendTexts(List<String> texts, List<FastSendVo> fastSendList) {
        // Appends one item per text, null entries included, each with source 14. Null or empty
        // input adds nothing; a null target list throws once there is something to add.
        if (texts != null && !texts.isEmpty()) {
            for (String text : texts) {
                FastSendVo vo = new FastSendVo();
                vo.mText = text;
                vo.mMakrSource = 14;
                fastSendList.add(vo);
            }
        }
    }

    /**
     * 获取埋点上报的page
     * @param playerContext
     * @return
     */
    public static String getPageName(PlayerContext playerContext) {
        String danmakuType = getDanmakuType(playerContext);
        // getDanmakuType never returns null, so the switch gets a value. Feed card, GoShow and
        // plain video types all fall to the play page default.
        switch (danmakuType) {
            case "danmakuSmallVideo":
                return "page_microplayer";
            case "danmakuPUGV":
                return "page_pugvpage";
            default:
                return "page_playpage";
        }
    }

    /**
     * 将推荐弹幕转换为快捷发送项
     */
    public static void addRecommendDanmus(RecommendDanmuConfigVO config, List<FastSendVo> fastSendList) {
        // No null checks: a null config, a null recommendDanmuVOs list or a null target list
        // throws NullPointerException. The source here is 32, not the 14 used by addFastSendTexts.
        for (RecommendDanmuVO recommend : config.recommendDanmuVOs) {
            FastSendVo vo = new FastSendVo();
            vo.mText = recommend.text;
            vo.mMakrSource = 32;
            fastSendList.add(vo);
        }
    }

    /**
     * 请求播放器的真实播放位置，失败时返回传入位置
     */
    public static int getRealPosition(EventBus bus, int position, boolean embeddedStreamAd) {
        Event event = new Event("kubus://player/request/get_real_position");
        HashMap map = new HashMap<>();
        MiscUtils.putIntAndBoolean(position, map, "currentPosition", embeddedStreamAd, "is_embedded_stream_ad");
        try {
            // The request is answered synchronously. A non-200 code, or any exception including a
            // null or non-Integer body, gives back the caller's position, and the event is
            // released on every path.
            Response response = bus.request(event, map);
            if (response.code != 200) {
                return position;
            }
            return (Integer) response.body;
        } catch (Exception e) {
            Log.e("EmbeddedStreamAdUtil", "exception message : " + e.getMessage());
            return position;
        } finally {
            bus.release(event);
        }
    }

    /**
     * 检查一定时间范围内两条弹幕是否会碰撞
     * @param danmakuRenderer 渲染器
     * @param danmaku 前一条弹幕
     * @param danmaku2 后一条弹幕
     * @param negativeSkippingTolerance 时间范围
     * @param currTime 当前时间
     * @return 是否碰撞
     */
    public static boolean willHitWithRange(DanmakuRenderer danmakuRenderer, BaseDanmaku danmaku, BaseDanmaku danmaku2, long negativeSkippingTolerance, long currTime) {
        // Checks run in this order: different types never collide; a first danmaku already outside
        // never blocks; a second one timed before the first always counts as a hit; a gap at or
        // beyond the tolerance is clear; a timed-out danmaku is clear; types 4 and 5 always
        // collide.
        int x = danmaku.getType();
        int y = danmaku2.getType();
        if (x != y) {
            return false;
        }
        if (danmaku.isOutside()) {
            return false;
        }
        long deltaDuration = danmaku2.time - danmaku.time;
        if (deltaDuration < 0) {
            return true;
        }
        // Example with tolerance 3000: times 10000 and 12500 go on to the later checks, while
        // 10000 and 13000 are clear.
        if (Math.abs(deltaDuration) >= negativeSkippingTolerance) {
            return false;
        }
        if (danmaku.isTimeOut() || danmaku2.isTimeOut()) {
            return false;
        }
        if (x == 5 || x == 4) {
            return true;
        }
        // Other types are tested by position twice: at currTime, and at the moment the first
        // danmaku ends (its time plus its duration).
        if (checkHit(danmakuRenderer, danmaku, danmaku2, currTime) || checkHit(danmakuRenderer, danmaku, danmaku2, danmaku.time + danmaku.getDuration())) {
            return true;
        }
        return false;
    }

    /**
     * 解析高级弹幕配置
     * @param scriptId 脚本Id
     * @param object 配置json
     * @return 高级弹幕，缺少资源时返回null
     */
    public static SeniorDanmuPO parseSeniorDanmu(long scriptId, com.alibaba.fastjson.JSONObject object) {
        long stageId = 0L;
        if (object.containsKey("stageId")) {
            stageId = object.getLong("stageId");
        }
        com.alibaba.fastjson.JSONObject renderData;
        com.alibaba.fastjson.JSONObject resources;
        SeniorDanmuPO po;
        // Needs both pluginRenderData and its resources object; without them the result is null
        // and enter, exit and extend are never read.
        if (object.containsKey("pluginRenderData")
                && (renderData = object.getJSONObject("pluginRenderData")).containsKey("resources")
                && (resources = renderData.getJSONObject("resources")) != null) {
            po = new SeniorDanmuPO();
            // danmuid reuses scriptId.
            po.scriptId = scriptId;
            po.stageId = stageId;
            po.danmuid = scriptId;
            // Every other resource below is read only inside this block, so a resources object
            // without backgroundColor yields a PO that carries only the ids plus any enter, exit
            // and extend values.
            if (resources.containsKey("backgroundColor")) {
                com.alibaba.fastjson.JSONObject backgroundColor = resources.getJSONObject("backgroundColor");
                boolean hasContent = backgroundColor.containsKey("content");
                int coldStartCount = 0;
                // Each non-empty colour string is trimmed and parsed with Color.parseColor; empty
                // entries stay 0. One entry that fails to parse sets backgroundColorArr to null,
                // so the colours parsed before it are dropped too.
                if (hasContent) {
                    JSONArray colorArray = backgroundColor.getJSONArray("content");
                    int size = colorArray.size();
                    int[] colors = new int[size];
                    for (int index = 0; index < size; index++) {
                        try {
                            if (!TextUtils.isEmpty(colorArray.getString(index))) {
                                colors[index] = Color.parseColor(colorArray.getString(index).trim());
                            }
                        } catch (Exception e) {
                            colors = null;
                            break;
                        }
                    }
                    po.backgroundColorArr = colors;
                }
                // Image resources take their url field and text resources their content field; up
                // to danmuContent and beyond, each key present is read without a null check on its
                // object.
                if (resources.containsKey("buttonGif")) {
                    po.buttonGif = resources.getJSONObject("buttonGif").getString("url");
                }
                if (resources.containsKey("buttonImage")) {
                    po.buttonImage = resources.getJSONObject("buttonImage").getString("url");
                }
                if (resources.containsKey("buttonImageSelected")) {
                    po.buttonImageSelected = resources.getJSONObject("buttonImageSelected").getString("url");
                }
                if (resources.containsKey("buttonGifSelected")) {
                    po.buttonGifSelected = resources.getJSONObject("buttonGifSelected").getString("url");
                }
                if (resources.containsKey("buttonName")) {
                    po.buttonName = resources.getJSONObject("buttonName").getString("content");
                }
                if (resources.containsKey("buttonNameSelected")) {
                    po.buttonNameSelected = resources.getJSONObject("buttonNameSelected").getString("content");
                }
                if (resources.containsKey("danmuBizType")) {
                    po.danmuBizType = resources.getJSONObject("danmuBizType").getString("content");
                }
                if (resources.containsKey("danmuContent")) {
                    po.danmuContent = resources.getJSONObject("danmuContent").getString("content");
                }
                if (resources.containsKey("headImageStyle")) {
                    po.headImageStyle = resources.getJSONObject("headImageStyle").getString("content");
                }
                if (resources.containsKey("isAd")) {
                    po.isAd = resources.getJSONObject("isAd").getBoolean("content");
                }
                if (resources.containsKey("itemId")) {
                    po.itemId = resources.getJSONObject("itemId").getString("content");
                }
                if (resources.containsKey("itemType")) {
                    po.mItemType = resources.getJSONObject("itemType").getString("content");
                }
                if (resources.containsKey("publisherHeadImage")) {
                    po.publisherHeadImage = resources.getJSONObject("publisherHeadImage").getString("url");
                }
                if (resources.containsKey("publisherHeadGif")) {
                    po.publisherHeadGif = resources.getJSONObject("publisherHeadGif").getString("url");
                }
                if (resources.containsKey("asac")) {
                    po.mAsac = resources.getJSONObject("asac").getString("content");
                }
                if (resources.containsKey("promotion")) {
                    po.mPromotion = resources.getJSONObject("promotion").getString("content");
                }
                if (resources.containsKey("scene")) {
                    po.mScene = resources.getJSONObject("scene").getString("content");
                }
                if (resources.containsKey("drawSuccess")) {
                    po.mDrawSuccess = resources.getJSONObject("drawSuccess").getString("content");
                }
                if (resources.containsKey("drawFail")) {
                    po.mDrawFail = resources.getJSONObject("drawFail").getString("content");
                }
                if (resources.containsKey("keyWord")) {
                    po.mKeyword = resources.getJSONObject("keyWord").getString("content");
                }
                // From here on each resource object is null-checked and must hold a content key;
                // otherwise the field keeps its default.
                if (resources.containsKey("btnNameColor")) {
                    com.alibaba.fastjson.JSONObject item = resources.getJSONObject("btnNameColor");
                    if (item != null && item.containsKey("content")) {
                        po.btnNameColor = item.getString("content");
                    }
                }
                if (resources.containsKey("danmuAreaPercent")) {
                    com.alibaba.fastjson.JSONObject item = resources.getJSONObject("danmuAreaPercent");
                    if (item != null && item.containsKey("content")) {
                        // getIntValue yields 0 for a null content value.
                        po.danmuAreaPercent = item.getIntValue("content");
                    }
                }
                if (resources.containsKey("btnNameSelectedColor")) {
                    com.alibaba.fastjson.JSONObject item = resources.getJSONObject("btnNameSelectedColor");
                    if (item != null && item.containsKey("content")) {
                        po.btnNameSelectedColor = item.getString("content");
                    }
                }
                if (resources.containsKey("danmuSendColorId")) {
                    com.alibaba.fastjson.JSONObject item = resources.getJSONObject("danmuSendColorId");
                    if (item != null && item.containsKey("content")) {
                        po.barrageSendColorId = item.getString("content");
                    }
                }
                if (resources.containsKey("sendContent")) {
                    com.alibaba.fastjson.JSONObject item = resources.getJSONObject("sendContent");
                    if (item != null && item.containsKey("content")) {
                        po.sendContent = item.getString("content");
                    }
                }
                if (resources.containsKey("circleId")) {
                    com.alibaba.fastjson.JSONObject item = resources.getJSONObject("circleId");
                    if (item != null && item.containsKey("content")) {
                        po.circleId = item.getString("content");
                    }
                }
                if (resources.containsKey("joinCircleMessage")) {
                    com.alibaba.fastjson.JSONObject item = resources.getJSONObject("joinCircleMessage");
                    if (item != null && item.containsKey("content")) {
                        po.joinCircleMessage = item.getString("content");
                    }
                }
                // options.content is an array of PKOption objects added in order. A failure
                // part-way through only logs, so the options added before it are kept.
                if (resources.containsKey("options")) {
                    try {
                        JSONArray optionArray = resources.getJSONObject("options").getJSONArray("content");
                        for (int index = 0; index < optionArray.size(); index++) {
                            if (po.options == null) {
                                po.options = new ArrayList<>(2);
                            }
                            po.options.add(index, optionArray.getJSONObject(index).toJavaObject(PKOption.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // coldstartCount arrives as text. An unparseable value logs and stores 0, while an
                // absent or empty value leaves coldStartTriggerCount untouched.
                String coldStartText;
                if (resources.containsKey("coldstartCount")) {
                    coldStartText = resources.getJSONObject("coldstartCount").getString("content");
                } else {
                    coldStartText = null;
                }
                if (!TextUtils.isEmpty(coldStartText)) {
                    try {
                        coldStartCount = Integer.parseInt(coldStartText);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DanmakuLog.log("convertStringToInt() - caught exception:" + e);
                    }
                    po.coldStartTriggerCount = coldStartCount;
                }
            }
        } else {
            po = null;
        }
        if (po == null) {
            return null;
        }
        // enter.time and exit.exitTime are optional, and exitTime is stored as a duration rather
        // than a point in time.
        if (object.containsKey("enter")) {
            com.alibaba.fastjson.JSONObject enter = object.getJSONObject("enter");
            if (enter != null && enter.containsKey("time")) {
                po.enterTime = enter.getLong("time");
            }
        }
        if (object.containsKey("exit")) {
            com.alibaba.fastjson.JSONObject exit = object.getJSONObject("exit");
            if (exit != null && exit.containsKey("exitTime")) {
                po.exitDuration = exit.getLong("exitTime");
            }
        }
        if (object.containsKey("extend")) {
            try {
                // extend maps straight to ExtendBean; a mapping failure only logs and leaves
                // mExtend as it was.
                po.mExtend = object.getObject("extend", SeniorDanmuPO.ExtendBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return po;
    }

    /**
     * 检查匀速运动下两条弹幕是否会碰撞
     * @param danmakuRenderer 渲染器
     * @param danmaku1 前一条弹幕
     * @param danmaku2 后一条弹幕
     * @param currTime 当前时间
     * @return 是否碰撞
     */
    public static boolean willHitAutoStop(DanmakuRenderer danmakuRenderer, BaseDanmaku danmaku1, BaseDanmaku danmaku2, long currTime) {
        boolean result;
        int type1 = danmaku1.getType();
        int type2 = danmaku2.getType();
        if (type1 != type2) {
            return false;
        }
        if (danmaku1.isOutside()) {
            return false;
        }
        //优先检查时间顺序
        long deltaT = danmaku2.time - danmaku1.time;
        if (deltaT < 0L) {
            return true;
        }
        // Unlike willHitWithRange there is no tolerance window: any non-negative gap goes on to
        // the checks below.
        if (danmaku1.isTimeOut() || danmaku2.isTimeOut()) {
            return false;
        }
        if (type1 == 5 || type1 == 4) {
            return true;
        }
        long duration;
        // A type other than 4 or 5 reaching here must be an R2LDanmaku, or the casts throw
        // ClassCastException.
        R2LDanmaku d1 = (R2LDanmaku) danmaku1;
        R2LDanmaku d2 = (R2LDanmaku) danmaku2;
        float stepX = d1.getStepX();
        // The second danmaku takes the first one's step and its duration is recomputed from it.
        // This changes danmaku2 even when no hit is found.
        d2.setStepAndCalculateDuration(stepX);
        if (DanmakuLog.enabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("\nstepX: ");
            builder.append(stepX);
            builder.append("\nr2lD1.time: ");
            builder.append(d1.time);
            MiscUtils.appendTimeParts(builder, "\ncurrTime: ", currTime, "\nr2lD2.time: ");
            builder.append(d2.time);
            builder.append("\nr2lD2.duration: ");
            builder.append(d2.getDuration());
            DanmakuLog.logDebug("willHitInUniformSpeed", builder.toString());
        }
        // For an auto-stop danmaku that has not stopped yet, an overlap right now is a hit.
        // Otherwise the first danmaku at currTime is compared with the second at currTime plus the
        // stop duration, and an overlap there is a hit too.
        if (danmaku1 instanceof AutoStopR2LDanmaku) {
            AutoStopR2LDanmaku autoStopR2LDanmaku = (AutoStopR2LDanmaku) danmaku1;
            if (!autoStopR2LDanmaku.isStopped()) {
                duration = autoStopR2LDanmaku.getStopDurationTime();
                if (!checkHit(danmakuRenderer, danmaku1, danmaku2, currTime)) {
                    result = true;
                } else {
                    result = false;
                }
                if (result) {
                    float[] rectAtTime = danmaku1.getRectAtTime(danmakuRenderer, currTime);
                    float[] rectAtTime2 = danmaku2.getRectAtTime(danmakuRenderer, currTime + duration);
                    if (rectAtTime != null && rectAtTime2 != null) {
                        result = checkCollision(danmaku1.getType(), danmaku2.getType(), rectAtTime, rectAtTime2, 0.0f);
                    } else {
                        result = false;
                    }
                    if (!result) {
                        return false;
                    }
                }
                return true;
            }
        }
        // Stopped auto-stop danmaku and plain scrolling ones are judged only on their positions at
        // currTime.
        return checkHit(danmakuRenderer, danmaku1, danmaku2, currTime);
    }

    /**
     * 获取spm页面
     * @param playerContext
     * @return
     */
    public static String getSpmPage(PlayerContext playerContext) {
        String danmakuType = getDanmakuType(playerContext);
        // The same type-to-page mapping as getPageName, giving the spm page instead.
        switch (danmakuType) {
            case "danmakuSmallVideo":
                return "micro.microplayer";
            case "danmakuPUGV":
                return "a2h17.pugvpage";
            default:
                return "a2h08.8165823";
        }
    }

    /** Whether the folder holds a file whose name starts with the prefix (e.g. a video id). */
    public static boolean hasFileWithPrefix(String dirPath, String prefix) {
        if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(prefix)) {
            return false;
        }
        // list() returns null for a missing folder or an I/O error, giving false. Any entry
        // counts, including folders and .temp files.
        String[] names = new File(dirPath).list();
        if (names == null) {
            return false;
        }
        for (String name : names) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 写入文件内容（覆盖原内容）
     * @param dirPath 目录
     * @param fileName 文件名
     * @param content 文件内容
     */
    public static synchronized void writeTextFile(String dirPath, String fileName, String content) {
        BufferedWriter bw = null;
        try {
            // Synchronized on the class, so this write is serialised with the other synchronized
            // helpers here. Missing parent folders are created before the file.
            File file = new File(dirPath + File.separator + fileName);
            if (!file.exists()) {
                File parentFile = new File(dirPath);
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
            }
            // The file is then truncated and rewritten in the platform default charset. Errors are
            // only logged, so the caller cannot tell whether the write succeeded.
            file.createNewFile();
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
            bw.write(content);
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取临时文件名
     * @param fileName 文件名
     * @return 临时文件名
     */
    public static synchronized String getTempFileName(String fileName) {
        // The .temp suffix is what findLatestFile, hasCompletedFile and isEmptyDirTempFile test
        // for: "abc" becomes "abc.temp".
        return fileName + ".temp";
    }

    /**
     * 计算文本基线
     * @param paint Paint对象
     * @param top 顶部坐标
     * @param height 高度
     * @return 文本基线
     */
    public static float computeTextBaseline(Paint paint, float top, float height) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Centres the ascent-to-descent box in the band from top to top + height: baseline = band
        // centre + (|ascent| + descent) / 2 − descent. Example: ascent −30, descent 8, top 0 and
        // height 60 give 30 + 19 − 8 = 41.
        return ((Math.abs(fontMetrics.ascent) + fontMetrics.descent) / 2.0f) - fontMetrics.descent + ((height / 2.0f) + top);
    }

    /**
     * 读取pluginRenderData.resources中指定资源的content
     */
    public static String getResourceContent(com.alibaba.fastjson.JSONObject object, String key) {
        if (!TextUtils.isEmpty(key)) {
            try {
                if (object.containsKey("pluginRenderData")) {
                    com.alibaba.fastjson.JSONObject renderData = object.getJSONObject("pluginRenderData");
                    if (renderData != null && renderData.containsKey("resources")) {
                        com.alibaba.fastjson.JSONObject resources = renderData.getJSONObject("resources");
                        if (resources != null && resources.containsKey(key)) {
                            // A resource present but without content returns null, not "". Any
                            // missing level, an empty key or an exception returns "".
                            return resources.getJSONObject(key).getString("content");
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return "";
    }

    /**
     * 获取当前用户ID
     * @return 用户ID
     */
    public static String getCurrentUserId() {
        // The login service is looked up on every call; nothing is cached here.
        return ProviderRegistry.get(LoginService2.class).getUserID();
    }

    /**
     * 获取当前播放器的弹幕类型
     * @return
     */
    public static String getDanmakuType(PlayerContext playerContext) {
        String playerSource;
        // Checks run by priority: small video, then PUGV mode or card, then feed card, then
        // GoShow; anything else is plain video.
        if (isSmallVideoSource(playerContext)) {
            playerSource = "danmakuSmallVideo";
        } else if (PlayerUtils2.isPugvMode(playerContext) || PlayerUtils2.isPugvCard(playerContext)) {
            playerSource = "danmakuPUGV";
        } else if (isFeedCard(playerContext)) {
            playerSource = "danmakuFeedCard";
        } else {
            // Reaching this branch with a null playerContext throws NullPointerException. A
            // missing player or video info means plain video.
            Player player = playerContext.getPlayer();
            PlayVideoInfo videoInfo;
            boolean go_show_type;
            if (player == null || (videoInfo = player.getCurrentVideoInfo()) == null) {
                go_show_type = false;
            } else {
                go_show_type = DanmuSupportHelper.isGoShowMode(videoInfo);
            }
            playerSource = "danmakuVideo";
            if (go_show_type) {
                playerSource = "danmakuGoShowCard";
            }
        }
        return playerSource;
    }

    /**
     * 查询开关状态，异常时返回false
     */
    public static boolean isAppSettingEnabled() {
        boolean z = false;
        try {
            // The result is NetworkUtils.isNetworkAvailable(); an exception is logged and read as
            // false.
            return NetworkUtils.isNetworkAvailable();
        } catch (Exception e) {
            DanmakuLog.logException(e);
            return z;
        }
    }

    /**
     * 判断是否为空目录下的临时文件
     */
    public static synchronized boolean isEmptyDirTempFile(String path, String fileName) {
        boolean flag = false;
        File file = new File(path);
        if (file.exists()) {
            // True only for an existing path whose parent folder name ends with danmaku_emptyDir,
            // the folder getEmptyDirPath creates, and whose own name starts with fileName and ends
            // in .temp.
            flag = file.getParent().endsWith("danmaku_emptyDir") && file.getName().startsWith(fileName) && file.getName().endsWith(".temp");
        }
        return flag;
    }

    /**
     * 输出info日志
     */
    public static void logInfo(String tag, String message) {
        // The field is read once into a local before the null check. The message goes to TLog
        // under the module tag, with tag as the second argument.
        ApiLogger currentLogger = logger;
        if (currentLogger == null) {
            return;
        }
        TLogLogger tLogLogger = (TLogLogger) currentLogger;
        TLog.logi("YKDanmaku", tag, message);
    }

    /**
     * 设置无障碍描述与代理
     */
    public static void setupAccessibility(View view, String description) {
        if (view == null) {
            return;
        }
        // An empty description keeps any content description already set, but the click delegate
        // is installed either way, replacing any earlier delegate.
        if (!TextUtils.isEmpty(description)) {
            view.setContentDescription(description);
        }
        view.setAccessibilityDelegate(new ClickAccessibilityDelegate());
    }

    /**
     * 用json中的值替换模板里的 {key} 占位符，无可替换内容时返回空串
     */
    public static String fillPlaceholders(JSONObject object, String template) {
        boolean empty = TextUtils.isEmpty(template);
        ArrayList<Pair<String, String>> replacements = null;
        String result = "";
        PlaceholderMatches matches;
        if (empty) {
            matches = null;
        } else {
            // The pattern is non-greedy, so "{a}{b}" yields two placeholders rather than one
            // spanning both. Each match records the full braces text and the key inside.
            Matcher matcher = Pattern.compile(TextUtils.isEmpty("") ? "\\{(.*?)\\}" : "").matcher(template);
            matches = new PlaceholderMatches();
            while (matcher.find()) {
                matches.replacedList.add(matcher.group());
                matches.matchedKeyList.add(matcher.group(1));
                if (DanmakuLog.enabled) {
                    MiscUtils.newStringBuilder("mReplacedList=").append(matches.replacedList).append(",mMatchedKeyList=")
                            .append(matches.matchedKeyList).toString();
                }
            }
        }
        if (matches != null) {
            replacements = new ArrayList<>();
            for (int index = 0; index < matches.matchedKeyList.size(); index++) {
                String key = matches.matchedKeyList.get(index);
                String placeholder;
                // A placeholder is replaced only when the JSON has its key, using optString's
                // text. Unmatched placeholders stay in the output, for example "Hi {name}, {x}"
                // with name "A" gives "Hi A, {x}".
                if (index >= matches.replacedList.size() || (placeholder = matches.replacedList.get(index)) == null) {
                    placeholder = "";
                }
                if (object.has(key) && !TextUtils.isEmpty(placeholder)) {
                    String value = object.optString(key, "");
                    replacements.add(new Pair<>(placeholder, value));
                }
            }
        }
        // The result is "" when the template is empty or none of its keys were found, including a
        // template with no placeholders at all.
        if (!ListUtils.isEmpty(replacements) && !TextUtils.isEmpty(template)) {
            for (Pair<String, String> pair : replacements) {
                template = template.replace(pair.first, pair.second);
            }
            result = template;
        }
        return result;
    }

    public static boolean isLabelDanmaku(BaseDanmaku baseDanmaku) {
        // Like the other style checks below, this one also requires non-empty text, so a styled
        // danmaku with empty text is not counted.
        return baseDanmaku != null && (baseDanmaku.mExtraStyle instanceof LabelStyle) && !TextUtils.isEmpty(baseDanmaku.text);
    }

    /**
     * 构建带时间戳和vid的日志信息
     */
    public static String buildTimedMessage(String message, SdkVideoInfo videoInfo) {
        String vid = videoInfo != null ? videoInfo.getVid() : "";
        // The prefix is epoch milliseconds; without video info the vid part is empty.
        return System.currentTimeMillis() + ":" + message + ", vid = " + vid;
    }

    /**
     * 判断是否为特殊弹幕
     * @param baseDanmaku BaseDanmaku
     * @return 是否
     */
    public static boolean isSpecialDanmaku(BaseDanmaku baseDanmaku) {
        // The prefix check goes through hasExtraStyle and needs no text, while the six other
        // checks do. hasExtraStyle excludes ComposableDanmaku, which isComposableDanmaku covers
        // instead.
        return (hasExtraStyle(baseDanmaku) && (baseDanmaku.mExtraStyle instanceof PrefixStyle)) || isComposableDanmaku(baseDanmaku) || isExtraStyleDanmaku(baseDanmaku) || isFunnyDanmaku(baseDanmaku) || isLabelDanmaku(baseDanmaku) || isEffectDanmaku(baseDanmaku) || isDecoratedDanmaku(baseDanmaku);
    }

    /**
     * 将弹幕绘制到缓存位图；硬件加速且超出最大缓存尺寸时切分为多块位图
     */
    public static DrawingCache buildDrawingCache(BaseDanmaku danmaku, DanmakuRenderer renderer, DrawingCache cache, int bitsPerPixel) {
        DrawingCache drawingCache;
        if (cache == null) {
            drawingCache = new DrawingCache();
        } else {
            drawingCache = cache;
        }
        // The paint size is rounded up: 120.2 × 30.0 needs a 121 × 30 bitmap.
        int width = (int) Math.ceil(danmaku.paintWidth);
        int height = (int) Math.ceil(danmaku.paintHeight);
        // renderer must be a CacheRenderer (and a BaseRenderer for drawing below), or the casts
        // throw ClassCastException.
        int densityDpi = ((CacheRenderer) renderer).densityDpi;
        DrawingCacheItem item = drawingCache.holder;
        Bitmap oldBitmap;
        // If the held bitmap is at least as large in both dimensions, it is cleared to transparent
        // and reused at its larger size, and any old tiles are dropped. Otherwise the old bitmap
        // is recycled and a new one of exactly the needed size is made.
        if (width <= item.width && height <= item.height && (oldBitmap = item.bitmap) != null) {
            oldBitmap.eraseColor(0);
            item.canvas.setBitmap(item.bitmap);
            item.recycleBitmapArray();
        } else {
            if (item.bitmap != null) {
                item.recycle();
            }
            item.width = width;
            item.height = height;
            Bitmap.Config config = Bitmap.Config.ARGB_4444;
            // 32 bits per pixel selects ARGB_8888; any other value gives ARGB_4444. A zero width
            // or height makes createBitmap throw IllegalArgumentException, which is not caught
            // here.
            Bitmap bitmap = item.bitmap = Bitmap.createBitmap(width, height, bitsPerPixel == 32 ? Bitmap.Config.ARGB_8888 : config);
            if (densityDpi > 0) {
                item.density = densityDpi;
                bitmap.setDensity(densityDpi);
            }
            Canvas canvas = item.canvas;
            if (canvas == null) {
                (item.canvas = new Canvas(item.bitmap)).setDensity(densityDpi);
            } else {
                canvas.setBitmap(item.bitmap);
            }
        }
        int rowBytes = drawingCache.holder.bitmap.getRowBytes();
        // size is the bitmap's byte count, height × row bytes: 30 rows of 484 bytes (121 px at 4
        // bytes) is 14520. A reused, larger bitmap reports its own full size.
        drawingCache.size = drawingCache.holder.bitmap.getHeight() * rowBytes;
        DrawingCacheItem drawItem = drawingCache.holder;
        if (drawItem.bitmap == null) {
            drawItem = null;
        }
        if (drawItem != null) {
            ((BaseRenderer) renderer).drawDanmaku(danmaku, drawItem.canvas, 0.0F, 0.0F, true);
            if (renderer.isHardwareAccelerated()) {
                CacheRenderer cacheRenderer = (CacheRenderer) renderer;
                int canvasWidth = cacheRenderer.width;
                int canvasHeight = cacheRenderer.height;
                int maxCacheWidth = cacheRenderer.maxCacheWidth;
                int maxCacheHeight = cacheRenderer.maxCacheHeight;
                drawItem.recycleBitmapArray();
                int itemWidth = drawItem.width;
                if (itemWidth > 0) {
                    int itemHeight = drawItem.height;
                    // Splitting happens only when the recorded size exceeds the renderer's maximum
                    // cache size in either dimension; the tile limits are the smaller of that
                    // maximum and the canvas size.
                    if (itemHeight > 0 && drawItem.bitmap != null && (itemWidth > maxCacheWidth || itemHeight > maxCacheHeight)) {
                        int sliceMaxWidth = Math.min(maxCacheWidth, canvasWidth);
                        int sliceMaxHeight = Math.min(maxCacheHeight, canvasHeight);
                        int fullWidth = drawItem.width;
                        // Columns and rows round up, and each tile is the full size divided
                        // evenly. Example: width 2500 with a 1080 limit gives 3 columns of 833 px.
                        int columns = fullWidth / sliceMaxWidth + (fullWidth % sliceMaxWidth == 0 ? 0 : 1);
                        int fullHeight = drawItem.height;
                        int rows = fullHeight / sliceMaxHeight + (fullHeight % sliceMaxHeight == 0 ? 0 : 1);
                        int sliceWidth = fullWidth / columns;
                        int sliceHeight = fullHeight / rows;
                        Bitmap[][] bitmaps = (Bitmap[][]) Array.newInstance(Bitmap.class, rows, columns);
                        if (drawItem.canvas == null) {
                            Canvas canvas = drawItem.canvas = new Canvas();
                            int density = drawItem.density;
                            if (density > 0) {
                                canvas.setDensity(density);
                            }
                        }
                        Rect src = new Rect();
                        Rect dst = new Rect();
                        // Each tile is a fresh ARGB_8888 bitmap that copies its region of the full
                        // bitmap through the shared canvas; the grid is indexed [row][column].
                        for (int row = 0; row < rows; row++) {
                            for (int column = 0; column < columns; column++) {
                                Bitmap[] rowBitmaps = bitmaps[row];
                                Bitmap slice = Bitmap.createBitmap(sliceWidth, sliceHeight, Bitmap.Config.ARGB_8888);
                                rowBitmaps[column] = slice;
                                int density = drawItem.density;
                                if (density > 0) {
                                    slice.setDensity(density);
                                }
                                drawItem.canvas.setBitmap(slice);
                                int left = column * sliceWidth;
                                int top = row * sliceHeight;
                                src.set(left, top, left + sliceWidth, top + sliceHeight);
                                dst.set(0, 0, slice.getWidth(), slice.getHeight());
                                drawItem.canvas.drawBitmap(drawItem.bitmap, src, dst, null);
                            }
                        }
                        // The canvas is pointed back at the full bitmap so later draws land there,
                        // not on the last tile.
                        drawItem.canvas.setBitmap(drawItem.bitmap);
                        drawItem.bitmapArray = bitmaps;
                    }
                }
            }
        }
        return drawingCache;
    }

    public static boolean isDecoratedDanmaku(BaseDanmaku baseDanmaku) {
        return baseDanmaku != null && (baseDanmaku.mExtraStyle instanceof DecoratedStyle) && !TextUtils.isEmpty(baseDanmaku.text);
    }

    /**
     * 拼接会员自定义配置的key，主题为空时返回空串
     */
    public static String buildMemberCustomKey(String theme, String type) {
        // An empty theme returns "" before any user lookup.
        if (TextUtils.isEmpty(theme)) {
            return "";
        }
        StringBuilder builder = MiscUtils.concatToBuilder("MemberCustom", theme);
        UserInfo userInfo = Passport.p();
        // The key joins MemberCustom, the theme, the mUid of the UserInfo that Passport returns
        // ("" when there is none) and the type, through the MiscUtils builders.
        return MiscUtils.appendToString(builder, userInfo != null ? userInfo.mUid : "", type);
    }

    /**
     * 判断是否为小视频动效数据源
     * @param danmakuSession
     * @return
     */
    public static boolean isSmallVideoAnimated(DanmakuSession danmakuSession) {
        boolean z;
        // Needs both a session tagged as small video and the smallVideoAnimated setting; a null
        // session gives false.
        if (danmakuSession == null || !"danmakuSmallVideo".equals(danmakuSession.getVideoTag())) {
            z = false;
        } else {
            z = true;
        }
        if (z && DanmakuSettings.SettingsHolder.values.smallVideoAnimated) {
            return true;
        }
        return false;
    }

    /**
     * 根据视频与屏幕尺寸计算默认弹幕显示区域，结果写入Constants.DEFAULT_DISPLAY_AREA
     * @return 是否计算成功
     */
    public static boolean calculateDefaultDisplayArea(PlayerContext playerContext) {
        // Reset to 30 on every call, so a failure leaves 30, and a success outside full screen
        // also keeps 30.
        Constants.DEFAULT_DISPLAY_AREA = 30;
        PlayerContext context;
        // The stored weak reference is used only when no context is passed; whichever context is
        // used is then stored back.
        if (playerContext == null && playerContextRef != null && playerContextRef.get() != null) {
            context = playerContextRef.get();
        } else {
            context = playerContext;
        }
        if (context == null) {
            if (PlayerLog.logEnabled) {
                PlayerLog.log("PluginUtil", "calculateDefaultDanmuDisplayAreaFator failed: playerContext is null");
            }
            return false;
        }
        playerContextRef = new WeakReference<>(context);
        try {
            // The video size comes from a player bus request. A non-Map answer or a missing entry
            // throws, and the catch returns false.
            Map map = (Map) PlayerUtils2.requestPlayEvent(context, new Event("kubus://player/request/request/request_video_size"));
            int videoWidth = (Integer) map.get("width");
            int videoHeight = (Integer) map.get("height");
            WindowManager windowManager = (WindowManager) context.getContext().getSystemService("window");
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            int screenWidth = point.x;
            int screenHeight = point.y;
            float screenRatio = screenWidth * 1.0F / screenHeight;
            // The height the video would take when fitted to the screen width, in whole pixels: a
            // 1920 × 1080 video on a 1080-wide screen gives 1080 × 1080 / 1920 = 607. A videoWidth
            // of 0 throws ArithmeticException, which is caught below.
            int expectVideoHeight = videoHeight * screenWidth / videoWidth;
            boolean logEnabled = PlayerLog.logEnabled;
            if (logEnabled) {
                PlayerLog.log("PluginUtil", "calculateDefaultDanmuDisplayAreaFator: videoSize[" + videoWidth + ", " + videoHeight + "]"
                        + " screenSize[" + screenWidth + ", " + screenHeight + "]" + " screenRatio: " + screenRatio
                        + " expectVideoHeight:" + expectVideoHeight);
            }
            double ratio = screenRatio;
            // Only near-square screens pass: the real width-to-height ratio must lie between 0.75
            // and 1.34, and the video, expected and screen heights must be non-zero.
            boolean invalidSize = ratio < 0.75 || ratio > 1.34 || videoHeight == 0 || expectVideoHeight == 0 || screenHeight == 0;
            if (DeviceUtils.isFoldable()) {
                // 0xf is SCREENLAYOUT_SIZE_MASK and 3 is SCREENLAYOUT_SIZE_LARGE. A foldable with
                // an invalid size below large returns here without logging; otherwise an invalid
                // size still fails further down.
                if (invalidSize && (context.getContext().getResources().getConfiguration().screenLayout & 0xf) < 3) {
                    return false;
                }
            }
            if (!invalidSize) {
                if (!ModeManager.isFullScreen(context)) {
                    if (logEnabled) {
                        PlayerLog.log("PluginUtil", "calculateDefaultDanmuDisplayAreaFator success: " + Constants.DEFAULT_DISPLAY_AREA + "% (not full screen)");
                    }
                    return true;
                }
                // 按视频之外的屏幕空间估算，取5的倍数
                int areaPercent = (50 - expectVideoHeight * 50 / screenHeight) / 5 * 5;
                // Worked example with a screen 1600 tall: expected 800 gives 50 − 25 = 25, capped
                // to 20. Expected 1100 gives 50 − 34 = 16, which becomes 15. Expected 1300 gives
                // 50 − 40 = 10, which stays 10. Anything under 10 fails and leaves 30.
                if (areaPercent >= 20) {
                    if (logEnabled) {
                        PlayerLog.log("PluginUtil", "calculateDefaultDanmuDisplayAreaFator success: " + 20 + "% (max)");
                    }
                    Constants.DEFAULT_DISPLAY_AREA = 20;
                    return true;
                }
                if (areaPercent >= 10) {
                    if (logEnabled) {
                        PlayerLog.log("PluginUtil", "calculateDefaultDanmuDisplayAreaFator success: " + areaPercent + "%");
                    }
                    Constants.DEFAULT_DISPLAY_AREA = areaPercent;
                    return true;
                }
                if (logEnabled) {
                    PlayerLog.log("PluginUtil", "calculateDefaultDanmuDisplayAreaFator failed: " + areaPercent + "% < 10%");
                }
                return false;
            }
            if (logEnabled) {
                PlayerLog.log("PluginUtil", "calculateDefaultDanmuDisplayAreaFator failed: invalid size");
            }
            return false;
        } catch (Exception e) {
            PlayerLog.error("PluginUtil",
                    MiscUtils.newStringBuilder("calculateDefaultDanmuDisplayAreaFator failed: ").append(Log.getStackTraceString(e))
                    .toString());
            return false;
        }
    }

    /**
     * 判断两条不同弹幕的文本是否相同
     */
    public static boolean isSameText(BaseDanmaku danmaku1, BaseDanmaku danmaku2) {
        // The same object returns false. Distinct danmaku with both texts null match through the
        // reference check.
        if (danmaku1 == danmaku2) {
            return false;
        }
        CharSequence text1 = danmaku1.text;
        CharSequence text2 = danmaku2.text;
        if (text1 == text2) {
            return true;
        }
        // equals depends on the concrete CharSequence type, so a String and a SpannedString with
        // the same characters are not equal.
        return text1 != null && text1.equals(text2);
    }

    public static boolean checkCollision(int type1, int type2, float[] rect1, float[] rect2, float offset) {
        boolean z = false;
        if (type1 != type2) {
            return false;
        }
        // Type 1 compares the second rect's element 0, less offset, with the first rect's element
        // 2: 300 against 320 collides. Type 6 compares the second's element 2 with the first's
        // element 0. Any other type, or two different types, never collides.
        if (type1 == 1) {
            return rect2[0] - offset < rect1[2];
        }
        if (type1 == 6 && rect2[2] > rect1[0]) {
            z = true;
        }
        return z;
    }

    /**
     * 判断是否为feed流卡片
     * @param playerContext
     * @return
     */
    public static boolean isFeedCard(PlayerContext playerContext) {
        String str = "";
        if (!(playerContext == null || playerContext.getPlayerConfig() == null)) {
            Bundle bundle = playerContext.getPlayerConfig().extras;
            if (bundle != null) {
                str = bundle.getString("playerSource", "0");
            }
        }
        boolean logEnabled = PlayerLog.logEnabled;
        // playerSource defaults to "0" in the extras, and a missing context, config or extras
        // reads as "". Only the exact string 2.4 counts as a feed card.
        if (!"2.4".equals(str)) {
            return false;
        }
        return true;
    }

    public static boolean checkHit(DanmakuRenderer danmakuRenderer, BaseDanmaku baseDanmaku1, BaseDanmaku baseDanmaku2, long currentTime) {
        float[] currRect1 = baseDanmaku1.getRectAtTime(danmakuRenderer, currentTime);
        float[] currRect2 = baseDanmaku2.getRectAtTime(danmakuRenderer, currentTime);
        // When both rects exist, the result is a plain collision test at currentTime.
        if (currRect1 != null && currRect2 != null) {
            return checkCollision(baseDanmaku1.getType(),baseDanmaku2.getType(),currRect1, currRect2,0.0f);
        }
        // When a rect is missing, a hit is reported only if the renderer uses new typesetting or
        // new compose, the first rect is the missing one and the first danmaku is not measured
        // yet. A missing second rect alone therefore counts as no hit.
        TypesettingInfo typesettingInfo = danmakuRenderer.getTypesettingInfo();
        return typesettingInfo != null && (typesettingInfo.isNewTypesetting() || typesettingInfo.isNewCompose()) && currRect1 == null && !baseDanmaku1.isMeasured();
    }

    /**
     * 判断目录中是否已有非临时文件
     */
    public static boolean hasCompletedFile(String dirPath, String fileName) {
        File dir = new File(dirPath, fileName);
        // The same folder and name rules as findLatestFile, but it stops at the first match
        // instead of comparing times.
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null && files.length != 0) {
                for (File file : files) {
                    if (file.isFile() && file.getName().startsWith(fileName) && !file.getName().endsWith(".temp")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 输出debug日志
     */
    public static void logDebug(String tag, String message) {
        ApiLogger currentLogger = logger;
        if (currentLogger == null) {
            return;
        }
        TLogLogger tLogLogger = (TLogLogger) currentLogger;
        TLog.logd("YKDanmaku", tag, message);
    }

    /**
     * 判断浮点数是否接近0
     * @param mValue float值
     * @return 是否为0
     */
    public static boolean isZero(float mValue) {
        // The float is compared in double against the tolerance widened to double: 0.000009 counts
        // as zero and 0.00002 does not. NaN never counts as zero.
        return Math.abs(0.0 - mValue) < 1.0E-5f;
    }

    /**
     * 删除文件或目录
     * @param filePath 路径
     * @return 是否成功
     */
    public static boolean deleteFileOrDir(String filePath) {
        File file = new File(filePath);
        // A missing path gives false, and a plain file is deleted directly.
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            boolean result = false;
            try {
                result = new File(filePath).delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
        // Anything that is not a plain file goes to deleteDirectory, which returns false for
        // anything that is not a folder.
        return deleteDirectory(filePath);
    }

    public static boolean isExtraStyleDanmaku(BaseDanmaku baseDanmaku) {
        return baseDanmaku != null && (baseDanmaku.mExtraStyle instanceof DanmakuExtraStyle) && !TextUtils.isEmpty(baseDanmaku.text);
    }

    /**
     * 删除目录及其内容
     * @param dir File对象
     * @return 是否成功
     */
    public static boolean deleteRecursive(File dir) {
        boolean flag = true;
        // Depth first: children go before their folder. The first failed delete stops the walk and
        // returns false, leaving the rest and the folder in place. A plain file passed in has null
        // listFiles and is deleted by the final delete.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    flag = file.delete();
                    if (!flag) {
                        break;
                    }
                } else if (file.isDirectory()) {
                    flag = deleteRecursive(file);
                    if (!flag) {
                        break;
                    }
                }
            }
        }
        if (flag) {
            return dir.delete();
        }
        return flag;
    }

    /**
     * 判断是否为小视频数据源
     * @param playerContext
     * @return
     */
    public static boolean isSmallVideoSource(PlayerContext playerContext) {
        String smallVideoSource = "";
        if (!(playerContext == null || playerContext.getPlayerConfig() == null)) {
            Bundle bundle = playerContext.getPlayerConfig().extras;
            if (bundle != null) {
                smallVideoSource = bundle.getString("playerSource", "0");
            }
        }
        boolean logEnabled = PlayerLog.logEnabled;
        // Same extras lookup as isFeedCard; only the exact string 3.1 marks a small video source.
        return "3.1".equals(smallVideoSource);
    }

    /**
     * 删除目录
     */
    public static boolean deleteDirectory(String path) {
        // The added separator is removed again by File's path normalisation.
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        File dirFile = new File(path);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    String filePath = files[i].getAbsolutePath();
                    // File.delete's boolean result is not read, so only an exception from it, or a
                    // failed subfolder, stops the walk. Any file left behind makes the final
                    // delete of the folder return false.
                    try {
                        new File(filePath).delete();
                        flag = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        flag = false;
                    }
                    if (!flag) {
                        break;
                    }
                } else if (files[i].isDirectory()) {
                    flag = deleteDirectory(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                }
            }
        }
        if (!flag) {
            return false;
        }
        return dirFile.delete();
    }

    /**
     * 判断网络是否已连接或正在连接
     */
    /** Whether tapping the danmaku may open its interaction panel: it is clickable at all (click status not 0). */
    public static boolean canShowInteractPanel(BaseDanmaku danmaku) {
        return danmaku != null && danmaku.mClickStatus != 0;
    }

    /** What a reply to the danmaku names in its hint: the danmaku's text; "" when it has none. */
    public static String getReplyName(BaseDanmaku danmaku) {
        return danmaku == null || danmaku.text == null ? "" : danmaku.text.toString();
    }

    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;
        try {
            // Uses the active NetworkInfo, where connecting counts as connected. A null context
            // throws inside the try and is logged, giving false.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo networkInfo = null;
            if (connectivityManager != null) {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                connected = true;
            }
            return connected;
        } catch (Exception e) {
            DanmakuLog.logException(e);
            return false;
        }
    }

    /**
     * 删除文件或目录
     * @param fileOrDirectory File对象
     * @return 是否成功
     */
    public static boolean deleteFile(File fileOrDirectory) {
        boolean result = false;
        if (fileOrDirectory.exists()) {
            try {
                // Folders go through deleteRecursive, files are deleted directly. A missing path
                // or an exception gives false.
                if (fileOrDirectory.isFile()) {
                    result = fileOrDirectory.delete();
                } else {
                    result = deleteRecursive(fileOrDirectory);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 查询指定位置是否正在播放内嵌流广告
     */
    public static boolean isPlayingEmbeddedAd(EventBus bus, int position) {
        // Like getRealPosition, but any failure reads as not playing an ad, including a null body,
        // which throws when unboxed and is caught.
        Event event = new Event("kubus://player/request/is_playing_embedded_stream_ad");
        HashMap map = new HashMap<>();
        map.put("currentPosition", position);
        try {
            Response response = bus.request(event, map);
            if (response.code != 200) {
                return false;
            }
            return (Boolean) response.body;
        } catch (Exception e) {
            Log.e("EmbeddedStreamAdUtil", "exception message : " + e.getMessage());
            return false;
        } finally {
            bus.release(event);
        }
    }

    /**
     * 输出error日志
     */
    public static void logError(String tag, String message) {
        ApiLogger currentLogger = logger;
        if (currentLogger == null) {
            return;
        }
        TLogLogger tLogLogger = (TLogLogger) currentLogger;
        TLog.loge("YKDanmaku", tag, message);
    }

    public static boolean hasExtraStyle(BaseDanmaku baseDanmaku) {
        return !(baseDanmaku == null || baseDanmaku.mExtraStyle == null || baseDanmaku.mExtraStyle instanceof ComposableDanmaku);
    }

    /**
     * 计算MD5十六进制串
     */
    public static String md5Hex(byte[] data, boolean upperCase) {
        try {
            // Every Java platform must support MD5, so the "" fallback is not expected in
            // practice.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(data);
            byte[] result = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (byte b : result) {
                // Each byte is masked with 0xff so negatives become 0–255, and a zero is added
                // before single-digit hex: byte −1 gives ff and byte 10 gives 0a. The result is
                // always 32 characters; upperCase changes only the letters.
                String hex = Integer.toHexString(b & 0xff);
                if (upperCase) {
                    hex = hex.toUpperCase();
                }
                if (hex.length() == 1) {
                    builder.append("0");
                }
                builder.append(hex);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static boolean isFunnyDanmaku(BaseDanmaku baseDanmaku) {
        return baseDanmaku != null && (baseDanmaku.mExtraStyle instanceof FunnyStyle) && !TextUtils.isEmpty(baseDanmaku.text);
    }

    /**
     * 淡出View
     */
    public static void fadeOut(View view) {
        AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
        // A 300 ms fade to fully transparent. fillAfter keeps the final state after the end, and
        // HideOnAnimationEndListener gets the view for the end callback.
        animation.setDuration(300L);
        animation.setFillAfter(true);
        animation.setAnimationListener(new HideOnAnimationEndListener(view));
        view.startAnimation(animation);
    }

    public static boolean hasSpecialStyle(BaseDanmaku baseDanmaku) {
        return hasExtraStyle(baseDanmaku) && (baseDanmaku.mExtraStyle instanceof SpecialStyle);
    }

    /**
     * 上报弹幕点击事件
     */
    public static void reportDanmuClick(String showId, String videoId, String danmuType, String bizId) {
        HashMap map = MiscUtils.newHashMap(4, "show_id", showId, "video_id", videoId);
        map.put("danmu_type", danmuType);
        map.put("biz_id", bizId);
        UtAnalyticsTracker tracker = UtAnalyticsTracker.instance;
        // Nothing is sent while the tracker instance is null.
        if (tracker != null) {
            Properties props = new Properties();
            // Properties is a Hashtable, so a null danmuType or bizId makes putAll throw
            // NullPointerException.
            props.putAll(map);
            tracker.sendEvent("device_danmu_click", props);
        }
    }

    /**
     * 判断临时文件是否存在
     */
    public static synchronized boolean hasTempFile(String path, String fileName) {
        boolean z = false;
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        // Looks for fileName.temp directly in path, not in a subfolder named after the file.
        if (new File(path, getTempFileName(fileName)).exists()) {
            z = true;
        }
        return z;
    }

    /**
     * 设置弹幕文本，含 "/n" 时拆分为多行
     */
    public static void setDanmakuText(BaseDanmaku danmaku, CharSequence text) {
        danmaku.text = text;
        if (!TextUtils.isEmpty(text) && text.toString().contains("/n")) {
            // Splits on the two characters slash and n, not on a newline. Limit −1 keeps trailing
            // empty parts, so "a/nb/n" gives ["a", "b", ""]. An earlier lines array is kept when
            // the new text has no separator.
            String[] lines = String.valueOf(danmaku.text).split("/n", -1);
            if (lines.length > 1) {
                danmaku.lines = lines;
            }
        }
    }

    public static boolean isComposableDanmaku(BaseDanmaku baseDanmaku) {
        return baseDanmaku != null && (baseDanmaku.mExtraStyle instanceof ComposableDanmaku) && !TextUtils.isEmpty(baseDanmaku.text);
    }

    /**
     * 通过相对路径获取文件
     * @param dirPath 父级目录
     * @param filePath 相对目录
     * @return File对象
     */
    public static File resolveFile(String dirPath, String filePath) {
        // One trailing slash is trimmed from the folder and one leading slash from the relative
        // path before the two are joined with a single separator.
        if (dirPath != null && dirPath.endsWith("/")) {
            dirPath = MiscUtils.substringFrom(dirPath, 1, 0);
        }
        if (filePath != null && filePath.startsWith("/")) {
            filePath = filePath.substring(1);
        }
        return findFileRecursive(dirPath, filePath);
    }

    public static boolean isEffectDanmaku(BaseDanmaku baseDanmaku) {
        return baseDanmaku != null && (baseDanmaku.mExtraStyle instanceof EffectStyle) && !TextUtils.isEmpty(baseDanmaku.text);
    }

    /**
     * 递归查找文件
     * @param parentDir 父级目录
     * @param filePath 相对路径
     * @return File对象
     */
    public static File findFileRecursive(String parentDir, String filePath) {
        File[] files;
        File absFile;
        if (parentDir == null || filePath == null) {
            return null;
        }
        File targetFile = new File(MiscUtils.appendToString(MiscUtils.newStringBuilder(parentDir), File.separator, filePath));
        // parentDir/filePath is tried directly first and must be a regular file.
        if (targetFile.exists() && targetFile.isFile()) {
            return targetFile;
        }
        File parentFile = new File(parentDir);
        if (!parentFile.exists()) {
            return null;
        }
        // Otherwise every subfolder is searched depth first with the same relative path, and the
        // first hit in listing order wins. For example ("/a", "x/y.png") finds /a/x/y.png, or else
        // /a/b/x/y.png.
        if (parentFile.isDirectory() && (files = parentFile.listFiles()) != null && files.length != 0) {
            for (File file : parentFile.listFiles()) {
                if (file.exists() && file.isDirectory() && (absFile = findFileRecursive(file.getAbsolutePath(), filePath)) != null) {
                    return absFile;
                }
            }
        }
        return null;
    }

    /**
     * 判断是否为vip
     * @return
     */
    public static boolean isVip2() {
        return ProviderRegistry.get(LoginService2.class).isVip();
    }

    /**
     * 查询广告数量
     */
    public static int getAdvNumber(EventBus bus) {
        Event event = new Event("kubus://player/request/get_adv_number");
        try {
            // Any failure reads as 0 ads, and the event is released on every path.
            Response response = bus.request(event);
            if (response.code != 200) {
                return 0;
            }
            return (Integer) response.body;
        } catch (Exception e) {
            Log.e("EmbeddedStreamAdUtil", "exception message : " + e.getMessage());
            return 0;
        } finally {
            bus.release(event);
        }
    }

    public static boolean isWifiAvailable() {
        try {
            // An exception is logged and counts as not on Wi-Fi.
            return NetworkUtils.isWifi();
        } catch (Exception e) {
            DanmakuLog.logException(e);
            return false;
        }
    }

    public static boolean toBoolean(Boolean value) {
        // Unboxes without risk of a null: null gives false.
        if (value != null) {
            return value;
        }
        return false;
    }

    public static void logAdapterError(String tag, String message) {
        // Both tag and message must be non-empty, or nothing is logged.
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
            AdapterForTLog.loge(tag, message);
        }
    }

    /**
     * 获取播放控制自定义UI配置（使用当前保存的播放器上下文）
     */
    public static PlayControlUiBean getPlayControlUiConfig(PlayerContext playerContext) {
        return (PlayControlUiBean) PlayerUtils2.request(getCurrentPlayerContext(),
                "kubus://player/request/request_get_play_control_custom_ui_config");
    }

    /**
     * 读取主题Id
     */
    public static long getThemeId(Bundle bundle) {
        // getLong gives 0 when the key is absent; a null bundle throws NullPointerException.
        return bundle.getLong("key_theme_id");
    }

    /**
     * 获取弹幕样式对应的类型值，无匹配样式时返回-1
     * @param baseDanmaku BaseDanmaku
     * @return 弹幕类型
     */
    public static int getDanmakuTypeCode(BaseDanmaku baseDanmaku) {
        // Checks run in a fixed order and the first match wins, so a style passing several checks
        // gets the earliest code. The NewStar, prefix, special and text checks need no text; the
        // others do.
        if (hasExtraStyle(baseDanmaku) && (baseDanmaku.mExtraStyle instanceof NewStarStyle)) {
            return 8;
        }
        if (hasExtraStyle(baseDanmaku) && (baseDanmaku.mExtraStyle instanceof PrefixStyle)) {
            return 1;
        }
        if (isComposableDanmaku(baseDanmaku)) {
            return 0;
        }
        if (hasSpecialStyle(baseDanmaku)) {
            return 13;
        }
        if (hasExtraStyle(baseDanmaku) && (baseDanmaku.mExtraStyle instanceof TextStyle)) {
            return 12;
        }
        if (isEffectDanmaku(baseDanmaku)) {
            return 14;
        }
        if (isDecoratedDanmaku(baseDanmaku)) {
            return 15;
        }
        if (isExtraStyleDanmaku(baseDanmaku)) {
            return 17;
        }
        if (isFunnyDanmaku(baseDanmaku)) {
            return 18;
        }
        if (isLabelDanmaku(baseDanmaku)) {
            return 19;
        }
        return -1;
    }

    /**
     * 从右侧滑入View，已有动画时不处理
     */
    public static void slideIn(View view, AnimationEndCallback callback) {
        // Type 1 is Animation.RELATIVE_TO_SELF: the view starts one own width to the right and
        // ends in place. Nothing happens while any animation is still attached to the view.
        if (view.getAnimation() == null) {
            TranslateAnimation animation = new TranslateAnimation(1, 1.0F, 1, 0.0F, 1, 0.0F, 1, 0.0F);
            animation.setDuration(300L);
            animation.setRepeatCount(0);
            animation.setFillAfter(false);
            animation.setAnimationListener(new ResetAnimationEndListener(callback, view));
            view.startAnimation(animation);
        }
    }

    /**
     * 获取弹幕目录
     * @param context Context
     * @return 弹幕目录路径
     */
    public static String getDanmakuDir(Context context) {
        try {
            // Same rules as getOfflineDir, with the folder named danmaku.
            File offlineDir = new File(getStorageRootPath(context), "danmaku");
            if (!offlineDir.exists()) {
                offlineDir.mkdir();
            }
            return offlineDir.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The prize draw of a draw danmaku: sent for the request's scene; the callback gets the award
     * data with the danmaku's drawTitle and drawSubtitle added where the server sent none.
     */
    public static void requestDraw(DanmuDrawRequestRO requestRO, final String title, final String subtitle,
                                   final AwardCallback callback) {
        requestDrawAward(requestRO, requestRO.scene, "danmaku", new AwardCallback() {
            @Override
            public void onSuccess(org.json.JSONObject data) {
                try {
                    // Server values win. A null title or subtitle is stored as "", and the
                    // caller's callback still runs when adding a field throws.
                    if (!data.has("drawTitle")) {
                        data.put("drawTitle", title == null ? "" : title);
                    }
                    if (!data.has("drawSubtitle")) {
                        data.put("drawSubtitle", subtitle == null ? "" : subtitle);
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
                // callback must be non-null, since both paths call it without a check.
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(code, message);
            }
        });
    }

    /** A danmaku drawn in a decorated (customised member) style. */
    public static boolean isStyleD(BaseDanmaku baseDanmaku) {
        return isDecoratedDanmaku(baseDanmaku);
    }

    /**
     * 发起按场景抽奖请求
     */
    public static void requestDrawAward(DanmuDrawRequestRO requestRO, String scene, String source, AwardCallback callback) {
        try {
            ApiService2.Request request = new ApiService2.Request("mtop.youku.mrp.award.doAwardByScene");
            request.version = "1.0";
            if (TextUtils.isEmpty("1.0")) {
                request.version = "1.0";
            }
            // The request needs a session and carries requestRO serialised by fastjson.
            // AwardResponseListener gets the callback, source and scene. A failure while building
            // or sending is only logged, and the callback is then never called.
            request.sessionRequired = true;
            request.data = JSON.toJSONString(requestRO);
            request.listener = new AwardResponseListener(callback, source, scene);
            ServiceLocator.get(ApiService2.class).send(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取empty目录
     * @param context Context
     * @return empty目录路径
     */
    public static String getEmptyDirPath(Context context) {
        try {
            // isEmptyDirTempFile checks a path's parent folder name against this folder's name.
            File emptyDir = new File(getStorageRootPath(context), "danmaku_emptyDir");
            if (!emptyDir.exists()) {
                emptyDir.mkdir();
            }
            return emptyDir.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取文本文件
     * @param file 文件
     * @return 文件内容
     */
    public static String readTextFile(File file) {
        StringBuilder stringBuilder = new StringBuilder();
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileInputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(fileInputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String buffer = null;
            // Lines are joined with their line breaks removed, so "a\nb" reads as "ab". The
            // platform default charset is used.
            while ((buffer = bufferedReader.readLine()) != null) {
                stringBuilder.append(buffer);
            }
            // Any IOException, including a missing file, ends in "" after the finally block.
            return stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 读取文本文件（根据文件路径）
     * @param filePath 文件路径
     * @return 文件内容
     */
    public static String readTextFileByPath(String filePath) {
        // Missing or unreadable files give "", as readTextFile does.
        return readTextFile(new File(filePath));
    }

    public static String getLevelByDuration(long duration) {
        // Threshold 5 in whatever unit duration uses: 5 or more gives "1", and anything less,
        // negatives included, gives "2".
        return duration >= 5L ? "1" : "2";
    }
}
