/*
 * Bridges JavaScript running in a WebView to the native app: each @JavascriptInterface method
 * either hands the request to a LiveJsService, posts an OpenUrlEvent, JumpEvent or window event on
 * the default EventBus, or computes a value and sends it back by loading a "javascript:" URL into
 * the WebView. Most bridge calls reach the bridge off the UI thread, so their work is wrapped in
 * handler.post, and several callbacks are posted again through the WebView itself. Pages register
 * callback function names per event name in mHashMap and EventRegistry.events; onEventMainThread
 * later looks up the callback for each JsEventMessage and calls it. init registers the instance on
 * EventBus, so release must be called to unregister it.
 */
package com.youku.laifeng.baselib.commonwidget.webview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import app.login.core.base.data.json.ImageLoaders.ActionHelper;
import app.login.live.base.constant.Constants2;
import app.login.lib.base.event.JumpEvent;
import app.login.live.base.event.OpenUrlEvent;
import app.login.live.base.event.window.BuyPatronusEvent;
import app.login.live.base.event.window.OpenKnapsackEvent;
import app.login.live.base.event.window.WindowConfigEvent;
import app.login.live.base.event.window.WindowPositionEvent;
import app.login.live.base.event.window.WindowSizeEvent;
import app.login.live.base.event.window.WindowVisibilityEvent;
import app.core.service.ServiceLocator;
import app.login.live.base.service.api.LiveJsService;
import app.login.lib.base.http.channel.info.ChannelInfo;
import app.common.socket.SocketManager;
import app.login.live.base.core.user.StatisticsTracker;
import app.login.live.base.manager.context.ContextHolder;
import app.login.lib.base.common.AppContext;
import app.login.live.base.utils.EventRegistry;
import app.login.live.base.utils.EventRegistry.JsEventMessage;
import app.login.lib.base.common.HttpUtils;
import app.core.device.api.util.DeviceUtils;
import app.login.live.base.utils.verify.VerifyHelper;
import app.core.net.util.NetworkUtils;
import app.log3.Logger2;

import com.alibaba.fastjson.JSONObject;
import com.badoo.mobile.util.WeakHandler;
import com.hihonor.youku.video.R;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.account.ILogin;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import de.greenrobot.event.EventBus;

import org.json.JSONException;

/**
 * Each instance serves one WebView and one Activity, both settable later through setWebViewer and
 * setActivity.
 */
public class LfJavaScriptMethod {
    /**
     * Sent as the string extra "requestCode" with the recharge jump, so with the value 2 the extra
     * is "2".
     */
    public static int RECHARGE_REQUESTCODE = 2;

    private static final String TAG = "LfJavaScriptMethod";

    /**
     * Held weakly so the bridge does not keep a finished Activity alive; every use goes through
     * get(), which can return null once the Activity is collected.
     */
    private WeakReference<Activity> mActivity;

    /**
     * Static and shared by all instances: zhimaVerifyType and identityVerifyType overwrite it, and
     * the last value written stays until the next such call.
     */
    public static String bizType = "";

    /**
     * Created on the thread that builds this object, so the Runnables posted from bridge methods
     * run on that thread's Looper rather than on the WebView's JavaScript thread.
     */
    public WeakHandler handler = new WeakHandler();

    private WebView mWebViewer;
    private LiveJsService lfJavaScriptMethodService;
    private ImageView mShareView;
    private String mUrl;
    private String mTitle;
    /**
     * Maps an event name (for example "chargedetail" or "gift_response") to the JavaScript
     * function the page wants called; writes come from bridge threads and reads from
     * onEventMainThread, so every access is synchronized on the map.
     */
    private HashMap<String, String> mHashMap = new HashMap<String, String>();
    private String jsMethod;
    /**
     * Public method names of this class, filled once by initCheckMethod and shared by all
     * instances; it stays null until that call, in which case checkMethod answers nothing.
     */
    private static ArrayList<String> reflateMethods;

    /**
     * The constructors only differ in which of share view, URL and title they set; each ends in
     * init so the instance starts receiving EventBus events.
     */
    public LfJavaScriptMethod(Activity activity, WebView webViewer) {
        mActivity = new WeakReference<>(activity);
        mWebViewer = webViewer;
        init();
    }

    public LfJavaScriptMethod(Activity activity, ImageView shareView, String url, String title, WebView webViewer) {
        mActivity = new WeakReference<>(activity);
        mShareView = shareView;
        mUrl = url;
        mTitle = title;
        mWebViewer = webViewer;
        init();
    }

    public LfJavaScriptMethod(Activity activity, ImageView shareView, String url, WebView webViewer) {
        mActivity = new WeakReference<>(activity);
        mShareView = shareView;
        mUrl = url;
        mWebViewer = webViewer;
        init();
    }

    /**
     * Leaves the Activity and WebView unset; callers are expected to supply them through
     * setActivity and setWebViewer before the page uses the bridge.
     */
    public LfJavaScriptMethod() {
        init();
    }

    /**
     * Reads versionName for one fixed package name through PackageManager. If that package is not
     * installed, getPackageInfo throws, the exception is printed and "" is returned; an empty or
     * null versionName also yields "".
     */
    private String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo("com.youku.crazytogether", 0);
            versionName = pi.versionName;
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Shared by all constructors: registering here is what lets onEventMainThread receive
     * JsEventMessage events, and the service looked up here backs most navigation methods.
     */
    private void init() {
        EventBus.getDefault().register(this);
        lfJavaScriptMethodService = ServiceLocator.getService(LiveJsService.class);
    }

    /**
     * Must run before any page calls checkMethod, otherwise reflateMethods is null and checkMethod
     * returns without calling back.
     */
    public static void initCheckMethod() {
        String name = LfJavaScriptMethod.class.getName();
        reflateMethods = reflateListMethods(name);
    }

    /**
     * Collects the names of all public methods, including inherited ones such as toString and wait
     * and the non-bridge setters, so checkMethod reports those as present too. Overloads add the
     * same name more than once, which indexOf tolerates. On failure the list is returned empty or
     * partly filled.
     */
    private static ArrayList<String> reflateListMethods(String classname) {
        Method[] method = null;
        Class clz = null;
        ArrayList<String> al = new ArrayList<String>();
        StringBuffer names = new StringBuffer();
        try {
            clz = Class.forName(classname);
            method = clz.getMethods();
            for (int i = 0; i < method.length; i++) {
                Method m = method[i];
                String name = m.getName();
                names.append(name);
                names.append(",");
                al.add(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Logs the collected names as one comma-separated line even if the loop stopped early.
            if (names.length() > 0) {
                Logger2.d(TAG, "Method支持方法名称:" + names.toString());
            }
        }
        return al;
    }

    /**
     * Opens the user card for a non-empty id through the service; isEmpty on a null id throws
     * inside the Runnable and is caught and printed.
     */
    @JavascriptInterface
    public void showUserCard(final String userId) throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            public void run() {
                try {
                    if (!userId.isEmpty()) {
                        lfJavaScriptMethodService.showUserCard(mActivity.get(), userId, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Accepts either a bare room id or a JSON object. In app mode,
     * {"roomId":"123","cps":"a","roomType":"1"} fills three map entries for
     * Constants2.roomJumpUrl, while "123" fills only the room id entry; outside app mode the raw
     * string is appended to a room URL.
     */
    @JavascriptInterface
    public void enterRoom(final String roomInfo) throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            public void run() {
                try {
                    // An empty string stops here; a null roomInfo throws on isEmpty and is
                    // swallowed by the catch below.
                    if (roomInfo.isEmpty()) {
                        return;
                    }
                    if (AppContext.isInApp) {
                        HashMap<String, String> infoMap = new HashMap<String, String>();
                        // Only the first character decides the format; a JSON object missing
                        // roomId, cps or roomType makes getString throw, so nothing is opened.
                        if ("{".equals(roomInfo.subSequence(0, 1))) {
                            String roomId = new org.json.JSONObject(roomInfo).getString("roomId");
                            String cps = new org.json.JSONObject(roomInfo).getString("cps");
                            String roomType = new org.json.JSONObject(roomInfo).getString("roomType");
                            infoMap.put(Constants2.roomIdKey, roomId);
                            infoMap.put(Constants2.cpsKey, cps);
                            infoMap.put(Constants2.roomTypeKey, roomType);
                        } else {
                            infoMap.put(Constants2.roomIdKey, roomInfo);
                        }
                        String url = Constants2.roomJumpUrl;
                        EventBus.getDefault().post(new OpenUrlEvent(mActivity.get(), url, infoMap));
                    } else {
                        String url = "laifeng://room/" + roomInfo;
                        EventBus.getDefault().post(new OpenUrlEvent(mActivity.get(), url));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a URL by appending the numeric id to Constants2.shortVideoPrefix, e.g. 42 gives the
     * prefix followed by "42".
     */
    @JavascriptInterface
    public void enterShortVideo(final long videoid) throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            public void run() {
                try {
                    // The long from JavaScript is concatenated in decimal form, so no formatting
                    // or validation is applied.
                    String url = Constants2.shortVideoPrefix + videoid;
                    EventBus.getDefault().post(new OpenUrlEvent(mActivity.get(), url));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void jumpToShowSquarePage() throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            public void run() {
                try {
                    if (mActivity.get() != null) {
                        LiveJsService jsService = ServiceLocator.getService(LiveJsService.class);
                        if (jsService != null) {
                            jsService.jumpSquare(mActivity.get());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * prepareRecharge is called before the jump so the service is ready when the recharge screen
     * opens; any exception is swallowed silently.
     */
    @JavascriptInterface
    public void jumpToRecharge() throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            public void run() {
                try {
                    lfJavaScriptMethodService.prepareRecharge();

                    HashMap<String, String> hashMap = new HashMap<>();
                    String requestCode = String.valueOf(RECHARGE_REQUESTCODE);
                    hashMap.put("requestCode", requestCode);
                    EventBus.getDefault().post(new JumpEvent(mActivity.get(), "lf://dorecharge", hashMap));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Acts only outside app mode; inside the app the call does nothing. Without network a toast is
     * shown instead of opening the page.
     */
    @JavascriptInterface
    public void jumpToUserPage(final String userId) throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            public void run() {
                try {
                    if (!AppContext.isInApp) {
                        if (!NetworkUtils.isNetworkAvailable(mActivity.get())) {
                            ActionHelper.showToast(mActivity.get(), mActivity.get().getResources().getString(R.string.lf_notice_network_error));
                        } else {
                            EventBus.getDefault().post(new OpenUrlEvent(mActivity.get(), Constants2.userUrlPrefix + "/" + userId));
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @JavascriptInterface
    public void jumpToFeedback(final String tag) throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            public void run() {
                try {
                    lfJavaScriptMethodService.jumpFeedback(mActivity.get(), tag);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Only logs the uid and Activity reference; no navigation happens.
     */
    @JavascriptInterface
    public void jumpToAmusementHomePage(String uid) throws IllegalArgumentException, IllegalStateException, IOException {
        Logger2.d(TAG, "touch jumpToAmusementHomePage uid = " + uid + ",mActivity = " + mActivity);
    }

    @JavascriptInterface
    public void jumpToBroadcast() throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            public void run() {
                try {
                    if (mActivity.get() != null) {
                        LiveJsService jsService = ServiceLocator.getService(LiveJsService.class);
                        if (jsService != null) {
                            jsService.jumpBroadcast(mActivity.get());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs directly on the bridge thread without handler.post. Returns when no ILogin service is
     * registered or the user is already logged in, so the login UI opens only for a logged-out
     * user.
     */
    @JavascriptInterface
    public void showLoginWindow() throws IllegalArgumentException, IllegalStateException, IOException {
        ILogin iLogin = Dsl.getService(ILogin.class);
        if (iLogin == null || iLogin.isLogined()) {
            return;
        }
        iLogin.login(mActivity.get());
    }


    /**
     * Finishing the Activity is posted to the handler so it happens on that thread, not on the
     * JavaScript thread.
     */
    @JavascriptInterface
    public void webViewClose() throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            public void run() {
                try {
                    if (mActivity.get() != null) {
                        mActivity.get().finish();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Opens the given URL in a new WebView page through a JumpEvent; an empty or null url is
     * ignored. There is no try/catch here, unlike the neighbouring methods.
     */
    @JavascriptInterface
    public void singleWeb(final String url) throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            public void run() {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("url", url);
                EventBus.getDefault().post(new JumpEvent(mActivity.get(), "lf://webview", hashMap));
            }
        });
    }

    /**
     * Shares its logic with goToShow; only the last argument of openRoomWithFlag differs (1 here,
     * 0 there).
     */
    @JavascriptInterface
    public void goFanswall() throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            public void run() {
                try {
                    if (!NetworkUtils.isNetworkAvailable(mActivity.get())) {
                        if (mActivity.get() != null) {
                            ActionHelper.showToast(mActivity.get(), mActivity.get().getResources().getString(R.string.lf_net_error));
                        }
                    } else {
                        // The tracking call runs only after the service call returns without
                        // throwing, so a failed open is not counted.
                        lfJavaScriptMethodService.openRoomWithFlag(mActivity.get(), 2, Constants2.fanswallSource, 1);
                        StatisticsTracker.getInstance().track("0");
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Same checks as goFanswall, but passes flag 0 to openRoomWithFlag.
     */
    @JavascriptInterface
    public void goToShow() throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            public void run() {
                try {
                    if (!NetworkUtils.isNetworkAvailable(mActivity.get())) {
                        if (mActivity.get() != null) {
                            ActionHelper.showToast(mActivity.get(), mActivity.get().getResources().getString(R.string.lf_net_error));
                        }
                    } else {
                        lfJavaScriptMethodService.openRoomWithFlag(mActivity.get(), 2, Constants2.fanswallSource, 0);
                        StatisticsTracker.getInstance().track("0");
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    @JavascriptInterface
    public void goToTopicList() throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            public void run() {
                try {
                    EventBus.getDefault().post(new OpenUrlEvent(mActivity.get(), Constants2.topicListUrl));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The topic id is appended to Constants2.topicPrefix unchanged; a null id produces the text
     * "null" in the URL.
     */
    @JavascriptInterface
    public void goToTopicDetail(final String topicId) throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            public void run() {
                try {
                    EventBus.getDefault().post(new OpenUrlEvent(mActivity.get(), Constants2.topicPrefix + topicId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Has the same body as goToShortVideoFile: both open the publish entry with "go"="this" and
     * the camera hidden.
     */
    @JavascriptInterface
    public void goToShortVideoCamra() throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            public void run() {
                try {
                    HashMap<String, String> extras = new HashMap<>();
                    extras.put("go", "this");
                    extras.put("show_camera", "false");
                    EventBus.getDefault().post(new JumpEvent(mActivity.get(), "lf://ugc_publish_entry", extras));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void goToShortVideoFile() throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            public void run() {
                try {
                    HashMap<String, String> extras = new HashMap<>();
                    extras.put("go", "this");
                    extras.put("show_camera", "false");
                    EventBus.getDefault().post(new JumpEvent(mActivity.get(), "lf://ugc_publish_entry", extras));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Shares immediately with values parsed from JSON; optString turns missing keys into "", so
     * only a malformed JSON string stops the share.
     */
    @JavascriptInterface
    public void invokeShareView(final String json) throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            public void run() {
                try {
                    org.json.JSONObject jsonObj = new org.json.JSONObject(json);
                    String title = jsonObj.optString("title");
                    String content = jsonObj.optString("content");
                    String image = jsonObj.optString("image");
                    String url = jsonObj.optString("url");
                    // An empty or missing url falls back to the page URL given at construction or
                    // through setUrl.
                    if (HttpUtils.isEmpty(url)) {
                        url = mUrl;
                    }
                    // In app mode the share goes through the share view; otherwise shareDefault is
                    // used with "-1" and two empty strings as its fixed extra arguments.
                    if (AppContext.isInApp) {
                        lfJavaScriptMethodService.share(mActivity.get(), mShareView, title, content, image, url);
                    } else {
                        lfJavaScriptMethodService.shareDefault(mActivity.get(), "-1", title, content, image, url, "", "");
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * The refresh URL is stored before the jump so it is already in the "setting" preferences
     * under "webviewRefreshUrl" when the publish flow starts; "go"="webview" distinguishes this
     * entry from goToShortVideoCamra.
     */
    @JavascriptInterface
    public void goToShortVideoCamera(final String refreshUrl) throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            public void run() {
                try {
                    HashMap<String, String> extras = new HashMap<>();
                    extras.put("go", "webview");
                    extras.put("show_camera", "false");
                    ContextHolder contextHolder = ContextHolder.getInstance();
                    Context context = contextHolder.context;
                    if (context != null) {
                        // Skipped silently when ContextHolder has no context, in which case the
                        // jump still happens without the stored URL.
                        context.getSharedPreferences("setting", 0).edit().putString("webviewRefreshUrl", refreshUrl).apply();
                    }
                    EventBus.getDefault().post(new JumpEvent(mActivity.get(), "lf://ugc_publish_entry", extras));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the bridge thread without handler.post and looks the service up afresh instead of
     * using the cached field.
     */
    @JavascriptInterface
    public void showRSS() throws IllegalArgumentException, IllegalStateException, IOException {
        if (mActivity.get() != null) {
            LiveJsService jsService = ServiceLocator.getService(LiveJsService.class);
            if (jsService != null) {
                jsService.showRSS(mActivity.get());
            }
        }
    }

    /**
     * Posts WindowVisibilityEvent 0; hideWindow uses 2 with animation and 1 without, so
     * subscribers tell the three cases apart by that code.
     */
    @JavascriptInterface
    public void showWindow() throws IllegalArgumentException, IllegalStateException, IOException {
        try {
            EventBus.getDefault().post(new WindowVisibilityEvent(0));
        } catch (Exception e) {
        }
    }

    /**
     * No try/catch, so an EventBus failure reaches the JavaScript caller.
     */
    @JavascriptInterface
    public void hideWindow(boolean animation) throws IllegalArgumentException, IllegalStateException, IOException {

        if (animation) {
            EventBus.getDefault().post(new WindowVisibilityEvent(2));
        } else {
            EventBus.getDefault().post(new WindowVisibilityEvent(1));
        }
    }

    /**
     * Coordinates are passed through unchanged; their unit and origin are whatever the subscriber
     * of WindowPositionEvent assumes.
     */
    @JavascriptInterface
    public void setWindowPosition(int x, int y) throws IllegalArgumentException, IllegalStateException, IOException {
        try {
            EventBus.getDefault().post(new WindowPositionEvent(x, y));
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void setWindowSize(int width, int height) throws IllegalArgumentException, IllegalStateException, IOException {
        try {
            EventBus.getDefault().post(new WindowSizeEvent(width, height));
        } catch (Exception e) {
        }
    }

    /**
     * Reads four integers from JSON; optInt gives 0 for a missing key, so {"width":300} posts
     * width 300 with height, top and left all 0. Malformed JSON is swallowed and nothing is
     * posted.
     */
    @JavascriptInterface
    public void setWindowConfig(String json) throws IllegalArgumentException, IllegalStateException, IOException {
        try {
            org.json.JSONObject json1 = new org.json.JSONObject(json);
            int w = json1.optInt("width");
            int h = json1.optInt("height");
            int t = json1.optInt("top");
            int l = json1.optInt("left");
            EventBus.getDefault().post(new WindowConfigEvent(w, h, t, l));
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void openKnapsack() throws IllegalArgumentException, IllegalStateException, IOException {
        Logger2.d(TAG, "router.openKnapsack");
        EventBus.getDefault().post(new OpenKnapsackEvent());
    }

    @JavascriptInterface
    public void buyPatronus() throws IllegalArgumentException, IllegalStateException, IOException {
        Map<String, String> spmparams = new HashMap<String, String>();
        spmparams.put("spm", "a2h29.10423142.lnteraction.guardlistbutton");
        EventBus.getDefault().post(new BuyPatronusEvent());
    }

    /**
     * Outside app mode the current Activity is finished first and login is still requested with
     * the same reference, which get() may still return while the Activity is finishing.
     */
    @JavascriptInterface
    public void startLogin() throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            public void run() {
                try {
                    if (!AppContext.isInApp) {
                        if (mActivity.get() != null) {
                            mActivity.get().finish();
                        }
                    }
                    lfJavaScriptMethodService.login(mActivity.get());
                } catch (Exception e) {
                }
            }
        });
    }

    @JavascriptInterface
    public void jumpToNetworkTest() throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            public void run() {
                try {
                    EventBus.getDefault().post(new JumpEvent(mActivity.get(), "lf://usertraceroute"));
                } catch (Exception e) {
                }
            }
        });
    }

    @JavascriptInterface
    public void payReloadCoin() {
    }

    /**
     * Registers "chargedetail" as an event name mapped to the given callback, then opens the
     * charge detail page with yuan and coins, so a later JsEventMessage named "chargedetail" calls
     * that function.
     */
    @JavascriptInterface
    public void payBuy(final String id, final String Yuan, final String coins, String jsCallBackFunctionName) {
        final String callbackName = jsCallBackFunctionName;
        handler.post(new Runnable() {
            public void run() {
                try {
                    // Posted again through the WebView so the registration and jump run on the
                    // WebView's thread; the registration happens before the jump so no result
                    // event can arrive unmatched.
                    mWebViewer.post(new Runnable() {
                        public void run() {

                            EventRegistry.events.add("chargedetail");
                            synchronized (mHashMap) {
                                mHashMap.put("chargedetail", callbackName);
                            }

                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("yuan", Yuan);
                            hashMap.put("coins", coins);
                            EventBus.getDefault().post(new JumpEvent(mActivity.get(), "lf://chargedetail", hashMap));
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does not share right away: it shows the share button and installs a click listener holding
     * these values, so a later call replaces the previous data. Without a share view the data is
     * dropped.
     */
    @JavascriptInterface
    public void setShareData(final String json) throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            public void run() {
                try {
                    org.json.JSONObject jsonObj = new org.json.JSONObject(json);
                    final String title = jsonObj.optString("title");
                    final String content = jsonObj.optString("content");
                    final String image = jsonObj.optString("image");
                    final String url = jsonObj.optString("url");

                    if (mShareView != null) {
                        mShareView.setVisibility(View.VISIBLE);
                        // The service is looked up when the button is clicked, so a listener left
                        // after release still finds it through ServiceLocator.
                        mShareView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LiveJsService jsService = ServiceLocator.getService(LiveJsService.class);
                                if (jsService == null) {
                                    return;
                                }
                                if (AppContext.isInApp) {
                                    // Same fallback as invokeShareView: an empty url is replaced
                                    // by mUrl at click time, so a later setUrl changes what is
                                    // shared.
                                    String cUrl = url;
                                    if (HttpUtils.isEmpty(cUrl)) {
                                        cUrl = mUrl;
                                    }
                                    jsService.share(mActivity.get(), mShareView, title, content, image, cUrl);
                                } else {
                                    if (HttpUtils.isEmpty(url)) {
                                        jsService.showShareDialog(mActivity.get(), "-1", title, content, image, mUrl, "", "");
                                    } else {
                                        jsService.showShareDialog(mActivity.get(), "-1", title, content, image, url, "", "");
                                    }
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Request code 5 marks the image-id flow; chooseImageFile uses 6 with a callback name instead,
     * so the receiver of the result can tell them apart.
     */
    @JavascriptInterface
    public void chooseImage(final String id) throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> extras = new HashMap<>();
                    extras.put("intent_img_id", id);
                    extras.put("requestCode", String.valueOf(5));
                    EventBus.getDefault().post(new JumpEvent(mActivity.get(), "lf://imageselector", extras));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Passes the JavaScript callback name as an extra; the id argument is not forwarded.
     */
    @JavascriptInterface
    public void chooseImageFile(final String jsCallBackFunctionName, final String id) throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> extras = new HashMap<>();
                    extras.put("intent_callback_method", jsCallBackFunctionName);
                    extras.put("requestCode", String.valueOf(6));
                    EventBus.getDefault().post(new JumpEvent(mActivity.get(), "lf://imageselector", extras));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Sends the screen size to the named function as a single-quoted JSON string, e.g. for 1080 by
     * 1920 a call such as cb('{"width":1080,"height":1920}').
     */
    @JavascriptInterface
    public void getScreenInfo(final String jsCallBackFunctionName) throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mWebViewer == null || mActivity == null) {
                        return;
                    }
                    int width = DeviceUtils.getScreenWidth(mActivity.get());
                    int height = DeviceUtils.getScreenHeight(mActivity.get());
                    JSONObject json = new JSONObject();
                    json.put("width", width);
                    json.put("height", height);
                    // The callback name is inserted unescaped, and the JSON is wrapped in single
                    // quotes so the page receives a string, not an object.
                    String url = "javascript:" + jsCallBackFunctionName + "(" + "'" + json.toJSONString() + "'" + ")";
                    mWebViewer.loadUrl(url);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Always replies to the fixed function lfCb.getVersionResult with a JSON object literal, not a
     * quoted string.
     */
    @JavascriptInterface
    public void getVersion() throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mWebViewer == null) {
                        return;
                    }
                    JSONObject json = new JSONObject();
                    // Build.VERSION.SDK is the API level as a string and RELEASE is the Android
                    // version name.
                    json.put("sdkVersion", Build.VERSION.SDK);
                    json.put("osVersion", Build.VERSION.RELEASE);
                    String appVersion = "";
                    // In app mode the version comes from AppContext; otherwise it is read from the
                    // installed package by getAppVersionName, which gives "" if that package is
                    // missing.
                    if (AppContext.isInApp) {
                        appVersion = AppContext.versionName;
                    } else {
                        appVersion = getAppVersionName(mActivity.get());
                    }
                    json.put("appVersion", appVersion);
                    String url = "javascript:lfCb.getVersionResult(" + json.toJSONString() + ")";
                    mWebViewer.loadUrl(url);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Answers which bridge methods exist. Input is a JSON list of objects with an "mn" field:
     * [{"mn":"getVersion"},{"mn":"foo"}] yields
     * lfCb.checkMethodResult({"getVersion":true,"foo":false}). Duplicate names collapse into one
     * key, and an empty list sends no reply.
     */
    @JavascriptInterface
    public void checkMethod(String json) throws IllegalArgumentException, IllegalStateException, IOException {
        final String j = json;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null parse result, for bad or empty input, ends the call with no reply.
                    List<LFJavaScriptMethodCheckMethodInfo> methods = ActionHelper.parseList(j, LFJavaScriptMethodCheckMethodInfo.class);
                    if (methods == null) {
                        return;
                    }
                    if (reflateMethods == null) {
                        return;
                    }
                    JSONObject sonigo = new JSONObject();
                    for (int i = 0; i < methods.size(); i++) {
                        boolean res = false;
                        String mn = methods.get(i).mn;
                        try {
                            // Matching is by name only, so any public method of the class,
                            // including inherited ones, counts as supported.
                            if (reflateMethods.indexOf(mn) >= 0) {
                                res = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Put in finally so each requested name gets an entry even if the
                            // lookup throws.
                            sonigo.put(mn, res);
                            Logger2.d(TAG, "checkMethod:" + mn + ".res:" + res);
                        }
                    }
                    if (sonigo.size() > 0) {
                        Logger2.d(TAG, sonigo.toJSONString());
                        mWebViewer.loadUrl("javascript:lfCb.checkMethodResult(" + sonigo.toJSONString() + ")");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the bridge thread; the name is added to EventRegistry.events as well as to the local
     * map, and registering the same name again replaces the previous callback.
     */
    @JavascriptInterface
    public void registerEventCallback(String jsMethod, String jsCallBackFunctionName) throws IllegalArgumentException, IllegalStateException, IOException {
        Logger2.d(TAG, "registerEvent eventName = " + jsMethod + ",jsCallBackFunctionName = " + jsCallBackFunctionName);
        EventRegistry.events.add(jsMethod);
        synchronized (mHashMap) {
            mHashMap.put(jsMethod, jsCallBackFunctionName);
        }
    }

    @JavascriptInterface
    public String getYouKuVideoUrl() {
        return mUrl;
    }

    @JavascriptInterface
    public String getYouKuVideoTitle() {
        return mTitle;
    }

    /**
     * Opens verification with the two strings as given; the null check on the reference does not
     * check the Activity it holds.
     */
    @JavascriptInterface
    public void zhimaVerify(final String zhimaUrl, final String verifyId) throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (mActivity == null) {
                        return;
                    }
                    Logger2.d("jdoe", "zhima url = " + verifyId);
                    ActionHelper.openWebVerify(mActivity.get(), zhimaUrl, verifyId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores biztype in the shared static field and appends it as a query parameter: verifyId
     * "abc?x=1" with biztype "2" becomes "abc?x=1&bizType=2".
     */
    @JavascriptInterface
    public void zhimaVerifyType(final String zhimaUrl, final String verifyId, final String biztype) throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (mActivity == null) {
                        return;
                    }
                    bizType = biztype;
                    Logger2.i("ZhimaUtil", bizType);
                    Logger2.d("jdoe", "zhima url = " + verifyId);
                    String url = verifyId + "&bizType=" + bizType;
                    ActionHelper.openWebVerify(mActivity.get(), zhimaUrl, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates the shared VerifyHelper instance on first use, then opens verification with zhimaUrl
     * and alipayUrl; verifyId is only logged.
     */
    @JavascriptInterface
    public void identityVerify(final String verifyId, final String zhimaUrl, final String alipayUrl) throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (mActivity == null) {
                        return;
                    }
                    Logger2.d("jdoe", "Certify id = " + verifyId + "      alipayVerify url = " + alipayUrl + " ");
                    if (VerifyHelper.instance == null) {
                        VerifyHelper.instance = new VerifyHelper();
                    }
                    Objects.requireNonNull(VerifyHelper.instance);
                    ActionHelper.openWebVerify(mActivity.get(), zhimaUrl, alipayUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Like identityVerify, but stores biztype in the static field and appends it to alipayUrl as
     * "&bizType=" plus the value.
     */
    @JavascriptInterface
    public void identityVerifyType(final String verifyId, final String zhimaUrl, final String alipayUrl, final String biztype) throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (mActivity == null) {
                        return;
                    }
                    bizType = biztype;
                    Logger2.d("jdoe", "certify id = " + verifyId + "      alipayVerify url = " + alipayUrl + " ");
                    Logger2.i("ZhimaUtil", bizType);
                    if (VerifyHelper.instance == null) {
                        VerifyHelper.instance = new VerifyHelper();
                    }
                    Objects.requireNonNull(VerifyHelper.instance);
                    String url = alipayUrl + "&bizType=" + bizType;
                    ActionHelper.openWebVerify(mActivity.get(), zhimaUrl, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns a security token, its timestamp and the app key to the named function as one
     * single-quoted JSON string.
     */
    @JavascriptInterface
    public void securityGetUa(String securityGetUa) {
        final String jsCallBackFunctionName = securityGetUa;
        handler.post(new Runnable() {
            public void run() {
                try {
                    if (mWebViewer == null || mActivity == null) {
                        return;
                    }
                    // Posted a second time through the WebView, and the null checks are repeated
                    // because the fields can change between the two posts.
                    mWebViewer.post(new Runnable() {
                        public void run() {
                            if (mWebViewer == null || mActivity == null) {
                                return;
                            }
                            // The same timestamp, as a string, is given to the SDK and returned to
                            // the page, so the page reports the exact value the token was made
                            // with.
                            long timestamp = System.currentTimeMillis();
                            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(mActivity.get());
                            ISecurityBodyComponent securityBodyComp = securityGuardManager.getSecurityBodyComp();
                            String appKeySandbox = "YOUR_SANDBOX_APP_KEY";
                            String appKeyDefault = "YOUR_APP_KEY";
                            // ActionHelper.isSandbox() picks which key is passed here and which
                            // key is reported back below, so the two always match.
                            String securityBodyData = securityBodyComp.getSecurityBodyData(String.valueOf(timestamp), ActionHelper.isSandbox() ? appKeySandbox : appKeyDefault);
                            org.json.JSONObject jobj = new org.json.JSONObject();
                            try {
                                jobj.put("wua", securityBodyData);
                                jobj.put("timestamp", "" + timestamp);
                                jobj.put("appKey", ActionHelper.isSandbox() ? appKeySandbox : appKeyDefault);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The token itself is not logged; only the callback name is.
                            String url = "javascript:" + jsCallBackFunctionName + "('" + jobj.toString() + "')";
                            // the security token is left out of the log
                            Logger2.d(TAG, "js call = " + jsCallBackFunctionName);
                            mWebViewer.loadUrl(url);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the channel id, passed through HttpUtils.encode, to the named function as a
     * single-quoted string.
     */
    @JavascriptInterface
    public void securityGetInfo(String securityInfo) {
        final String jsCallBackFunctionName = securityInfo;
        handler.post(new Runnable() {
            public void run() {
                try {
                    if (mWebViewer == null || mActivity == null) {
                        return;
                    }
                    mWebViewer.post(new Runnable() {
                        public void run() {
                            if (mWebViewer == null || mActivity == null) {
                                return;
                            }
                            String e = ChannelInfo.getChannelId();
                            String url = "javascript:" + jsCallBackFunctionName + "('" + HttpUtils.encode(e) + "')";
                            Logger2.d(TAG, "js call = " + url);
                            mWebViewer.loadUrl(url);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unregisters an event name from both EventRegistry.events and the local callback map;
     * removing an unknown name does nothing.
     */
    @JavascriptInterface
    public void remove(String jsMethod) {
        if (EventRegistry.contains(jsMethod)) {
            EventRegistry.events.remove(jsMethod);
        }
        synchronized (mHashMap) {
            mHashMap.remove(jsMethod);
        }
    }

    /**
     * Registers jsMethod plus "_response" as an event, so jsMethod "gift" waits for
     * "gift_response", then sends the request over the socket tagged with a new sid.
     */
    @JavascriptInterface
    public void socketRequest(String jsMethod, String prams, String jsCallBackFunctionName) throws IllegalArgumentException, IllegalStateException, IOException, JSONException {
        Logger2.d(TAG, "socketRequest eventName = " + jsMethod + "param = " + prams + ",jsCallBackFunctionName = " + jsCallBackFunctionName);
        EventRegistry.events.add(jsMethod + "_response");
        synchronized (mHashMap) {
            mHashMap.put(jsMethod + "_response", jsCallBackFunctionName);
        }

        // Invalid params are only logged: json stays null and the request is still sent without a
        // body.
        org.json.JSONObject json = null;
        try {
            json = new org.json.JSONObject(prams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The sid is created per call and added to the params as "_sid" before sending.
        String sid = SocketManager.getInstance().createSid(jsMethod);
        if (json != null) {
            json.put("_sid", sid);
        }
        SocketManager.getInstance().send(sid, jsMethod, json);
    }

    /**
     * EventBus calls this on the main thread for every JsEventMessage; only events whose name has
     * a registered callback reach the page.
     */
    public void onEventMainThread(final JsEventMessage event) {
        if (mWebViewer == null) {
            // Receiving an event with no WebView attached is treated as an error.
            throw new RuntimeException("mWebView is null");
        }
        String eventName1 = event.eventName;
        if (TextUtils.isEmpty(eventName1)) {
            return;
        }
        final String callback;
        final boolean hasCallback;
        // Both values are read under the same lock so they reflect one state of the map even while
        // bridge threads modify it.
        synchronized (mHashMap) {
            callback = mHashMap.get(eventName1);
            hasCallback = mHashMap.containsKey(eventName1);
        }
        c.h.b.a.a_2.n6("JSNeedEvent", eventName1, TAG);

        // containsKey is used rather than a null check, so a name registered with a null callback
        // still produces a call.
        if (hasCallback) {
            mWebViewer.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mWebViewer == null || mActivity == null) {
                            return;
                        }

                        // The data is stringified and quoted as a JSON string literal: data
                        // {"a":1} becomes cb("{\"a\":1}"), and null data becomes cb("null").
                        String url = "javascript:" + callback + "(" + org.json.JSONObject.quote(String.valueOf(event.data)) + ")";

                        Logger2.d(TAG, "js call = " + url);
                        mWebViewer.loadUrl(url);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * 登陆成功回调
     */
    public void onLoginCallBack() {
        // Calls the fixed page function lfCb.onLoginSuc directly on the WebView, without a null
        // check or a post.
        mWebViewer.loadUrl("javascript:lfCb.onLoginSuc()" + ";");
    }

    public void setShareView(ImageView shareView) {
        mShareView = shareView;
    }

    public ImageView getShareView() {
        return mShareView;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Replacing the WebView redirects all later callbacks, including those for already registered
     * events, to the new view.
     */
    public void setWebViewer(WebView webViewer) {
        mWebViewer = webViewer;
    }

    public WebView getWebViewer() {
        return mWebViewer;
    }

    /**
     * A Java-side helper, not a bridge method: it posts an OpenUrlEvent on the handler's thread
     * for the current Activity.
     */
    public void openUrl(final String url) throws IllegalArgumentException, IllegalStateException, IOException {
        handler.post(new Runnable() {
            public void run() {
                try {
                    EventBus.getDefault().post(new OpenUrlEvent(mActivity.get(), url));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unregisters from EventBus before clearing the WebView, so no event can reach
     * onEventMainThread with a null WebView afterwards; the callback map is kept.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        lfJavaScriptMethodService = null;
        mWebViewer = null;
    }

    public Activity getActivity() {
        return mActivity.get();
    }

    /**
     * Wraps the new Activity in a fresh weak reference; later bridge calls use it, while Runnables
     * already posted read the field when they run.
     */
    public void setActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }
}
