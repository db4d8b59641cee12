/*
 * Dispatches clicks from the rendered more-menu template by action name: toggle the room's private
 * status, leave the room, edit the notice, report, or close. The checks are separate ifs on one
 * action string. After any of them, including an unknown action, the menu dialog is dismissed.
 * Network, navigation and tracking work goes to helpers, and the private toggle's result reaches
 * MoreMenuBoolCallback through RoomUpdateCallback.
 */
package app.seltenex.room.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.youku.gaiax.GaiaX;
import com.youku.ykletuslook.chat.network.request.MtopBusinessRequest;
import com.youku.ykletuslook.chat.network.vo.RoomInfoBean;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import java.util.HashMap;

import app.common.helpers.MiscUtils;
import app.seltenex.util.SelteNexUtils;
import app.util3.NetworkUtils;
import app.seltenex.request.mtop.SelteNexRequests;
import app.seltenex.request.callback.RoomUpdateCallback;
import app.room.service.PersonalAnnouncementCallback;
import app.room.service.ToastHelper;

public class MoreMenuActionListener implements GaiaX.f_2 {
    public final MoreMenuDialog menuDialog;

    public final JSONObject menuData;

    public MoreMenuActionListener(final MoreMenuDialog menuDialog, final JSONObject data) {
        this.menuDialog = menuDialog;
        this.menuData = data;
    }
    @Override
    public void a(View view, String action, int indexInArray, JSONObject data, GaiaX.m_2 viewParams) {
        if ("set_secret_ly".equals(action)) {
            boolean ifPrivate = RoomInfoManager.getInstance().isPrivateRoom();
            Activity activity = this.menuDialog.activity;
            String roomId = RoomInfoManager.getInstance().getRoomId();
            // The request asks for the opposite of the current state, so a private room sends
            // false and a public one sends true. The old value is passed to MoreMenuBoolCallback.
            boolean privateStatus = !ifPrivate;
            RoomUpdateCallback callback = new RoomUpdateCallback(new MoreMenuBoolCallback(this, ifPrivate));
            // With no network nothing is sent, but the menu is still dismissed at the end.
            if (NetworkUtils.isNetworkAvailable(activity)) {
                MtopBusinessRequest request = new MtopBusinessRequest("mtop.youku.peikan.room.private.update", "1.0");
                HashMap requestParams = MiscUtils.hashMapOf("roomId", roomId);
                requestParams.put("privateStatus", privateStatus);
                request.doMtopRequest(requestParams, callback);
            }
        }
        if ("exit_room_ly".equals(action)){
            // Leaving the room and its tracking happen only when the dialog was built with a
            // non-null RoomMenuController.
            if(menuDialog.menuListener != null) {
                menuDialog.menuListener.exitRoom(menuDialog.activity);
                SelteNexUtils.trackRoomClick(SelteNexUtils.buildSettingStatKey("quit"));
            }
        }
        if ("close".equals(action)) {
            this.menuDialog.dialog.dismiss();
        }
        if("edit_notice_ly".equals(action)){
            // The notice flow runs only while the fragment is attached to an activity and has a
            // host. Tracking is recorded either way.
            if (menuDialog.getActivity() != null && menuDialog.host != null) {
                // Fetches the current notice, then opens the notice editor.
                new RoomEntryCallback(menuDialog).execute();
            }
            SelteNexUtils.trackRoomClick(SelteNexUtils.buildSettingStatKey("board"));
        }
        if ("report_ly".equals(action)) {
            // 举报
            RoomInfoBean roomInfo = RoomInfoManager.getInstance().getRoomInfo();
            // A non-empty report URL from the room info is passed to a Nav built on the activity.
            // With no room info or no URL, a toast on the main thread acknowledges the report
            // instead.
            if(roomInfo != null && !TextUtils.isEmpty(roomInfo.reportH5Url)){
                new Nav(this.menuDialog.activity).k(roomInfo.reportH5Url);
            }else{
                ToastHelper.showToastOnMain(this.menuDialog.activity,
                        "举报已收到，我们会第一时间处理");
            }
            SelteNexUtils.trackRoomClick("a2h8d.19544167.player.more_report");
        }
        // Runs for every action, so "close" calls dismiss twice; calling dismiss again on a Dialog
        // that is no longer showing has no effect.
        menuDialog.dialog.dismiss();
    }
}
