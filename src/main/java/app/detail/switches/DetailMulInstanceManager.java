/*
 * Keeps a process-wide stack of detail player activities so that several detail pages can stay
 * open at once, up to a per-device limit read from remote config. The constructor picks the config
 * block for the device's performance tier once, and getInstance lazily builds the one shared
 * manager. isSupport combines the activity's page mode, the responsive-UI rule and
 * isSupportByConfig. pushActivity uses isSupport to decide whether a newly shown activity joins
 * the stack, and first evicts the oldest entry, a picture-in-picture or unsupported top entry, and
 * any entries from other tasks. Within this class, realPush and realRemove are the only calls that
 * change the stack, and clearBeforeActivity trims it back.
 */
package app.detail.switches;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import detail.util.DetailUtil;
import app.detail.display.FragmentRegistry;
import app.detail.display.SingleActivityHelper;
import app.player.helpers.PlayerUtHelper;
import app.log3.Logger2;
import app.core.onepage.page.ActivityPage;
import tlog.report.TLogReporter;
import app.tinywindow.AppConfigManager;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.platform.api.config.RemoteConfig;
import app.common.helpers.MiscUtils;

import com.youku.detail.constant.PageMode;
import com.youku.newdetail.data.DetailStartPlayInfo;
import com.youku.newdetail.ui.activity.DetailPlayerActivity;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.ui.activity.DetailMulInsActivity;
import com.youku.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Stack;

import org.json.JSONObject;

public class DetailMulInstanceManager {
    /**
     * Remote config namespace shared by the per-tier JSON and the needNobel switch.
     */
    public static final String NAME_SPACE = "one_config_detail_mul_instance";
    public static final String CONFIG_KEY = "mul_instance_config";
    public static final String NOBEL_KEY = "mul_instance_nobel";
    /**
     * Built once in the constructor and never null afterwards. It keeps its field defaults
     * (disabled, maxPage 0) when the JSON is empty or unparsable, when the tier entry is missing,
     * or when that entry has an empty enable or a maxpage not above zero.
     */
    public final MulInstanceConfig mMulInstanceConfig;
    public static DetailMulInstanceManager instance;
    /**
     * Page modes allowed to stack. Entries are compared against values from
     * DetailUtil.getCurrentPageMode, not against raw page codes.
     */
    public final static HashSet<String> supportPageMode = new HashSet<>();
    /**
     * Ordered oldest first: firstElement is the oldest page and lastElement is the most recent
     * push, so eviction in pushActivity takes from the bottom.
     */
    public final Stack<DetailPlayerActivity> playerActivitiesStack = new Stack<>();


    static {
        // These are the only modes that may join the stack. A page in any other mode makes
        // isSupport return false, and pushActivity finishes an existing top entry whose mode is
        // not listed here.
        supportPageMode.add(PageMode.PUGV.getPageMode());
        supportPageMode.add(PageMode.PUSH.getPageMode());
        supportPageMode.add(PageMode.NO_COPY_RIGHT.getPageMode());
        supportPageMode.add(PageMode.SIMPLE_FULL_SCREEN.getPageMode());
    }

    public DetailMulInstanceManager() {
        // The third argument is the fallback JSON. In it the low tier is disabled, the middle tier
        // allows up to 3 pages, the high tier allows up to 5, and both enabled tiers destroy the
        // player.
        String json = RemoteConfig.getConfig(NAME_SPACE, CONFIG_KEY, "{\"low\":{\"enable\":\"0\",\"maxpage\":\"0\",\"destroyPlayer\":\"0\"},\"middle\":{\"enable\":\"1\",\"maxpage\":\"3\",\"destroyPlayer\":\"1\"},\"high\":{\"enable\":\"1\",\"maxpage\":\"5\",\"destroyPlayer\":\"1\"}}");
        MulInstanceConfig config = new MulInstanceConfig();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject data = new JSONObject(json);
                int deviceLevel = DeviceUtils.getDeviceLevel();
                //增加对sdk版本的限制
                if (deviceLevel == 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    deviceLevel = 1;
                }
                // Level 1 reads "middle", level 2 reads "low", and every other value, including 0,
                // reads "high". For example, level 0 on Android 9 was raised to 1 above and so
                // reads "middle", while level 0 on Android 10 reads "high".
                String performanceKey = deviceLevel == 1 ? "middle" : deviceLevel == 2 ? "low" : "high";
                JSONObject deviceConfig = data.optJSONObject(performanceKey);
                if (deviceConfig != null) {
                    String enable = deviceConfig.optString("enable", "");
                    String destroyPlayer = deviceConfig.optString("destroyPlayer", "1");
                    // maxpage is stored as a JSON string such as "3"; optInt converts it. A
                    // missing or non-numeric value gives -1, which the check below rejects.
                    int maxPage = deviceConfig.optInt("maxpage", -1);
                    // The whole tier is ignored unless enable is non-empty and maxPage is
                    // positive. The default low tier ("0", "0") therefore leaves every field at
                    // its default rather than only setting enabled to false.
                    if (!TextUtils.isEmpty(enable) && maxPage > 0) {
                        config.enabled = TextUtils.equals(enable, "1");
                        config.maxPage = maxPage;
                        config.deviceLevel = deviceLevel;
                        config.destroyPlayer = TextUtils.equals(destroyPlayer, "1");
                        // The needNobel switch is read from remote config only while
                        // DetailFeatureSwitches.cachedNobel is null, and the result is then
                        // reused. Any value other than "1" (case-insensitive) turns it off.
                        Boolean noble = DetailFeatureSwitches.cachedNobel;
                        if (noble == null) {
                            DetailFeatureSwitches.cachedNobel = "1".equalsIgnoreCase(RemoteConfig.getConfig(NAME_SPACE, NOBEL_KEY, "1"));
                            noble = DetailFeatureSwitches.cachedNobel;
                        }
                        config.needNobel = noble;
                    }
                }
                logDebug("ConfigParse_NetConfig:" + json + " deviceConfig:" + config.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mMulInstanceConfig = config;
    }

    /**
     * Defaults are disabled, maxPage 0, deviceLevel 0, needNobel false and destroyPlayer true. The
     * constructor overwrites them all together, and only when the tier entry passes validation.
     */
    public static class MulInstanceConfig {
        public boolean enabled;
        public int maxPage;
        public int deviceLevel;
        public boolean needNobel;

        public boolean destroyPlayer = true;

        @Override
        public String toString() {
            return "{" +
                    "isEnable=" + enabled +
                    ", maxPage=" + maxPage +
                    ", deviceLevel=" + deviceLevel +
                    ", isDestroyPlayer=" + destroyPlayer +
                    ", needNobel=" + needNobel +
                    '}';
        }
    }

    /**
     * Double-checked lazy creation. The first call pays for the remote config read and JSON parse
     * in the constructor, and later calls return the same object.
     */
    public static DetailMulInstanceManager getInstance() {
        if (instance == null) {
            synchronized (DetailMulInstanceManager.class) {
                if (instance == null) {
                    instance = new DetailMulInstanceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Debug builds log at error level under a fixed tag; every other build sends the message to
     * TLog instead.
     */
    public static void logDebug(String msg) {
        if (DebugConfig.isDebug()) {
            Log.e("detail.mulIns", msg);
        } else {
            TLogReporter.getInstance().reportTLog("播放页业务", "播放页多实例", msg);
        }
    }

    public int getStackSize() {
        return playerActivitiesStack.size();
    }

    /**
     * 是否销毁播放器，取配置中的 destroyPlayer
     */
    public boolean shouldDestroyPlayer() {
        // Returns false whenever stacking is off by config, so the configured destroyPlayer value
        // only matters while stacking is allowed. Debug builds also show a toast when the value is
        // false.
        if (!isSupportByConfig()) {
            return false;
        }
        boolean isDestroyPlayer = mMulInstanceConfig.destroyPlayer;
        logDebug("isDestroyPlayer = " + isDestroyPlayer);
        if (DebugConfig.isDebug()) {
            if (!isDestroyPlayer) {
                ToastUtil.showToast(DebugConfig.getContext(), "多实例下配置不销毁播放器");
            }
        }
        return isDestroyPlayer;
    }

    /**
     * Callers pass a page mode value from DetailUtil.getCurrentPageMode, not a raw page code.
     */
    public final boolean isSimpleFullScreen(String currentPageCode) {
        return TextUtils.equals(currentPageCode, PageMode.SIMPLE_FULL_SCREEN.getPageMode());
    }

    /**
     * DetailMulInsActivity instances pass without further checks. Any other activity needs a
     * non-empty page code that maps to a mode in supportPageMode. On responsive-UI devices only
     * SIMPLE_FULL_SCREEN passes, and the final answer then comes from isSupportByConfig. For
     * example, a PUGV page on a responsive device gets false, while the same page elsewhere gets
     * whatever the config check returns.
     */
    public boolean isSupport(Activity activity) {
        if (activity instanceof DetailMulInsActivity) {
            return true;
        }
        String currentPageCode = ActivityPage.resolvePageCode(activity);
        String currentPlayMode = DetailUtil.getCurrentPageMode(currentPageCode);
        boolean support = !TextUtils.isEmpty(currentPageCode) && supportPageMode.contains(currentPlayMode);
        if (support) {
            ToastUtil.clearToast();
            //响应式设备只有单列屏是允许使用的
            boolean responsiveUiSupport = !DetailUtil.isResponsiveEnabled() || isSimpleFullScreen(currentPlayMode);
            if (responsiveUiSupport) {
                support = isSupportByConfig();
            } else {
                support = false;
                logDebug("isSupport false! ResponsiveDeviceNotSupport currentPageCode=" + currentPlayMode);
            }
        } else {
            logDebug("isSupport false! currentPlayMode is not support, currentPageCode= " + currentPlayMode);
        }
        return support;
    }

    public boolean isSupportFragment(Fragment detailFragment) {
        Activity activity;
        // Gives false for a null fragment or one without an activity. The activity is assigned
        // inside the expression, only after the fragment passes its null check.
        return detailFragment != null && (activity = detailFragment.getActivity()) != null && isSupport(activity);
    }

    /**
     * Applies three gates in order, and each failing gate logs its reason: enabled must be set,
     * maxPage must be positive, and, when needNobel is set, the value hitAB returns for "1534"
     * must equal "3609" or "3611". The hitAB lookup runs on every call.
     */
    public boolean isSupportByConfig() {
        boolean result = mMulInstanceConfig != null
                && mMulInstanceConfig.enabled;
        if (!result){
            logDebug("isSupportByConfig false ! mMulInstanceConfig isEnable false");
            return false;
        }
        if (mMulInstanceConfig.maxPage <= 0) {
            logDebug("isSupportByConfig false ! mMulInstanceConfig maxPage < 0");
            return false;
        }
        if (mMulInstanceConfig.needNobel){
            String hitTestNum = ServiceFacade.getNobelSdkProvider().hitAB("1534");
            result = TextUtils.equals(hitTestNum,"3609") || TextUtils.equals(hitTestNum, "3611");
            if (!result){
                logDebug("isSupportByConfig false ! nobel testNum =" + hitTestNum);
                return false;
            }
        }
        return true;
    }

    /**
     * Holds a detail page's start parameters. position starts at -1 and extras starts as an empty
     * map.
     */
    public static class PageStartInfo {
        public String pageCode;
        public DetailStartPlayInfo startPlayInfo;
        public PlayVideoInfo playVideoInfo;
        public int position = -1;
        public boolean fromPip;
        public String showId;
        public boolean fullScreen;
        public boolean autoPlay;
        public boolean fromPush;
        public HashMap<String, String> extras = new HashMap<>();
    }

    /**
     * Does nothing when isSupport rejects the activity. Otherwise it makes room in the stack and
     * prunes it, marks tracked detail activities as multi-instance, and destroys other pages
     * unless the new page is simple full screen. It then pushes the activity, clears the inPip
     * flag, and reports the new size.
     */
    public void pushActivity(DetailPlayerActivity activity) {
        if (isSupport(activity)) {
            //超过最大个数直接移除第一个
            if (playerActivitiesStack.size() == mMulInstanceConfig.maxPage && !DetailUtil.isCollectionEmpty(playerActivitiesStack)) {
                DetailPlayerActivity removeFirstActivity = playerActivitiesStack.firstElement();
                if (!removeFirstActivity.isFinishing()) {
                    if (DebugConfig.isDebug()) {
                        String tips = "多实例播放页 首个页面出栈" + "\n配置的层级为:" +
                                mMulInstanceConfig.maxPage;
                        ToastUtil.showToast(removeFirstActivity, tips);
                    }
                    removeFirstActivity.finish();
                }
                // realRemove runs even when the oldest entry is already finishing, so that entry
                // leaves the stack either way.
                realRemove(removeFirstActivity);
                logDebug("removeFirstActivity");
            }
            if (playerActivitiesStack.size() > 0) {
                DetailPlayerActivity lastPlayerActivity = playerActivitiesStack.lastElement();
                // The previous top is marked as being behind a newer instance before the checks
                // that may finish it.
                lastPlayerActivity.setInMulInstanceBackground();
                boolean isPIPMode = false;
                isPIPMode = lastPlayerActivity.isInPictureInPictureMode();
                // If the top is in picture-in-picture mode, or the app-wide inPip flag is set, it
                // is removed and finished unless it is already finishing.
                if (isPIPMode || AppConfigManager.getInstance().inPip) {
                    if (!lastPlayerActivity.isFinishing()) {
                        realRemove(lastPlayerActivity);
                        lastPlayerActivity.finish();
                    }
                    logDebug("activity push lastPlayerActivity in pip finish lastActivity");
                }
                String pageCode = ActivityPage.resolvePageCode(lastPlayerActivity);
                String currentPlayMode = DetailUtil.getCurrentPageMode(pageCode);
                //不支持的直接移除掉
                if (!supportPageMode.contains(currentPlayMode)) {
                    if (!lastPlayerActivity.isFinishing()) {
                        realRemove(lastPlayerActivity);
                        lastPlayerActivity.finish();
                    }
                    logDebug("activity push lastPlayerActivity is not pugv  finish lastActivity");
                }
                int targetTaskId = activity.getTaskId();
                boolean isOtherTaskIns = false;
                // Every stacked activity in a task other than the new activity's task is removed
                // and finished. Iterating over a copy lets realRemove change the stack during the
                // loop.
                for (DetailPlayerActivity detailPlayerActivity : new ArrayList<>(playerActivitiesStack)) {
                    if (detailPlayerActivity != null) {
                        if (detailPlayerActivity.getTaskId() != targetTaskId) {
                            if (!detailPlayerActivity.isFinishing()) {
                                realRemove(detailPlayerActivity);
                                detailPlayerActivity.finish();
                                isOtherTaskIns = true;
                            }
                        }
                    }
                }
                if (isOtherTaskIns) {
                    logDebug("activity push but has otherTaskInstance, finish!");
                    if (DebugConfig.isDebug()) {
                        ToastUtil.showToast(activity, "多实例播放页 入栈\n存在其他Task实例 全部remove!");
                    }
                }
            }

            if (SingleActivityHelper.activities.size() > 0) {
                try {
                    // Marks every detail player activity that SingleActivityHelper tracks, whether
                    // or not it is stacked. Exceptions from this walk are only logged, and only
                    // when verbose logging is on.
                    for (Activity act : SingleActivityHelper.activities.keySet()) {
                        if (act instanceof DetailPlayerActivity) {
                            DetailPlayerActivity detailActivity = (DetailPlayerActivity) act;
                            detailActivity.markThisPageIsMulInstance();
                        }
                    }
                } catch (Exception e) {
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose("SingleActivityHelp", MiscUtils.formatException(e,
                                MiscUtils.buildMessage("destroyOtherActivity msg：")));
                    }
                }
            }
            PageMode currentPlayMode = PageMode.fromPageMode(DetailUtil.getCurrentPageMode(ActivityPage.resolvePageCode(activity)));
            // A mode that PageMode does not recognise falls back to NORMAL, so getPageMode below
            // always has an object to call.
            if (currentPlayMode == null) {
                currentPlayMode = PageMode.NORMAL;
            }
            logDebug(MiscUtils.buildMessage("currentPlayMode =").append(currentPlayMode.getPageMode()).toString());
            // Unless the new page is simple full screen, other activities are destroyed and the
            // fragment registry is emptied before the push.
            if (!isSimpleFullScreen(currentPlayMode.getPageMode())){
                SingleActivityHelper.destroyOtherActivities(activity);
                FragmentRegistry.fragments.clear();
            }
            activity.markThisPageIsMulInstance();
            realPush(activity);
            int size = getStackSize();
            logDebug("activity push stackSize=" + size);
            // Reset only after a push, so the PiP check above treats each later push afresh.
            AppConfigManager.getInstance().inPip = false;
            HashMap<String, String> extra = new HashMap<>();
            // The tracked event carries the new stack size under "stackSize" and the config string
            // under "config".
            MiscUtils.putIntToMap(size, "", extra, "stackSize");
            extra.put("config", mMulInstanceConfig != null ? mMulInstanceConfig.toString() : "");
            PlayerUtHelper.trackEvent(19999, "detail.mulIns", null, null, extra);

            if (DebugConfig.isDebug()) {
                String tips = "多实例播放页 入栈" + "\n当前层级为:" +
                        size;
                ToastUtil.showToast(activity, tips);
            }
        }
    }

    /**
     * Pushes without any support or size check; pushActivity and clearBeforeActivity make their
     * own checks before calling it.
     */
    public final void realPush(DetailPlayerActivity activity) {
        playerActivitiesStack.push(activity);
        logDebug("realPush end-" + playerActivitiesStack.size());
    }

    /**
     * Removes by equality; an activity that is not in the stack leaves it unchanged.
     */
    public final void realRemove(DetailPlayerActivity activity) {
        playerActivitiesStack.remove(activity);
        logDebug("realRemove end-" + playerActivitiesStack.size());
    }

    /**
     * When finishAll is true, every stacked activity not already finishing is finished but stays
     * in the stack. When it is false and the stack has more than one entry, every entry except the
     * top is finished and removed, and other activities and registered fragments are cleared. When
     * it is false and the stack has at most one entry, only tracked detail activities in
     * picture-in-picture mode are finished.
     */
    public void clearBeforeActivity(boolean finishAll) {
        if (finishAll) {
            for (DetailPlayerActivity detailPlayerActivity : new ArrayList<>(playerActivitiesStack)) {
                if (detailPlayerActivity != null) {
                    if (!detailPlayerActivity.isFinishing()) {
                        detailPlayerActivity.finish();
                    }
                }
            }
        } else {
            if (playerActivitiesStack.size() > 1) {
                DetailPlayerActivity theLastActivity = playerActivitiesStack.lastElement();
                for (DetailPlayerActivity detailPlayerActivity : new ArrayList<>(playerActivitiesStack)) {
                    if (theLastActivity != detailPlayerActivity) {
                        if (detailPlayerActivity != null) {
                            if (!detailPlayerActivity.isFinishing()) {
                                // Here finish runs before realRemove, the reverse of
                                // pushActivity's order. Entries that are already finishing are
                                // skipped and so remain in the stack.
                                detailPlayerActivity.finish();
                                realRemove(detailPlayerActivity);
                            }
                        }
                    }
                }
                // The saved top is pushed again only if it is no longer the last element after the
                // removals.
                if (playerActivitiesStack.size() > 0 && playerActivitiesStack.lastElement() != theLastActivity) {
                    realPush(theLastActivity);
                }
                SingleActivityHelper.destroyOtherActivities(theLastActivity);
                FragmentRegistry.fragments.clear();
            } else {
                HashMap<Activity, Integer> activities = SingleActivityHelper.activities;
                try {
                    for (Activity act : activities.keySet()) {
                        if (act instanceof DetailPlayerActivity) {
                            if (act.isInPictureInPictureMode()) {
                                // 在小窗状态，finishAll = false
                                // 只销毁 Activitys 中的DetailPlayerActivity
                                if (!act.isFinishing()) {
                                    act.finish();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose("SingleActivityHelp", MiscUtils.formatException(e,
                                MiscUtils.buildMessage("destroyOtherPipActivity msg：")));
                    }
                }
            }
        }
        logDebug(MiscUtils.buildStateMessage("removeBeforeActivityIfNeed forceClear=", finishAll, " stackSize=").append(playerActivitiesStack.size()).toString());
    }
}
