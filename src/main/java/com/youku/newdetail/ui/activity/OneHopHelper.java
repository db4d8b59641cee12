package com.youku.newdetail.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.emcom.IOneHopAppCallback;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import activity.stack.MainPageNav;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.framework.activity.ActivityProvider;
import app.onehop.HandoffCallback;
import app.onehop.PageUrlProvider;
import app.onehop.VideoInfo2;
import app.onehop.VideoInfoCreator;
import app.onehop.honor.HonorOneHop;
import app.detail.switches.DetailIntentParser;

import com.alibaba.fastjson.util.TypeUtils;
import com.huawei.onehop.appsdk.HwOneHopSdk;
import com.taobao.android.nav.Nav;
import com.xiaomi.mirror.AppCallback;
import com.xiaomi.mirror.MiuiRelaySdk;
import com.xiaomi.mirror.MiuiRelayType;
import com.youku.newdetail.onehop.oppo.OppoOneHopHelper;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One process-wide instance holds all handoff state. The flags below are plain fields read and
 * written from page lifecycle calls and SDK callbacks.
 */
public final class OneHopHelper {
    public static final String TAG = "OneHopHelper";

    /**
     * State codes passed as the second argument of reportPlaypageState: 1 after a send, 2 after a
     * receive, 3 when a DLNA check request with msgSeries arrives, 4 when a message with devinfo
     * arrives.
     */
    private static final String STATE_SEND = "1";
    private static final String STATE_RECEIVE = "2";
    private static final String STATE_GARNETOR_DLNA_REQUEST = "3";
    private static final String STATE_GARNETOR_DLNA_DEVICES = "4";
    //******************************HW*****************************//
    private static final String SPM_HW = "a2h0f.14108772.huawei.touch";
    private static final String SPM_MIUI = "a2h0f.14108772.miui.touch";

    /**
     * Created lazily on the first getInstance call and never cleared.
     */
    private static OneHopHelper sInstance;
    /**
     * Keyed by the page hash code. bindIVideoInfoCreator clears the array before putting, so it
     * holds at most one entry, and every reader takes valueAt(0). All access goes through a lock
     * on the array itself.
     */
    private SparseArray<VideoInfoCreator> mVideoInfoCreatorArray = new SparseArray<>();
    /**
     * True while the type 4 registration made by startHwOneHop is in place. It keeps startHwOneHop
     * from registering twice and lets disableOneHopAndCastPlus skip unregistering when nothing was
     * registered.
     */
    private boolean mIsInitOneHopDLNAEnv;
    /**
     * Read on each DLNA message and cast to DetailPlayerFragment.PlayerHandoffListener to reach
     * the fragment. While it is null, both kinds of notification are dropped.
     */
    private HandoffCallback mOneHopAndCastPlugListener;
    /**
     * 是否初始化
     */
    private boolean mIsInitOneHopPadEnv = false;
    /**
     * Set true at the start of updateOneHopCallback and set back to false only when no vendor
     * branch matches. onPageStop and onVideoChange do nothing while it is false.
     */
    private boolean mSupportOneHop;
    /**
     * Makes onPageStop send at most one stop request. onVideoChange and enableOneHopAndCastPlus
     * clear it.
     */
    private boolean mDetailPageIsStop;

    private OneHopHelper() {

    }

    public static OneHopHelper getInstance() {
        if (sInstance == null) {
            sInstance = new OneHopHelper();
        }

        return sInstance;
    }


    /**
     * Replaces any previously bound creator. Example: bind(A), then bind(B), leaves only B. A
     * later onPageDestroy(A) then removes nothing and sees the array as non-empty.
     */
    public void bindIVideoInfoCreator(int hashCode, VideoInfoCreator videoInfoCreator) {
        synchronized (mVideoInfoCreatorArray) {
            mVideoInfoCreatorArray.clear();
            mVideoInfoCreatorArray.put(hashCode, videoInfoCreator);
        }
        DetailIntentParser.reportPlayAbility("bindIVideoInfoCreator pageHashCode=" + hashCode);
    }

    /**
     * 远程投送
     */
    public static final String SOURCE_ONE_HOP_HONOR = "honortrans";
    /**
     * oppo平板投送
     */
    public static final String SOURCE_ONE_HOP_OPPO = "oppotrans";
    /**
     * Source value put into the url that syncRelayData builds.
     */
    public static final String SOURCE_ONE_HOP_XIAOMI = "onehop_mi";

    //******************************HW*****************************//
    private void initHwOneHopEnv(final String packageName) {
        // Reads the remote switch hw_one_hop_config/open_hw_one_hop, which defaults to "1", so
        // only an explicit "0" skips registration. Throwable is caught, so a device without a
        // working HwOneHopSdk just logs.
        try {
            final String value = RemoteConfig.getConfig("hw_one_hop_config", "open_hw_one_hop", "1");
            Log.e(TAG, "initHwOneHopEnv: value = " + value);
            if ("0".equals(value)) {
                return;
            }

            // Registers for data type 7, the same type sendHWData writes into onehop_data_type.
            // Each payload is parsed as JSON and passed to innerHandleHWDataEvent.
            int code = HwOneHopSdk.getInstance().registerOneHop(packageName, 7,
                    new IOneHopAppCallback.Stub() {
                        @Override
                        public void onOneHopReceived(String s) throws RemoteException {
                            Log.e(TAG, "onOneHopReceived: s = " + s);
                            if (TextUtils.isEmpty(s)) {
                                return;
                            }

                            JSONObject myJson = null;

                            // A payload that is not valid JSON leaves myJson null, and the message
                            // is dropped.
                            try {
                                myJson = new JSONObject(s);
                            } catch (Exception e) {
                                Log.e(TAG, "onOneHopReceived: ", e);
                            }

                            if (myJson == null) {
                                return;
                            }

                            innerHandleHWDataEvent(myJson);
                        }
                    });

            Log.e(TAG, "initHwOneHopEnv: code = " + code);
        } catch (Throwable e) {
            Log.e(TAG, "initHwOneHopEnv: ", e);
        }
    }

    /**
     * Returns defVaule when the key is missing (org.json get throws), when the value is null, or
     * when TypeUtils.castToInt cannot convert it. Example: {"onehop_receive_type":"2"} gives 2,
     * and {"onehop_receive_type":"x"} gives the default.
     */
    public static int getSafeIntValue(JSONObject jsonObject, String key, int defVaule) {
        try {
            Object value = jsonObject.get(key);
            if (value == null) {
                return defVaule;
            }
            return TypeUtils.castToInt(value);
        } catch (Throwable e) {
            return defVaule;
        }
    }

    /**
     * Same fallback rules as getSafeIntValue, converting with TypeUtils.castToString, so a numeric
     * value such as 42 comes back as "42".
     */
    public static String getSafeStringValue(JSONObject jsonObject, String key, String defVaule) {
        try {
            Object value = jsonObject.get(key);
            if (value == null) {
                return defVaule;
            }
            return TypeUtils.castToString(value);
        } catch (Throwable e) {
            return defVaule;
        }
    }

    /**
     * Value 1 means another device asks for the current video, so it is sent. Value 2 means a
     * video arrived and is opened. Any other value, including the default 0 for a missing key, is
     * ignored and not reported.
     */
    private void innerHandleHWDataEvent(JSONObject jsonObject) {
        int sendOrReceive = getSafeIntValue(jsonObject, "onehop_receive_type", 0);
        Log.e(TAG, "innerHandleHWDataEvent: " + sendOrReceive);

        if (sendOrReceive == 1) {
            sendHWData();
            DetailIntentParser.reportPlaypageState(SPM_HW, STATE_SEND);
        } else if (sendOrReceive == 2) {
            receiveHWData(jsonObject);
            DetailIntentParser.reportPlaypageState(SPM_HW, STATE_RECEIVE);
        }
    }

    /**
     * Without a url, only the app is brought forward. When no activity is on top, the launcher
     * intent is started from the application context. Otherwise MainPageNav opens the main page,
     * unless containsActivity reports the top activity. With a url, the video page is opened from
     * the top activity, or through an intent when no activity exists.
     */
    private void receiveHWData(JSONObject j) {
        String url = null;
        try {
            url = j.getString("url");
            Log.e(TAG, "receiveHWData: url = " + url);
        } catch (Exception e) {
            Log.e(TAG, "receiveHWData: ", e);
        }

        Log.e(TAG, "receiveHWData: 111 url = " + url);
        if (url == null || TextUtils.isEmpty(url)) {

            try {
                Activity current = ActivityProvider.getTopActivity();
                Log.e(TAG, "receiveHWData: 111 activity = " + current);
                if (current == null) {
                    Intent intent = innerGetLauncherIntent(DebugConfig.getContext());
                    Log.e(TAG, "receiveHWData: intent = " + intent);
                    if (intent != null) {
                        Log.e(TAG, "receiveHWData: start home 1");
                        DebugConfig.getContext().startActivity(intent);
                    }
                } else {
                    if (!MainPageNav.containsActivity(current)) {
                        Log.e(TAG, "receiveHWData: start home 2");
                        MainPageNav.navToMainPage(current, 0, null, null, true, null);
                    }
                }
            } catch (Throwable e) {
                Log.e(TAG, "receiveHWData: ", e);
            }

            Log.e(TAG, "receiveHWData: start home 3");
            return;

        }

        Log.e(TAG, "receiveHWData: 222 url = " + url);

        Activity activity = ActivityProvider.getTopActivity();
        Log.e(TAG, "receiveHWData: 2222 activity = " + activity);
        if (activity != null) {
            try {
                // Passes the url to Nav.k built on the top activity. A failure here is logged and
                // no intent fallback is tried.
                new Nav(activity).k(url);
            } catch (Throwable throwable) {
                Log.e(TAG, "receiveHWData 111 : ", throwable);
            }
        } else {
            try {
                // The intent has only data and a package, so it can resolve only to this app's own
                // activities that accept the url. FLAG_ACTIVITY_NEW_TASK is needed because
                // startActivity is called on a non-Activity context, and CLEAR_TASK starts that
                // task fresh.
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                intent.setPackage(DebugConfig.getContext().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                DebugConfig.getContext().startActivity(intent);
            } catch (Throwable throwable) {
                Log.e(TAG, "receiveHWData: ", throwable);
            }
        }

    }

    /**
     * The creator is copied out under the lock, and createVideoInfo(1) runs outside it. With no
     * creator or no video info, a JSON object holding only onehop_data_type 7 is sent. When both
     * showId and vid are empty, nothing is sent at all.
     */
    private void sendHWData() {
        try {
            VideoInfoCreator creator;
            synchronized (mVideoInfoCreatorArray) {
                if (mVideoInfoCreatorArray.size() == 0) {
                    return;
                }
                creator = mVideoInfoCreatorArray.valueAt(0);
            }

            String packageName = DebugConfig.getPackageName();
            Log.e(TAG, "sendHWData: packageName = " + packageName);
            if (TextUtils.isEmpty(packageName)) {
                return;
            }

            JSONObject myJson = new JSONObject();
            myJson.put("onehop_data_type", 7);
            VideoInfo2 videoInfo2 = null;
            if (creator != null) {
                videoInfo2 = creator.createVideoInfo(1);
            }

            Log.e(TAG, "sendHWData: videoInfo = " + videoInfo2);

            if (videoInfo2 == null) {
                final int connectResult = HwOneHopSdk.getInstance().oneHopSend(packageName, myJson);
                Log.e(TAG, "sendHWData: videoInfo is null code = " + connectResult);
                return;
            }

            // Every video info used here is treated as DetailPlayerFragment.PlayerVideoInfo to
            // read showId, vid, point and the play mode.
            DetailPlayerFragment.PlayerVideoInfo videoInfo = (DetailPlayerFragment.PlayerVideoInfo) videoInfo2;

            if (TextUtils.isEmpty(videoInfo.showId) && TextUtils.isEmpty(videoInfo.vid)) {
                return;
            }

            //noad
            String value = RemoteConfig.getConfig("hw_one_hop_config", "one_hop_no_ad", "1");
            Log.e(TAG, "sendHWData: value = " + value);

            String url = "youku://play?source=onehop&isNoAdv=" + !"0".equals(value);

            if (!TextUtils.isEmpty(videoInfo.vid)) {
                url = url + "&vid=" + videoInfo.vid;
            }

            if (!TextUtils.isEmpty(videoInfo.showId)) {
                url = url + "&showid=" + videoInfo.showId;
            }

            // A point of 0 or less is left out of the url.
            if (videoInfo.point > 0) {
                url = url + "&point=" + videoInfo.point;
            }

            if (!TextUtils.isEmpty(videoInfo.getPlayMode())) {
                url = url + "&playMode=" + videoInfo.getPlayMode();
            }

            Log.e(TAG, "sendHWData: url = " + url);

            myJson.put("url", url);
            Log.e(TAG, "sendHWData: myJson = " + myJson.toString());

            final int connectResult = HwOneHopSdk.getInstance().oneHopSend(packageName, myJson);
            Log.e(TAG, "sendHWData detail : code = " + connectResult);
        } catch (Throwable e) {
            Log.e(TAG, "sendHWData: ", e);
        }

    }

    /**
     * Queries every launcher activity and returns an explicit intent for the first one whose
     * package equals the context's package. NEW_TASK lets a non-Activity context start it, and
     * RESET_TASK_IF_NEEDED brings an existing task forward. Returns null for a null context, no
     * match, or any exception.
     */
    private static Intent innerGetLauncherIntent(Context context) {
        if (context == null) {
            return null;
        }

        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> resolveInfo = pm.queryIntentActivities(intent, 0);

            if (resolveInfo == null) {
                return null;
            }

            for (int i = 0, size = resolveInfo.size(); i < size; i++) {
                final ResolveInfo info = resolveInfo.get(i);
                final String pkg = info.activityInfo.applicationInfo.packageName;
                if (pkg.equals(context.getPackageName())) {
                    ComponentName componentName = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);

                    Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    launchIntent.setComponent(componentName);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                    return launchIntent;
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "innerGetLauncherIntent: ", e);
        }

        return null;
    }

    //******************************HW*****************************//


    //******************************MIUI*****************************//
    private boolean mIsSupportMiuiRelayEnv = false;

    /**
     * Page url providers, used by syncRelayData only when no video is bound. The most recently
     * added one wins. Entries are added only when MIUI relay is supported and the remote switch
     * allows it.
     */
    private ArrayList<PageUrlProvider> mOneHopCallbackList = new ArrayList<>();

    /**
     * initialize reports whether relay is supported, and everything else is skipped when it is
     * not. On each relay data update, the app callback syncs the current target for this app's own
     * package. The lifecycle callback refreshes the relay description on every activity resume in
     * the app.
     */
    private void initMiuiOneHopEnv() {
        try {
            mIsSupportMiuiRelayEnv = MiuiRelaySdk.getInstance().initialize(DebugConfig.getApplication());
            Log.e(TAG, "updateOneHopCallback miui : isSupport = " + mIsSupportMiuiRelayEnv);
            if (!mIsSupportMiuiRelayEnv) {
                return;
            }

            MiuiRelaySdk.getInstance().registerAppCallback(new AppCallback() {

                @Override
                public void onRelayEnable() {
                    Log.e(TAG, "onSynergyEnable-> ");
                }

                @Override
                public void onRelayDisable() {
                    Log.e(TAG, "onSynergyDisable-> ");
                }

                @Override
                public void onRelayDataUpdate(Bundle data) {
                    Log.e(TAG, "onSynergyRelayDataUpdate-> ");
                    ArrayList<String> packages = new ArrayList<>();
                    packages.add(DebugConfig.getPackageName());//同步到透传packageName
                    syncRelayData(packages);
                }
            });

            DebugConfig.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    try {
                        // The description is the application label. The package name is used only
                        // when the label is empty.
                        String pkgName = activity.getPackageName();
                        CharSequence appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
                        if (!TextUtils.isEmpty(appName)) {
                            pkgName = appName.toString();
                        }

                        OneHopHelper.this.showRelayData(pkgName);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        } catch (Throwable e) {
            Log.e(TAG, "initMiuiOneHopEnv: ", e);
        }
    }

    /**
     * Does nothing unless initialization succeeded and the SDK currently reports relay as enabled.
     */
    private void showRelayData(String description) {
        if (mIsSupportMiuiRelayEnv && MiuiRelaySdk.getInstance().isRelayEnable()) {
            String descriptionKey = "relay_intent_description_string";
            Bundle descriptionBundle = new Bundle();
            descriptionBundle.putString(descriptionKey, description);
            int result = MiuiRelaySdk.getInstance().showRelayData(MiuiRelayType.DataType.APP_INTENT, descriptionBundle);
            Log.e(TAG, "showRelayData: result = " + result);
        }
    }

    /*
     * 用于判断当前miui接力是否可用，默认为不可用
     */
    public boolean isSupportMiuiReply() {
        return mIsSupportMiuiRelayEnv;
    }

    /*
     * 注册接力，推送播放地址
     */
    public void addOneHopCallback(PageUrlProvider pageUrlProvider) {
        // Providers are ignored when relay is unsupported or when
        // one_hop_callback_enable/is_enable is anything other than "1". The same provider can be
        // added more than once.
        try {
            if (!isSupportMiuiReply()) {
                return;
            }

            String isEnable = RemoteConfig.getConfig("one_hop_callback_enable", "is_enable", "1");
            if (!TextUtils.equals(isEnable, "1")) {
                return;
            }
            mOneHopCallbackList.add(pageUrlProvider);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 移除接力回调
     */
    public void removeOneHopCallback(PageUrlProvider pageUrlProvider) {
        // ArrayList.remove drops only the first matching entry, so a provider added twice needs
        // two removals.
        try {
            if (!isSupportMiuiReply()) {
                return;
            }
            mOneHopCallbackList.remove(pageUrlProvider);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步onehop数据，点击打开会播放当前视频
     */
    private void syncRelayData(ArrayList<String> pkg) {
        VideoInfoCreator creator;
        synchronized (mVideoInfoCreatorArray) {
            if (mVideoInfoCreatorArray.size() == 0) {
                return;
            }
            creator = mVideoInfoCreatorArray.valueAt(0);
        }

        if (!MiuiRelaySdk.getInstance().isRelayEnable()) {
            Log.e(TAG, "syncRelayData: 1");
            return;
        }

        Log.e(TAG, "syncRelayData: 2");

        Bundle data = new Bundle();
        String url = null;
        VideoInfo2 videoInfo2 = null;
        if (creator != null) {
            videoInfo2 = creator.createVideoInfo(2);
        }

        Log.e(TAG, "syncRelayData: videoInfo = " + videoInfo2);

        // A null video info stays null, so the fallback branch below handles it together with a
        // video that has neither showId nor vid.
        DetailPlayerFragment.PlayerVideoInfo videoInfo =
                videoInfo2 != null ? (DetailPlayerFragment.PlayerVideoInfo) videoInfo2 : null;

        if (videoInfo == null || (TextUtils.isEmpty(videoInfo.showId) && TextUtils.isEmpty(videoInfo.vid))) {
            Log.e(TAG, "syncRelayData no video info");
            if (mOneHopCallbackList.size() > 0) {
                url = mOneHopCallbackList.get(mOneHopCallbackList.size() - 1).getPageUrl();
            } else {
                Activity activity = ActivityProvider.getTopActivity();
                if (activity != null) {
                    int index = MainPageNav.indexOfPage(activity);
                    // Only a page index above 0 is used. Index 0 and -1 both fall through to the
                    // homepage url.
                    if (index > 0) {
                        url = MainPageNav.pages.get(index).routes.get(0);
                    }
                }
            }
        } else {
            //noad
            String value = RemoteConfig.getConfig("xiaomi_one_hop_config", "one_hop_no_ad", "1");
            Log.e(TAG, "syncRelayData: value = " + value);
            // isNoAdv is true only when the remote value is not "0" and the video's hasAd is
            // false. Example: value "1" with hasAd true gives isNoAdv=false.
            url = "youku://play?source=" + SOURCE_ONE_HOP_XIAOMI + "&isNoAdv=" + (!"0".equals(value) && !videoInfo.hasAd);

            if (!TextUtils.isEmpty(videoInfo.vid)) {
                url = url + "&vid=" + videoInfo.vid;
            }

            if (!TextUtils.isEmpty(videoInfo.showId)) {
                url = url + "&showid=" + videoInfo.showId;
            }

            if (videoInfo.point > 0) {
                url = url + "&point=" + videoInfo.point;
            }

            if (videoInfo.mode != null) {
                url = url + "&mode=" + videoInfo.mode;
            }

            if (!TextUtils.isEmpty(videoInfo.getPlayMode())) {
                url = url + "&playMode=" + videoInfo.getPlayMode();
            }

            // Encoding the inner url escapes its ':', '/', '?', '&' and '='. The whole play url
            // then travels as the single targetUri parameter, for example
            // targetUri=youku%3A%2F%2Fplay%3Fsource%3Donehop_mi%26... The single-argument encode
            // uses the platform default charset.
            url = "youku://arouse?targetUri=" + URLEncoder.encode(url);
        }

        Log.e(TAG, "syncRelayData: 1 url = " + url);

        if (url == null) {
            url = "homepage://homepageentry";
        }

        Log.e(TAG, "syncRelayData: 2 url = " + url);

        // The package list comes from the caller. The relay callback passes only this app's
        // package.
        data.putStringArrayList("relay_intent_package_list", pkg);
        data.putParcelable("relay_intent_uri", Uri.parse(url));
        int result = MiuiRelaySdk.getInstance().syncRelayData(MiuiRelayType.DataType.APP_INTENT, data);

        // The send state is reported whatever result the SDK returns.
        DetailIntentParser.reportPlaypageState(SPM_MIUI, STATE_SEND);

        Log.e(TAG, "syncRelayData: result = " + result);
    }

    //******************************MIUI*****************************//

    //******************************onehop and cast plus*****************************//

    public void setOneHopAndCastPlusListener(HandoffCallback handoffListener) {
        mOneHopAndCastPlugListener = handoffListener;
        DetailIntentParser.reportPlayAbility("setOneHopAndCastPlusListener ");
    }

    public void enableOneHopAndCastPlus() {
        // Clears the stop flag so that a later onPageStop can send its stop request again.
        mDetailPageIsStop = false;
        //hw
        final String manufacturer = Build.MANUFACTURER;
        // The manufacturer is lowercased, and a null one becomes "unknow", which matches no
        // vendor.
        boolean isHW = TextUtils.equals("huawei", manufacturer == null ? "unknow" : manufacturer.toLowerCase());
        if (isHW) {
            startHwOneHop();
        }
        DetailIntentParser.reportPlayAbility("enableOneHopAndCastPlus");
    }

    public void disableOneHopAndCastPlus() {
        DetailIntentParser.reportPlayAbility("disableOneHopAndCastPlus");
        if (!mIsInitOneHopDLNAEnv) {
            return;
        }

        // The flag is cleared before unregistering, so a failing unregisterOneHop is not retried
        // by a later call.
        mIsInitOneHopDLNAEnv = false;

        //hw
        try {
            int dlnaCode = HwOneHopSdk.getInstance().unregisterOneHop(DebugConfig.getPackageName(), 4);
            Log.e(TAG, "disableOneHopAndCastPlus: dlnaCode = " + dlnaCode);
        } catch (Throwable e) {
            Log.e(TAG, "disableOneHopAndCastPlus: ", e);
        }
    }

    private void startHwOneHop() {
        // The remote switch hw_one_hop_config/open_hw_hiply_dlna defaults to "1", and only "0"
        // skips registration. The flag is set before registering, so disableOneHopAndCastPlus will
        // still call unregisterOneHop even if registerOneHop threw.
        if (mIsInitOneHopDLNAEnv) {
            return;
        }

        final String dlnaConfig = RemoteConfig.getConfig("hw_one_hop_config", "open_hw_hiply_dlna", "1");
        Log.e(TAG, "enableOneHopAndCastPlus: value = " + dlnaConfig);
        if ("0".equals(dlnaConfig)) {
            return;
        }

        mIsInitOneHopDLNAEnv = true;
        try {
            int dlnaCode = HwOneHopSdk.getInstance().registerOneHop(DebugConfig.getPackageName(), 4,
                    new IOneHopAppCallback.Stub() {
                        @Override
                        public void onOneHopReceived(String jsonData) throws RemoteException {
                            Log.e(TAG, "dlna onOneHopReceived: s = " + jsonData + ",thread = " + Thread.currentThread());
                            if (TextUtils.isEmpty(jsonData)) {
                                return;
                            }

                            JSONObject myJson = null;

                            try {
                                myJson = new JSONObject(jsonData);
                            } catch (Exception e) {
                                Log.e(TAG, "dlna onOneHopReceived: ", e);
                            }

                            if (myJson == null) {
                                return;
                            }

                            // Only handoff_data_type 4 is handled. One message can carry
                            // msgSeries, devinfo or both, and each present field is reported and
                            // forwarded to the fragment on its own.
                            int handOffType = getSafeIntValue(myJson, "handoff_data_type", 0);
                            Log.e(TAG, "onOneHopReceived: handOffDataType = " + handOffType);

                            if (handOffType == 4) {
                                String msgSeries = getSafeStringValue(myJson, "msgSeries", null);
                                Log.e(TAG, "dlna handleDataEvent: handOffDataType = " + handOffType + ",msgSeries = " + msgSeries);
                                HandoffCallback handoffCallback;
                                String devInfo = getSafeStringValue(myJson, "devinfo", null);
                                Log.e(TAG, "dlna handleDataEvent: handOffDataType = " + handOffType + ",devinfo = " + devInfo);

                                if (msgSeries != null) {
                                    DetailIntentParser.reportPlaypageState(SPM_HW, STATE_GARNETOR_DLNA_REQUEST);

                                    handoffCallback = mOneHopAndCastPlugListener;
                                    if (handoffCallback != null) {
                                        // The fragment is expected to answer through
                                        // onOneHopCheckResult with the same msgSeries.
                                        DetailPlayerFragment.notifyOneHopCheck(((DetailPlayerFragment.PlayerHandoffListener) handoffCallback).getFragment(), msgSeries);
                                    }
                                }

                                if (devInfo != null) {
                                    DetailIntentParser.reportPlaypageState(SPM_HW, STATE_GARNETOR_DLNA_DEVICES);
                                    handoffCallback = mOneHopAndCastPlugListener;
                                    if (handoffCallback != null) {
                                        // The fragment is expected to answer through
                                        // onOneHopConnectResult with the same devInfo.
                                        DetailPlayerFragment.notifyOneHopConnect(((DetailPlayerFragment.PlayerHandoffListener) handoffCallback).getFragment(), devInfo);
                                    }
                                }
                            }
                        }
                    });
            Log.e(TAG, "enableOneHopAndCastPlus: dlnaCode = " + dlnaCode);
        } catch (Throwable e) {
            Log.e(TAG, "enableOneHopAndCastPlus: ", e);
        }
    }

    //app返回的是否可以投屏的回调结果，返回发起侧执行连接动作
    public boolean onOneHopCheckResult(String msgSeries, final boolean canDLNA) {
        // Replies to a check request with action 2, status 0 and canProcess 1 or 0. Returns true
        // only when oneHopSend returns 0. Any exception is swallowed, leaving sendCode at -1, so
        // the result is false.
        int sendCode = -1;
        String packageName = DebugConfig.getPackageName();
        try {
            JSONObject myJson = new JSONObject();
            myJson.put("handoff_data_type", 4);
            myJson.put("action", 2);
            myJson.put("msgSeries", msgSeries);
            myJson.put("status", 0);
            myJson.put("canProcess", canDLNA ? 1 : 0);
            sendCode = HwOneHopSdk.getInstance().oneHopSend(packageName, myJson);
            Log.e(TAG, "dlna onOneHopCheckResult: sendCode = " + sendCode + ",canDLNA = " + canDLNA + ",json = " + myJson.toString());
        } catch (Throwable e) {
        }

        return sendCode == 0;
    }

    //返回的是dlna投屏连接是否连接上了的回调结果，返回发起侧执行相关动作
    public void onOneHopConnectResult(String devInfo, final boolean connectSuccess) {
        // Replies with result 1 for a successful DLNA connection and 2 for a failed one. The send
        // code is logged but not returned to the caller.
        int sendCode = -1;
        String packageName = DebugConfig.getPackageName();
        try {
            JSONObject myJson = new JSONObject();
            myJson.put("handoff_data_type", 4);
            myJson.put("action", 2);
            myJson.put("devinfo", devInfo);
            myJson.put("result", connectSuccess ? 1 : 2);
            sendCode = HwOneHopSdk.getInstance().oneHopSend(packageName, myJson);
            Log.e(TAG, "onOneHopConnectResult: sendCode = " + sendCode + ",canDLNA = " + connectSuccess + ",json = " + myJson.toString());
        } catch (Throwable e) {
            Log.e(TAG, "onOneHopConnectResult:", e);
        }
    }

    //******************************onehop and cast plus*****************************//


    public void updateOneHopCallback(String packageName) {
        // Runs once until onPageDestroy clears mIsInitOneHopPadEnv on Honor or Oppo devices. The
        // huawei, xiaomi and redmi checks use Build.MANUFACTURER. Honor and Oppo are detected by
        // DetailIntentParser. An exception leaves mSupportOneHop true and is only reported.
        DetailIntentParser.reportPlayAbility("updateOneHopCallback  sInited = " + mIsInitOneHopPadEnv);
        if (mIsInitOneHopPadEnv) {
            return;
        }
        mIsInitOneHopPadEnv = true;

        //设置状态支持一跳，这样其他onehop相关接口能放出来
        mSupportOneHop = true;
        try {
            //hw
            final String manufacturer = Build.MANUFACTURER;
            if (TextUtils.equals("huawei", manufacturer == null ? "unknow" : manufacturer.toLowerCase())) {
                initHwOneHopEnv(packageName);
            } else if (TextUtils.equals("xiaomi", manufacturer == null ? "unknow" : manufacturer.toLowerCase())
                    || TextUtils.equals("redmi", manufacturer != null ? manufacturer.toLowerCase() : "unknow")) {
                initMiuiOneHopEnv();
            } else {
                if (DetailIntentParser.isHonorDevice()) {
                    HonorOneHop.getInstance().init(packageName);
                } else if (DetailIntentParser.isOppoDevice()) {
                    OppoOneHopHelper.getInstance().init(packageName);
                } else {
                    mSupportOneHop = false;
                    Log.e(TAG, "not Support oneHopFeature！manufacturer =" + manufacturer);
                }
            }
        } catch (Throwable throwable) {
            DetailIntentParser.reportPlayAbility("updateOneHopCallback" + "  error = " + Log.getStackTraceString(throwable));
        }
    }


    public void onPageStop(Intent intent) {
        DetailIntentParser.reportPlayAbility("onPageStop" + " intent = " + intent + " SupportOneHop=" + mSupportOneHop + " mDetailPageIsStop=" + mDetailPageIsStop);
        if (DebugConfig.isDebug()) {
            Log.e(TAG, "onPageStop");
        }
        if (!mSupportOneHop || mDetailPageIsStop) {
            return;
        }
        if (intent != null && !TextUtils.isEmpty(intent.getDataString()) && intent.getDataString().startsWith("youku://planet/comment_topic/detail")) {
            return;
        }
        mDetailPageIsStop = true;
        if (DetailIntentParser.isHonorDevice()) {
            HonorOneHop.getInstance().sendStopRequest();
        }
    }

    public void onVideoChange(String currentVid, String currentSid) {
        // Clears the stop flag so the next onPageStop can send again, and restarts Honor one-hop
        // for the new video. The vid and sid are only reported.
        DetailIntentParser.reportPlayAbility("onVideoChange" + " currentVid=" + currentVid + " currentSid=" + currentSid + " SupportOneHop=" + mSupportOneHop);

        if (!mSupportOneHop) {
            return;
        }
        mDetailPageIsStop = false;
        // startOneHop
        if (DetailIntentParser.isHonorDevice()) {
            HonorOneHop.getInstance().startOneHop();
        }
    }

    public void onPageDestroy(int hashCode) {
        // Removes the page's creator. When none are left on an Honor or Oppo device, the vendor
        // helper is torn down and the init flag is cleared, so the next updateOneHopCallback
        // initializes again.
        boolean empty;
        synchronized (mVideoInfoCreatorArray) {
            mVideoInfoCreatorArray.remove(hashCode);
            empty = mVideoInfoCreatorArray.size() == 0;
        }
        DetailIntentParser.reportPlayAbility("onPageDestroy pageHashCode=" + hashCode);

        try {
            if (DetailIntentParser.isHonorDevice() && empty) {
                mIsInitOneHopPadEnv = false;
                HonorOneHop.getInstance().onPageDestroy();
            } else if (DetailIntentParser.isOppoDevice() && empty) {
                mIsInitOneHopPadEnv = false;
                OppoOneHopHelper.getInstance().onPageDestroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public VideoInfoCreator getVideoInfoCreator() {
        // Returns the single bound creator, or null when no page has bound one or the last one was
        // destroyed.
        synchronized (mVideoInfoCreatorArray) {
            return mVideoInfoCreatorArray.size() == 0 ? null : mVideoInfoCreatorArray.valueAt(0);
        }
    }
}
