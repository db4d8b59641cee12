/*
 * Drives login for the laifeng account through the AliMemberSDK UCC and session services and keeps
 * the local user profile matched to the server. login calls trustLogin and, on success, calls
 * requestUserInfo. When that request succeeds, updateUserInfo stores and broadcasts the profile
 * and the OnLFLoginListener gets true. When it fails, a toast is shown and logout runs, which
 * reports false. getExtra, getSToken, getUserInfo and isLogined read the current session and
 * profile on demand. Most SDK calls catch their exceptions, print them and fall back to a default
 * value.
 */
package com.youku.live.dsl.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.login.live.base.core.user.StatisticsTracker;
import app.login.live.base.core.network.MtopCallback;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.service.SessionService;
import com.ali.user.open.session.Session;
import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.UccService;
import com.ut.device.UTDevice;
import com.youku.laifeng.baselib.support.model.BeanUserInfo;
import com.youku.live.dsl.Dsl;
import com.youku.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import app.common.helpers.MiscUtils;
import app.login.live.base.events.user.UserIdEvent;
import app.login.live.base.core.channel.model.ChannelInfo;
import app.login.live.base.core.network.ApiRouter;
import app.log3.Logger2;

import org.greenrobot.eventbus.EventBus;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class LFLoginUtils {

    public static final String TAG = "LFLogin";

    /**
     * Returns an empty map when no profile is stored; if an exception stops it partway, the keys
     * added so far are kept. The profile id fills three uid keys and the nickname fills two name
     * keys.
     */
    public static Map<String, String> getExtra() {
        Map<String, String> map = new HashMap<>();
        try {
            if (getUserInfo() != null) {
                map.put("mUserName", getUserInfo().getNickName());
                map.put("mNickName", getUserInfo().getNickName());
                map.put("mAvatarUrl", getUserInfo().getFaceUrl());
                map.put("mUid", getUserInfo().getId());
                map.put("mYoukuUid", getUserInfo().getId());
                map.put("mYid", getUserInfo().getId());
                map.put("utdid", UTDevice.getUtdid(Dsl.getContext()));
                map.put("stoken", getSToken());
                String s = "getExtra session map: " + map;
            } else {
                Log.e(TAG, "getExtra session is null");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    public static String getSToken() {
        // Stays empty when the laifeng session is null or the lookup throws.
        String sToken = "";
        try {
            Session session = AliMemberSDK.getService(UccService.class).getSession("laifeng");
            if (session != null) {
                sToken = session.sid;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sToken;
    }

    public static BeanUserInfo getUserInfo() {
        return StatisticsTracker.getInstance().getUserInfo();
    }

    public static boolean isLogined() {
        boolean ret = false;
        try {
            // Any exception here is reported as not logged in.
            ret = AliMemberSDK.getService(SessionService.class).isSessionValid("laifeng");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static void requestUserInfo(final Context context, final OnLFLoginListener l) {
        // Both error callbacks show the server's message and then call logout, so a failed profile
        // fetch ends the laifeng session and reports false to the listener.
        ApiRouter.getInstance().request("mtop.youku.laifeng.base.user.v3.get", null, true, new MtopCallback() {
            @Override
            public void onError(int code, MtopResponse mtopResponse, Object o) {
                super.onError(code, mtopResponse, o);
                ToastUtil.showToast(Dsl.getContext(), mtopResponse.getRetMsg());
                logout(l);

            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo kHSearchSegmentListBaseOutDo, Object o) {
                super.onSuccess(i, mtopResponse, kHSearchSegmentListBaseOutDo, o);
                JSONObject jo = mtopResponse.getDataJsonObject();
                // The profile is stored and broadcast before the listener hears true, so a
                // listener that reads getUserInfo sees the new data.
                updateUserInfo(context, jo);
                if (l != null) {
                    l.onLoginChanged(true);
                }
            }

            @Override
            public void onSystemError(int code, MtopResponse mtopResponse, Object o) {
                super.onSystemError(code, mtopResponse, o);
                ToastUtil.showToast(Dsl.getContext(), mtopResponse.getRetMsg());
                logout(l);

            }
        });
    }

    public static void login(Context context, final OnLFLoginListener l) {
        login(context, null, l);
    }

    public static void login(final Context context, final Map<String, String> map, final OnLFLoginListener l) {
        try {
            UccService service = AliMemberSDK.getService(UccService.class);
            if (service != null) {
                // A null map marks a login started by the user; a non-null map, such as the needUI
                // map from loginNegative, suppresses both the failure and the success toasts.
                final boolean plainLogin = map == null;
                service.trustLogin("laifeng", map, new UccCallback() {
                    @Override
                    public void onFail(String s, int i, String s1) {
                        MiscUtils.logJoined("login onFail: ", s1, TAG);
                        // Error code 1004 is only logged.
                        if (i == 1004) {
                            // error code 1004 shows no toast
                        } else {
                            try {
                                if (map == null && Dsl.getContext() != null) {
                                    if (!TextUtils.isEmpty(s1)) {
                                        // Shows the failure message, or the numeric code i when
                                        // the message is empty.
                                        ToastUtil.showToast(Dsl.getContext(), "登录失败：" + s1);
                                    } else {
                                        ToastUtil.showToast(Dsl.getContext(), "登录失败：" + i);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String s, final Map map) {
                        MiscUtils.joinToString("login onSuccess: ", map);
                        try {
                            if (plainLogin && Dsl.getContext() != null) {
                                ToastUtil.showToast(Dsl.getContext(), "登录成功");
                            }
                            // A trustLogin success alone does not notify the listener;
                            // notification waits for requestUserInfo to finish.
                            requestUserInfo(context, l);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logout(OnLFLoginListener l) {
        try {
            UccService service = AliMemberSDK.getService(UccService.class);
            if (service != null) {
                // The listener hears false only when the UCC service exists and logout did not
                // throw.
                service.logout(Dsl.getContext(), "laifeng");
                if (l != null) {
                    l.onLoginChanged(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void updateUserInfo(Context context, JSONObject jo) {
        Logger2.log(TAG, "verifyLoginState: " + jo);
        // A null jo skips the store step, but the broadcasts below still use whatever profile is
        // already held.
        if (jo != null) {
            StatisticsTracker.getInstance().updateUserInfo(jo.toString());
        }
        // The broadcasts, the ChannelInfo update and the event all happen only when the stored
        // profile has an id.
        if (getUserInfo().getId() != null) {
            // Sends type 1, with name and face URL each added only when non-empty.
            Intent intent = new Intent("broadcast.person");
            intent.putExtra("type", 1);
            if (!TextUtils.isEmpty(getUserInfo().getNickName())) {
                intent.putExtra("name", getUserInfo().getNickName());
            }
            if (!TextUtils.isEmpty(getUserInfo().getFaceUrl())) {
                intent.putExtra("faceurl", getUserInfo().getFaceUrl());
            }
            LocalBroadcastManager.getInstance(Dsl.getContext()).sendBroadcast(intent);
            // The login-success broadcast needs the caller's context; when that context is null it
            // is skipped, while the broadcast above still goes out through Dsl.getContext().
            if (context != null) {
                Intent it = new Intent();
                it.setAction("youku.laifeng.broadcast.loginsuccess");
                it.putExtra("islogined", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(it);
            }
            ChannelInfo.UserInfo userInfo = new ChannelInfo.UserInfo();
            // Both parses share one try: for the id "abc", parseLong throws before coins is read,
            // so userId and coins keep their defaults while uid below still gets "abc".
            try {
                userInfo.userId = Long.parseLong(getUserInfo().getId());
                userInfo.coins = Long.parseLong(getUserInfo().getCoins());
            } catch (Exception e) {

            }
            userInfo.uid = getUserInfo().getId();
            userInfo.faceUrl = getUserInfo().getFaceUrl();
            userInfo.nickName = getUserInfo().getNickName();
            ChannelInfo.getInstance().setUserInfo(userInfo);

            // Posted on the default EventBus as the last step, after ChannelInfo already holds the
            // new user.
            EventBus.getDefault().post(new UserIdEvent(getUserInfo().getId()));
        }
    }

    public static void loginNegative(Context context, OnLFLoginListener l) {
        // Passes needUI "0" to trustLogin; because the map is non-null, login also shows no
        // toasts.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("needUI", "0");
        login(context, params, l);
    }

    /**
     * Receives true after a profile fetch succeeds and false after logout; ILoginImp implements
     * it.
     */
    public interface OnLFLoginListener {
        void onLoginChanged(boolean logined);
    }
}
