/*
 * Creates a chat room, or joins the one named in the launching URI, and then builds the enter-room
 * URL once both the room request and the SO download are ready. onCreate works out support from
 * cached remote flags and the device type, and reads the URI parameters. It then either starts
 * createRoom or joinRoom at once or waits for login, the agreement check and runtime permissions.
 * LoginReceiver and onRequestPermissionsResult restart that same call later. The createRoom and
 * enterRoom callbacks set requestSucceed, isRoomOwner and roomId, and tryEnterRoom goes on only
 * when requestSucceed and soLoaded are both true. Offline checks, request failures and invalid
 * room parameters end in finishRoom.
 */
package com.youku.ykletuslook;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.core.config.AppConfig;
import app.core.platform.api.config.RemoteConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import core.modules.base.api.task.TaskScheduler;
import activity.stack.MainPageNav;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import im.accs.dispatch.AccsCounter;
import app.core.im.sdk.chat.JoinChatRoomCallback;
import app.seltenex.util.SelteNexUtils;
import app.util3.NetworkUtils;
import app.permission.PermissionUtils;
import app.solid.SolidLoader;
import lib.shared.sdk.solid.request.DownloadRequest2;
import app.log3.Logger2;
import app.seltenex.room.AgreeCheckboxClickListener;
import app.seltenex.room.AgreementCallback;
import app.seltenex.room.AgreementClickListener;
import app.seltenex.room.BackClickListener;
import app.seltenex.room.EnterRoomClickListener;
import app.seltenex.room.RoomCreateCallback;
import app.seltenex.room.ForceQuitPipBroadcaster;
import app.seltenex.room.RoomStatusListener;
import chat.room.request.ChatRoomManager;
import chat.room.request.ChatRoomParamBuilder;
import chat.room.request.RoomInfoCallback;
import app.room.service.GrayAbilityCallback;
import app.room.service.RoomConfigs;
import app.room.service.RoomUtils;
import app.room.service.ToastHelper;
import app.core.screen.state.ScreenHelper;
import app.core.room.ui.stats.StatsReporter;
import app.discover.util.DiscoverUtil;
import app.platform.service.api.ui.ToastUtil2;
import app.format.PlanetUtils;
import app.fold.util.DisplayUtils;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.oneplayerbase.view.BackView;
import com.youku.usercenter.passport.api.Passport;
import com.youku.ykletuslook.chat.network.request.MtopBusinessRequest;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;
import com.youku.yktalk.sdk.base.api.mtop.ErrorInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatRoomInfo;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopRoomBaseRequest;
import com.youku.yktalk.sdk.base.entity.ChatRoomParam;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONArray;

public class RoomCreateActivity extends Activity {
    public static final int DEFAULT_CODE = 0;

    public TextView createRoomButton;
    public TUrlImageView middleImage;

    public TextView profileText;
    public ImageView profileCheck;
    /**
     * Set to true only by the success callbacks in createRoom and enterRoom. It is volatile, so a
     * write made on any thread is seen when tryEnterRoom reads it together with soLoaded.
     */
    public volatile boolean requestSucceed;
    public String roomName;
    /**
     * Comes from the URI's isEnterRoom query parameter and defaults to false. True selects the
     * translucent theme and joinRoom; false selects the opaque theme and createRoom.
     */
    public boolean isEnterRoom;
    public String roomId;
    public Context context;
    public LoginReceiver loginReceiver;
    public BackView backView;
    /**
     * checkPermission stops at the agreement step until this is true. onCreate sets it when the
     * per-user profile_check_ flag is already stored.
     */
    public boolean agreedProtocol;

    public View rootView;

    /**
     * tryEnterRoom shows this text while the SO is not loaded, and finishRoom hides it.
     */
    public TextView loadingView;

    /**
     * joinRoom and enterRoom call rebuildParam with a room id before chatManager.roomParam is read
     * for an exit or join request.
     */
    public ChatRoomManager chatManager;
    public ChatRoomParamBuilder roomParams;
    /**
     * Set when login had to be requested. LoginReceiver restarts the create or join flow only
     * while this is true.
     */
    public boolean loginPending;
    public Handler handler;
    /**
     * Stays 0 unless a joined room id has a part after '#' that starts with 4_ (star room) or 5_
     * (public room). Types 4 and 5 skip the benefit gray query and the playid check, get their own
     * images and are version-gated.
     */
    public int roomType;
    public String showId;
    public String playId;
    public String vid;
    public String languageCode;
    /**
     * True after a successful create, or after a join whose ext.ownerYtid matches the logged-in
     * user. It decides whether playid and enableRecord are added to the enter-room URL and whether
     * showid and playid are validated.
     */
    public boolean isRoomOwner;
    public boolean enableRecord;//是否开启录制

    /**
     * tryEnterRoom navigates only once this is true; until then it only shows loadingView.
     */
    public volatile boolean soLoaded;

    /**
     * Static and driven entirely by the given instance's fields. Both volatile flags must be true
     * for anything beyond the loading view to happen, so another call after the missing flag is
     * set is needed to continue.
     */
    public static void tryEnterRoom(RoomCreateActivity activity) {
        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCEED", "isRequestSucceed：" + activity.requestSucceed + "，isSoLoaded：" + activity.soLoaded);
        //请求成功且SO下载成功
        if (activity.requestSucceed && activity.soLoaded) {
            // For ordinary rooms (not type 4 or 5) a gray query for the benefit activity is sent
            // when the network is available. Its result goes to GrayAbilityCallback, and
            // navigation below does not wait for it.
            if (activity.roomType != 5 && activity.roomType != 4) {
                //查询benefit活动灰度
                JSONArray jsonArray = new JSONArray();
                jsonArray.put("benefit");
                GrayAbilityCallback grayAbilityCallback = new GrayAbilityCallback();
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    MtopBusinessRequest benefitAbilityMtop = new MtopBusinessRequest("mtop.youku.peikan.activity.gray", "1.0");
                    HashMap<String, Object> params = new HashMap<>();
                    // The list is sent as the JSON text of the array, here ["benefit"].
                    params.put("activityList", jsonArray.toString());
                    benefitAbilityMtop.doMtopRequest(params, grayAbilityCallback);
                }
            }


            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCEED", "SO下载成功&请求成功。进入房间");
            String encode = Uri.encode(activity.roomId);
            // Turning null into an empty string lets the owner checks below treat a missing playid
            // as empty instead of calling equals on null.
            if (activity.playId == null) {
                activity.playId = "";
            }
            //房间参数
            String roomParamError = null;
            boolean roomIsValid = true;
            // Only owners need a show id and, for types other than 4 and 5, a play id. Each failed
            // check overwrites roomParamError, so the last failure is the one reported. Example:
            // owner of type 0 with showId "null123" and playId "" ends with the playid为空 message.
            if (activity.isRoomOwner) {
                if (TextUtils.isEmpty(activity.showId)) {
                    roomIsValid = false;
                    roomParamError = "showid为空";
                } else if (activity.showId.contains("null")) {
                    roomIsValid = false;
                    roomParamError = "showid为null字符";
                }
                if (activity.roomType != 5 && activity.roomType != 4) {
                    if (TextUtils.isEmpty(activity.playId)) {
                        roomIsValid = false;
                        roomParamError = "playid为空";
                    } else if (activity.playId.equals("null")) {
                        roomIsValid = false;
                        roomParamError = "playid为null字符";
                    }
                }

            }
            // This applies to owners and guests alike. "123" fails, while "123#5_9" passes; an
            // empty roomId skips the check.
            if (!TextUtils.isEmpty(activity.roomId) && !activity.roomId.contains("#")) {
                roomIsValid = false;
                roomParamError = "roomid出错,没有#";
            }
            if (!roomIsValid) {
                // Only owners of type 4 or 5 rooms see the error as a toast; everyone else gets
                // only the log line.
                if ((activity.roomType == 4 || activity.roomType == 5) && activity.isRoomOwner)
                    ToastHelper.showToastOnMain(activity.context, roomParamError);
                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "FAILED", "房间参数错误:" + roomParamError);
            }
            if (roomIsValid) {
                // The task is scheduled before the URL is built, and finishRoom follows so this
                // screen closes after handing off.
                TaskScheduler.execute(new ForceQuitPipBroadcaster(activity));
                // playid and enableRecord are appended only for owners. showid, languageCode and
                // playid are percent-encoded. resumeEntryRoom is sent as 1 or 0.
                new Nav(activity).k("youku://seltenex/enterroom?isRoomOwner="
                        + activity.isRoomOwner + "&roomId=" + encode + "&roomType=" + activity.roomType + "&isMultiRoom=true&isVipRoom=false"
                        + "&showid=" + Uri.encode(activity.showId)
                        + "&languageCode=" + Uri.encode(activity.languageCode)
                        + (activity.isRoomOwner ? "&playid=" + Uri.encode(activity.playId) + "&enableRecord=" + activity.enableRecord : "")
                        + "&resumeEntryRoom=" + (activity.resumeEntryRoom ? "1" : "0")
                );
                activity.finishRoom();
            } else {
                // Invalid parameters still close the screen, after the failure was logged above.
                activity.finishRoom();
            }
        } else if (!activity.soLoaded) {
            // Only a missing SO changes the UI here; requestSucceed false with soLoaded true does
            // nothing.
            if (activity.loadingView != null)
                activity.loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // isEnterRoom has to be known before setTheme, and the theme has to be set before
        // super.onCreate and setContentView build the window and views.
        if (getIntent() != null && getIntent().getData() != null) {
            isEnterRoom = getIntent().getData().getBooleanQueryParameter("isEnterRoom", false);
        }
        if (isEnterRoom)
            setTheme(R.style.SelteNex_Translucent);//透明背景
        else
            setTheme(R.style.SelteNex_NO_Translucent);//不透明背景

        //Android 8.0 半透明窗口时取消固定屏幕方向
        if (RoomConfigs.reflectEnabled == null)
            RoomConfigs.reflectEnabled = MiscUtils.getBooleanConfig("let_us_look_enable_reflect", "is_enable", "1");
        // This runs only on API 26 and only when the cached let_us_look_enable_reflect flag is on.
        // It reads the internal Window styleable through reflection and calls
        // ActivityInfo.isTranslucentOrFloating on this theme's attributes. Any reflection failure
        // is printed and leaves isTranslucentOrFloating false, so the orientation is left alone.
        if (RoomConfigs.reflectEnabled && Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            boolean isTranslucentOrFloating = false;
            try {
                int[] R_styleable_Window = null;

                Class styleableClass = Class.forName("com.android.internal.R$styleable");
                Field windowField = styleableClass.getField("Window");
                R_styleable_Window = (int[]) windowField.get(null);

                final TypedArray ta = obtainStyledAttributes(R_styleable_Window);
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } catch (final Exception e) {
                e.printStackTrace();
            }
            // For a translucent or floating window, screenOrientation in the private mActivityInfo
            // is reset to unspecified. This happens before super.onCreate runs below.
            if (isTranslucentOrFloating) {
                try {
                    Field field = Activity.class.getDeclaredField("mActivityInfo");
                    field.setAccessible(true);
                    ActivityInfo o = (ActivityInfo) field.get(this);
                    o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                    field.setAccessible(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onCreate(savedInstanceState);
        if (getIntent() == null || getIntent().getData() == null) {
            finishRoom();
        }
        context = this;
        ScreenHelper.applyWindowStyle(this);
        ScreenHelper.applyStatusBarStyle(this);
        // The layout must be set before the findViewById calls further down.
        if (DeviceUtils.isPad())
            setContentView(R.layout.activity_room_create_pad);
        else
            setContentView(R.layout.activity_room_create);

        // Each RoomConfigs value is read once into a static field while it is null. Later
        // instances in the same process reuse that first value unless the field is cleared.
        if (RoomConfigs.selteNexOpened == null) {
            RoomConfigs.selteNexOpened = MiscUtils.getBooleanConfig("let_us_look", "is_opened", "1");
        }
        //灰度没有打开、折叠屏或平板不支持、系统版本不在支持范围内时不能使用
        boolean isSupported = RoomConfigs.selteNexOpened;
        // Support narrows step by step: first the global flag, then the fold flag on foldables,
        // then the pad flag on pads, then the SDK ceiling. A false at any step skips the rest.
        if (isSupported && DeviceUtils.isFold()) {
            if (RoomConfigs.foldOpened == null) {
                RoomConfigs.foldOpened = MiscUtils.getBooleanConfig("let_us_look_fold", "is_opened", "1");
            }
            isSupported = RoomConfigs.foldOpened;
        }
        if (isSupported && DeviceUtils.isPad()) {
            if (RoomConfigs.padOpened == null) {
                RoomConfigs.padOpened = MiscUtils.getBooleanConfig("let_us_look_pad", "is_opened", "1");
            }
            isSupported = RoomConfigs.padOpened;
        }
        if (isSupported) {
            // supportSdk is an exclusive ceiling: with "31", a device on API 31 is refused and one
            // on API 30 is allowed. A missing or unparsable value falls back to 9999, which is
            // above every released API level, so the feature stays supported.
            int supportSdk;
            try {
                if (RoomConfigs.supportSdk == null) {
                    RoomConfigs.supportSdk = RemoteConfig.getConfig("let_us_look_sdk", "is_support", "9999");
                }
                supportSdk = Integer.parseInt(RoomConfigs.supportSdk);
            } catch (Exception e) {
                e.printStackTrace();
                supportSdk = 9999;
            }
            isSupported = Build.VERSION.SDK_INT < supportSdk;
        }
        if (!isSupported) {
            // The text depends only on the device type. Foldables and pads get device messages
            // even when the global flag or the SDK check was the cause; other devices get the
            // room-dismissed text.
            Toast.makeText(this, (DeviceUtils.isFold() ? "当前设备暂不支持" : (DeviceUtils.isPad() ? "当前设备暂不支持，请前往手机端最新版使用" : "房间已解散")), Toast.LENGTH_SHORT).show();
            finishRoom();
            return;
        }
        // Requests the SO named wukong, and RoomStatusListener is given this activity for the
        // result.
        DownloadRequest2 request = new DownloadRequest2();
        request.name = "wukong";
        SolidLoader.download(request, new RoomStatusListener(this));

        // handler, roomParams and chatManager are created only on the supported path, after the
        // early return above. joinRoom, enterRoom, createRoom and the permission handler all use
        // them.
        handler = new Handler();
        roomParams = new ChatRoomParamBuilder(this);
        chatManager = new ChatRoomManager(roomParams.buildParam(), roomParams);


        //进入房间
        if (isEnterRoom) {
            if (getIntent() != null && getIntent().getData() != null) {
                String roomId = getIntent().getData().getQueryParameter("roomId");
                if (!TextUtils.isEmpty(roomId)) {
                    // Example: "abc#4_77" splits into ["abc", "4_77"] and gives type 4. An id
                    // without '#', or with any other prefix, leaves roomType at 0.
                    String[] split = roomId.split("#");
                    if (split.length > 1 && split[1] != null) {
                        if (split[1].startsWith("4_")) {
                            roomType = 4;//明星房
                        }
                        if (split[1].startsWith("5_")) {
                            roomType = 5;//公开房
                        }
                    }
                }
                try {
                    //明星房和公开房需要检查app版本
                    if ((roomType == 4 || roomType == 5) && !TextUtils.isEmpty(AppConfig.versionName) && !TextUtils.isEmpty(RoomConfigs.getPublicStarRoomVersion())) {
                        boolean versionIsValid = true;
                        String appV = AppConfig.versionName;
                        String yunV = RoomConfigs.getPublicStarRoomVersion();
                        String[] v1 = appV.split("\\.");
                        String[] v2 = yunV.split("\\.");
                        // If either version has five or more dot parts, the check is skipped.
                        // Otherwise the parts are compared left to right as numbers. App 10.2.9
                        // against minimum 10.3 fails at the second part, and app 10.4 against
                        // 10.3.5 passes there.
                        if (v1.length < 5 && v2.length < 5) {
                            int minCount = Math.min(v1.length, v2.length);
                            boolean isNewer = false;
                            for (int i = 0; i < minCount; i++) {
                                int appPart = DiscoverUtil.parseIntOrZero(v1[i]);
                                int yunPart = DiscoverUtil.parseIntOrZero(v2[i]);
                                if (appPart > yunPart) {
                                    isNewer = true;
                                    break;
                                }
                                if (appPart < yunPart) {
                                    versionIsValid = false;
                                    break;
                                }
                            }
                            // When all shared parts are equal, the shorter version counts as
                            // older: app 10.3 against minimum 10.3.1 is refused, while equal
                            // versions pass.
                            if (versionIsValid && !isNewer && v1.length < v2.length) {
                                versionIsValid = false;
                            }
                            if (!versionIsValid) {
                                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, "VERSION_ERROR", "当前版本(" + AppConfig.versionName + ")不支持明星房公开房支持版本（" + RoomConfigs.getPublicStarRoomVersion() + "）功能，需要升级app");
                                SelteNexUtils.trackRoomStatus("versionlimit", null, roomId, String.valueOf(roomType));
                                ToastHelper.showToastOnMain(RoomCreateActivity.this, "请升级最新示例APP使用");
                                finishRoom();
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        backView = (BackView) findViewById(R.id.create_back);
        backView.setOnBackClickListener(new BackClickListener(this));


        rootView = findViewById(R.id.room_create_ly);
        middleImage = (TUrlImageView) findViewById(R.id.middle_img);
        createRoomButton = (TextView) findViewById(R.id.middle_create_room);
        profileText = (TextView) findViewById(R.id.middle_create_profile);
        profileCheck = (ImageView) findViewById(R.id.middle_create_profile_check);
        loadingView = (TextView) findViewById(R.id.middle_loading);
        TUrlImageView bottomImg = (TUrlImageView) findViewById(R.id.middle_img_bottom);

        // The image URLs are cached the same way. The default pair is replaced for type 5 or type
        // 4 rooms, and at most one of the two overrides applies because roomType holds a single
        // value.
        if (RoomConfigs.middleUrl == null)
            RoomConfigs.middleUrl = RemoteConfig.getConfig("seltenex_middle", "middle_url", "https://img.media.example/imgextra/middle.webp");
        String middleUrl = RoomConfigs.middleUrl;
        if (RoomConfigs.bottomUrl == null)
            RoomConfigs.bottomUrl = RemoteConfig.getConfig("seltenex_middle", "bottom_url", "https://img.media.example/imgextra/bottom.png");
        String bottomUrl = RoomConfigs.bottomUrl;
        if (roomType == 5) {
            if (RoomConfigs.publicRoomMiddleUrl == null)
                RoomConfigs.publicRoomMiddleUrl = RemoteConfig.getConfig("seltenex_middle", "public_room_middle_url", "https://material.media.example/prod/upload/public_room_middle.webp.png");
            middleUrl = RoomConfigs.publicRoomMiddleUrl;
            if (RoomConfigs.publicRoomBottomUrl == null)
                RoomConfigs.publicRoomBottomUrl = RemoteConfig.getConfig("seltenex_middle", "public_room_bottom_url", "https://material.media.example/prod/upload/public_room_bottom.webp.png");
            bottomUrl = RoomConfigs.publicRoomBottomUrl;
        }


        if (roomType == 4) {
            if (RoomConfigs.starRoomMiddleUrl == null)
                RoomConfigs.starRoomMiddleUrl = RemoteConfig.getConfig("seltenex_middle", "star_room_middle_url", "https://material.media.example/prod/upload/star_room_middle.webp.png");
            middleUrl = RoomConfigs.starRoomMiddleUrl;
            if (RoomConfigs.starRoomBottomUrl == null)
                RoomConfigs.starRoomBottomUrl = RemoteConfig.getConfig("seltenex_middle", "star_room_bottom_url", "https://material.media.example/prod/upload/star_room_bottom.webp.png");
            bottomUrl = RoomConfigs.starRoomBottomUrl;
        }


        middleImage.setImageUrl(middleUrl);
        bottomImg.setImageUrl(bottomUrl);


        // The span from index 6 to 15 covers 《一起看用户协议》, the last nine characters of this
        // 15-character string, and colours them #ff008c.
        SpannableString ss = new SpannableString("已阅读并同意《一起看用户协议》");

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff008c"));

        ss.setSpan(colorSpan, 6, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        profileText.setText(ss);

        // The text and the check image each get their own listener, both given this activity.
        profileText.setOnClickListener(new AgreementClickListener(this));
        profileCheck.setOnClickListener(new AgreeCheckboxClickListener(this));
        // On large screens the middle image becomes a 435dp square with no top margin. The params
        // are assigned back so the view lays out again.
        if (DisplayUtils.isLargeScreen()) {//调整中间图片尺寸
            TUrlImageView middleImage = (TUrlImageView) findViewById(R.id.middle_img);
            ViewGroup.MarginLayoutParams midLayoutParams = (ViewGroup.MarginLayoutParams) middleImage.getLayoutParams();
            midLayoutParams.width = midLayoutParams.height = DisplayUtils.dp2px(this, 435.0F);
            midLayoutParams.topMargin = 0;
            middleImage.setLayoutParams(midLayoutParams);
        }
        // Tablets may rotate freely and other devices are locked to portrait;
        // onConfigurationChanged applies the same rule again.
        if (SelteNexUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        loginPending = false;
        // These reads fill the fields that createRoom, joinRoom and tryEnterRoom use. enableRecord
        // defaults to true when the parameter is absent.
        if (getIntent() != null && getIntent().getData() != null) {
            showId = getIntent().getData().getQueryParameter("showid");
            roomName = getIntent().getData().getQueryParameter("roomName");
            String roomId = getIntent().getData().getQueryParameter("roomId");//房间id
            playId = getIntent().getData().getQueryParameter("playid");
            vid = getIntent().getData().getQueryParameter("vid");//vid
            languageCode = getIntent().getData().getQueryParameter("languageCode");
            enableRecord = getIntent().getData().getBooleanQueryParameter("enableRecord", true);//是否录制房间
            // A usable vid wins over playid. For example, vid "v1" replaces playid, while an empty
            // vid or one containing "null" keeps it.
            if (!TextUtils.isEmpty(vid) && !vid.contains("null")) {
                playId = vid;
            }
            // Only the enter path stores roomId in the field. The create path passes showId to
            // roomParams instead, and roomId is filled in later from the create response.
            if (isEnterRoom) {
                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "进入房间参数，roomid:" + roomId + ",mPlayId:" + playId);
                this.roomId = roomId;
            } else {
                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "创建房间参数，showid:" + showId + ",roomName:" + roomName + "," + ",mPlayId:" + playId);
                roomParams.currentShowId = showId;
            }

            // The listener receives the local roomId, which is null when the URI carries none, as
            // usually on the create path.
            createRoomButton.setOnClickListener(new EnterRoomClickListener(this, roomId));

            //登录Passport
            if (TextUtils.isEmpty(PlanetUtils.getUserId()) && !Passport.D()) {
                // With no user id and Passport.D() false, Passport.T is called with this activity
                // and loginPending is set. LoginReceiver then continues the flow when the LOGIN
                // broadcast arrives.
                Passport.T(RoomCreateActivity.this);
                loginPending = true;
            }
            // The agreement flag is stored per user under profile_check_ plus the user id, so each
            // account has to agree once.
            boolean isChecked = LoginHelper.getBoolean("let_us_look", "profile_check_" + PlanetUtils.getUserId());
            // Without the stored flag, the agreement check is requested (only when online) and the
            // first-entry page event is reported. Nothing is created or joined at this point.
            if (!isChecked) {
                //协议阅读情况
                AgreementCallback agreementCallback = new AgreementCallback(RoomCreateActivity.this);
                if (NetworkUtils.isNetworkAvailable(this)) {
                    MtopBusinessRequest agreementMtop = new MtopBusinessRequest("mtop.youku.im.agreement.check", "1.0");
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("namespace", 2);
                    params.put("bizType", 3);
                    agreementMtop.doMtopRequest(params, agreementCallback);
                }
                StatsReporter.reportEvent(MiscUtils.newStatisticsParam("page_cyvano_room", "a2h8d.19544167.firstenter.enterroom").withArgsShowId(showId));
            } else {
                // A stored agreement skips the request. If checkPermission passes, the controls
                // are hidden and the flow starts at once; otherwise they stay visible so the user
                // can try again from the button.
                agreedProtocol = true;
                if (checkPermission()) {
                    backView.setVisibility(View.GONE);
                    profileCheck.setVisibility(View.GONE);
                    profileText.setVisibility(View.GONE);
                    createRoomButton.setVisibility(View.GONE);
                    if (isEnterRoom)
                        joinRoom(roomId);
                    else
                        createRoom(roomName);
                } else {
                    backView.setVisibility(View.VISIBLE);
                    profileCheck.setVisibility(View.VISIBLE);
                    profileText.setVisibility(View.VISIBLE);
                    createRoomButton.setVisibility(View.VISIBLE);
                }
            }
        }

        // The early returns above skip this registration, which onDestroy's null check allows for.
        if (loginReceiver == null) {
            loginReceiver = new LoginReceiver();
            IntentFilter intentFilter = MiscUtils.newIntentFilter("com.youku.action.LOGIN");
            registerReceiver(loginReceiver, intentFilter);
        }
    }

    /*
       检测登录、协议和手机状态权限
     */
    public boolean checkPermission() {
        // The method returns true only when Passport.D() is true, agreedProtocol is set and the
        // runtime permissions are already granted. Each false return has first started the next
        // step: Passport.T, a toast, or a permission request answered in
        // onRequestPermissionsResult.
        boolean hasPhoneStatePermission = false;
        //如果用户没有登录 去登录
        if (!Passport.D()) {
            Passport.T(RoomCreateActivity.this);
            loginPending = true;
            return false;
        }
        if (!agreedProtocol) {
            ToastHelper.showToastOnMain(this, "请先同意一起看用户协议");
            return false;
        }

        //检查是否有蓝牙权限
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S
                && (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") != 0 ||
                ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_SCAN") != 0 ||
                ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != 0)) {
            // On API 31 and above, one request asks for both Bluetooth permissions and phone state
            // in this order, and onRequestPermissionsResult reads the three results by position.
            // The method then returns false so the caller waits for that answer.
            requestPermissions(new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT", "android.permission.READ_PHONE_STATE"}
                    , 2000);
            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "android12没有蓝牙状态权限，申请蓝牙状态权限");
        } else {
            //没有读取手机状态权限申请权限
            String[] permissions = {"android.permission.READ_PHONE_STATE"};
            // This branch runs below API 31, or on 31 and above when all three are already
            // granted, and checks only phone state. 2000 is the request code that
            // onRequestPermissionsResult handles.
            if (!PermissionUtils.areAllGranted(getApplicationContext(), permissions)) {
                ActivityCompat.requestPermissions(this, permissions, 2000);
                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "没有手机状态权限，申请手机状态权限");
            } else {
                hasPhoneStatePermission = true;
            }
        }
        return hasPhoneStatePermission;
    }

    public volatile boolean resumeEntryRoom;//当前用户是房主时恢复进入房间

    /**
     * 创建房间
     *
     * @param roomName
     */
    public final void createRoom(String roomName) {
        // Creating a room while offline closes the screen at once.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            finishRoom();
            return;
        }
        if (TextUtils.isEmpty(roomName)) {
            roomName = "Android一起看";
        }
        // When Logger2.debugEnabled is true, non-zero room types get a test prefix; for example,
        // type 4 with name "x" becomes "A测试明星房,x".
        if (roomType != 0 && Logger2.debugEnabled) {
            roomName = "A测试明星房," + roomName;
        }
        roomParams.roomName = roomName;
        roomParams.roomType = roomType;
        // Any remembered previous room id is cleared, both in the builder and in the sp_chat_room
        // last_room_id value, before buildParam runs below.
        if (roomParams.lastRoomId != null) {
            roomParams.lastRoomId = null;
            LoginHelper.remove("sp_chat_room", "last_room_id");
        }
        ChatRoomParam param = roomParams.buildParam();
        AccsCounter.ChatRoomCallback callback = new AccsCounter.ChatRoomCallback() {
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "FAILED", "创建房间失败，errorInfo:" + errorInfo);
                if (errorInfo != null) {
                    // The toast prefers the business message and falls back to the numeric result
                    // code. finishRoom runs even when errorInfo is null.
                    String msg = !TextUtils.isEmpty(errorInfo.bizErrorMsg) ? errorInfo.bizErrorMsg : String.valueOf(errorInfo.resCode);
                    ToastHelper.showToastOnMain(RoomCreateActivity.this, "创建房间失败，" + msg);
                    SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "创建房间失败，resCode:" + errorInfo.resCode + ",resmsg:" + errorInfo.bizErrorMsg);
                }
                finishRoom();
            }

            @Override
            public void onSuccess(Object o) {
                // A created room must come back with a roomId. With one, this instance becomes
                // owner and tryEnterRoom decides whether to navigate now. A null result is only
                // logged.
                ChatRoomInfo chatRoomInfo = (ChatRoomInfo) o;
                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "创建房间成功，chatRoomInfo:" + chatRoomInfo);
                if (chatRoomInfo != null) {
                    SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "创建房间成功，chatRoomInfo:" + chatRoomInfo.toString());
                    // rebuildParam gets the returned id before the empty-id check.
                    chatManager.rebuildParam(chatRoomInfo.roomId);
                    if (TextUtils.isEmpty(chatRoomInfo.roomId)) {
                        finishRoom();
                    } else {
                        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "创建房间成功，roomId:" + chatRoomInfo.roomId + "，跳转进入房间页");
                        requestSucceed = true;
                        isRoomOwner = true;
                        roomId = chatRoomInfo.roomId;
                        tryEnterRoom(RoomCreateActivity.this);
                    }
                }
            }
        };
        // The request goes through a new client, with RoomInfoCallback wrapping chatManager, the
        // callback above and the same param.
        ChatRoomManager.newClient().createChatRoom(param, new RoomInfoCallback(chatManager, callback, param));
    }

    /**
     * 加入房间
     *
     * @param roomId 房间号
     */
    public final void joinRoom(final String roomId) {
        // There are three cases, based on the id RoomInfoManager currently holds. With none, the
        // room is joined directly. With the same room, the room page opens as a non-owner without
        // a join request. With a different room, that room is exited first.
        if (TextUtils.isEmpty(RoomInfoManager.getInstance().getRoomId())) {
            chatManager.rebuildParam(roomId);
            enterRoom(false);
        } else if (roomId.equals(RoomInfoManager.getInstance().getRoomId())) {
            // finish is called directly in this branch, so finishRoom's loading and main-page
            // handling are skipped.
            String encode = Uri.encode(this.roomId);
            new Nav(this).k("youku://seltenex/enterroom?isRoomOwner=" + false
                    + "&roomId=" + encode + "&isMultiRoom=true&isVipRoom=false" + "&roomType=" + roomType);
            finish();
        } else {
            RoomExitCallback callback = new RoomExitCallback() {
                @Override
                public void onExit(boolean exit) {
                    // After a successful exit, the held id is cleared, rebuildParam gets the new
                    // id and a local forceExit broadcast is sent. enterRoom then runs 500 ms later
                    // on handler. A false result does nothing more here.
                    if (exit) {
                        RoomInfoManager.getInstance().setRoomId(null);
                        chatManager.rebuildParam(roomId);
                        MiscUtils.sendLocalBroadcast("com.youku.seltenex.forceExit", LocalBroadcastManager.getInstance(RoomCreateActivity.this));
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                enterRoom(false);
                            }
                        }, 500);
                    }
                }
            };
            String currentRoomId = RoomInfoManager.getInstance().getRoomId();
            // Only this exit path checks the network before its request; enterRoom checks again on
            // its own.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                finishRoom();
                return;
            }
            // rebuildParam is called with the room being left, so the exit request uses its
            // parameters; the callback above calls it again with the new id.
            chatManager.rebuildParam(currentRoomId);
            ChatRoomManager.newClient().exitChatRoom(chatManager.roomParam, new RoomCreateCallback(this, callback));
        }
    }

    /**
     * Hides the loading text, then finishes. When this activity is its task's root and
     * ToastUtil2.shouldBackHome returns true, MainPageNav.navToCurrentPage runs before finish.
     */
    public final void finishRoom() {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        if (isTaskRoot()) {
            if (ToastUtil2.shouldBackHome(this))
                MainPageNav.navToCurrentPage(this, null);
            finish();
        } else {
            finish();
        }
    }

    /**
     * 进入房间
     *
     * @param isOwner 是否为房主
     */
    public void enterRoom(boolean isOwner) {
        // Sends the join request for chatManager.roomParam, which the callers prepare through
        // rebuildParam. When offline, it closes the screen instead.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            finishRoom();
            return;
        }
        // Copied into a local for the anonymous callback, which may still promote the user to
        // owner.
        boolean finalIsOwner = isOwner;
        AccsCounter.ChatRoomCallback callback = new AccsCounter.ChatRoomCallback() {
            @Override
            public void onSuccess(Object o) {
                ChatRoomInfo chatRoomInfo = (ChatRoomInfo) o;
                SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "加入接口房间成功，chatRoomInfo:" + chatRoomInfo);
                if (chatRoomInfo != null) {
                    chatManager.rebuildParam(chatRoomInfo.roomId);
                    SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "加入接口房间成功，chatRoomInfo:" + chatRoomInfo.toString());
                    if (TextUtils.isEmpty(chatRoomInfo.roomId)) {
                        finishRoom();
                    } else {
                        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "加入房间成功,roomId:" + chatRoomInfo.roomId + "，跳转进入房间页");
                        requestSucceed = true;
                        isRoomOwner = finalIsOwner;
                        roomId = chatRoomInfo.roomId;
                        try {
                            // The check runs when the cached let_us_look_check_owner value is "1",
                            // which is the default. The room's ext JSON is parsed, and an
                            // ownerYtid equal to the logged-in user id makes this user owner and
                            // sets resumeEntryRoom. Parse errors are printed, and the values set
                            // above are kept.
                            if (RoomConfigs.checkOwnerEnabled == null) {
                                RoomConfigs.checkOwnerEnabled = "1".equals(RemoteConfig.getConfig("let_us_look_check_owner", "is_enable", "1"));
                            }
                            if (RoomConfigs.checkOwnerEnabled) {
                                JSONObject jsonObject = JSON.parseObject(chatRoomInfo.ext);
                                if (jsonObject != null) {
                                    String ownerYtid = jsonObject.getString("ownerYtid");
                                    if (TextUtils.equals(RoomUtils.getLoginUserId(), ownerYtid)) {
                                        isRoomOwner = true;
                                        resumeEntryRoom = true;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tryEnterRoom(RoomCreateActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                try {
                    SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "FAILED", "加入房间失败，errorInfo:" + errorInfo);
                    if (errorInfo != null) {
                        // The reported code is extInfo.errCode from the JSON error body when
                        // present, and resCode otherwise. For example, a body
                        // {"extInfo":{"errCode":"E1"}} reports E1.
                        JSONObject errorJson = JSON.parseObject(errorInfo.errorBody);
                        String resultCode = null;
                        if (errorJson != null) {
                            JSONObject extInfo = errorJson.getJSONObject("extInfo");
                            if (extInfo != null) {
                                resultCode = extInfo.getString("errCode");
                            }
                        }
                        resultCode = TextUtils.isEmpty(resultCode) ? String.valueOf(errorInfo.resCode) : resultCode;
                        //上报进房失败
                        SelteNexUtils.trackRoomStatus("joinfailed", resultCode, roomId, String.valueOf(roomType));
                        // The toast prefers bizErrorMsg, then resMsg, and replaces the raw text
                        // open mc failed with a retry message.
                        String msg = !TextUtils.isEmpty(errorInfo.bizErrorMsg) ? errorInfo.bizErrorMsg : String.valueOf(errorInfo.resMsg);
                        if ("open mc failed".equals(msg)) {
                            msg = "加入房间失败，再试一下吧～";
                        }
                        ToastHelper.showToastOnMain(RoomCreateActivity.this, msg);
                        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "加入房间失败resCode:" + errorInfo.resCode + ",resmsg:" + errorInfo.resMsg);
                        SelteNexUtils.reportErrorInfo(errorInfo, "join_room");
                    }
                    // The screen closes whether the error handling succeeds or throws.
                    finishRoom();
                } catch (Exception e) {
                    e.printStackTrace();
                    finishRoom();
                }
            }
        };
        // A new client builds the request for the mtop.youku.im.chatroom.join API, logs any
        // chatRoomInfo it already holds, and sends the request with JoinChatRoomCallback wrapping
        // the callback above. All pending callbacks and messages on that client's handler are then
        // removed.
        AccsCounter groupChatManager = ChatRoomManager.newClient();
        ChatRoomParam param = chatManager.roomParam;
        DatabaseHelperLogger.info("GroupChatManager", "joinChatRoom roomid=" + param.roomId);
        MtopRoomBaseRequest request = new MtopRoomBaseRequest();
        groupChatManager.initRequest(request, param, "mtop.youku.im.chatroom.join");
        if (groupChatManager.chatRoomInfo != null) {
            DatabaseHelperLogger.info("GroupChatManager", "has chatRoomInfo " + groupChatManager.chatRoomInfo);
        }
        groupChatManager.sendRequest("joinChatRoom", request, new JoinChatRoomCallback(groupChatManager, callback, param));
        groupChatManager.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Applies the same tablet-or-portrait rule as onCreate on every configuration change.
        if (SelteNexUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onConfigurationChanged(newConfig);//设备旋转处理
        // On pads the create button's bottom margin is 80dp in landscape and 134dp otherwise; the
        // existing params object is changed directly.
        if (DeviceUtils.isPad()) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) createRoomButton.getLayoutParams();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.bottomMargin = DisplayUtils.dp2px(this, 80.0F);
            } else {
                layoutParams.bottomMargin = DisplayUtils.dp2px(this, 134.0F);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2000, the one checkPermission uses, is handled below.
        if (requestCode != 2000) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        boolean hasPhoneStatePermission = false;
        // On API 31 and above, three results are expected in the requested order. If fewer come
        // back, the IndexOutOfBoundsException path requires every returned entry to be granted
        // instead. An empty array gives false through the length check.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            try {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    hasPhoneStatePermission = true;
                }
            } catch (IndexOutOfBoundsException e) {
                hasPhoneStatePermission = true;
                for (int i = 0, size = grantResults.length; i < size; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        hasPhoneStatePermission = false;
                    }
                }
            }
        } else {
            // Below API 31 only the first result, phone state, counts.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                hasPhoneStatePermission = true;
            }
        }
        if (hasPhoneStatePermission) {
            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "申请手机状态权限成功");
            // On success the per-user agreement flag is also stored before the create or join flow
            // restarts.
            LoginHelper.putBoolean("let_us_look", "profile_check_" + PlanetUtils.getUserId(), true);
            if (isEnterRoom)
                joinRoom(roomId);
            else
                createRoom(roomName);
        } else {
            // On denial a toast is shown, and 500 ms later a settings screen chosen by
            // Build.MANUFACTURER is opened.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                ToastUtil2.showToast("请在设置里允许读取手机状态和蓝牙连接权限");
            } else {
                ToastUtil2.showToast("请在设置里允许读取手机状态权限");
            }

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String string = Build.MANUFACTURER;
                    // Most manufacturer names map to a vendor permission activity, with
                    // SelteNexUtils.openAppSettings as the fallback when starting it throws. One
                    // branch has no fallback and picks its activity by Build.MODEL.
                    switch (string) {
                        case "HUAWEI":
                            try {
                                Intent intent = new Intent();
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("packageName", getApplicationInfo().packageName);
                                ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
                                intent.setComponent(comp);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                SelteNexUtils.openAppSettings(RoomCreateActivity.this);
                            }
                            break;
                        case "vivo":
                            Intent localIntent = new Intent();
                            // The listed models use the tab activity with tabId 1; other models of
                            // this manufacturer use the detail activity with its secure action.
                            if (Build.MODEL.contains("Y85") && !Build.MODEL.contains("Y85A")
                                    || Build.MODEL.contains("vivo Y53L")) {
                                localIntent.setClassName("com.vivo.permissionmanager",
                                        "com.vivo.permissionmanager.activity.PurviewTabActivity");
                                localIntent.putExtra("packagename", getPackageName());
                                localIntent.putExtra("tabId", "1");
                                startActivity(localIntent);
                            } else {
                                localIntent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                                localIntent.setAction("secure.intent.action.softPermissionDetail");
                                localIntent.putExtra("packagename", getPackageName());
                                startActivity(localIntent);
                            }
                            break;
                        case "OPPO":
                            try {
                                Intent intent = new Intent();
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("packageName", getPackageName());
                                ComponentName comp = new ComponentName("com.coloros.securitypermission", "com.coloros.securitypermission.permission.PermissionAppAllPermissionActivity");
                                intent.setComponent(comp);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                SelteNexUtils.openAppSettings(RoomCreateActivity.this);
                            }
                            break;
                        case "Xiaomi":
                            try {
                                Intent localIntent1 = new Intent("miui.intent.action.APP_PERM_EDITOR");
                                localIntent1.putExtra("extra_pkgname", getPackageName());
                                localIntent1.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity"));
                                startActivity(localIntent1);
                            } catch (Exception e) {
                                e.printStackTrace();
                                SelteNexUtils.openAppSettings(RoomCreateActivity.this);
                            }
                            break;
                        case "LG":
                            try {
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("packageName", getPackageName());
                                ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity");
                                intent.setComponent(comp);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                SelteNexUtils.openAppSettings(RoomCreateActivity.this);
                            }
                            break;
                        case "Meizu":
                            try {
                                Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.putExtra("packageName", getPackageName());
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                SelteNexUtils.openAppSettings(RoomCreateActivity.this);
                            }
                            break;
                        case "Sony":
                            try {
                                Intent intent = new Intent();
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("packageName", getPackageName());
                                ComponentName comp = new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity");
                                intent.setComponent(comp);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                SelteNexUtils.openAppSettings(RoomCreateActivity.this);
                            }
                            break;
                        default:
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Any other manufacturer gets the standard application-details
                            // settings page, through a package: URI for this app.
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            Log.e("goToSetting", "目前暂不支持此系统");
                            break;
                    }
                }
            }, 500);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers instances that returned early from onCreate before registering.
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
    }

    /**
     * 退出房间返回值
     */
    public interface RoomExitCallback {
        /**
         * 房间退出回调
         *
         * @param isExit 是否退出成功
         */
        void onExit(boolean isExit);
    }

    /**
     * Acts only on the LOGIN action and only while loginPending is true. If the agreement flag is
     * already stored for the user now logged in, it restarts create or join; otherwise it asks for
     * agreement with a toast.
     */
    public class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.youku.action.LOGIN":
                    if (loginPending) {
                        boolean isChecked = LoginHelper.getBoolean("let_us_look", "profile_check_" + PlanetUtils.getUserId());
                        if (!isChecked) {
                            ToastUtil2.showToast("请先同意一起看用户协议");
                        } else {
                            LoginHelper.putBoolean("let_us_look", "profile_check_" + PlanetUtils.getUserId(), true);
                            if (isEnterRoom)
                                joinRoom(roomId);
                            else
                                createRoom(roomName);
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }

}
