/*
 * Detects codes in clipboard text, queries the server about them and acts on the reply.
 * checkClipboard reloads the on/off flag and throttle interval from UPasswordPrefs, reads the
 * primary clip in a scheduled task at most once per interval, and hands non-empty text back to the
 * main thread. Matching text goes to processClipText, which clears the clipboard and, unless the
 * text equals the stored finalUpassContent, schedules a UPasswordQueryTask; other text falls back
 * to a one-time photo scan. Replies arrive on resultHandler, which reports a stats event and then,
 * by sourceType, opens an activity layer or a video layer, or navigates to the target URL.
 */
package app.upassword.clipboard;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.context.AppContext;
import app.base.api.config.LoginHelper;
import app.main.service.api.task.TaskScheduler;
import app.evnelor.util.EvneLorUtils;
import app.queue.BrivoRix;
import app.stats.StatsReporter;
import app.upassword.UPasswordContext;
import app.upassword.layer.ActivityLayerTask;
import app.upassword.layer.LayerCallback;
import app.upassword.layer.UPasswordLayerManager;
import app.upassword.layer.UPasswordPrefs;
import app.upassword.regex.UPasswordRegex;
import app.upassword.scan.PhotoScanner;
import device.identifiers.ClipboardHolder;
import brivorix.layer.BrivoRixLayerInfo;

import com.alibaba.fastjson.JSON;
import com.taobao.android.nav.Nav;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.upassword.bean.UPasswordBean;

import java.util.HashMap;
import java.util.regex.Pattern;

import mtopsdk.mtop.common.ApiID;

import org.json.JSONObject;

public class UPasswordManager {

    /**
     * Message codes for resultHandler: a request carries the clipboard String in obj and a result
     * carries the response JSONObject.
     */
    public static final int UPASSCODE_QUERY_REQUEST_MSG = 1212;
    public static final int UPASSCODE_QUERY_RESULT_MSG = 1213;

    /**
     * Fetched from the caller's context in checkClipboard and set back to null once a matching
     * code has been cleared. It is separate from ClipboardHolder.clipboardManager, which the
     * background read uses.
     */
    public ClipboardManager clipboardManager = null;
    public boolean hasResult = false;

    /**
     * Wall-clock millis of the last check that got past the throttle. Example: with intervalTime
     * "3000" and lastClipTime 10000, a check at 12500 is skipped and one at 13001 proceeds.
     */
    public long lastClipTime = 0;
    public String intervalTime = "3000";
    /**
     * Set only by processClipText for text that did not match. Equal text read again skips
     * matching and goes straight to scanPhoto.
     */
    public String lastContent = "";

    /**
     * Handle of the latest query call, set by UPasswordQueryTask and cancelled by
     * AppLifecycleListener on background.
     */
    public ApiID apiCall;
    public PhotoScanner photoScanner;
    /**
     * Set when a photo scan is scheduled; nothing in this class clears it.
     */
    public boolean scanStarted = false;
    /**
     * Mirrors the isOpenUpassword preference each time checkClipboard runs; processClipText clears
     * the clipboard only while it is true.
     */
    public boolean enabled = true;

    public UPasswordManager(Object object) {
    }

    public Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPASSCODE_QUERY_REQUEST_MSG: {
                    // process clipboard text if need
                    String clipText = (String) msg.obj;
                    if (null != clipText) {
                        processClipText(clipText);
                    }
                    break;
                }

                case UPASSCODE_QUERY_RESULT_MSG: {
                    // resolve query result here
                    JSONObject json = (JSONObject) msg.obj;
                    // parseUPasswordResult returns null unless success is true and model is an
                    // object, and null leaves everything below untouched.
                    UPasswordBean uPasswordBean = parseUPasswordResult(json.toString());
                    if (null != uPasswordBean) {
                        hasResult = true;
                        String uPasswdCookie = uPasswordBean.cookie;
                        String clickUrl = uPasswordBean.targetUrl;
                        String videoId = uPasswordBean.videoId;
                        String sourceType = uPasswordBean.sourceType;
                        String taskId = uPasswordBean.task_id;
                        // report ut
                        HashMap<String, String> kvMap = new HashMap<>();
                        // The type is NU_dialog unless sourceType is exactly "invisible". The same
                        // value is the event name passed to StatsReporter.
                        String type = "NU_dialog";
                        if (!TextUtils.isEmpty(sourceType) && sourceType.equals("invisible")) {
                            type = "invisible";
                        }
                        kvMap.put("type", type);
                        kvMap.put("cookie", uPasswdCookie);
                        kvMap.put("url", clickUrl);
                        kvMap.put("videoid", videoId);
                        if (!TextUtils.isEmpty(sourceType) && sourceType.equals("invisible")) {
                            kvMap.put("type", "invisible");
                        } else {
                            kvMap.put("type", "NU_dialog");
                        }
                        // An empty or missing task id is reported as the literal "unKnown".
                        kvMap.put("task_id", TextUtils.isEmpty(taskId) ? "unKnown" : taskId);
                        StatsReporter.report("UT", 19999, type, "", "", kvMap);
                        if ("activity".equals(uPasswordBean.sourceType)) {
                            UPasswordLayerManager layerManager = UPasswordLayerManager.InstanceHolder.instance;
                            Activity activity = UPasswordContext.InstanceHolder.instance.getActivity();
                            // Only one activity layer at a time: nothing happens if one is already
                            // held or canShow rejects the recorded activity.
                            if (layerManager.activityLayer == null && layerManager.canShow(activity)) {
                                long delayInMills = 0;
                                // The first activity layer on HomePageEntry while homeDelayPending
                                // is set waits 2500 ms and clears the flag, so later ones are
                                // posted with no delay.
                                if ("HomePageEntry".equals(activity.getClass().getSimpleName()) && UPasswordLayerManager.homeDelayPending) {
                                    delayInMills = 2500;
                                    UPasswordLayerManager.homeDelayPending = false;
                                }
                                // new Handler() binds to the current looper, which is the main one
                                // because resultHandler runs there.
                                new Handler().postDelayed(new ActivityLayerTask(layerManager, activity, uPasswordBean), delayInMills);
                            }
                        } else if ("video".equals(uPasswordBean.sourceType)) {
                            UPasswordLayerManager layerManager = UPasswordLayerManager.InstanceHolder.instance;
                            Activity activity = UPasswordContext.InstanceHolder.instance.getActivity();
                            if (layerManager.layerInfo == null && layerManager.canShow(activity)) {
                                LayerCallback callback = new LayerCallback(layerManager, activity, uPasswordBean);
                                BrivoRixLayerInfo layerInfo = new BrivoRixLayerInfo("LAYER_ID_UPASSWORD", callback);
                                // Stored before the config check and tryOpen, so later video
                                // results are ignored for as long as this field stays set.
                                layerManager.layerInfo = layerInfo;
                                if (EvneLorUtils.isValidConfig(layerInfo)) {
                                    try {
                                        BrivoRix brivoRix = BrivoRix.getInstance();
                                        // Exceptions from tryOpen are printed and swallowed so the
                                        // handler keeps running.
                                        brivoRix.tryOpen(layerInfo);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else if ("navigation".equals(uPasswordBean.sourceType) && !TextUtils.isEmpty(uPasswordBean.targetUrl)) {
                            Activity activity = UPasswordContext.InstanceHolder.instance.getActivity();
                            Nav nav = new Nav(activity);
                            nav.k(uPasswordBean.targetUrl);
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * A missing success key counts as failure, as does a model that is absent or not an object.
     * task_id and imgRatio are copied from the extendInfo JSON string when present. An exception
     * is logged, and the method returns null, or the model bean already parsed if only extendInfo
     * failed.
     */
    private UPasswordBean parseUPasswordResult(String jsonStr) {
        UPasswordBean uPasswordBean = null;
        boolean isApiSuccess = false;
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                if (jsonObject.has("success")) {
                    isApiSuccess = jsonObject.optBoolean("success");
                }
                if (isApiSuccess && jsonObject.has("model") && jsonObject.optJSONObject("model") != null) {
                    String resultStr = jsonObject.optString("model");
                    uPasswordBean = JSON.parseObject(resultStr, UPasswordBean.class);
                    if (uPasswordBean == null) {
                        Log.e("UPasswordManager", "parseUPasswordResult uPasswordBean is null");
                    } else {
                        com.alibaba.fastjson.JSONObject info = JSON.parseObject(uPasswordBean.extendInfo);
                        if (null != info) {
                            if (info.containsKey("task_id")) {
                                uPasswordBean.task_id = info.getString("task_id");
                            }
                            if (info.containsKey("imgRatio")) {
                                uPasswordBean.imgRatio = info.getString("imgRatio");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            MiscUtils.logException(e, MiscUtils.wrapMessage(" parseUPasswordResult : exception "), "UPasswordManager");
        }
        return uPasswordBean;
    }

    public final void processClipText(String s) {
        // Matching is checked again here because the photo-scan callback calls this method
        // directly with unfiltered text.
        if (matchesUPassword(s)) {
            // clear the clipboard once a password is found
            synchronized (this) {
                if (enabled && clipboardManager != null) {
                    if (clipboardManager.hasPrimaryClip()) {
                        // An empty plain-text clip replaces the code, so later reads no longer
                        // find it.
                        ClipData clipData = ClipData.newPlainText(null, null);
                        clipboardManager.setPrimaryClip(clipData);
                    }
                    // Dropped so the next accepted checkClipboard fetches it again; until then
                    // later matches leave the clipboard alone.
                    clipboardManager = null;
                }
            }
            boolean afTb = false;
            Context context = UPasswordContext.appContext;
            if (null != context) {
                String usrFrameKey = "finalUpassContent";
                SharedPreferences uPasswordSp = context.getSharedPreferences("upassword", Context.MODE_PRIVATE);
                SharedPreferences.Editor spEdit = uPasswordSp.edit();
                String finalUpassContent = uPasswordSp.getString(usrFrameKey, "");
                // Text equal to the stored finalUpassContent is skipped once. The whole upassword
                // prefs file is cleared synchronously with commit, so the same text arriving again
                // is queried.
                if (finalUpassContent.equals(s)) {
                    spEdit.clear();
                    spEdit.commit();
                    afTb = true;
                }
            }

            if (!afTb) {
                // The network query runs as a scheduled task, not on the main thread.
                TaskScheduler.schedule("UPassword", "UPasswordScanPhoto", TaskType.NORMAL, Priority.NORMAL, new UPasswordQueryTask(this, s));
            }
        } else {
            lastContent = s;
        }
    }

    /**
     * Reads prefs on every call so config updates take effect without a restart. It returns before
     * touching the clipboard when the context is null, the feature is disabled, the recorded
     * activity is ActivityWelcome, or less than intervalTime ms has passed since the last accepted
     * call.
     */
    public synchronized void checkClipboard(final Context context) {
        if (context == null) {
            return;
        }
        enabled = UPasswordPrefs.getInstance().prefs.getBoolean("isOpenUpassword", true);

        UPasswordPrefs instance = UPasswordPrefs.getInstance();
        String intervalTimeVal = intervalTime;
        // The current value is passed as the default, so a missing pref keeps the value last
        // loaded, initially "3000".
        intervalTime = instance.prefs.getString("intervalTime", intervalTimeVal);

        if (!enabled) {
            return;
        }

        // skip the welcome page
        Activity activity = UPasswordContext.InstanceHolder.instance.getActivity();
        boolean filterActivity = false;
        if (activity != null) {
            if ("ActivityWelcome".equals(activity.getClass().getSimpleName())) {
                filterActivity = true;
            }
        }
        if (filterActivity) {
            return;
        }

        if ((System.currentTimeMillis() - lastClipTime) > Integer.parseInt(intervalTime)) {
            if (clipboardManager == null) {
                clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            }
            // Stamped before the clip is read, so the throttle window counts from this attempt
            // even if the clipboard turns out empty.
            lastClipTime = System.currentTimeMillis();

            Log.e("UPasswordManager", "call --------> clip");

            TaskScheduler.schedule("UPassword", "initClipboard", TaskType.NORMAL, Priority.NORMAL, new Runnable() {
                @Override
                public void run() {
                    // Fills the shared ClipboardHolder lazily from the application context on
                    // first use.
                    if (ClipboardHolder.clipboardManager == null && context != null) {
                        ClipboardHolder.clipboardManager = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    }

                    ClipData clipData = null;
                    String clipboardText = "";

                    ClipboardManager clipboardManager = ClipboardHolder.clipboardManager;
                    if (clipboardManager != null) {
                        clipData = clipboardManager.getPrimaryClip();
                    }
                    if (clipData != null) {
                        // Only the first item's text is used. An empty clipboard or a non-text
                        // clip leaves clipboardText empty, and then nothing further happens, not
                        // even a photo scan.
                        ClipData.Item item = clipData.getItemAt(0);
                        if (item != null && !TextUtils.isEmpty(item.getText())) {
                            clipboardText = item.getText().toString();
                        }
                    }

                    // 剪切板解析流程
                    if (!TextUtils.isEmpty(clipboardText)) {

                        final String s = clipboardText;
                        // Posted to the main looper so matching and processClipText run on the
                        // same thread as resultHandler.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != s) {
                                    // Text already seen without a match is not matched again. New
                                    // text goes to processClipText only if it matches; anything
                                    // else triggers scanPhoto.
                                    if (TextUtils.isEmpty(s) || lastContent.equals(s)) {
                                        scanPhoto();
                                    } else {
                                        if (matchesUPassword(s)) {
                                            processClipText(s);
                                        } else {
                                            scanPhoto();
                                        }
                                    }
                                } else {
                                    scanPhoto();
                                }
                            }
                        });
                    }

                }
            });
        }

    }


    public boolean matchesUPassword(String paramString) {
        // Both names read the same UPasswordRegex.pattern, so the two alternatives in the built
        // expression are identical.
        String invisiblePswd = UPasswordRegex.pattern;
        String normalPswd = UPasswordRegex.pattern;
        // The pieces put UPasswordRegex.pattern, a lazy (.+?) group, then the pattern again
        // between (?s).* wrappers. Pattern.matches must cover the whole input, so the wrappers let
        // the code sit anywhere, across newlines. The expression is rebuilt and compiled on every
        // call.
        return Pattern.matches(MiscUtils.buildPatternTail(MiscUtils.buildPatternHead("(?s).*((", invisiblePswd, "|", normalPswd, ")(.+?)("),
                invisiblePswd, "|", normalPswd, "))(?s).*"), paramString);
    }

    public final synchronized void scanPhoto() {
        // A scan runs only if none has started and LoginHelper.getBoolean returns false for
        // share_photo_scan/isClose, whose default is true.
        if (!scanStarted && !LoginHelper.getBoolean("share_photo_scan", "isClose", true)) {
            scanStarted = true;
            TaskScheduler.schedule("UPassword", "UPasswordScanPhoto", TaskType.NORMAL, Priority.NORMAL, new Runnable() {
                @Override
                public void run() {
                    if (photoScanner == null) {
                        photoScanner = new PhotoScanner();
                    }
                    try {
                        // The scanner's content string goes through processClipText, so a code
                        // found in a photo takes the same path as clipboard text.
                        photoScanner.scan(AppContext.getAppContext(), new PhotoScanner.ScanCallback() {
                            @Override
                            public void onComplete(String imgPath, String contentStr) {
                                processClipText(contentStr);
                            }
                        });
                    } catch (Exception e) {
                        //ignored
                    }
                }
            });
        }
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first accessed and shared by the lifecycle listener,
         * ActivityCheckTask and every query task.
         */
        public static final UPasswordManager instance = new UPasswordManager(null);
    }

}
