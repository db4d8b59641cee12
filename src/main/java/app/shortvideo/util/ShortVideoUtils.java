/*
 * Static helpers for a short-video feed page. Per-day counters and flags live in one named
 * SharedPreferences store, cached through KVStore, under keys made of a base key and a UTC day
 * index; the remaining-count and cleanup methods read those same keys back. The fake cover card's
 * JSON is built either from the preload cache or from play info plus the first matching feed item.
 * Its fake-play marker is consumed when the player starts, and its content is reported. Other
 * helpers find the play controller of the RecyclerView item nearest the screen center or top,
 * scale player views, build spm tracking values, dispatch biz-area clicks and answer child-mode
 * and split-screen checks. Static fields cache the screen size, app uid, last toast, last
 * controller and last commodities panel, and every caller shares them.
 */
package app.shortvideo.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.ut.device.UTDevice;
import com.ut.mini.UTAnalytics;
import com.youku.android.smallvideo.base.kv.KVStore;
import com.youku.android.smallvideo.utils.SmallVideoAppAlarmUtils.SunfireAlarmType;
import com.youku.android.smallvideo.utils.SvfVideoInfoUtils;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.BidDTO;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.pom.item.property.RecInfoDTO;
import com.youku.arch.pom.item.property.bid.NativeDTO;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericFragment;
import pay.util.PayUtils;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.AdReqDTO;
import com.youku.arch.v2.pom.feed.property.BaseFeedDTO;
import com.youku.arch.v2.pom.feed.property.BizAreaDTO;
import com.youku.arch.v2.pom.feed.property.CommentsDTO;
import com.youku.arch.v2.pom.feed.property.PlayerDTO;
import com.youku.arch.v2.pom.feed.property.ShareInfoDTO;
import com.youku.arch.v2.pom.feed.property.TopicDTO;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.feed.property.UpsStreamDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Extra;
import com.youku.arch.v2.pom.property.Poster;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.noveladsdk.base.util.AdUtils;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.planet.player.scrollcomment.utils.NoRightShowAction;
import com.youku.player2.PlayerImpl;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.shortvideo.commodities.ui.container.CommoditiesFragment;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;
import com.youku.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

import app.core.onead.AdConfig;
import app.core.analytics.UtReporter;
import app.analytics.spm.SpmBinder;
import app.analytics.vv.VvSourceHolder;
import app.arch.util.ArchLog;
import app.core.arch.item.ComponentItem;
import app.core.arch.page.PageHost;
import app.core.context.holder.AppContextHolder;
import app.core.common.api.account.LoginHelper;
import app.env.AppEnv;
import app.tools.log.DebugLog;
import app.common.helpers.MiscUtils;
import app.feed.util2.ConfigHolder;
import app.feed.track.AutoTrackUtils;
import app.video.service.cache.UpsCache;
import detail.util.CommonUtil;
import app.unic.util.CollectionUtils;
import app.nav.NavPreloadConfig;
import app.core.mtop.MtopProvider;
import app.page.PageModeSupport;
import app.player2.Player;
import app.player2.PlayStateListener;
import app.shortvideo.ad.TrackingUrlBuilder;
import app.shortvideo.alarm.AlarmReporter;
import app.feed.util2.JsonCallback;
import app.shortvideo.common.AutoPayResponseListener;
import app.shortvideo.common.BenefitResponseListener;
import app.shortvideo.common.CommonPageEnvUtils;
import app.feed.util2.FeedUtils;
import app.feed.util2.NodeUtils;
import app.feed.util.ToastRunnable;
import app.shortvideo.page.PageEnvUtils;
import app.shortvideo.player.OrientationHelper;
import app.player.pip.PlayerManager;
import app.shortvideo.preload.PreloadManager;
import app.shortvideo.preload.cache.FeedCache;
import app.shortvideo.preload.cache.FeedDataMerger;
import app.smallvideo.feedcard.FeedCardController;
import app.smallvideo.feedcard.FeedCardActions;
import app.switchconfig.SwitchConfig;
import app.core.device.api.util.DeviceUtils;
import lib.player.ups.model.UpsInfo;
import app.video.VideoUrlUtils;

public class ShortVideoUtils {
    /**
     * Holds only the most recently created FeedCardController. getOrCreateContainer reuses it
     * while holder, item and index still match, and clears it when a new controller takes its
     * place. Being weak, it lets the controller be collected once nothing else holds it.
     */
    public static WeakReference<FeedCardController> containerRef;
    /**
     * Width and height pair filled by getScreenSize. The same array is handed back to callers, so
     * writing into the returned array changes the cached size for everyone.
     */
    public static int[] screenSizeCache;
    /**
     * The commodities panel last shown by the cart case of handleBizArea. It is dismissed before a
     * new one is shown, so that path keeps at most one open.
     */
    public static WeakReference<CommoditiesFragment> commoditiesFragmentRef;
    /**
     * Last toast created by showToastNow. It is cancelled before the next one is built, so a burst
     * of prompts shows only the newest.
     */
    public static Toast toast;
    /**
     * Cached uid from getAppUid. Zero means not found yet, so a failed lookup is tried again on
     * the next call.
     */
    public static int appUid;

    /**
     * Returns defaultValue when the key holds a value of another type, because SharedPreferences
     * throws ClassCastException in that case rather than converting.
     */
    public static boolean getBooleanPref(String key, boolean defaultValue) {
        SharedPreferences pref = getDefaultPrefs();
        try {
            return pref.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Scans the modules in order and returns the first JSONObject stored under "extend" in a
     * module's property data. A value of another type under "extend" is skipped and the scan goes
     * on. A null host, no modules or no match gives null.
     */
    public static JSONObject findExtendInModules(PageHost pageHost) {
        if (pageHost != null && pageHost.getModules() != null && !pageHost.getModules().isEmpty()) {
            for (IModule module : (List<IModule>) pageHost.getModules()) {
                if (module != null && module.getProperty() != null && module.getProperty().getData() != null) {
                    JSONObject properties = module.getProperty().getData();
                    if (properties.containsKey("extend") && properties.get("extend") != null
                            && properties.get("extend") instanceof JSONObject) {
                        try {
                            return properties.getJSONObject("extend");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return null;
    }

    /** Age in half-year steps, at least 0.5; "0" if the birthday lies in the future. */
    public static String getChildAgeYears() {
        // A null or unparseable birthday makes the parse below throw; the catch then returns an
        // empty string rather than an age.
        String birthday = LoginHelper.getBirthday();
        String ageYearsString;
        try {
            Date birthdayDate = new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
            Calendar now = Calendar.getInstance();
            now.setTime(new Date());
            Calendar birthdayCal = Calendar.getInstance();
            birthdayCal.setTime(birthdayDate);
            if (birthdayCal.after(now)) {
                ageYearsString = "0";
            } else {
                // Starts from the whole-year difference and adjusts by the month difference; days
                // within the month are not looked at. Example: year difference 6, current month
                // index 9, birth month index 2 gives a difference of 7, which is ≥ 6, so 6.5.
                // Current 1 and birth 9 gives −8, below −6, so one year is taken off: 5. A
                // difference of −3 takes off 0.5: 5.5. Differences from 0 to 5 change nothing.
                double year = now.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);
                int monthDiff = now.get(Calendar.MONTH) - birthdayCal.get(Calendar.MONTH);
                if (monthDiff >= 6) {
                    year += 0.5;
                } else if (now.get(Calendar.MONTH) - birthdayCal.get(Calendar.MONTH) < -6) {
                    year -= 1.0;
                } else if (now.get(Calendar.MONTH) - birthdayCal.get(Calendar.MONTH) < 0) {
                    year -= 0.5;
                }
                // Clamps small or negative results up to 0.5. Example: same year with a month
                // difference of 2 gives 0, which reports "0.5".
                double yearMiniStep = !(year < 0.5) ? year : 0.5;
                // Going through BigDecimal of the double's string, stripTrailingZeros and
                // toPlainString turn 6.0 into "6", keep 6.5 as "6.5", and never produce exponent
                // notation.
                ageYearsString = new BigDecimal(String.valueOf(yearMiniStep)).stripTrailingZeros().toPlainString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ageYearsString = "";
        }
        return ageYearsString;
    }

    /**
     * Returns the "series" object nested in the node's "extend" object. It gives null when
     * NodeUtils rejects the node, when "extend" is absent or not a JSONObject, or when "series" is
     * missing.
     */
    public static JSONObject getSeriesJson(Node node) {
        if (!NodeUtils.isValid(node)) {
            return null;
        }
        JSONObject properties;
        if (NodeUtils.isValid(node)) {
            JSONObject nodeData = node.getData();
            if (nodeData.containsKey("extend") && nodeData.get("extend") != null
                    && nodeData.get("extend") instanceof JSONObject) {
                try {
                    properties = nodeData.getJSONObject("extend");
                } catch (Exception e) {
                    e.printStackTrace();
                    properties = null;
                }
            } else {
                properties = null;
            }
        } else {
            properties = null;
        }
        if (properties != null) {
            try {
                // If "series" cannot be turned into an object, the exception is printed and null
                // is returned.
                return properties.getJSONObject("series");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static int getRemainingDailyCount(String key, int limit) {
        // Remaining allowance for today: limit minus today's counter. The counter key is
        // MiscUtils.joinKey(key, "_") followed by the day index. The day index is epoch
        // milliseconds divided by 86400000, i.e. whole UTC days, so counters roll over at UTC
        // midnight rather than local midnight. Example: limit 5 with 2 recorded today gives 3. The
        // result goes negative once the counter passes limit.
        return limit - getIntPref(MiscUtils.joinKey(key, "_") + System.currentTimeMillis() / 86400000L, 0);
    }

    /**
     * Same scan as findExtendInModules but for a JSONArray under "tasks". The host itself is
     * dereferenced without a null check, so callers must pass a non-null one.
     */
    public static JSONArray findTasksArray(PageHost pageHost) {
        if (pageHost.getModules() != null && !pageHost.getModules().isEmpty()) {
            for (IModule module : (List<IModule>) pageHost.getModules()) {
                if (module != null && module.getProperty() != null && module.getProperty().getData() != null) {
                    JSONObject properties = module.getProperty().getData();
                    if (properties.containsKey("tasks") && properties.get("tasks") != null
                            && properties.get("tasks") instanceof JSONArray) {
                        try {
                            return properties.getJSONArray("tasks");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Adds up the per-day counters for today and the days−1 days before it, then subtracts the sum
     * from limit. Example: days 3, with 2 today, 1 yesterday and none the day before, and limit
     * 10, gives 7. A days value of 0 or less adds nothing and returns limit.
     */
    public static int getRemainingCountInDays(String key, int days, int limit) {
        String dailyKey = MiscUtils.joinKey(key, "_");
        long dayNow = System.currentTimeMillis() / 86400000L;
        int total = 0;
        for (int i = 0; i < days; i++) {
            // Each day's key is dailyKey followed by that day number, the same form
            // getRemainingDailyCount reads. A day with no entry counts as 0.
            total += getIntPref(MiscUtils.newBuilder(dailyKey).append(dayNow - i).toString(), 0);
        }
        return limit - total;
    }

    public static void putBooleanPref(String key, boolean value) {
        // Null or empty keys are ignored. apply() updates the in-memory map at once and writes to
        // disk in the background, so a later read in this process already sees the value.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor pref = getDefaultPrefs().edit();
        pref.putBoolean(key, value);
        pref.apply();
    }

    public static SharedPreferences getDefaultPrefs() {
        // The pref helpers in this class use this store name, directly or through this method, so
        // their keys share one namespace.
        return getPrefs("ykshortvideo_default");
    }

    public static void putIntPref(String key, int value) {
        // Only a null key is ignored here; an empty key is stored, unlike putBooleanPref, which
        // also rejects empty keys.
        if (key == null) {
            return;
        }
        SharedPreferences.Editor pref = getDefaultPrefs().edit();
        pref.putInt(key, value);
        pref.apply();
    }

    public static String getNavBarHideKey() {
        // Chooses a key name from Build.BRAND. Two brand strings (one compared ignoring case, one
        // compared exactly) fall through to the same fallback as an empty or unlisted brand. Three
        // others are compared ignoring case and one is matched as a case-sensitive substring, each
        // returning its own key.
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            return "navigationbar_is_min";
        }
        if (!brand.equalsIgnoreCase("HUAWEI") && !"HONOR".equals(brand)) {
            if (brand.equalsIgnoreCase("XIAOMI")) {
                return "force_fsg_nav_bar";
            }
            if (brand.equalsIgnoreCase("VIVO")) {
                return "navigation_gesture_on";
            }
            if (brand.equalsIgnoreCase("OPPO")) {
                return "hide_navigationbar_enable";
            }
            if (brand.contains("samsung")) {
                return "navigationbar_hide_bar_enabled";
            }
        }
        return "navigationbar_is_min";
    }

    public static void putLongPref(String key, long value) {
        // A null key is ignored; the value is written with apply().
        if (key == null) {
            return;
        }
        SharedPreferences.Editor pref = getDefaultPrefs().edit();
        pref.putLong(key, value);
        pref.apply();
    }

    public static String getDownloadUrl(FeedItemValue data) {
        // Returns "" when data or its extend map is null or empty, but null when the map exists
        // and has no "downloadUrl". Callers have to handle both.
        if (data != null) {
            Map<String, String> extend = data.extend;
            if (extend != null && !extend.isEmpty()) {
                return data.extend.get("downloadUrl");
            }
        }
        return "";
    }

    public static void putStringPref(String key, String value) {
        // Writes to the same store that getStringPref reads, where a missing key reads back as "".
        SharedPreferences.Editor pref = getPrefs("ykshortvideo_default").edit();
        pref.putString(key, value);
        pref.apply();
    }

    public static RecyclerView.ViewHolder findViewHolderAt(int i, RecyclerView recyclerView) {
        // Finds the holder for position i. It asks by adapter position first; when that fails it
        // treats i as an index among attached children and accepts that child only if its layout
        // position is also i. A null view, i of −1 (RecyclerView.NO_POSITION) or no attached
        // children gives null.
        RecyclerView.ViewHolder pictures = null;
        if (recyclerView != null && i != -1 && recyclerView.getChildCount() > 0) {
            RecyclerView.ViewHolder found = recyclerView.findViewHolderForAdapterPosition(i);
            if (found == null) {
                // getChildAt takes an index among attached children, not an adapter position. The
                // layout-position check that follows is what keeps a holder for another item from
                // being returned.
                View childAt = recyclerView.getChildAt(i);
                if (childAt != null) {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childAt);
                    if (holder != null && holder.getLayoutPosition() != i) {
                        return pictures;
                    }
                    return holder;
                }
            }
            pictures = found;
        }
        return pictures;
    }

    public static void putMapValueToBundle(Bundle bundle, String arg1Key, Map<String, String> params) {
        String value;
        // Copies params[arg1Key] into the bundle only when it is non-empty. A null map or a
        // missing value leaves the bundle unchanged.
        if (params != null) {
            value = params.get(arg1Key);
        } else {
            value = "";
        }
        if (!TextUtils.isEmpty(value)) {
            bundle.putString(arg1Key, value);
        }
    }

    public static FeedCardActions getPlayControlSafe(RecyclerView.ViewHolder viewHolder, RecyclerView recyclerView, int index) {
        // Any exception from getOrCreateContainer, including one thrown while constructing the
        // controller, becomes null plus a debug log. The two findFullyVisibleContainer methods
        // then skip that position.
        try {
            return getOrCreateContainer(viewHolder, recyclerView, index);
        } catch (Exception e) {
            if (DebugLog.enabled) {
                DebugLog.log("PlayControlDelegateTAG", "Get PlayerContainer failed!");
            }
            return null;
        }
    }

    /** Removes the per-day keys of {@code key} that are older than {@code validDays} days. */
    public static void cleanExpiredDayKeys(String key, int validDays) {
        // A key starting with key + "_" is kept when it contains "_" followed by the day number of
        // today or one of the previous validDays−1 days; otherwise it is removed. Example:
        // validDays 2 keeps today's and yesterday's counters, and validDays 0 removes every
        // matching key. Keys without the prefix are untouched. All removals go through one editor
        // and a single apply.
        try {
            String keyPrefix = key + "_";
            SharedPreferences pref = getPrefs("ykshortvideo_default");
            if (pref != null) {
                Map<String, ?> allEntries = pref.getAll();
                if (allEntries != null) {
                    SharedPreferences.Editor editor = pref.edit();
                    for (String prefKey : allEntries.keySet()) {
                        if (prefKey != null && prefKey.startsWith(keyPrefix)) {
                            // The same UTC day index the counter helpers append to their keys.
                            long todayDay = System.currentTimeMillis() / 86400000L;
                            boolean isValid = false;
                            for (int i = 0; i < validDays; i++) {
                                if (prefKey.contains("_" + (todayDay - i))) {
                                    isValid = true;
                                    break;
                                }
                            }
                            if (!isValid) {
                                editor.remove(prefKey);
                            }
                        }
                    }
                    editor.apply();
                }
            }
        } catch (Exception e) {
            // An exception before apply() means none of the removals is written.
            e.printStackTrace();
        }
    }

    public static int getIntPref(String key, int defaultValue) {
        // A value of another type under the key gives defaultValue instead of an exception.
        SharedPreferences pref = getDefaultPrefs();
        try {
            return pref.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            e.printStackTrace();
            String message = "e " + e;
            return defaultValue;
        }
    }

    public static void reportFakeCardResult(String fakeCardType, boolean hasFake, String activityPageName, String spmUrl,
            JSONObject feedPageValue, int successFrom) {
        // Reports whether a fake cover card had content. The config value
        // enableLoadCoverResultReport equal to "0" turns the report off; any other value, or none,
        // leaves it on. The result is one AppMonitor stat under module fakeCardType with the has*
        // flags as dimensions, plus a text log of the missing parts.
        ConfigHolder config = ConfigHolder.instance.orangeConfig;
        config.load();
        if ("0".equals((String) config.values.get("enableLoadCoverResultReport"))) {
            return;
        }
        String hasCommnet = "0";
        String hasLike = "0";
        String hasUploader = "0";
        String hasIcon = "0";
        String hasTitle = "0";
        String hasShare = "0";
        // Each flag becomes "1" only when hasFake is true and the page JSON has that part. When
        // hasFake is false, every flag stays "0" even if feedPageValue has data.
        if (feedPageValue != null && hasFake) {
            JSONObject comments = feedPageValue.getJSONObject("comments");
            // Comments count as present when "count" or "title" is non-null. Like, uploader and
            // poster use the same either-of-two test on their own fields. Title needs a non-empty
            // string, and share needs a non-null "shareCount".
            if (comments != null && (comments.get("count") != null || comments.get("title") != null)) {
                hasCommnet = "1";
            }
            JSONObject like = feedPageValue.getJSONObject("like");
            if (like != null && (like.get("count") != null || like.get("title") != null)) {
                hasLike = "1";
            }
            JSONObject uploader = feedPageValue.getJSONObject("uploader");
            if (uploader != null && (uploader.get("name") != null || uploader.get("icon") != null)) {
                hasUploader = "1";
            }
            JSONObject poster = feedPageValue.getJSONObject("poster");
            if (poster != null && (poster.get("img") != null || poster.get("icon") != null)) {
                hasIcon = "1";
            }
            if (!TextUtils.isEmpty(feedPageValue.getString("title"))) {
                hasTitle = "1";
            }
            JSONObject shareInfo = feedPageValue.getJSONObject("shareInfo");
            if (shareInfo != null && shareInfo.get("shareCount") != null) {
                hasShare = "1";
            }
        }
        int statState = FakeCardStat.state;
        // The commit runs under the FakeCardStat class lock. Any error while building or
        // committing the stat is swallowed and only logged when ArchLog debug logging is on.
        synchronized (FakeCardStat.class) {
            try {
                DimensionValueSet dimensionValueSet = DimensionValueSet.create();
                dimensionValueSet.setValue("result", String.valueOf(hasFake ? 1 : 0));
                dimensionValueSet.setValue("sourceFrom", activityPageName);
                dimensionValueSet.setValue("spmUrl", spmUrl);
                dimensionValueSet.setValue("has_comment", hasCommnet);
                dimensionValueSet.setValue("has_like", hasLike);
                dimensionValueSet.setValue("has_uploader", hasUploader);
                dimensionValueSet.setValue("has_head_frame", hasIcon);
                dimensionValueSet.setValue("hasTitle", hasTitle);
                dimensionValueSet.setValue("hasShare", hasShare);
                dimensionValueSet.setValue("successFrom", String.valueOf(successFrom));
                AppMonitor.Stat.commit(fakeCardType, "fake_card_error", dimensionValueSet, MeasureValueSet.create());
            } catch (Exception e) {
                if (ArchLog.debugEnabled) {
                    ArchLog.logVerbose("commitError", "exception=" + e.getMessage());
                }
            }
        }
        // Builds the text summary: a single segment when there was no fake card, otherwise one
        // segment per flag still "0", and then a leading label. Example: hasFake true with only
        // the title missing gives the label followed by the title segment. When every flag is "1",
        // nothing is logged.
        StringBuilder errorMsg = new StringBuilder();
        if (!hasFake) {
            errorMsg.append("没有假卡信息--");
        } else {
            if ("0".equals(hasCommnet)) {
                errorMsg.append("没有评论信息--");
            }
            if ("0".equals(hasLike)) {
                errorMsg.append("没有点赞信息--");
            }
            if ("0".equals(hasUploader)) {
                errorMsg.append("没有头像信息--");
            }
            if ("0".equals(hasIcon)) {
                errorMsg.append("没有封图信息--");
            }
            if ("0".equals(hasTitle)) {
                errorMsg.append("没有标题信息--");
            }
            if ("0".equals(hasShare)) {
                errorMsg.append("没有分享信息--");
            }
        }
        if (!TextUtils.isEmpty(errorMsg.toString())) {
            errorMsg.insert(0, "假卡问题：");
            // The toast appears only with DebugLog enabled; the TLog error line is written
            // whenever there is a message.
            if (DebugLog.enabled) {
                showToast(errorMsg.toString());
            }
            AdapterForTLog.loge("tlog_sv_fake_card", errorMsg.toString());
        }
    }

    public static float getShowScale(FeedItemValue data) {
        // Reads "showScale" from the first biz area's bizObj unless that area's type is empty,
        // "activity" or "cart". getFloatValue yields 0 for a missing key, so 0 means "eligible
        // area without a scale" while −1 means no eligible area or no bizObj.
        BizAreaDTO bizAreaDTO = getFirstBizArea(data);
        if (bizAreaDTO != null && !TextUtils.isEmpty(bizAreaDTO.bizType) && !bizAreaDTO.bizType.equals("activity")
                && !bizAreaDTO.bizType.equals("cart")) {
            JSONObject bizObj = bizAreaDTO.bizObj;
            if (bizObj != null) {
                return bizObj.getFloatValue("showScale");
            }
        }
        return -1.0F;
    }

    public static void commitAlarmResult(String module, String type, String code, String msg) {
        // Code "0" commits a success. Any other code, including null, commits a failure carrying
        // code and msg.
        if ("0".equals(code)) {
            AppMonitor.Alarm.commitSuccess(module, type);
        } else {
            AppMonitor.Alarm.commitFail(module, type, code, msg);
        }
    }

    public static long getLongPref(String key) {
        // A missing key or a value of another type gives 0.
        SharedPreferences pref = getPrefs("ykshortvideo_default");
        long value = 0L;
        try {
            value = pref.getLong(key, 0L);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void setTransparentBackground(View view) {
        if (view == null) {
            return;
        }
        view.setBackgroundColor(view.getResources().getColor(R.color.transparent));
    }

    public static long getLongPrefOrDefault(String key, long defaultValue) {
        // A missing key or a value of another type gives defaultValue.
        SharedPreferences pref = getPrefs("ykshortvideo_default");
        try {
            defaultValue = pref.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static boolean markFakePlayIfNeeded(PlayVideoInfo currentVideoInfo) {
        // Returns true and consumes the marker when the info is a fake play, or when nav preload
        // is enabled and both the navPrePlay and boosterNavPrelay extras are "1". Setting
        // short_video_is_fake_play and boosterNavPrelay to "0" makes a second call on the same
        // info return false, so the start is handled once. A null info returns false.
        if (!isFakePlayInfo(currentVideoInfo) && (!NavPreloadConfig.getInstance().isPreloadEnabled() || currentVideoInfo == null
                || !"1".equals((String) currentVideoInfo.extras.get("navPrePlay"))
                || !"1".equals((String) currentVideoInfo.extras.get("boosterNavPrelay")))) {
            return false;
        }
        currentVideoInfo.extras.put("short_video_is_fake_play", "0");
        currentVideoInfo.extras.put("boosterNavPrelay", "0");
        // Marks the play bundle with playtrigger 1 once the fake or preloaded start has been
        // consumed.
        currentVideoInfo.playBundle.putInt("playtrigger", 1);
        return true;
    }

    public static String getPvSpmUrl(GenericFragment fragment) {
        // Resolves the page's spm url in up to three tries and never returns null. Example: the
        // page env has none and the tracker reports "a.b.c.d"; that value is saved through
        // setDefaultSpmUrl and returned.
        String pvSpmUrl;
        if (fragment != null) {
            pvSpmUrl = PageEnvUtils.getString(fragment, "pvSpmUrl");
            if (CommonPageEnvUtils.debug) {
                MiscUtils.debugLog("getPvSpmUrl: pvSpmUrl 0 = ", pvSpmUrl, "CommonPageEnvUtils");
            }
        } else {
            pvSpmUrl = null;
        }
        // Second try: the analytics tracker's spm url for the hosting activity. It is saved with
        // setDefaultSpmUrl so later calls find it in the page env.
        if (TextUtils.isEmpty(pvSpmUrl) && fragment != null && fragment.getActivity() != null) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                pvSpmUrl = UTAnalytics.getInstance().getDefaultTracker().getPageSpmUrl(activity);
            } else {
                pvSpmUrl = "";
            }
            if (CommonPageEnvUtils.debug) {
                MiscUtils.debugLog("getPvSpmUrl: pvSpmUrl 1 = ", pvSpmUrl, "CommonPageEnvUtils");
            }
            setDefaultSpmUrl(fragment, pvSpmUrl);
        }
        // Third try, only for pages with no sourceFrom or sourceFrom "navigation": the page's last
        // control spm url. For other sources an empty result is returned as "".
        if (TextUtils.isEmpty(pvSpmUrl)) {
            String sourceFrom = PageEnvUtils.getString(fragment, "sourceFrom");
            if (TextUtils.isEmpty(sourceFrom) || "navigation".equals(sourceFrom)) {
                pvSpmUrl = PageEnvUtils.getString(fragment, "lastControlSpmUrl");
                if (CommonPageEnvUtils.debug) {
                    MiscUtils.debugLog("getPvSpmUrl: pvSpmUrl 2 = ", pvSpmUrl, "CommonPageEnvUtils");
                }
                setDefaultSpmUrl(fragment, pvSpmUrl);
            }
        }
        return pvSpmUrl != null ? pvSpmUrl : "";
    }

    public static void resetViewTransform(View view) {
        // Undoes a scale set by applyScaleTransform or applyScaleMatrix. A TextureView gets an
        // identity matrix; an ImageView is refit using its full height as the limit. Other view
        // types and null are left alone.
        if (view == null) {
            return;
        }
        if (view instanceof TextureView) {
            ((TextureView) view).setTransform(new Matrix());
            view.postInvalidate();
        } else if (view instanceof ImageView) {
            ImageView target = (ImageView) view;
            fitImageMatrix(target.getDrawable(), target, target.getHeight());
        }
    }

    public static float[] computeCenterPoint(View textureView, View view) {
        // Returns {centerX, y}. centerX is the middle of textureView's left and right edges in
        // parent coordinates. y is half the gap between view's top and textureView's height when
        // view starts below that height, else 0. Example: left 0 and right 1080 give 540; view top
        // 1500 with height 1200 gives 150. Either view null gives {0, 0}.
        float[] centerPoint = {0.0F, 0.0F};
        if (textureView != null && view != null) {
            int left = textureView.getLeft();
            float centerX = (textureView.getRight() + left) * 1.0F / 2.0F;
            float topY = view.getTop() > textureView.getHeight()
                    ? (view.getTop() - textureView.getHeight()) * 1.0F / 2.0F : 0.0F;
            centerPoint[0] = centerX;
            centerPoint[1] = topY;
        }
        return centerPoint;
    }

    /** Scales the drawable to fit the image view, limited to {@code maxHeight}, and centers it. */
    public static void fitImageMatrix(Drawable drawable, ImageView imageView, int maxHeight) {
        // Scales uniformly by the smaller of the width and height ratios, with the height limited
        // to min(maxHeight, padded view height), and centers the result in that box. Example:
        // padded view 1080×1920, maxHeight 1000, drawable 1920×1080: the ratios are 0.5625 and
        // about 0.926, so the factor is 0.5625. The scaled height rounds to 608, giving a shift of
        // 0 across and (1000−608)/2 = 196 down.
        if (drawable != null && maxHeight > 0) {
            // Drawable.getIntrinsicWidth returns −1 when the drawable has no intrinsic size, and
            // then no scale factor can be computed.
            if (drawable.getIntrinsicWidth() < 0) {
                return;
            }
            int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
            int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
            if (viewHeight <= maxHeight) {
                maxHeight = viewHeight;
            }
            int odw = drawable.getIntrinsicWidth();
            int odh = drawable.getIntrinsicHeight();
            float drawableWidth = odw;
            float drawableHeight = odh;
            float factor = Math.min(viewWidth * 1.0F / drawableWidth, maxHeight * 1.0F / drawableHeight);
            Matrix matrix = MiscUtils.createScaleMatrix(factor, factor);
            // Adding 0.5 before the int cast rounds the scaled size to the nearest pixel before
            // the leftover space is halved.
            matrix.postTranslate((viewWidth - (int) (drawableWidth * factor + 0.5F)) * 0.5F,
                    (maxHeight - (int) (drawableHeight * factor + 0.5F)) * 0.5F);
            imageView.setImageMatrix(matrix);
        }
    }

    public static float computeScale(View textureView, View view, boolean needAns) {
        // Returns the larger of two ratios: view width over textureView width, and view top over
        // textureView height (that height minus 400 when needAns is false). Example: 540/1080 =
        // 0.5 and 900/1200 = 0.75 give 0.75. Either view null gives 1. applyScaleTransform caps
        // the result at 1.
        if (textureView != null && view != null) {
            float scale1 = view.getWidth() * 1.0F / textureView.getWidth();
            float top;
            int height;
            if (needAns) {
                top = view.getTop() * 1.0F;
                height = textureView.getHeight();
            } else {
                top = view.getTop() * 1.0F;
                height = textureView.getHeight() - 400;
            }
            float scale2 = top / height;
            return !(scale1 < scale2) ? scale2 : scale1;
        }
        return 1.0F;
    }

    public static float applyScaleTransform(View textureView, View view, boolean needAns) {
        float scale = 1.0F;
        // For a TextureView it scales by computeScale, capped at 1 so it only ever shrinks, and
        // shifts right so the horizontal center stays put while the top stays at 0. Example: left
        // 0, right 1080, scale 0.75 gives center 540 and a shift of (1−0.75)×540 = 135. For an
        // ImageView it refits the drawable into the space above view's top and returns 1.
        if (textureView != null && view != null) {
            if (textureView instanceof TextureView) {
                scale = computeScale(textureView, view, needAns);
                if (scale > 1.0F) {
                    scale = 1.0F;
                }
                // Scaling about the origin moves a point at distance c from the left edge to s·c.
                // Adding (1−s)·c brings the center back to c, with c measured from the view's own
                // left edge.
                float translateX = (1.0F - scale) * (computeCenterPoint(textureView, view)[0] - textureView.getLeft());
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                matrix.postTranslate(translateX, 0.0F);
                ((TextureView) textureView).setTransform(matrix);
                textureView.postInvalidate();
            } else if (textureView instanceof ImageView) {
                ImageView imageView = (ImageView) textureView;
                fitImageMatrix(imageView.getDrawable(), imageView, view.getTop());
            }
        }
        return scale;
    }

    public static int getScreenHeight(Context context) {
        // Fold screens ask DeviceUtils; other devices use the cached resource metrics.
        // getRealScreenHeight is the variant that reads the full display.
        if (DeviceUtils.isFoldScreen()) {
            return DeviceUtils.getScreenHeight(context);
        }
        return getScreenSize(context)[1];
    }

    public static void applyScaleMatrix(View view, float scale) {
        // Same centering as applyScaleTransform, but with a scale the caller chooses and no cap.
        // Example: scale 0.5 on a view 1080 wide shifts it by 0.5×540 = 270.
        if (view == null) {
            return;
        }
        int left = view.getLeft();
        float translateX = (1.0F - scale) * ((view.getRight() + left) * 1.0F / 2.0F - view.getLeft());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(translateX, 0.0F);
        if (view instanceof TextureView) {
            ((TextureView) view).setTransform(matrix);
            view.postInvalidate();
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageMatrix(matrix);
        }
    }

    /** Among the visible items, returns the container whose item is closest to the screen center. */
    public static FeedCardActions findFullyVisibleContainer(RecyclerView recyclerView) {
        // Visits each visible position and gets its controller through getPlayControlSafe.
        // Distance is measured from the item's global visible center to half the display height.
        // Example: display height 2400 with centers at 600 and 1500 gives distances 600 and 300,
        // so the second wins. Ties keep the earlier position. A recyclerView without children, or
        // with a non-linear layout manager, gives null.
        int childCount = recyclerView.getChildCount();
        FeedCardActions dstContainer = null;
        if (childCount > 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // The visible-position queries below exist only on LinearLayoutManager and its
            // subclasses.
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return null;
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            int minVerticalDistance = Integer.MAX_VALUE;
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                RecyclerView.ViewHolder videoItemView = findViewHolderAt(i, recyclerView);
                FeedCardActions container = getPlayControlSafe(videoItemView, recyclerView, i);
                if (container != null) {
                    Rect vis = new Rect();
                    videoItemView.itemView.getGlobalVisibleRect(vis);
                    int distance = Math.abs(vis.centerY()
                            - videoItemView.itemView.getResources().getDisplayMetrics().heightPixels / 2);
                    // getPlayControlSafe returns what getOrCreateContainer built, a
                    // FeedCardController, so the cast below holds. focusPosition is written on
                    // each new best candidate, not only on the final one.
                    if (distance < minVerticalDistance) {
                        ((FeedCardController) container).focusPosition = i;
                        minVerticalDistance = distance;
                        dstContainer = container;
                    }
                }
            }
        }
        return dstContainer;
    }

    public static void showContentReport(String spmMark, Map<String, String> params) {
        // Sends UtReporter event 2201 for spmMark with the fixed label "showcontent", empty extra
        // strings and params.
        UtReporter.send(spmMark, 2201, "showcontent", "", "", params);
    }

    public static int getRealScreenHeight(Activity activity) {
        // getRealMetrics reports the whole display, system bars included. Any failure is logged
        // and falls back to getScreenHeight.
        try {
            DisplayMetrics outMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
            return outMetrics.heightPixels;
        } catch (Exception e) {
            DebugLog.logError(e.toString());
            return getScreenHeight(activity);
        }
    }

    public static void reportWithSource(String spmMark, Map<String, String> params, String sourceFrom) {
        // Same event as showContentReport, with the caller's label in place of "showcontent".
        UtReporter.send(spmMark, 2201, sourceFrom, "", "", params);
    }

    public static int[] getScreenSize(Context context) {
        int[] cache = screenSizeCache;
        // Recomputes while the cache is null, the width is at most 480 or the height at most 800,
        // so a tiny or placeholder size is never kept. Without a context or resources it returns
        // 1×1 in a fresh array, which the next call replaces. Once a size above those limits is
        // cached, later orientation changes do not refresh it.
        if (cache == null || cache[0] <= 480 || cache[1] <= 800) {
            screenSizeCache = new int[2];
            if (context == null || context.getResources() == null) {
                int[] size = screenSizeCache;
                size[0] = 1;
                size[1] = 1;
                return size;
            }
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int[] size = screenSizeCache;
            size[0] = displayMetrics.widthPixels;
            size[1] = displayMetrics.heightPixels;
        }
        return screenSizeCache;
    }

    public static void setDefaultSpmUrl(GenericFragment fragment, String spmUrl) {
        // Saves spmUrl in the page env under "pvSpmUrl" and appends it as an "spm" query parameter
        // to the activity's intent data. Uri.Builder.appendQueryParameter adds a parameter on each
        // call and does not replace an existing one. A null fragment or empty url does nothing.
        if (fragment != null && !TextUtils.isEmpty(spmUrl)) {
            boolean debug = CommonPageEnvUtils.debug;
            if (debug) {
                MiscUtils.debugLog("setDefaultSpmUrl, pvSpmUrl = ", spmUrl, "CommonPageEnvUtils");
            }
            PageEnvUtils.putString(fragment, "pvSpmUrl", spmUrl);
            Activity pageActivity = fragment.getActivity();
            if (pageActivity != null && pageActivity.getIntent() != null && pageActivity.getIntent().getData() != null) {
                Uri uri = pageActivity.getIntent().getData().buildUpon().appendQueryParameter("spm", spmUrl).build();
                pageActivity.getIntent().setData(uri);
                if (debug) {
                    Log.e("CommonPageEnvUtils",
                            MiscUtils.newBuilder("setDefaultSpmUrl, url = ").append(pageActivity.getIntent().getData()).toString());
                }
            }
        }
    }

    public static FeedCardActions findFullyVisibleContainer2(RecyclerView recyclerView) {
        // Among completely visible items, picks the one with the smallest global visible top, i.e.
        // highest on screen, and sets focusPosition as it goes. When nothing is completely
        // visible, both positions are RecyclerView.NO_POSITION (−1). findViewHolderAt rejects −1,
        // no controller is found, and the search falls back to findFullyVisibleContainer over
        // partly visible items. Any exception gives null.
        if (recyclerView != null && recyclerView.getChildCount() > 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return null;
            }
            try {
                int s = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                int e = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                int minVerticalDistance = Integer.MAX_VALUE;
                FeedCardActions dstContainer = null;
                for (int i = s; i <= e; i++) {
                    RecyclerView.ViewHolder videoItemView = findViewHolderAt(i, recyclerView);
                    FeedCardActions container = getPlayControlSafe(videoItemView, recyclerView, i);
                    if (container != null) {
                        Rect vis = new Rect();
                        videoItemView.itemView.getGlobalVisibleRect(vis);
                        int itemViewTop = vis.top;
                        // Compares top edges, not distance to the screen center as the fallback
                        // does; ties keep the earlier position.
                        if (itemViewTop < minVerticalDistance) {
                            ((FeedCardController) container).focusPosition = i;
                            minVerticalDistance = itemViewTop;
                            dstContainer = container;
                        }
                    }
                }
                return dstContainer == null ? findFullyVisibleContainer(recyclerView) : dstContainer;
            } catch (Exception e2) {
                return null;
            }
        }
        return null;
    }

    public static void setFakeLoadState(GenericFragment fragment, int state) {
        // A null fragment stores nothing; otherwise the state goes into the page env under
        // KEY_FAKE_LOAD_STATE.
        if (fragment == null) {
            return;
        }
        PageEnvUtils.putInt(fragment, "KEY_FAKE_LOAD_STATE", state);
    }

    /**
     * True when the page was opened with forwardTouch=true: its downs and ups are posted on the
     * page bus for the page's own components, and the shortcut seek does not start.
     */
    public static boolean shouldForwardTouch(GenericFragment fragment) {
        // Only the exact string "true" counts; a missing value defaults to "false".
        return "true".equals(PayUtils.getFragmentStringOrDefault(fragment, "forwardTouch", "false"));
    }

    public static int getScreenWidth(Context context) {
        // Fold screens ask DeviceUtils; other devices use the cached width from getScreenSize.
        if (DeviceUtils.isFoldScreen()) {
            return DeviceUtils.getScreenWidth(context);
        }
        return getScreenSize(context)[0];
    }

    public static void setKeepScreenOn(boolean keep, PlayerContext playerContext) {
        View videoView;
        // The container view is only fetched when the player context has a layer manager;
        // otherwise nothing is changed.
        if (playerContext != null && playerContext.getLayerManager() != null) {
            videoView = playerContext.getPlayerContainerView();
        } else {
            videoView = null;
        }
        if (videoView != null) {
            videoView.setKeepScreenOn(keep);
        }
    }

    public static void requestPgcUserBenefit(String vidStr, JsonCallback callFinishListener) {
        // Posts the video id list to the benefit API, together with a channel code that differs on
        // pads, the device utdid and version "1.0". Without an mtop instance nothing is sent and
        // callFinishListener is never called.
        Mtop mtop = MtopProvider.getMtop();
        if (mtop == null) {
            return;
        }
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.youku.columbus.feed.pgcUserBenefit");
        JSONObject data = new JSONObject();
        data.put("channel", Integer.valueOf(DeviceUtils.isPad() ? 7 : 6));
        data.put("vidListStr", vidStr);
        data.put("utdid", UTDevice.getUtdid(AppEnv.getContext()));
        request.setData(data.toJSONString());
        request.setVersion("1.0");
        // The request is built with the ttid and POST, and a BenefitResponseListener wrapping
        // callFinishListener is passed to b before e is called.
        mtop.build(request, MtopProvider.getTtid()).reqMethod(MethodEnum.POST)
                .b(new BenefitResponseListener(callFinishListener)).e();
    }

    public static void trackFeedExposure(View view, int position, String spmKeyWord) {
        // Turns the 0-based position into a 1-based spm segment. Example: position 2 with keyword
        // "like" gives "feed_3.like".
        SpmBinder.bindSpm(view, MiscUtils.newBuilder("feed_").append(position + 1).append(".").append(spmKeyWord).toString());
    }

    public static SharedPreferences getPrefs(String name) {
        // Returns one cached SharedPreferences per name from the shared KVStore, creating it the
        // first time a name is asked for.
        Context context = AppContextHolder.context;
        if (context == null) {
            context = AppContextHolder.context;
        }
        // The file name is combined with "pref_" through MiscUtils.joinKey. The combined name is
        // also the cache key.
        String prefName = MiscUtils.joinKey("pref_", name);
        KVStore.CCST ccst = KVStore.CCST.DEFAULT;
        // Double-checked under the KVStore class lock, so concurrent first callers still create a
        // single KVStore.
        if (KVStore.instance == null) {
            synchronized (KVStore.class) {
                if (KVStore.instance == null) {
                    KVStore.instance = new KVStore(context);
                }
            }
        }
        KVStore kvStore = KVStore.instance;
        Objects.requireNonNull(kvStore);
        int ordinal = ccst.ordinal();
        Object[] stores = kvStore.stores;
        SharedPreferences preferences;
        // Each CCST ordinal has its own map in stores, created lazily below. A missing map means
        // nothing has been cached for that ordinal yet.
        if (stores[ordinal] == null) {
            preferences = null;
        } else {
            preferences = (SharedPreferences) ((Map) stores[ordinal]).get(prefName);
        }
        if (preferences == null) {
            int type = ccst.ordinal();
            // Only ordinal 0 (DEFAULT, the one used here) opens a file, with mode 0, which is
            // Context.MODE_PRIVATE. Ordinal 1 is reserved and throws.
            if (type != 0) {
                if (type == 1) {
                    throw new IllegalArgumentException("MAX_VALUE is reserved for KVStore private access!");
                }
            } else {
                preferences = kvStore.context.getSharedPreferences(prefName, 0);
            }
            // The map is created if needed and the result stored, so later calls for the same name
            // return the same instance.
            Object[] storesNow = kvStore.stores;
            if (storesNow[ordinal] == null) {
                storesNow[ordinal] = new HashMap<>();
            }
            ((Map) kvStore.stores[ordinal]).put(prefName, preferences);
        }
        return preferences;
    }

    public static void showToastRes(int id) {
        // Resolves the string from the application context; without a context or resources no
        // toast is shown.
        Context appContext = AppContextHolder.context;
        if (appContext != null && appContext.getResources() != null) {
            showToast(AppContextHolder.context.getResources().getString(id));
        }
    }

    public static String getSourceFrom(GenericFragment fragment) {
        // Falls back to "navigation" when the fragment is null or its page env has no sourceFrom.
        String defaultSource = "navigation";
        String fromSource;
        if (fragment != null) {
            fromSource = PageEnvUtils.getString(fragment, "sourceFrom");
        } else {
            fromSource = "navigation";
        }
        return !TextUtils.isEmpty(fromSource) ? fromSource : defaultSource;
    }

    public static void showToast(String prompt) {
        // Empty prompts and a missing app context show nothing. On the main thread the toast is
        // shown at once; from other threads a ToastRunnable is posted to the main looper, since a
        // Toast needs a looper thread.
        if (TextUtils.isEmpty(prompt)) {
            return;
        }
        Context appContext = AppContextHolder.context;
        if (appContext == null) {
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showToastNow(prompt);
        } else {
            new Handler(appContext.getMainLooper()).post(new ToastRunnable(prompt));
        }
    }

    public static String getStringPref(String key) {
        // A missing key or a value of another type gives "".
        String stringPref = "";
        SharedPreferences pref = getPrefs("ykshortvideo_default");
        try {
            stringPref = pref.getString(key, "");
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return stringPref;
    }

    public static void showToastNow(String prompt) {
        // Has to run on the main thread, which showToast arranges. Cancelling the previous toast
        // first keeps prompts from queuing up.
        Toast lastToast = toast;
        if (lastToast != null) {
            lastToast.cancel();
        }
        if (AppContextHolder.context == null) {
            return;
        }
        try {
            toast = new Toast(AppContextHolder.context);
            View view = ((LayoutInflater) AppContextHolder.context.getSystemService("layout_inflater"))
                    .inflate(R.layout.uikit_layout_toast_default_normal, null);
            ((TextView) view.findViewById(android.R.id.message)).setText(prompt);
            // Gravity 17 is Gravity.CENTER and duration 0 is Toast.LENGTH_SHORT. Failures while
            // inflating or showing are logged, not thrown.
            toast.setGravity(17, 0, 0);
            toast.setDuration(0);
            toast.setView(view);
            ToastUtil.show(toast);
        } catch (Exception exp) {
            Log.e("ToastUtils", "showToast, create sToast throw exception", exp);
        }
    }

    public static void trackSpmExposure(View view, String trackTag, Map<String, String> properties,
            SvfVideoInfoUtils.AutoType exposureType) {
        // Builds spm "spmAB.feed_N.trackTag", where N is the 0-based "position" property plus one.
        // Example: spmAB "a.b", position "4" and tag "like" give spm "a.b.feed_5.like", and arg1
        // is built from "a.b", "." and "like". A missing or non-numeric position gives N = 1. The
        // work is done on a copy, so properties is not modified.
        if (view != null && !TextUtils.isEmpty(trackTag) && properties != null) {
            String strPosition = properties.get("position");
            int position;
            if (!TextUtils.isEmpty(strPosition)) {
                int parsedPosition = 0;
                try {
                    parsedPosition = Integer.parseInt(strPosition);
                } catch (NumberFormatException e) {
                }
                position = parsedPosition + 1;
            } else {
                position = 1;
            }
            String spm = properties.get("spmAB") + ".feed_" + position + ".";
            HashMap<String, String> newProps = new HashMap<>(properties);
            newProps.put("spm", spm + trackTag);
            newProps.put("arg1", MiscUtils.appendAll(new StringBuilder(), properties.get("spmAB"), ".", trackTag));
            // The enum ordinal picks exposure only (0), click only (1) or AutoTrackUtils.trackView
            // (2); any other ordinal tracks nothing.
            int ordinal = exposureType.ordinal();
            if (ordinal == 0) {
                AutoTrackUtils.trackViewExposureOnly(view, newProps);
            } else if (ordinal == 1) {
                AutoTrackUtils.trackViewClickOnly(view, newProps);
            } else if (ordinal == 2) {
                AutoTrackUtils.trackView(view, newProps);
            }
        }
    }

    public static JSONObject getTrackShowInfo(FeedItemValue data) {
        // Null when data, its JSON or the "trackShowInfo" key is missing.
        if (data != null && data.getData() != null && data.getData().containsKey("trackShowInfo")) {
            return data.getData().getJSONObject("trackShowInfo");
        }
        return null;
    }

    public static void reportSunfireAlarm(SunfireAlarmType type, String errorCode, String errorMessage) {
        // Nothing is reported for a null type or while the alarm switch is off; otherwise the
        // report carries the type's biz type, code and errorCode.
        if (type != null && !SwitchConfig.getInstance().isAlarmDisabled()) {
            AlarmReporter.report(type.getBizType(), String.valueOf(type.getCode()), errorCode, null);
        }
    }

    /** Copies the feed fields of {@code data} into {@code target} when its video id equals {@code videoId}. */
    public static void applyPreviewMatch1(String videoId, JSONObject target, JSONObject data) {
        // Finds the item's vid in preview.vid, else the "vid" query parameter of action.value,
        // else recInfo.vid. Only an exact match with videoId merges the feed fields. The fields of
        // "extraInfoItem" are merged after them, so extra info wins where both have a field.
        // videoId must be non-null; an item with no vid never matches.
        if (data != null) {
            JSONObject preview = data.getJSONObject("preview");
            String itemVideoId;
            if (preview != null) {
                itemVideoId = preview.getString("vid");
            } else {
                itemVideoId = null;
            }
            if (TextUtils.isEmpty(itemVideoId)) {
                JSONObject action = data.getJSONObject("action");
                if (action != null && !TextUtils.isEmpty(action.getString("value"))) {
                    itemVideoId = Uri.parse(action.getString("value")).getQueryParameter("vid");
                }
            }
            if (TextUtils.isEmpty(itemVideoId)) {
                JSONObject recInfo = data.getJSONObject("recInfo");
                itemVideoId = recInfo != null ? recInfo.getString("vid") : null;
            }
            if (videoId.equals(itemVideoId)) {
                mergeFeedFields(target, data);
                if (data.getJSONObject("extraInfoItem") != null) {
                    mergeFeedFields(target, data.getJSONObject("extraInfoItem"));
                }
            }
        }
    }

    public static int getAppUid() {
        // Looks up a fixed package name once and caches its uid. A missing package prints the
        // error and returns 0, and the lookup runs again on the next call.
        if (appUid == 0 && AppContextHolder.context != null) {
            try {
                ApplicationInfo applicationInfo = AppContextHolder.context.getPackageManager()
                        .getApplicationInfo("com.youku.phone", 1);
                if (applicationInfo != null) {
                    appUid = applicationInfo.uid;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appUid;
    }

    /** Reuses the last container when it still belongs to the same holder, item and position. */
    public static FeedCardController getOrCreateContainer(RecyclerView.ViewHolder holder, RecyclerView recyclerView, int index)
            throws Exception {
        // With no holder passed, one is looked up by index. Only VBaseHolder holders get a
        // controller; anything else gives null.
        if (holder == null) {
            holder = findViewHolderAt(index, recyclerView);
        }
        FeedCardController container = null;
        if (holder != null && holder instanceof VBaseHolder) {
            WeakReference<FeedCardController> lastRef = containerRef;
            if (lastRef != null) {
                container = lastRef.get();
            }
            if (container != null) {
                VBaseHolder baseHolder = (VBaseHolder) holder;
                // Reuse requires the holder's data to be a ComponentItem and to be the same
                // instance as the controller's item (identity, not equals), with the same holder
                // object and index.
                if (baseHolder.getData() instanceof ComponentItem && container.item == baseHolder.getData()
                        && holder == container.holder && index == container.index) {
                    if (DebugLog.enabled) {
                        DebugLog.log("PlayControlDelegateTAG", "Get PlayerContainer From last Container!");
                    }
                    return container;
                }
            }
            // Constructor exceptions propagate to the caller; getPlayControlSafe catches them. The
            // previous weak reference is cleared, so only the latest controller can be reused.
            container = new FeedCardController(holder, recyclerView, index);
            WeakReference<FeedCardController> oldRef = containerRef;
            if (oldRef != null) {
                oldRef.clear();
            }
            containerRef = new WeakReference<>(container);
        }
        return container;
    }

    public static void mergeFeedFields(JSONObject target, JSONObject data) {
        // Copies each listed field from data into target when data has it, overwriting what target
        // held. Fields not in the list are left alone. A null on either side does nothing.
        if (data != null && target != null) {
            if (data.get("uploader") != null) {
                target.put("uploader", data.getJSONObject("uploader"));
            }
            if (data.get("follow") != null) {
                target.put("follow", data.getJSONObject("follow"));
            }
            if (data.get("comments") != null) {
                target.put("comments", data.getJSONObject("comments"));
            }
            if (data.get("like") != null) {
                target.put("like", data.getJSONObject("like"));
            }
            if (data.get("topics") != null) {
                target.put("topics", data.getJSONArray("topics"));
            }
            if (data.get("goShow") != null) {
                target.put("goShow", data.getJSONObject("goShow"));
            }
            if (data.get("goPugcShow") != null) {
                target.put("goPugcShow", data.getJSONObject("goPugcShow"));
            }
            if (data.get("selectedDisplayLabels") != null) {
                target.put("selectedDisplayLabels", data.get("selectedDisplayLabels"));
            }
            if (data.get("decorate") != null) {
                target.put("decorate", data.getJSONObject("decorate"));
            }
            if (data.get("vipMark") != null) {
                target.put("vipMark", data.getJSONObject("vipMark"));
            }
            if (data.get("title") != null) {
                target.put("title", data.getString("title"));
            }
            if (data.get("player") != null) {
                target.put("player", data.getJSONObject("player"));
            }
            if (data.get("shareInfo") != null) {
                target.put("shareInfo", data.getJSONObject("shareInfo"));
            }
            // Poster is the one field that only fills a gap. buildFakePlayerJson stores "" as
            // poster, which counts as present here, so a fake item's poster is not replaced.
            if (target.get("poster") == null && data.get("poster") != null) {
                target.put("poster", data.getJSONObject("poster"));
            }
        }
    }

    public static long getLoginUid() {
        // A logged-out user parses "0", giving 0. A non-numeric uid or any Passport failure also
        // gives 0.
        try {
            UserInfo info = Passport.getUserInfo();
            return Long.parseLong(info != null ? info.mUid : "0");
        } catch (Exception e) {
            return 0L;
        }
    }

    public static void markNaPlayTime(GenericFragment fragment) {
        // Stores the current epoch millis as a string under "naTsByDoPlay" in the page's
        // concurrent map; a null fragment stores nothing.
        if (fragment != null) {
            fragment.getPageContext().getConcurrentMap().put("naTsByDoPlay", String.valueOf(System.currentTimeMillis()));
        }
    }

    public static void fillFeedJson(JSONObject response, FeedItemValue data) {
        // Writes the feed DTO fields of data into response as JSON, overwriting keys already
        // there. response must be non-null; a null data does nothing.
        if (data != null) {
            UploaderDTO uploader = data.uploader;
            if (uploader != null) {
                response.put("uploader", uploaderToJson(uploader));
            }
            JSONArray array = null;
            if (data.follow != null) {
                JSONObject follow = new JSONObject();
                follow.put("isFollow", Boolean.valueOf(data.follow.isFollow));
                follow.put("followCount", data.follow.followCount);
                follow.put("count", Long.valueOf(data.follow.count));
                follow.put("id", data.follow.id);
                follow.put("type", data.follow.type);
                follow.put("isFollowed", Boolean.valueOf(data.follow.isFollowed));
                follow.put("isShow", Boolean.valueOf(data.follow.isShow));
                response.put("follow", follow);
            }
            if (data.comments != null) {
                response.put("comments", commentsToJson(data.comments));
            }
            if (data.like != null) {
                // Prefers the raw "like" object from the item's JSON over likeToJson, so when that
                // JSON exists but lacks "like", null is stored.
                response.put("like", data.getData() != null ? data.getData().getJSONObject("like") : likeToJson(data.like));
            }
            List<TopicDTO> topics = data.topics;
            // A non-null but empty topics list stores a null value under "topics"; a list of only
            // null entries stores an empty array.
            if (topics != null) {
                if (!topics.isEmpty()) {
                    array = new JSONArray();
                    for (TopicDTO topic : topics) {
                        if (topic != null) {
                            JSONObject json = new JSONObject();
                            json.put("id", topic.id);
                            json.put("title", topic.title);
                            json.put("index", Integer.valueOf(topic.index));
                            json.put("action", actionToJson(topic.action));
                            array.add(json);
                        }
                    }
                }
                response.put("topics", array);
            }
            if (data.goShow != null) {
                JSONObject goShowInfo = new JSONObject();
                goShowInfo.put("favorOrReserve", data.goShow.favorOrReserve);
                goShowInfo.put("title", data.goShow.title);
                goShowInfo.put("type", data.goShow.type);
                goShowInfo.put("id", data.goShow.id);
                goShowInfo.put("showidEncoded", data.goShow.showidEncoded);
                goShowInfo.put("microShowId", data.goShow.microShowId);
                goShowInfo.put("img", data.goShow.img);
                goShowInfo.put("action", actionToJson(data.goShow.action));
                response.put("goShow", goShowInfo);
            }
            // goPugcShow and selectedDisplayLabels exist only in the raw JSON and are copied as
            // they are.
            if (data.getData() != null && data.getData().containsKey("goPugcShow")) {
                response.put("goPugcShow", data.getData().get("goPugcShow"));
            }
            if (data.getData() != null && data.getData().containsKey("selectedDisplayLabels")) {
                response.put("selectedDisplayLabels", data.getData().get("selectedDisplayLabels"));
            }
            if (data.decorate != null) {
                // Only non-null decorate fields are copied, but the decorate object itself is
                // stored whenever data.decorate exists.
                JSONObject decorateJson = new JSONObject();
                if (data.decorate.hasDecorate != null) {
                    decorateJson.put("hasDecorate", data.decorate.hasDecorate);
                }
                if (data.decorate.commaUrl != null) {
                    decorateJson.put("commaUrl", data.decorate.commaUrl);
                }
                if (data.decorate.imgKey != null) {
                    decorateJson.put("imgKey", data.decorate.imgKey);
                }
                if (data.decorate.imgUrl != null) {
                    decorateJson.put("imgUrl", data.decorate.imgUrl);
                }
                if (data.decorate.title != null) {
                    decorateJson.put("title", data.decorate.title);
                }
                if (data.decorate.titleType != null) {
                    decorateJson.put("titleType", data.decorate.titleType);
                }
                if (data.decorate.trackInfo != null) {
                    decorateJson.put("trackInfo", data.decorate.trackInfo);
                }
                response.put("decorate", decorateJson);
            }
            if (data.shareInfo != null) {
                response.put("shareInfo", shareInfoToJson(data.shareInfo));
            }
        }
    }

    public static JSONObject getVideoShowInfo(JSONObject pageValue) {
        // pageValue must be non-null; an empty object or a missing key gives null.
        if (pageValue.size() != 0 && pageValue.containsKey("videoShowInfo")) {
            return pageValue.getJSONObject("videoShowInfo");
        }
        return null;
    }

    public static void putExtendValue(JSONObject fakeVideoItem, String key, String value) {
        // Creates the "extend" object when it is missing, so the write below always has a target.
        if (fakeVideoItem.getJSONObject("extend") == null) {
            fakeVideoItem.put("extend", new JSONObject());
        }
        fakeVideoItem.getJSONObject("extend").put(key, value);
    }

    /** Share of the view's area that is visible on screen. */
    public static float getVisibleAreaRatio(View view) {
        // Visible area from MiscUtils.getVisibleRect divided by the full area. Example: a 100×200
        // view with a 100×50 visible rect gives 5000/20000 = 0.25. Views not VISIBLE or with a
        // zero side give 0, which also avoids dividing by zero.
        float ratio = 0.0F;
        if (view != null && view.getVisibility() == View.VISIBLE && view.getWidth() != 0 && view.getHeight() != 0) {
            Rect rect = MiscUtils.getVisibleRect(view);
            int visibleHeight = rect.bottom - rect.top;
            float visibleArea = (rect.right - rect.left) * visibleHeight * 1.0F;
            int height = view.getHeight();
            ratio = visibleArea / (view.getWidth() * height);
        }
        return ratio;
    }

    public static void openActionFromJson(JSONObject bizObj, Context context) {
        // The url is action.value, or action.extra.value when value is empty. Off-site items go to
        // NoRightShowAction.nav. Others first set four transition flags on the current player's
        // extras and then pass the url to new Nav(context).k. An empty url opens nothing in either
        // branch.
        BaseFeedDTO baseFeedDTO = BaseFeedDTO.formatBaseFeedDTO(bizObj);
        if (baseFeedDTO == null) {
            return;
        }
        Action action = baseFeedDTO.action;
        String url;
        if (action != null && !TextUtils.isEmpty(action.value)) {
            url = baseFeedDTO.action.value;
        } else {
            Action fallbackAction = baseFeedDTO.action;
            if (fallbackAction != null) {
                Extra extra = fallbackAction.extra;
                if (extra != null) {
                    url = extra.value;
                } else {
                    url = null;
                }
            } else {
                url = null;
            }
        }
        if (baseFeedDTO.isOffSiteShow) {
            if (!TextUtils.isEmpty(url)) {
                NoRightShowAction.nav(context, url);
            }
        } else if (!TextUtils.isEmpty(url)) {
            PlayerContext playerContext = PlayerManager.instance.getPlayerContext();
            if (playerContext != null && playerContext.getExtras() != null) {
                playerContext.getExtras().putBoolean("enableTransition", true);
                playerContext.getExtras().putBoolean("forceTransitionAnimator", true);
                playerContext.getExtras().putBoolean("enableTransitionPlayBack", true);
                playerContext.getExtras().putBoolean("enableTransitionBack", false);
            }
            new Nav(context).k(url);
        }
    }

    public static void putPlayerModel(HashMap<String, String> params, PlayerContext playerContext) {
        // "player_model" is "fullplayer" only when the player context value "playFromFullImmrFlow"
        // is "1"; a null context gives "standard".
        params.put("player_model",
                "1".equals(playerContext != null ? playerContext.get("playFromFullImmrFlow") : "") ? "fullplayer" : "standard");
    }

    public static void requestFanAutoPay(boolean enabled, String showId, JsonCallback callFinishListener) {
        // enabled chooses the add API, otherwise the delete API. AutoPayResponseListener also
        // receives showId and enabled. Without an mtop instance nothing is sent and the callback
        // never runs.
        Mtop mtop = MtopProvider.getMtop();
        if (mtop == null) {
            return;
        }
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(enabled ? "mtop.youku.pgc.fan.autopay.add" : "mtop.youku.pgc.fan.autopay.delete");
        JSONObject data = new JSONObject();
        data.put("showId", showId);
        mtopRequest.setData(data.toJSONString());
        mtopRequest.setVersion("1.0");
        mtop.build(mtopRequest, MtopProvider.getTtid()).reqMethod(MethodEnum.POST)
                .b(new AutoPayResponseListener(callFinishListener, showId, enabled)).e();
    }

    public static void handleBizArea(FeedItemValue feedItemValue, Context context, Map<String, String> params) {
        // Handles a click on the item's first biz area according to its bizType. It needs a
        // non-empty type and a bizObj, and unknown types do nothing.
        BizAreaDTO bizAreaDTO = getFirstBizArea(feedItemValue);
        if (bizAreaDTO != null && !TextUtils.isEmpty(bizAreaDTO.bizType) && bizAreaDTO.bizObj != null) {
            String bizType = bizAreaDTO.bizType;
            CommoditiesFragment lastFragment = null;
            String bizUrl = null;
            switch (bizType) {
                case "activity":
                    // "activity" uses the item's own activity action, not bizObj. The action's
                    // trackInfo is put into params as "track_info" before the url is passed to
                    // Nav's k.
                    if (feedItemValue != null) {
                        com.youku.arch.v2.pom.property.Activity activity = feedItemValue.activity;
                        if (activity != null) {
                            Action action = activity.action;
                            if (action != null && !TextUtils.isEmpty(action.value)) {
                                ReportExtend report = feedItemValue.activity.action.report;
                                if (report != null) {
                                    String trackInfo = report.trackInfo;
                                    if (trackInfo != null && params != null) {
                                        params.put("track_info", trackInfo);
                                    }
                                }
                                new Nav(context).k(feedItemValue.activity.action.value);
                            }
                        }
                    }
                    break;
                case "goShow":
                    openActionFromJson(bizAreaDTO.bizObj, context);
                    break;
                case "cart": {
                    // The cart JSON string is built once by buildCartJson and cached in the item's
                    // JSON under "productStr", so later clicks reuse it. feedItemValue and its
                    // JSON must be non-null here.
                    JSONObject feedPageValue = feedItemValue.getData();
                    String cartStr;
                    if (feedPageValue.containsKey("productStr")) {
                        cartStr = feedPageValue.getString("productStr");
                    } else {
                        cartStr = buildCartJson(feedItemValue);
                        feedPageValue.put("productStr", cartStr);
                    }
                    if (cartStr != null && !TextUtils.isEmpty(cartStr) && context != null) {
                        JSONObject objJSONObject = JSON.parseObject(cartStr);
                        WeakReference<CommoditiesFragment> fragmentRef = commoditiesFragmentRef;
                        if (fragmentRef != null) {
                            lastFragment = fragmentRef.get();
                        }
                        // A panel still attached from an earlier click is dismissed first.
                        // dismissAllowingStateLoss also works after the activity has saved its
                        // state.
                        if (lastFragment != null && lastFragment.isAdded()) {
                            lastFragment.dismissAllowingStateLoss();
                        }
                        new Handler(Looper.getMainLooper());
                        JSONObject tempObj = objJSONObject.getJSONObject("action");
                        String position = "";
                        String actionType = tempObj == null ? "" : tempObj.getString("type");
                        String actionUrl;
                        if (tempObj == null) {
                            actionUrl = "";
                        } else {
                            actionUrl = tempObj.getString("value");
                        }
                        // A JUMP_TO_URL action with a non-empty url opens that url instead of the
                        // panel.
                        if (tempObj != null && "JUMP_TO_URL".equals(actionType) && !TextUtils.isEmpty(actionUrl)) {
                            MiscUtils.openUrl(context, actionUrl);
                        } else {
                            JSONObject singleProduct = objJSONObject.getJSONObject("product");
                            JSONArray multipleProducts = objJSONObject.getJSONArray("products");
                            // The panel is shown only when there is a "product" or "products"
                            // entry. feedPos comes from params "position", and a non-numeric
                            // position is skipped. context must be a FragmentActivity for the
                            // fragment manager cast.
                            if (singleProduct != null || multipleProducts != null) {
                                Bundle arguments = new Bundle();
                                if (params != null && params.containsKey("position")) {
                                    position = params.get("position");
                                }
                                if (!TextUtils.isEmpty(position)) {
                                    try {
                                        arguments.putInt("feedPos", Integer.parseInt(position));
                                    } catch (Exception e) {
                                    }
                                }
                                putMapValueToBundle(arguments, "spmAB", params);
                                putMapValueToBundle(arguments, "pageName", params);
                                FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                                Bundle localArgument = new Bundle();
                                localArgument.putAll(arguments);
                                localArgument.putString("cart", cartStr);
                                CommoditiesFragment fragment = new CommoditiesFragment();
                                fragment.setArguments(localArgument);
                                fragment.show(fm, CommoditiesFragment.class.getSimpleName());
                                if (commoditiesFragmentRef != null) {
                                    commoditiesFragmentRef.clear();
                                }
                                commoditiesFragmentRef = new WeakReference<>(fragment);
                            }
                        }
                    }
                    // The ad click is dispatched whenever the item has adReq, whether or not a
                    // panel or url was opened. Failures such as a missing adInfo are printed and
                    // ignored.
                    try {
                        AdReqDTO adReq = feedItemValue.adReq;
                        if (adReq != null) {
                            AdvInfo info = JSON.toJavaObject(adReq.adInfo.getJSONObject("ad"), AdvInfo.class);
                            AdConfig.getInstance().getExposeManager().dispatchClick(AdUtils.getFirstValidItem(info), false, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case "pugcShow": {
                    // Opens bizObj.action.value with MiscUtils.openUrl; without an action object
                    // or with an empty value nothing opens.
                    JSONObject objJSONObject = bizAreaDTO.bizObj;
                    if (objJSONObject != null && objJSONObject.containsKey("action")) {
                        JSONObject tempObj = objJSONObject.getJSONObject("action");
                        if (tempObj == null) {
                            break;
                        }
                        String path = tempObj.getString("value");
                        if (!TextUtils.isEmpty(path)) {
                            MiscUtils.openUrl(context, path);
                        }
                    }
                    break;
                }
                case "billboard": {
                    // Uses the same value-then-extra fallback as openActionFromJson, but always
                    // opens with MiscUtils.openUrl, with no off-site check and no transition
                    // flags.
                    BaseFeedDTO baseFeedDTO = BaseFeedDTO.formatBaseFeedDTO(bizAreaDTO.bizObj);
                    if (baseFeedDTO == null) {
                        break;
                    }
                    Action action = baseFeedDTO.action;
                    if (action != null && !TextUtils.isEmpty(action.value)) {
                        bizUrl = baseFeedDTO.action.value;
                    } else {
                        Action fallbackAction = baseFeedDTO.action;
                        if (fallbackAction != null) {
                            Extra extra = fallbackAction.extra;
                            if (extra != null) {
                                bizUrl = extra.value;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(bizUrl)) {
                        MiscUtils.openUrl(context, bizUrl);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    public static void postVvSourceUpdate(PlayerContext context) {
        if (context == null) {
            return;
        }
        // Posts the current VvSourceHolder.params as a sticky event on the player's event bus; a
        // null context posts nothing.
        HashMap<String, String> spmProps = VvSourceHolder.params;
        Event event = new Event("kubus://analytics/notification/on_update_vv_source");
        event.data = spmProps;
        context.getEventBus().postSticky(event);
    }

    public static Node buildTestNodeTree() {
        // Builds a single chain of four nodes: root at level 0, then levels 1, 2 and 3, with the
        // last two typed 12241. The leaf has no children list, and each list is sized for one
        // child.
        Node root = new Node();
        root.level = 0;
        root.children = new ArrayList<>(1);
        Node level1Node = new Node();
        level1Node.level = 1;
        root.children.add(level1Node);
        level1Node.children = new ArrayList<>(1);
        Node level2Node = new Node();
        level2Node.level = 2;
        level2Node.type = 12241;
        level1Node.children.add(level2Node);
        level2Node.children = new ArrayList<>(1);
        Node level3Node = new Node();
        level2Node.children.add(level3Node);
        level3Node.level = 3;
        level3Node.type = 12241;
        return root;
    }

    /** Switches the player back to the small screen mode when the page is in landscape. */
    public static void restorePortraitMode(final GenericFragment fragment) {
        // Skipped on fold screens and for invalid pages. The task runs 100 ms later on the page UI
        // handler and checks page validity and activity finishing again, since either can change
        // during the delay. Nothing changes when the player is already full screen; otherwise it
        // requests screen mode 1.
        if (CommonPageEnvUtils.isPageValid(fragment) && !DeviceUtils.isFoldScreen()) {
            fragment.getPageContext().getUIHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayerContext playerContext = PlayerManager.instance.getPlayerContext();
                    if (CommonPageEnvUtils.isPageValid(fragment) && !fragment.getActivity().isFinishing()) {
                        Activity activity = fragment.getActivity();
                        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                                && !OrientationHelper.isLandscapeAllowed(activity)) {
                            if (ModeManager.isFullScreen(playerContext)) {
                                return;
                            }
                            ModeManager.changeScreenMode(playerContext, 1);
                        }
                    }
                }
            }, 100L);
        }
    }

    public static JSONObject constructFeedItemJson(String fakeVideoId, String playInfo, List<Object> vidItems,
            Boolean isFakeDataSuccess, Integer successFrom) {
        // Builds the JSON for the fake cover card of fakeVideoId. A hit in the preload FeedCache
        // is marked fakePlay and given an orientation. A miss is built from playInfo and filled
        // with the first vid item's fields when that item matches. Both paths then add defaults,
        // decorate, fakeCardReportInfo and the like override. reportSuccessFrom ends as 1 on a
        // hit, 0 when an item matched, and successFrom when nothing matched.
        JSONObject response = ((FeedCache) PreloadManager.getInstance().getCache()).get(fakeVideoId);
        Integer reportSuccessFrom = 0;
        Boolean fakeDataSuccess;
        Map playerInfo;
        if (response == null) {
            playerInfo = null;
            try {
                // playInfo is a JSON object of string fields. A parse failure leaves playerInfo
                // null and a bare fake item is built from the vid alone.
                playerInfo = JSON.parseObject(playInfo, Map.class);
            } catch (Exception e) {
            }
            JSONObject coverPoster;
            if (playerInfo == null) {
                response = buildFakePlayerJson(fakeVideoId, null, null, 0, 0, 0, null);
                coverPoster = null;
            } else {
                // width, height and totalTime are parsed from strings, so a non-numeric value
                // throws NumberFormatException out of this method. The stream type is derived from
                // the url.
                response = buildFakePlayerJson(fakeVideoId, (String) playerInfo.get("url"), (String) playerInfo.get("segUrls"),
                        playerInfo.get("width") != null ? Integer.parseInt((String) playerInfo.get("width")) : 0,
                        playerInfo.get("height") != null ? Integer.parseInt((String) playerInfo.get("height")) : 0,
                        playerInfo.get("totalTime") != null ? Integer.parseInt((String) playerInfo.get("totalTime")) : 0,
                        VideoUrlUtils.getStreamType((String) playerInfo.get("url")));
                if (response != null) {
                    String coverUrl = (String) playerInfo.get("coverUrl");
                    // "coverUrl" wins over the "coverURL" spelling. The cover is kept in
                    // coverPoster so a matched item's poster can borrow its img later.
                    String cover = TextUtils.isEmpty(coverUrl) ? (String) playerInfo.get("coverURL") : coverUrl;
                    coverPoster = new JSONObject();
                    coverPoster.put("img", cover);
                    response.put("poster", coverPoster);
                } else {
                    coverPoster = null;
                }
            }
            if (response != null && vidItems != null && vidItems.size() > 0) {
                // Only the first vid item is examined.
                if (vidItems.get(0) instanceof ItemValue) {
                    Node itemNode = (ItemValue) vidItems.get(0);
                    if (itemNode instanceof FeedItemValue) {
                        FeedItemValue feedItemValue = (FeedItemValue) itemNode;
                        // The vid comes from preview.vid, then the "vid" query parameter of
                        // action.value, then recInfo.itemId, and is normalized by VideoUrlUtils
                        // before the comparison.
                        String itemVideoId;
                        if (feedItemValue != null) {
                            PreviewDTO preview = feedItemValue.preview;
                            if (preview != null) {
                                itemVideoId = preview.vid;
                            } else {
                                itemVideoId = null;
                            }
                            if (TextUtils.isEmpty(itemVideoId)) {
                                Action action = feedItemValue.action;
                                if (action != null && !TextUtils.isEmpty(action.value)) {
                                    itemVideoId = Uri.parse(action.value).getQueryParameter("vid");
                                }
                            }
                            if (TextUtils.isEmpty(itemVideoId)) {
                                RecInfoDTO recInfo = feedItemValue.recInfo;
                                if (recInfo != null) {
                                    itemVideoId = recInfo.itemId;
                                } else {
                                    itemVideoId = null;
                                }
                            }
                        } else {
                            itemVideoId = null;
                        }
                        if (fakeVideoId.equals(VideoUrlUtils.normalizeVid(itemVideoId))) {
                            response.put("title", feedItemValue.title);
                            if (feedItemValue.getData() != null && feedItemValue.getData().getJSONObject("player") != null) {
                                response.put("player", feedItemValue.getData().getJSONObject("player"));
                            }
                            response.put("shareInfo", shareInfoToJson(feedItemValue.shareInfo));
                            JSONObject posterJson = posterToJson(feedItemValue.poster);
                            // Poster fallback: when there is no poster, or one with neither
                            // thumbnail nor originalUrl, the item's img and then imgV2 becomes
                            // "originalUrl". Example: poster null, img empty and imgV2 set give
                            // {"originalUrl": imgV2}. With no poster and both strings empty, null
                            // is stored.
                            if (posterJson == null) {
                                if (!TextUtils.isEmpty(feedItemValue.img)) {
                                    posterJson = new JSONObject();
                                    posterJson.put("originalUrl", feedItemValue.img);
                                } else if (!TextUtils.isEmpty(feedItemValue.imgV2)) {
                                    posterJson = new JSONObject();
                                    posterJson.put("originalUrl", feedItemValue.imgV2);
                                }
                            } else if (posterJson.get("thumbnail") == null && posterJson.get("originalUrl") == null) {
                                if (!TextUtils.isEmpty(feedItemValue.img)) {
                                    posterJson.put("originalUrl", feedItemValue.img);
                                } else if (!TextUtils.isEmpty(feedItemValue.imgV2)) {
                                    posterJson.put("originalUrl", feedItemValue.imgV2);
                                }
                            }
                            // The cover image from playInfo fills "img" only when the item's
                            // poster has none.
                            if (posterJson != null && coverPoster != null && posterJson.get("img") == null
                                    && coverPoster.get("img") != null) {
                                posterJson.put("img", coverPoster.get("img"));
                            }
                            response.put("poster", posterJson);
                            fillFeedJson(response, feedItemValue);
                            Map<String, String> extend = feedItemValue.extend;
                            // An item whose extend has client_cache_video "true" gets its action
                            // (with report) when the response has none, and the marker is copied
                            // into the response's extend.
                            if (extend != null && "true".equals(extend.get("client_cache_video"))
                                    && response.get("action") == null) {
                                response.put("action", actionToJson(feedItemValue.action, true));
                                putExtendValue(response, "client_cache_video", "true");
                            }
                            // Order matters: fillFeedJson runs first, then FeedDataMerger merges
                            // the item's raw JSON, then the extraInfoItem DTO fields are written
                            // over the result, and later writes win.
                            FeedDataMerger.merge(response, itemNode.getData());
                            FeedItemValue extraInfoItem = feedItemValue.extraInfoItem;
                            if (extraInfoItem != null) {
                                fillFeedJson(response, extraInfoItem);
                            }
                            fakeDataSuccess = Boolean.TRUE;
                        } else {
                            // No match: the success flag and successFrom are the caller's values.
                            fakeDataSuccess = isFakeDataSuccess;
                            reportSuccessFrom = successFrom;
                        }
                    } else {
                        // Non-feed items and raw JSON items count as success even when
                        // applyPreviewMatch1 finds no matching vid.
                        fakeDataSuccess = Boolean.TRUE;
                        applyPreviewMatch1(fakeVideoId, response, itemNode.getData());
                    }
                } else if (vidItems.get(0) instanceof JSONObject) {
                    fakeDataSuccess = Boolean.TRUE;
                    applyPreviewMatch1(fakeVideoId, response, (JSONObject) vidItems.get(0));
                } else {
                    fakeDataSuccess = isFakeDataSuccess;
                    reportSuccessFrom = successFrom;
                }
            } else {
                fakeDataSuccess = isFakeDataSuccess;
                reportSuccessFrom = successFrom;
            }
        } else {
            // Cache hit: extend.fakePlay is set to "1". A cached item without "player" gets a
            // stream built from UpsCache, or from empty values.
            putExtendValue(response, "fakePlay", "1");
            if (response.get("player") == null) {
                response.put("player", buildUpsStreamJson(fakeVideoId, null, null, 0, 0, 0, null));
            } else {
                try {
                    JSONObject player = response.getJSONObject("player");
                    if (player != null) {
                        JSONObject upsStream = player.getJSONObject("upsStream");
                        if (upsStream != null) {
                            // A missing "horizontal" is derived from width > height, but only when
                            // both are positive. Example: 720×1280 gives false.
                            if (!upsStream.containsKey("horizontal")) {
                                int width = DebugModule.optInt(upsStream, "width", 0);
                                int height = DebugModule.optInt(upsStream, "height", 0);
                                if (width > 0 && height > 0) {
                                    upsStream.put("horizontal", Boolean.valueOf(width > height));
                                    if (DebugLog.enabled) {
                                        Log.e("PushFeedDelegateTAG",
                                                "constructFeedItemJson: construct container info from width and height");
                                    }
                                }
                            }
                            if (!upsStream.containsKey("horizontal") && vidItems != null && vidItems.size() > 0
                                    && vidItems.get(0) instanceof ItemValue) {
                                Node card = (ItemValue) vidItems.get(0);
                                // Still missing, and the first item is a card of type 12124:
                                // "verticalStyle" equal to "true" gives horizontal false with 0×0,
                                // any other value gives horizontal true with 1280×720.
                                if (card.type == 12124) {
                                    JSONObject cardData = card.data;
                                    if (cardData != null) {
                                        boolean isHorizontal = !"true".equals(cardData.getString("verticalStyle"));
                                        upsStream.put("horizontal", Boolean.valueOf(isHorizontal));
                                        upsStream.put("width", Integer.valueOf(isHorizontal ? 1280 : 0));
                                        upsStream.put("height", Integer.valueOf(isHorizontal ? 720 : 0));
                                        if (DebugLog.enabled) {
                                            Log.e("PushFeedDelegateTAG",
                                                    "constructFeedItemJson: construct container info from card");
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            fakeDataSuccess = Boolean.TRUE;
            reportSuccessFrom = 1;
            playerInfo = null;
        }
        if (response != null) {
            // follow gets isShowFollowButton true unless it is already set. A goShow without
            // bizAreas is wrapped as a single biz area of type "goShow", the form handleBizArea
            // dispatches.
            JSONObject follow = response.getJSONObject("follow");
            if (follow != null && !follow.containsKey("isShowFollowButton")) {
                follow.put("isShowFollowButton", Boolean.TRUE);
            }
            JSONObject goShowInfo = response.getJSONObject("goShow");
            if (response.getJSONArray("bizAreas") == null && goShowInfo != null) {
                JSONArray bizAreas = new JSONArray();
                JSONObject goShowJson = new JSONObject();
                goShowJson.put("bizType", "goShow");
                goShowJson.put("bizObj", goShowInfo);
                bizAreas.add(goShowJson);
                response.put("bizAreas", bizAreas);
            }
        }
        // Decorate built from playInfo replaces any decorate set above. Only playInfo strings
        // containing "decorate" are parsed, and the parse is repeated when it was skipped (cache
        // hit) or failed earlier.
        if (response != null && playInfo != null && playInfo.contains("decorate")) {
            if (playerInfo == null) {
                try {
                    playerInfo = JSON.parseObject(playInfo, Map.class);
                } catch (Exception e) {
                }
            }
            if (playerInfo != null) {
                JSONObject decorateJson = new JSONObject();
                decorateJson.put("imgKey", playerInfo.get("decorateBgId"));
                decorateJson.put("imgUrl", playerInfo.get("decorateBgUrl"));
                decorateJson.put("title", playerInfo.get("decorateTitle"));
                decorateJson.put("titleType", playerInfo.get("decorateTitleType"));
                decorateJson.put("commaUrl", playerInfo.get("decorateTitleType"));
                response.put("decorate", decorateJson);
            }
        }
        if (response != null) {
            // fakeCardReportInfo carries the success flag and source for reporting. "activity" is
            // removed from every non-null result.
            JSONObject report = new JSONObject();
            report.put("fakeDataSuccess", fakeDataSuccess);
            report.put("successFrom", reportSuccessFrom);
            response.put("fakeCardReportInfo", report);
            response.remove("activity");
        }
        // Like state from the first item's extraInfoItem.like replaces the response's count and
        // isLike, with a formatted title and canReuse "1". A count without isLike fails on
        // unboxing, and the catch leaves like unchanged.
        if (vidItems != null && vidItems.size() > 0) {
            Object first = vidItems.get(0);
            if (first instanceof FeedItemValue) {
                Node itemNode = (FeedItemValue) first;
                try {
                    Integer likeCount = (Integer) CollectionUtils.getByPath(itemNode.getData(), "extraInfoItem.like.count");
                    if (likeCount != null) {
                        boolean isLike = (Boolean) CollectionUtils.getByPath(itemNode.getData(), "extraInfoItem.like.isLike");
                        String title = CommonUtil.formatCount(likeCount);
                        if (response != null) {
                            JSONObject likeJson = response.getJSONObject("like");
                            if (likeJson == null) {
                                likeJson = new JSONObject();
                                response.put("like", likeJson);
                            }
                            likeJson.put("isLike", Boolean.valueOf(isLike));
                            likeJson.put("count", likeCount);
                            likeJson.put("title", title);
                            likeJson.put("canReuse", "1");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

    public static void increaseDailyCount(String key) {
        // Reads today's counter, with the same UTC day index as the other counter helpers, and
        // stores it plus one. The read and the write are separate calls.
        String dailyKey = MiscUtils.joinKey(key, "_");
        long dayNow = System.currentTimeMillis() / 86400000L;
        int count = getIntPref(dailyKey + dayNow, 0);
        putIntPref(MiscUtils.keyWithDay(dailyKey, dayNow), count + 1);
    }

    public static boolean hasPref(String key) {
        // True for a key of any type in the default store.
        return getDefaultPrefs().contains(key);
    }

    public static boolean isChildPageMode(Activity activity) {
        // A PageModeSupport activity decides alone and its intent URI is not consulted. Other
        // activities use the "pageMode" query parameter of the intent data. Only "child" counts.
        if (activity instanceof PageModeSupport) {
            return "child".equals(((PageModeSupport) activity).getPageMode());
        }
        if (activity != null && activity.getIntent() != null && activity.getIntent().getData() != null) {
            return "child".equals(activity.getIntent().getData().getQueryParameter("pageMode"));
        }
        return false;
    }

    public static JSONObject buildFakePlayerJson(String videoId, String cdnUrl, String segUrls, int width, int height,
            int durationMS, String streamType) {
        // Returns null for an empty vid. Otherwise the item has preview.vid and uniqueKey set to
        // the vid, a player from buildUpsStreamJson, "" as poster, and extend.fakePlay "1", the
        // marker isFakePlay reads.
        if (TextUtils.isEmpty(videoId)) {
            return null;
        }
        JSONObject fakeVideoItem = new JSONObject();
        JSONObject fakePreviewItem = new JSONObject();
        fakePreviewItem.put("vid", videoId);
        fakeVideoItem.put("preview", fakePreviewItem);
        fakeVideoItem.put("uniqueKey", videoId);
        fakeVideoItem.put("player", buildUpsStreamJson(videoId, cdnUrl, segUrls, width, height, durationMS, streamType));
        fakeVideoItem.put("poster", "");
        putExtendValue(fakeVideoItem, "fakePlay", "1");
        return fakeVideoItem;
    }

    public static boolean isChildFragment(Fragment fragment) {
        // True only when the "pageMode" argument is "child"; a null fragment or no arguments gives
        // false.
        return "child".equals(fragment != null && fragment.getArguments() != null
                ? fragment.getArguments().getString("pageMode") : null);
    }

    public static JSONObject buildUpsStreamJson(String videoId, String cdnUrl, String segUrls, int width, int height,
            int durationMS, String streamType) {
        // Returns the stream wrapped as {"upsStream": {...}}. With no cdnUrl, cached UPS info for
        // videoId replaces width, height, duration and stream type when present.
        JSONObject upsStream = new JSONObject();
        if (TextUtils.isEmpty(cdnUrl)) {
            UpsInfo upsInfo = UpsCache.instance.get(videoId);
            if (upsInfo != null && upsInfo.getVideo() != null) {
                durationMS = upsInfo.getVideo().milliseconds_video;
                height = upsInfo.getVideo().height;
                width = upsInfo.getVideo().width;
                streamType = upsInfo.getVideo().stream_type;
            }
        }
        JSONObject fakeUpsStream = MiscUtils.jsonOf("cdnUrl", cdnUrl);
        try {
            if (!TextUtils.isEmpty(segUrls)) {
                // A malformed segUrls is left out of the object without failing the build.
                fakeUpsStream.put("segUrls", JSON.parseArray(segUrls));
            }
        } catch (Exception e) {
        }
        fakeUpsStream.put("milliSeconds", Integer.valueOf(durationMS));
        fakeUpsStream.put("height", Integer.valueOf(height));
        fakeUpsStream.put("width", Integer.valueOf(width));
        // Example: 1280×720 gives true. A square or 0×0 size gives false.
        fakeUpsStream.put("horizontal", Boolean.valueOf(width > height));
        // With no stream type, it is derived from the first segment's "segCdnUrl".
        if (TextUtils.isEmpty(streamType) && !TextUtils.isEmpty(segUrls)) {
            List<Map> segList = JSON.parseArray(segUrls, Map.class);
            if (segList != null && segList.size() > 0 && segList.get(0) != null && segList.get(0).get("segCdnUrl") != null) {
                streamType = VideoUrlUtils.getStreamType((String) segList.get(0).get("segCdnUrl"));
            }
        }
        fakeUpsStream.put("streamType", streamType);
        upsStream.put("upsStream", fakeUpsStream);
        return upsStream;
    }

    public static boolean isChildModeActivity(Activity activity) {
        // Needs both a pad and a child page mode.
        return DeviceUtils.isPad() && isChildPageMode(activity);
    }

    /** Adds shop name, vid, uid and split price texts to the cart JSON of the item. */
    public static String buildCartJson(FeedItemValue feedItemValue) {
        // Returns the cart unchanged when it is null or empty, or when it parses to null. Example
        // price split: "99.90" gives Part1 "99" and Part2 ".90"; "100" gives only Part1 "100". The
        // shop name is the uploader name with a fixed suffix; without an uploader, shop name and
        // uid are "".
        String productJson = feedItemValue.cart;
        if (productJson != null && !TextUtils.isEmpty(productJson)) {
            JSONObject result = JSON.parseObject(productJson);
            if (result == null) {
                return productJson;
            }
            UploaderDTO uploaderDTO = FeedUtils.getUploader(feedItemValue);
            String shopName = uploaderDTO != null ? MiscUtils.appendSuffix(new StringBuilder(), uploaderDTO.name, "的橱窗") : "";
            String uid = uploaderDTO != null ? uploaderDTO.getId() : "";
            Pair<String, String> pair = new Pair<>(shopName, uid);
            result.put("uploaderShopName", pair.first);
            result.put("vid", FeedUtils.getVid(feedItemValue));
            result.put("uid", pair.second);
            JSONArray products = result.getJSONArray("products");
            if (products != null && products.size() != 0) {
                for (int i = 0; i < products.size(); i++) {
                    JSONObject product = products.getJSONObject(i);
                    if (product != null) {
                        String text = product.getString("finalPriceText");
                        if (!TextUtils.isEmpty(text)) {
                            if (text.contains(".")) {
                                String mainText = text.substring(0, text.indexOf("."));
                                // The split is at the first dot, and Part2 keeps the dot.
                                product.put("finalPriceTextPart2", text.substring(text.indexOf(".")));
                                text = mainText;
                            }
                            product.put("finalPriceTextPart1", text);
                            products.set(i, product);
                        }
                    }
                }
            }
            result.put("products", products);
            return result.toJSONString();
        }
        return productJson;
    }

    public static boolean isChildModeFragment(Fragment fragment) {
        return DeviceUtils.isPad() && isChildFragment(fragment);
    }

    /** Decodes an id of the form "X" + Base64(number), shifted right by two bits. */
    public static long parseBase64Id(String encodeId) {
        // Base64 flag 0 is Base64.DEFAULT. Example: if the text after "X" decodes to "400", the
        // result is 400 >> 2 = 100. A null id, a missing "X", bad Base64 or non-numeric text gives
        // −1.
        if (encodeId == null) {
            return -1L;
        }
        try {
            if (encodeId.startsWith("X")) {
                return Long.parseLong(new String(Base64.decode(encodeId.substring(1), 0))) >> 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1L;
    }

    public static boolean isChildBundleMode(IContext iContext) {
        // Needs a pad and a bundle pageMode of "child".
        String pageMode = iContext != null && iContext.getBundle() != null ? iContext.getBundle().getString("pageMode") : null;
        return DeviceUtils.isPad() && "child".equals(pageMode);
    }

    public static void applyNativeCurl(Context context, FeedItemValue feedItemValue) {
        // Only items carrying an ad. For a native ad with a click url, the url is rebuilt with the
        // screen width and a height of width×9/16 for horizontal streams, or the screen height
        // otherwise. Example: width 1080 and horizontal gives 1080×9/16 = 607 (integer division).
        // The ad item's handleClick runs whether or not a click url was present.
        if (feedItemValue != null && FeedUtils.hasAd(feedItemValue)) {
            UpsStreamDTO upsStreamDTO = FeedUtils.getUpsStream(feedItemValue);
            boolean isHorizontal = upsStreamDTO != null && upsStreamDTO.horizontal;
            BidDTO ucad = feedItemValue.ucad;
            if (ucad != null) {
                NativeDTO nativeDTO = ucad.mNative;
                if (nativeDTO != null && nativeDTO.curl != null) {
                    int screenWidth = getScreenWidth(context);
                    int screenHeight = isHorizontal ? screenWidth * 9 / 16 : getScreenHeight(context);
                    NativeDTO adNative = feedItemValue.ucad.mNative;
                    adNative.curl = new TrackingUrlBuilder()
                            .build(adNative.curl, null, null, String.valueOf(screenWidth), String.valueOf(screenHeight), null);
                }
            }
            FeedUtils.getAdItem(feedItemValue).handleClick(context);
        }
    }

    public static boolean shouldShowUi(GenericFragment fragment) {
        String ui;
        // The UI is hidden only when page env "ui" is exactly "0"; a null fragment or no value
        // keeps it shown.
        return fragment == null || TextUtils.isEmpty(ui = PageEnvUtils.getString(fragment, "ui")) || !TextUtils.equals("0", ui);
    }

    public static ViewStub findViewStub(View view, int resId) {
        // A null view gives null. When the stub is found and the view's context is an Activity,
        // the stub inflates with that activity's LayoutInflater.
        if (view == null) {
            return null;
        }
        ViewStub stub = (ViewStub) view.findViewById(resId);
        if (stub != null) {
            Context context = view.getContext();
            if (context instanceof Activity) {
                stub.setLayoutInflater(((Activity) context).getLayoutInflater());
            }
        }
        return stub;
    }

    /** Same as {@link #isFakePlay(FeedItemValue)}: the item's extend marks it fakePlay "1" (a cover item). */
    public static boolean isFakePlayExtend(FeedItemValue item) {
        return isFakePlay(item);
    }

    public static boolean isFakePlay(FeedItemValue item) {
        // Only the string "1" counts; a null item or extend map gives false.
        if (item != null) {
            Map<String, String> extend = item.extend;
            if (extend != null) {
                return "1".equals(extend.get("fakePlay"));
            }
        }
        return false;
    }

    public static BizAreaDTO getFirstBizArea(FeedItemValue feedItemValue) {
        // Null for a null item or an empty list; same result as getBizArea.
        if (feedItemValue != null) {
            List<BizAreaDTO> bizAreas = feedItemValue.bizAreas;
            if (bizAreas != null && bizAreas.size() != 0) {
                return feedItemValue.bizAreas.get(0);
            }
        }
        return null;
    }

    public static boolean isFakePlayInfo(PlayVideoInfo playVideoInfo) {
        // The marker is reset to "0" by markFakePlayIfNeeded, so this is true only until the fake
        // start is consumed.
        if (playVideoInfo == null) {
            return false;
        }
        return "1".equals((String) playVideoInfo.extras.get("short_video_is_fake_play"));
    }

    public static boolean handlePlayerStart(PlayerManager playerManager) {
        // Returns true whenever a current player and a player context with an event bus exist,
        // regardless of what happens after; otherwise false.
        boolean z = false;
        if (playerManager != null && playerManager.getCurrentPlayer() != null) {
            if (playerManager.getCurrentPlayer() == null) {
                return false;
            }
            PlayerContext playerContext = playerManager.getPlayerContext();
            if (playerContext != null && playerContext.getEventBus() != null && playerContext.getEventBus() != null) {
                if (playerContext.getPlayer() != null) {
                    int currentState = playerContext.getPlayer().getCurrentState();
                    // markFakePlayIfNeeded is the left operand of &&, so it runs and consumes the
                    // fake marker even when the state test then fails. In state 6 or 4 with
                    // needSendUT, on_player_start is posted and a PlayerImpl's stats get onStart;
                    // without needSendUT, short_video_is_preplay is set to "0".
                    if (markFakePlayIfNeeded(playerContext.getPlayer().getCurrentVideoInfo())
                            && (currentState == 6 || currentState == 4)) {
                        PlayVideoInfo info = playerContext.getPlayer().getCurrentVideoInfo();
                        if (info != null ? info.getBoolean("needSendUT", false) : z) {
                            playerContext.getEventBus().post(new Event("kubus://player/notification/on_player_start"));
                            Player player = playerContext.getPlayer();
                            if (player instanceof PlayerImpl) {
                                PlayStateListener playerStats = player.getPlayerStats();
                                if (playerStats != null) {
                                    if (DebugLog.enabled) {
                                        DebugLog.log("NEED_SEND_UT", "Fake card VPM with onStart");
                                    }
                                    playerStats.onStart();
                                }
                            }
                        } else {
                            playerContext.getPlayer().getCurrentVideoInfo().extras.put("short_video_is_preplay", "0");
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    public static boolean isFakeUpdate(FeedItemValue item) {
        // True when extend.fakeUpdate is "1" and fakeUpdateUseTag is not "1".
        boolean z = false;
        if (item != null) {
            Map<String, String> extend = item.extend;
            if (extend != null && "1".equals(extend.get("fakeUpdate"))
                    && !"1".equals(item.extend.get("fakeUpdateUseTag"))) {
                z = true;
            }
        }
        return z;
    }

    public static JSONObject actionToJson(Action action) {
        // Same conversion without the report.
        return actionToJson(action, false);
    }

    public static boolean isChildGuideShowing(GenericFragment fragment) {
        // A synchronous request on the page event bus. Only code 200 with a Boolean true body
        // gives true; other codes, a null body and any exception give false.
        boolean z = false;
        if (fragment == null) {
            return false;
        }
        try {
            Event event = new Event("kubus://svf_is_child_guide_showing");
            event.data = new HashMap<>(2);
            Response response = fragment.getPageContext().getEventBus().request(event);
            if (response != null && response.code == 200) {
                Boolean isGuideShowing = (Boolean) response.body;
                if (isGuideShowing != null && isGuideShowing) {
                    z = true;
                }
                return z;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static JSONObject actionToJson(Action action, boolean withReport) {
        // A null action gives null, and an empty value or type is omitted. An extra always yields
        // an "extra" object, empty when its value is empty. The report is converted only when
        // withReport is true.
        JSONObject object;
        if (action != null) {
            object = new JSONObject();
            if (!TextUtils.isEmpty(action.value)) {
                object.put("value", action.value);
            }
            if (!TextUtils.isEmpty(action.type)) {
                object.put("type", action.type);
            }
            if (action.extra != null) {
                JSONObject extraJson = new JSONObject();
                if (!TextUtils.isEmpty(action.extra.value)) {
                    extraJson.put("value", action.extra.value);
                }
                object.put("extra", extraJson);
            }
            if (withReport) {
                ReportExtend report = action.report;
                if (report != null) {
                    object.put("report", JSON.toJSON(report));
                }
            }
        } else {
            object = null;
        }
        return object;
    }

    public static boolean isTallScreen(float width, float height) {
        // With the ratio check off, every screen counts as tall. With it on: fold screens and
        // width ≤ 0 give false. Example: 1080×2400 gives 2.22 (true), 1080×1920 gives 1.78
        // (false), and exactly 2 passes.
        if (ConfigHolder.instance.isScreenRatioCheckEnabled()) {
            if (DeviceUtils.isFoldScreen()) {
                return false;
            }
            if (width <= 0.0F) {
                return false;
            }
            return height / width >= 2.0F;
        }
        return true;
    }

    public static JSONObject commentsToJson(CommentsDTO dto) {
        // Empty count, title and noShowCommentsText are omitted, while isForbidComment is always
        // written; a null DTO gives null.
        JSONObject object;
        if (dto != null) {
            object = new JSONObject();
            if (!TextUtils.isEmpty(dto.count)) {
                object.put("count", dto.count);
            }
            if (!TextUtils.isEmpty(dto.title)) {
                object.put("title", dto.title);
            }
            object.put("isForbidComment", Boolean.valueOf(dto.isForbidComment));
            if (!TextUtils.isEmpty(dto.noShowCommentsText)) {
                object.put("noShowCommentsText", dto.noShowCommentsText);
            }
        } else {
            object = null;
        }
        return object;
    }

    public static boolean isInSplitWindow(Activity activity) {
        // In multi-window mode this is true. Otherwise it compares the app's size with the real
        // display size: it is not split when the app width equals the real width or real height,
        // or the app height equals the real width. Example: real 1600×2560 with an app 1600 wide
        // gives false. isInMultiWindowMode needs API level 24.
        boolean isInMultiWindow = activity.isInMultiWindowMode();
        boolean z = true;
        if (isInMultiWindow) {
            return true;
        }
        DisplayMetrics realMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);
        int appWidth = getScreenWidth(AppContextHolder.application);
        int appHeight = getScreenHeight(AppContextHolder.application);
        int widthPixels = realMetrics.widthPixels;
        return widthPixels == appWidth || appWidth == realMetrics.heightPixels || appHeight == widthPixels ? false : z;
    }

    public static JSONObject buildHiddenFeedJson(FeedItemValue feedItemValue) {
        // feedItemValue must be non-null. comments and shareInfo always carry hidden "1", and
        // comments keep their DTO fields when present. isMicro is always written.
        JSONObject hiddenData = new JSONObject();
        PreviewDTO previewDTO = feedItemValue.preview;
        if (previewDTO != null) {
            JSONObject previewJson = new JSONObject();
            previewJson.put("vid", previewDTO.vid);
            hiddenData.put("preview", previewJson);
        }
        UploaderDTO uploaderDTO = feedItemValue.uploader;
        if (uploaderDTO != null) {
            hiddenData.put("uploader", uploaderToJson(uploaderDTO));
        }
        FavorDTO favorDTO = feedItemValue.favor;
        if (favorDTO != null) {
            JSONObject favorJson = new JSONObject();
            if (!TextUtils.isEmpty(favorDTO.id)) {
                favorJson.put("id", favorDTO.id);
            }
            favorJson.put("isFavor", Boolean.valueOf(favorDTO.isFavor));
            if (!TextUtils.isEmpty(favorDTO.type)) {
                favorJson.put("type", favorDTO.type);
            }
            hiddenData.put("favor", favorJson);
        }
        CommentsDTO commentsDTO = feedItemValue.comments;
        if (commentsDTO != null) {
            JSONObject commentsJson = commentsToJson(commentsDTO);
            // commentsToJson returns an object for any non-null DTO, so the marker can be added
            // directly.
            commentsJson.put("hidden", "1");
            hiddenData.put("comments", commentsJson);
        } else {
            JSONObject commentsJson2 = new JSONObject();
            commentsJson2.put("hidden", "1");
            hiddenData.put("comments", commentsJson2);
        }
        JSONObject commentsJson3 = new JSONObject();
        commentsJson3.put("hidden", "1");
        hiddenData.put("shareInfo", commentsJson3);
        if (feedItemValue.like != null) {
            hiddenData.put("like", feedItemValue.getData() != null ? feedItemValue.getData().getJSONObject("like")
                    : likeToJson(feedItemValue.like));
        }
        Poster poster = feedItemValue.poster;
        if (poster != null) {
            hiddenData.put("poster", posterToJson(poster));
        }
        if (feedItemValue.follow != null) {
            JSONObject followJson = new JSONObject();
            followJson.put("id", feedItemValue.follow.id);
            followJson.put("count", Long.valueOf(feedItemValue.follow.count));
            followJson.put("isFollow", Boolean.valueOf(feedItemValue.follow.isFollow));
            followJson.put("isFollowed", Boolean.valueOf(feedItemValue.follow.isFollowed));
            followJson.put("followCount", feedItemValue.follow.followCount);
            followJson.put("isShow", Boolean.valueOf(feedItemValue.follow.isShow));
            hiddenData.put("follow", followJson);
        }
        PlayerDTO playerDTO = feedItemValue.player;
        if (playerDTO != null) {
            UpsStreamDTO upsStream = playerDTO.upsStream;
            if (upsStream != null) {
                JSONObject playerJson = new JSONObject();
                JSONObject upsStreamJson = new JSONObject();
                upsStreamJson.put("horizontal", Boolean.valueOf(upsStream.horizontal));
                upsStreamJson.put("width", Integer.valueOf(upsStream.width));
                upsStreamJson.put("height", Integer.valueOf(upsStream.height));
                upsStreamJson.put("size", Long.valueOf(upsStream.size));
                upsStreamJson.put("milliSeconds", Long.valueOf(upsStream.milliSeconds));
                upsStreamJson.put("cdnUrl", upsStream.cdnUrl);
                playerJson.put("upsStream", upsStreamJson);
                hiddenData.put("player", playerJson);
            }
        }
        JSONObject alveNiaComponent = feedItemValue.alveNiaComponent;
        if (alveNiaComponent != null) {
            hiddenData.put("alveNiaComponent", alveNiaComponent);
        }
        hiddenData.put("isMicro", Boolean.valueOf(feedItemValue.isMicro));
        return hiddenData;
    }

    public static boolean isLoggedIn() {
        // Passport exceptions give false, unlike isLogin, which lets them through.
        try {
            return Passport.isLogin();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The logged-in user's numeric id; 0 when logged out or the id is not a number. */
    public static long getCurrentUserId() {
        String uid = Passport.getUserId();
        try {
            return TextUtils.isEmpty(uid) ? 0 : Long.parseLong(uid);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static JSONObject likeToJson(LikeDTO dto) {
        // isLike is always written, count and title only when non-empty. A fixed character is
        // removed from the title, and the stripped title is also stored back into dto.title.
        JSONObject object;
        if (dto != null) {
            object = new JSONObject();
            object.put("isLike", Boolean.valueOf(dto.isLike));
            if (!TextUtils.isEmpty(dto.count)) {
                object.put("count", dto.count);
            }
            if (!TextUtils.isEmpty(dto.title)) {
                object.put("title", dto.title = dto.title.replace("赞", ""));
            }
        } else {
            object = null;
        }
        return object;
    }

    public static boolean isChildInSplitScreen(GenericFragment fragment) {
        // Needs a pad, an attached activity, a child fragment and a split window.
        if (fragment != null && DeviceUtils.isPad()) {
            FragmentActivity activity = fragment.getActivity();
            if (activity == null) {
                return false;
            }
            if (!isChildFragment(fragment)) {
                return false;
            }
            return isInSplitWindow(activity);
        }
        return false;
    }

    public static JSONObject posterToJson(Poster poster) {
        // "img" prefers headFrame, then img; "originalUrl" prefers originalUrl, then img. A poster
        // with all of them empty gives an empty object.
        JSONObject object;
        if (poster != null) {
            object = new JSONObject();
            if (!TextUtils.isEmpty(poster.headFrame)) {
                object.put("img", poster.headFrame);
            } else if (!TextUtils.isEmpty(poster.img)) {
                object.put("img", poster.img);
            }
            if (!TextUtils.isEmpty(poster.thumbnail)) {
                object.put("thumbnail", poster.thumbnail);
            }
            if (!TextUtils.isEmpty(poster.originalUrl)) {
                object.put("originalUrl", poster.originalUrl);
            } else if (!TextUtils.isEmpty(poster.img)) {
                object.put("originalUrl", poster.img);
            }
        } else {
            object = null;
        }
        return object;
    }

    public static boolean isChildWatchTimeout(GenericFragment fragment) {
        // Same request pattern as isChildGuideShowing: only code 200 with a Boolean true body
        // gives true.
        boolean z = false;
        if (fragment == null) {
            return false;
        }
        try {
            Event event = new Event("kubus://svf_is_child_watch_timeout");
            event.data = new HashMap<>(2);
            Response response = fragment.getPageContext().getEventBus().request(event);
            if (response != null && response.code == 200) {
                Boolean isWatchTimeout = (Boolean) response.body;
                if (isWatchTimeout != null && isWatchTimeout) {
                    z = true;
                }
                return z;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static JSONObject shareInfoToJson(ShareInfoDTO dto) {
        // All eight fields are written even when their values are null.
        JSONObject object;
        if (dto != null) {
            object = new JSONObject();
            object.put("shareTitle", dto.shareTitle);
            object.put("shareLink", dto.shareLink);
            object.put("textWeibo", dto.textWeibo);
            object.put("subtitle", dto.subtitle);
            object.put("minappEnable", Boolean.valueOf(dto.minappEnable));
            object.put("circleZone", dto.circleZone);
            object.put("shareCount", dto.shareCount);
            object.put("shareStatus", Integer.valueOf(dto.shareStatus));
        } else {
            object = null;
        }
        return object;
    }

    public static boolean hasNavBarSpace(Context context) {
        // True when width is less than height (portrait); equal sides give false.
        return getScreenWidth(context) < getScreenHeight(context);
    }

    public static JSONObject uploaderToJson(UploaderDTO dto) {
        // String fields are written only when non-empty. living and liveRoomId are always written,
        // and action and roomAction are stored as null when missing.
        JSONObject object;
        if (dto != null) {
            object = new JSONObject();
            if (!TextUtils.isEmpty(dto.description)) {
                object.put("description", dto.description);
            }
            if (!TextUtils.isEmpty(dto.fansCount)) {
                object.put("fansCount", dto.fansCount);
            }
            if (!TextUtils.isEmpty(dto.desc)) {
                object.put("desc", dto.desc);
            }
            if (!TextUtils.isEmpty(dto.subtitle)) {
                object.put("subtitle", dto.subtitle);
            }
            if (!TextUtils.isEmpty(dto.tag)) {
                object.put("tag", dto.tag);
            }
            if (!TextUtils.isEmpty(dto.getIcon())) {
                object.put("icon", dto.getIcon());
            }
            if (!TextUtils.isEmpty(dto.getId())) {
                object.put("id", dto.getId());
            }
            if (!TextUtils.isEmpty(dto.getName())) {
                object.put("name", dto.getName());
            }
            if (!TextUtils.isEmpty(dto.getScm())) {
                object.put("scm", dto.getScm());
            }
            object.put("living", Integer.valueOf(dto.living));
            object.put("liveRoomId", Long.valueOf(dto.liveRoomId));
            object.put("action", actionToJson(dto.action));
            object.put("roomAction", actionToJson(dto.roomAction));
            if (!TextUtils.isEmpty(dto.verifyIcon)) {
                object.put("verifyIcon", dto.verifyIcon);
            }
        } else {
            object = null;
        }
        return object;
    }

    public static void setBlackBackground(View view) {
        if (view == null) {
            return;
        }
        view.setBackgroundColor(view.getResources().getColor(R.color.black));
    }

    public static Map<String, String> buildSpmMap(ReportExtend reportExtend) {
        // spm joins spmAB, spmC and spmD with dots through appendAndPut. scm, arg1 and track_info
        // are put as they are, possibly null. reportExtend must be non-null.
        HashMap<String, String> map = new HashMap<>(4);
        MiscUtils.appendAndPut(new StringBuilder().append(reportExtend.spmAB).append(".").append(reportExtend.spmC).append("."),
                reportExtend.spmD, map, "spm");
        map.put("scm", reportExtend.scm);
        map.put("arg1", reportExtend.arg1);
        map.put("track_info", reportExtend.trackInfo);
        return map;
    }

    /** True unless the toast for this key was already shown today. */
    public static boolean needShowToast(String toastKey) {
        // The key holds the epoch millis of the last showing, and DateUtils.isToday checks the
        // local day. A value of another type reads as 0, which is not today, so the toast is
        // shown.
        boolean hasKey = hasPref(toastKey);
        long timeMs = 0L;
        boolean needShowToast;
        if (hasKey) {
            timeMs = getLongPrefOrDefault(toastKey, 0L);
            needShowToast = !DateUtils.isToday(timeMs);
        } else {
            needShowToast = true;
        }
        if (ArchLog.debugEnabled) {
            ArchLog.logVerbose("WatchVideoTask",
                    MiscUtils.startLogBuilder("needShowToast, toastKey=", toastKey, ",hasKey=", hasKey, ",time=").append(timeMs)
                            .append(",needShowToast=").append(needShowToast).toString());
        }
        return needShowToast;
    }

    /** The item's first business area (the one shown on the card), or null. */
    public static BizAreaDTO getBizArea(FeedItemValue value) {
        // Null for a null item or an empty list; same result as getFirstBizArea.
        if (value == null || value.bizAreas == null || value.bizAreas.isEmpty()) {
            return null;
        }
        return value.bizAreas.get(0);
    }

    /** The page's pv spm url, as {@link #getPvSpmUrl(GenericFragment)}. */
    public static String getSpmUrl(GenericFragment fragment) {
        return getPvSpmUrl(fragment);
    }

    /** Whether the item comes with a horizontal list of slices (its "sliceList" extra). */
    public static boolean hasSliceList(FeedItemValue value) {
        return value != null && value.extraExtend != null && value.extraExtend.get("sliceList") != null;
    }

    /** Whether the item comes with slice cards (its "sliceCards" extra). */
    public static boolean hasSliceCards(FeedItemValue value) {
        return value != null && value.extraExtend != null && value.extraExtend.get("sliceCards") != null;
    }

    /** A screen taller than 16:9 in portrait. */
    public static boolean isHighScreen(int width, int height) {
        // Compares 16:9 in integers. Example: 1080×1920 gives 17280 against 17280, not greater, so
        // false; 1080×2400 gives true.
        return width > 0 && height * 9 > width * 16;
    }

    public static boolean isLogin() {
        // Passport exceptions propagate here, unlike isLoggedIn.
        return Passport.isLogin();
    }

    /** Sends a click (2101) of the page with arg1 and the given params. */
    public static void sendClick(String pageName, Map<String, String> params, String arg1) {
        UtReporter.send(pageName, 2101, arg1, "", "", params);
    }

    /** The tracking params of a report extend: spm (a.b.c.d), scm, track_info, utparam, arg1. */
    public static HashMap<String, String> toTrackMap(ReportExtend extend) {
        HashMap<String, String> map = new HashMap<>();
        if (extend == null) {
            return map;
        }
        // spm and scm are assembled from parts only when the full value is empty and the AB part
        // is present. A missing C or D leaves an empty segment: spmAB "a.b", spmC "c" and spmD
        // null give "a.b.c.". Empty values are left out of the map.
        String spm = extend.spm;
        if (TextUtils.isEmpty(spm) && !TextUtils.isEmpty(extend.spmAB)) {
            spm = extend.spmAB + "." + (extend.spmC != null ? extend.spmC : "") + "." + (extend.spmD != null ? extend.spmD : "");
        }
        putIfNotEmpty(map, "spm", spm);
        String scm = extend.scm;
        if (TextUtils.isEmpty(scm) && !TextUtils.isEmpty(extend.scmAB)) {
            scm = extend.scmAB + "." + (extend.scmC != null ? extend.scmC : "") + "." + (extend.scmD != null ? extend.scmD : "");
        }
        putIfNotEmpty(map, "scm", scm);
        putIfNotEmpty(map, "track_info", extend.trackInfo);
        putIfNotEmpty(map, "utparam", extend.utParam);
        putIfNotEmpty(map, "arg1", extend.arg1);
        return map;
    }

    private static void putIfNotEmpty(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    /**
     * Opens the landing page of an ad item's ad (the first ad of its "ad" request data); an item
     * without ad data opens nothing.
     */
    public static void openAdLanding(android.content.Context context, FeedItemValue item) {
        if (context == null || item == null || item.adReq == null || item.adReq.adInfo == null) {
            return;
        }
        try {
            com.youku.oneadsdk.model.AdvInfo info = com.alibaba.fastjson.JSON.toJavaObject(
                    item.adReq.adInfo.getJSONObject("ad"), com.youku.oneadsdk.model.AdvInfo.class);
            // The first ad item of the decoded info is opened; decoding or opening failures are
            // printed and ignored.
            app.ads.base.util.AdJumpUtils.openLandingPage(context, ad.util.AdUtil.getFirstAdItem(info), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The page is the small-video tab of the home navigation: its activity is one of the main
     * pages.
     */
    public static boolean isSmallVideoTab(GenericFragment fragment) {
        return fragment != null && activity.stack.MainPageNav.containsActivity(fragment.getActivity());
    }

    /** The page is hosted inside another fragment rather than directly by its activity. */
    public static boolean isSubPage(GenericFragment fragment) {
        return fragment != null && fragment.getParentFragment() != null;
    }

    /**
     * The page plays inside a linked (VIC) container, so container events go to the card: page
     * bundle "linkedContainer" is "1".
     */
    public static boolean isLinkedContainer(GenericFragment fragment) {
        IContext pageContext = fragment != null ? fragment.getPageContext() : null;
        return pageContext != null && pageContext.getBundle() != null
                && "1".equals(pageContext.getBundle().getString("linkedContainer"));
    }

    /** The page asks for the newer full-screen immersion flow: page bundle "newImmersion" is "1". */
    public static boolean isNewImmersion(IContext pageContext) {
        return pageContext != null && pageContext.getBundle() != null
                && "1".equals(pageContext.getBundle().getString("newImmersion"));
    }

    /** Tells the feed page host that the fake (pre-played) card started playing. */
    public static void onFakeCardPlay(PlayerContext playerContext) {
        // A null player context, or an activity of another type, does nothing.
        Activity activity = playerContext != null ? playerContext.getActivity() : null;
        if (activity instanceof youku.feed.page.FeedPageHost) {
            ((youku.feed.page.FeedPageHost) activity).onFakeCardPlay();
        }
    }

    /**
     * The more panel leaves out its "auto buy" entry (the auto purchase management page needs an
     * account) while nobody is logged in or without a page.
     */
    public static boolean shouldHideAutoBuy(GenericFragment fragment) {
        // Goes through isLogin, so a Passport exception propagates to the caller.
        return fragment == null || !isLogin();
    }
}
