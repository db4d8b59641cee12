/*
 * Keeps the current designate mode number, cached in currentMode and stored in shared preferences,
 * and changes it. Mode 0 is NORMAL_PAGES, 1 the adolescent mode and 4 MY_KIDS_PAGES. switchMode
 * routes switches touching 1 or 4 through a password page and saves the others directly.
 * switchAdolescentMode is the common end point: it stores the password and mode, broadcasts the
 * change and hands the result once to a waiting listener. syncModeFromServer brings the local mode
 * in line with the status the server reports.
 */
package c.q0.j4.adolescent;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.network.mtop.call.MtopCallback;
import app.mivefen.adolescent.AdolescentModeManager;
import designate.mode.adolescent.MiveFenHolder;
import app.platform.features.adolescent.listener.SwitchListener;
import app.platform.features.adolescent.util.AdolescentLog;
import app.platform.features.adolescent.util.DesignateUtils;
import app.task.util.AppUtils2;
import app.core.common.api.account.LoginHelper;
import com.hihonor.youku.video.R;
import com.youku.phone.mivefen.adolescent.CheckPassActivity;
import com.youku.phone.designatemode.adolescent.SetNewPassFirstActivity;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * 青少年模式
 */
public class MiveFenManager {

    private static final String TAG = "MiveFenManager";

    private static final int NORMAL_PAGES = 0;

    private static final int OTHER_PAGES = 1;

    private static final int MY_KIDS_PAGES = 4;

    /**
     * The same preferences file that ModeSyncTask uses for its config values.
     */
    private static final String DESIGNATE_MODE_SP_NAME = "designate_mode_sp_name";

    private static final String DESIGNATE_MODE_KEY = "mode";

    /**
     * Local broadcast action sent by switchAdolescentMode with the OLD_MODE and NEW_MODE extras.
     */
    private static final String DESIGNATE_MODE_SWITCH_ACTION = "designate_mode_switch_action";

    public static void syncModeFromServer(final Context context) {

        // 判断用户是否已登录
        if (!LoginHelper.isLogin()) {
            return;
        }

        if (MiveFenHolder.checker.isRestricted()) {
            return;
        }

        AppUtils2.fetchYouthServerMsg(context, new MtopCallback() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Only a successful API reply with a data object and a result object is used; any
                // other reply, as well as onError and onSystemError, leaves local state as it is.
                if (mtopResponse.isApiSuccess()) {
                    JSONObject data = mtopResponse.getDataJsonObject();
                    if (data == null) {
                        return;
                    }
                    JSONObject resJson = data.optJSONObject("result");
                    if (resJson == null) {
                        return;
                    }
                    try {
                        if (resJson.has("timeStamp")) {
                            // Stored whenever present, even when no mode change follows.
                            AdolescentModeManager.lastServerTimestamp = resJson.getLong("timeStamp");
                        }
                        if (resJson.has("status")) {
                            int to = resJson.optInt("status");
                            int from = getMode(context);
                            boolean release = AdolescentLog.enabled;
                            // Only pairs with 1 or 4 on a side are synced; for example, local 0
                            // and server 2 are ignored here.
                            boolean betweenAdolescentMode =
                                    OTHER_PAGES == from || OTHER_PAGES == to || MY_KIDS_PAGES == from || MY_KIDS_PAGES == to;
                            if (!betweenAdolescentMode) {
                                return;
                            }
                            // 下面检测状态变更
                            if (from != to) {
                                String passwordStr = resJson.optString("password");
                                // An empty password is passed as null, so nothing is saved.
                                // switchAdolescentMode still rejects pairs with both sides above
                                // 0, such as 1 and 4.
                                switchAdolescentMode(from, to, (!TextUtils.isEmpty(passwordStr)) ? DesignateUtils.decodePassword(passwordStr) : null, context);
                            }
                        }
                    } catch (Exception e) {
                        // A timeStamp that cannot be read as a long makes getLong throw; the
                        // exception is printed and the status is not processed.
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {

            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {

            }
        });
    }

    /**
     * Starts a switch to expectMode and reports through switchListener. A rejected pair gets a
     * fail map and a pair without 1 or 4 gets an immediate success. Any other pair opens a
     * password page whose result arrives later through switchAdolescentMode.
     */
    public static void switchMode(Context context, int expectMode, SwitchListener switchListener) {
        AdolescentLog.log(TAG, "enter switchMode");
        int oldMode = getMode(context);
        int curTabMode = getMode(context);
        // Rejected when both modes are above 0 or when they are equal, since && binds before ||;
        // for example, 1 to 4 and 0 to 0 both fail.
        boolean invalidSwitch = curTabMode > 0 && expectMode > 0 || curTabMode == expectMode;
        boolean canSwitch =
                oldMode == OTHER_PAGES || expectMode == OTHER_PAGES || oldMode == MY_KIDS_PAGES || expectMode == MY_KIDS_PAGES;
        int from = oldMode;
        int to = expectMode;
        if (invalidSwitch) {
            AdolescentLog.log(TAG, "Invalid change mode:" + from + " to " + to);
            HashMap<String, Object> map = new HashMap<>();
            MiscUtils.putIntThenString(2, map,
                    "errorCode", "errorMessage", "Invalid switchMode");
            if (switchListener != null) {
                switchListener.onFail(map);
            }
            return;
        } else if (!canSwitch) {
            HashMap<String, Object> map = new HashMap<>();
            MiscUtils.putTwoInts(from, map, "from", to, "to");
            // isSync true writes with commit, so the new mode is on disk before onSuccess runs;
            // the return value is not checked.
            saveMode(context, to, true);
            if (switchListener != null) {
                switchListener.onSuccess(map);
            }
            return;
        }
        // Kept until switchAdolescentMode consumes it; a later switchMode call replaces a listener
        // that is still waiting.
        MiveFenManager.switchListener = switchListener;
        // Leaving mode 0 opens the page for setting a new password; leaving any other mode opens
        // the check page with the close-mode titles.
        Intent intent = from == NORMAL_PAGES?
                new Intent(context, SetNewPassFirstActivity.class) : new Intent(context, CheckPassActivity.class);
        if (from != NORMAL_PAGES) {
            intent.putExtra("input_pass",
                    context.getResources().getString(R.string.page_title_input_close_mode));
            intent.putExtra("sub_tip",
                    context.getResources().getString(R.string.page_title_input_close_sub_tip));
        }
        intent.putExtra("old_mode", from);
        intent.putExtra("new_mode", to);
        // Needed because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns the cache when loaded, else loads it; this can be -1 when nothing is cached and
     * context is null.
     */
    public static int getMode(Context context) {
        if (MiveFenManager.currentMode != -1) {
            return MiveFenManager.currentMode;
        }
        return loadMode(context);
    }

    /**
     * 保存用户状态
     */
    public static boolean saveMode(Context context, int mode, boolean isSync) {
        // Returns commit's result when isSync is true, otherwise true as soon as apply is queued;
        // a null context returns false and leaves the cache alone.
        boolean status = false;
        if (null != context) {
            try {
                SharedPreferences sp = context.getSharedPreferences(DESIGNATE_MODE_SP_NAME, Context.MODE_PRIVATE);
                if (null != sp) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt(DESIGNATE_MODE_KEY, mode);
                    if (isSync) {
                        status = editor.commit();
                    } else {
                        editor.apply();
                        status = true;
                    }
                }
                // The cache is updated even if getSharedPreferences returned null, so readers see
                // the new mode in this process; an exception before this line leaves the cache
                // unchanged and returns false.
                MiveFenManager.currentMode = mode;
            } catch (Exception e) {
            }

        }
        return status;
    }

    /**
     * 加载用户青少年模式状态
     */
    public static int loadMode(Context context) {
        // The outer check skips locking once a mode is cached; the inner check stops a second
        // thread from reading the preferences again after the first has filled the cache.
        if (MiveFenManager.currentMode == -1) {
            // 双重据锁懒加载模式
            synchronized (MiveFenManager.lock) {
                if (MiveFenManager.currentMode == -1) {
                    // With a null context the cache stays -1, so a later call tries again.
                    if (null != context) {
                        try {
                            SharedPreferences sp = context.getSharedPreferences(DESIGNATE_MODE_SP_NAME,
                                    Context.MODE_PRIVATE);
                            if (null != sp) {
                                // A missing key means no mode has been saved yet and is read as
                                // mode 0.
                                MiveFenManager.currentMode = sp.getInt(DESIGNATE_MODE_KEY, NORMAL_PAGES);
                            } else {
                                MiveFenManager.currentMode = NORMAL_PAGES;
                            }
                        } catch (Exception e) {
                            MiveFenManager.currentMode = NORMAL_PAGES;
                        }
                    }
                }
                return MiveFenManager.currentMode;
            }
        }
        return MiveFenManager.currentMode;
    }

    /**
     * True only for mode 1; mode 4 counts as not adolescent here.
     */
    public static boolean isAdolescentMode(Context context) {
        if (MiveFenManager.currentMode != -1) {
            return MiveFenManager.currentMode == OTHER_PAGES;
        }
        loadMode(context);
        return MiveFenManager.currentMode == OTHER_PAGES;
    }

    /**
     * True only for mode 0.
     */
    public static boolean isModeOff(Context context) {
        if (MiveFenManager.currentMode != -1) {
            return MiveFenManager.currentMode == NORMAL_PAGES;
        }
        loadMode(context);
        return MiveFenManager.currentMode == NORMAL_PAGES;
    }

    /**
     * Applies a mode change from any path: it checks the pair, stores password and mode,
     * broadcasts and notifies the waiting listener.
     */
    public static void switchAdolescentMode(int oldStatus, int newStatus, String password, Context context) {
        AdolescentLog.log("MiveFenManager", MiscUtils.appendAll("switchAdolescentMode:from:", oldStatus, "to:", newStatus, "  ").append(TextUtils.isEmpty(password) ? "" : "******").toString());
        // Same rule as switchMode; a rejected pair returns silently and leaves any waiting
        // listener in place.
        boolean invalidSwitch = oldStatus > 0 && newStatus > 0 || oldStatus == newStatus;
        if (invalidSwitch) {
            return;
        }
        // 保存密码
        if (!TextUtils.isEmpty(password) && TextUtils.isEmpty(DesignateUtils.getPassword(context))) {
            DesignateUtils.savePassword(context, password);
        }
        // Written with apply, so the cache changes at once and the disk later.
        saveMode(context, newStatus, false);
        Intent intent = new Intent();
        intent.setAction(DESIGNATE_MODE_SWITCH_ACTION);
        intent.putExtra("OLD_MODE", oldStatus);
        intent.putExtra("NEW_MODE", newStatus);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        HashMap<String, Object> map = new HashMap<>();
        MiscUtils.putTwoInts(oldStatus, map, "from", newStatus, "to");
        if (switchListener != null) {
            // Cleared before onSuccess, so each listener fires once even if onSuccess starts
            // another switch.
            SwitchListener listener = switchListener;
            switchListener = null;
            listener.onSuccess(map);
        }
    }

    /**
     * Set by switchMode while a password page is open.
     */
    public static SwitchListener switchListener;

    /**
     * -1 means not loaded yet; loadMode and saveMode fill it.
     */
    public static int currentMode = -1;

    public static boolean modeChecked;

    /**
     * Read by ModeSyncTask.
     */
    public static AdolescentModeManager settings = new AdolescentModeManager();

    /**
     * Guards the first load in loadMode.
     */
    public static Object lock = new Object();

    /** Mode number of the oversea (no designate mode) edition. */
    public static final int MODE_OVERSEA = 2;

    /** Shows the adolescent-mode tip on the home page (see AdolescentTipController). */
    public static final app.core.main.adolescent.control.AdolescentTipController instance =
            new app.core.main.adolescent.control.AdolescentTipController();
}
