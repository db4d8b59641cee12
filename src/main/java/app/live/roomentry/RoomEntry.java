/*
 * Starts a live room screen from a room request. A single shared instance takes the room id, entry
 * type and an optional page URI, and for types 0 and 8 builds an Intent for an activity class
 * loaded by name. If LiveResourceUtils recognizes the page URI as a room URL, it first fires
 * full-info and anchor user-info requests through the Dsl request factory. Each request is
 * registered under a key in PreloadState.pendingRequests, and that key and the preloader go to its
 * callback; the start times are recorded in PerfTracker. Before launching it warns about mobile or
 * missing network, and any other entry type gets a fixed toast instead of a screen.
 */
package app.live.roomentry;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import app.login.live.base.manager.context.ContextHolder;
import app.live.base.event.SessionEvent;
import app.live.base.helper.ActionHelper;
import app.context.AppContext;
import app.live.room.feature.home.perf.data.core.tracker.PerfTracker;
import app.live.container.preload.LiveFullInfoCallback;
import app.live.room.feature.preload.PreloadState;
import app.live.container.preload.UserInfoCallback;
import live.room.resource.LiveResourceUtils;
import app.live.container.version.SdkVersionUtils;

import com.hihonor.youku.video.R;
import com.youku.laifeng.baselib.support.model.RecommendRoomInfo;
import com.youku.laifeng.baseutil.networkevent.NetworkState;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.network.IRequest;
import com.youku.live.dsl.network.IRequestFactory;
import com.youku.live.laifengcontainer.preload.LaifengPreloader;
import com.youku.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;


public class RoomEntry {

    public static RoomEntry instance;

    /**
     * Lazily creates the single instance with a check, a lock on the class and a second check, so
     * two threads racing on the first call create only one object.
     */
    public static RoomEntry getInstance() {
        if (null == instance) {
            synchronized (RoomEntry.class) {
                if (null == instance) {
                    instance = new RoomEntry();
                }
            }
        }
        return instance;
    }

    /**
     * Main entry point. type chooses the route, and only 0 and 8 open a room; params may carry a
     * "pageUri" that becomes intent data and decides whether to preload. roomList is passed to the
     * activity as an extra, and context is used directly for startActivity.
     */
    public void enterRoom(Context context, String liveId, String anchorUrl, int type,
                          String pushUrlVideoList, int pullUrlVideoDefinition, ArrayList roomList, int tabType, Map params) {
        if (null != roomList) {
            roomList.size();
        }

        // Session key made from the current time and a random fraction, such as 1234-0.57. It is
        // posted as a SessionEvent and later passed to the activity as intent.room.ekey.
        String ekey = System.currentTimeMillis() + "-" + Math.random();
        de.greenrobot.event.EventBus.getDefault().post(new SessionEvent(ekey));

        // Marks isAutoEnteredLimit in the private "setting" preferences. apply writes in the
        // background, and the step is skipped while ContextHolder has no context.
        Context globalContext = ContextHolder.getInstance().context;
        if (null != globalContext) {
            SharedPreferences localSharedPreferences = globalContext.getSharedPreferences("setting", 0);
            SharedPreferences.Editor localEditor = localSharedPreferences.edit();
            localEditor.putBoolean("isAutoEnteredLimit", true);
            localEditor.apply();
        }

        // Set only in the 0/8 branch, where it stays true even if the activity class cannot be
        // loaded, so that case shows neither a screen nor the fallback toast.
        boolean isHandled = false;
        Intent intent = new Intent();
        switch (type) {
            case 0:
            case 8: {
                isHandled = true;
                // Posts another SessionEvent with its own key, separate from ekey.
                de.greenrobot.event.EventBus.getDefault().post(new SessionEvent(System.currentTimeMillis() + "-" + Math.random()));
                Class<?> liveActivityCls = null;

                String roomUrl = "";
                Uri uri = null;
                // pageUri may be any object; its toString is parsed, so String and Uri values both
                // become a Uri. A missing or null value leaves roomUrl empty, uri null and the
                // intent without data.
                if (null != params && params.containsKey("pageUri")) {
                    Object pageUriStr = params.get("pageUri");
                    if (pageUriStr != null) {
                        roomUrl = pageUriStr.toString();
                        pageUriStr = Uri.parse(roomUrl);
                    }

                    if (pageUriStr instanceof Uri) {
                        uri = (Uri) pageUriStr;
                        intent.setData(uri);
                    }
                }

                // Preloading happens only for recognized room URLs, before the activity is
                // started, so the requests are already in flight when the room screen opens.
                if (LiveResourceUtils.isLaifengRoomUrl(roomUrl)) {
                    // Creates the shared preloader on first use; the same instance goes to
                    // fetchRoomInfo and to both callbacks.
                    if (LaifengPreloader.instance == null) {
                        LaifengPreloader.instance = new LaifengPreloader();
                    }
                    LaifengPreloader preloader = LaifengPreloader.instance;
                    String sdkVersion;
                    // With a page URI the SDK version is read from it, otherwise the default is
                    // used; an empty result then falls back to "3.0.1".
                    if (uri != null) {
                        sdkVersion = SdkVersionUtils.getSdkVersion(AppContext.application, uri);
                    } else {
                        Application app = AppContext.application;
                        sdkVersion = SdkVersionUtils.getDefaultSdkVersion();
                    }
                    String version = TextUtils.isEmpty(sdkVersion) ? "3.0.1" : sdkVersion;

                    // Preload the live full info
                    HashMap<String, String> fullInfoParams = new HashMap<>();
                    ActionHelper.putParam(fullInfoParams, "liveId", liveId);
                    ActionHelper.putParam(fullInfoParams, "sdkVersion", version);
                    IRequestFactory fullInfoFactory = Dsl.getService(IRequestFactory.class);
                    if (fullInfoFactory != null) {
                        IRequest request = fullInfoFactory.createRequestWithMtop("mtop.youku.live.com.livefullinfo", "4.0",
                                fullInfoParams, true, false);
                        if (request != null) {
                            // The key is liveId followed by the API name and version. It is added
                            // to pendingRequests only once a request object exists, and the
                            // callback receives the same key.
                            String fullInfoKey = liveId + "mtop.youku.live.com.livefullinfo" + "4.0";
                            PreloadState.pendingRequests.add(fullInfoKey);
                            request.async(new LiveFullInfoCallback(preloader, fullInfoKey));
                        }
                    }
                    preloader.fetchRoomInfo(liveId, 5);

                    // Preload the anchor's user info
                    String userInfoKey = liveId + "mtop.laifeng.com.center.user.info.get1.0";
                    PreloadState.pendingRequests.add(userInfoKey);
                    HashMap<String, String> userInfoParams = new HashMap<>();
                    userInfoParams.put("roomId", liveId);
                    IRequestFactory userInfoFactory = Dsl.getService(IRequestFactory.class);
                    if (userInfoFactory != null) {
                        IRequest request = userInfoFactory.createRequestWithMtop("mtop.laifeng.com.center.user.info.get",
                                "1.0", userInfoParams, false, false);
                        if (request != null) {
                            request.async(new UserInfoCallback(preloader, userInfoKey));
                        }
                    }
                    // Both start stages share one timestamp, taken after the requests are
                    // dispatched.
                    long currentTimeMillis = System.currentTimeMillis();
                    Map<String, Long> timings = PerfTracker.stages;
                    PerfTracker.record("request_roominfo_start", currentTimeMillis);
                    PerfTracker.record("request_livefullinfo_start", currentTimeMillis);
                }

                // Mobile data shows the mobile notice, offline and unknown both show the
                // disconnected notice, and any other type shows nothing; entry goes ahead in every
                // case.
                Application application = AppContext.application;
                if (application != null && application.getResources() != null) {
                    NetworkState.ConnectivityType type2 = ActionHelper.getConnectivityType(AppContext.application);
                    if (NetworkState.ConnectivityType.MOBILE == type2) {
                        String msg_MOBILE = AppContext.application.getResources().getString(R.string.network_mobile);
                        ActionHelper.showToast(AppContext.application, msg_MOBILE);
                    } else if (NetworkState.ConnectivityType.OFFLINE == type2) {
                        String msgDisconnect = AppContext.application.getResources().getString((R.string.network_disconnected));
                        ActionHelper.showToast(AppContext.application, msgDisconnect);
                    } else if (NetworkState.ConnectivityType.UNKNOWN == type2) {
                        String msgDisconnect = AppContext.application.getResources().getString((R.string.network_disconnected));
                        ActionHelper.showToast(AppContext.application, msgDisconnect);
                    }
                }

                try {
                    // The activity is resolved by name at runtime; if the class is absent, the
                    // stack trace is printed and no intent is sent.
                    liveActivityCls = Class.forName("com.youku.live.laifengcontainer.LaifengLiveActivity");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                if (null != liveActivityCls) {
                    intent.setClass(context, liveActivityCls);
                    intent.putExtra("intent.room.id", liveId);
                    intent.putExtra("intent.room.ekey", ekey);
                    intent.putExtra("intent.data.come.in.room.type", type);
                    // Type 0 enters with the role "actor" and type 8 with "people".
                    intent.putExtra("intent.data.come.in.room.roles",
                            (type == 0) ? "actor" : "people");
                    intent.putExtra("intent.data.come.in.room.anchor.url", anchorUrl);
                    intent.putExtra("intent.data.come.in.room.video.list", pushUrlVideoList);
                    intent.putExtra("intent.data.come.in.room.video.definition", pullUrlVideoDefinition);
                    intent.putExtra("intent.data.come.in.room.tabtype", tabType);
                    intent.putExtra("intent.data.come.in.room.tabdata", roomList);
                    // Entry time in milliseconds, taken just before startActivity.
                    intent.putExtra("intent.data.come.in.room.start.time", System.currentTimeMillis());
                    if (!TextUtils.isEmpty("")) {
                        intent.putExtra("intent.data.come.in.room.playcontroller.uniquekey", "");
                    }
                    context.startActivity(intent);
                }
                break;
            }
            default:
                break;
        }

        // Reached for any type other than 0 and 8, and shows a fixed text toast on the given
        // context instead of opening a room.
        if (!isHandled) {
            ToastUtil.showToast(context, "新的直播类型，需升级APP最新版本才能进入哦。");
        }
	
	}

    /**
     * Passes null params, so no page URI reaches the intent and roomUrl is not forwarded;
     * everything else goes through enterRoom.
     */
    public void enterRoomSimple(Context context, String liveId, String roomUrl, String anchorUrl, int type, String pushUrlVideoList,
            int pullUrlVideoDefinition, ArrayList<RecommendRoomInfo> roomList, int tabType) {
        enterRoom(context, liveId, anchorUrl, type, pushUrlVideoList, pullUrlVideoDefinition, roomList, tabType, null);
    }
}
