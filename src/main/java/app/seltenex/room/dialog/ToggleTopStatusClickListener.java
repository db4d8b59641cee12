/*
 * Handles the confirm tap that flips the current room's pinned state. It records host.topText,
 * asks the server for the opposite status and closes the confirmation dialog at once without
 * waiting. On SUCCESS the reply callback flips host.topText, writes the matching label into the
 * host's page parameters, refreshes the page and shows a toast. Failures show a toast with the
 * result code, or with -1 when the reply itself failed.
 */
package app.seltenex.room.dialog;

import android.app.Activity;
import android.view.View;

import com.youku.gaiax.GaiaX;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.ykletuslook.chat.network.request.MtopBusinessRequest;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import java.util.HashMap;

import org.json.JSONObject;

import app.common.helpers.MiscUtils;
import app.util3.NetworkUtils;
import app.room.service.RoomUtils;
import c.q0.l7.l.a0.callback.BaseCallback;

public class ToggleTopStatusClickListener implements View.OnClickListener {

    public final RoomSettingDialog host;
    public final YKCommonDialog commonDialog;

    public ToggleTopStatusClickListener(RoomSettingDialog host, YKCommonDialog commonDialog) {
        this.host = host;
        this.commonDialog = commonDialog;
    }

    @Override
    public void onClick(View v) {
        Activity context = host.getActivity();
        String roomId = RoomInfoManager.getInstance().getRoomId();
        // Captured at click time, and the request asks for its opposite, so a pinned room (true)
        // sends topStatus false.
        boolean curTopStatus = host.topText;
        BaseCallback callback = new BaseCallback() {
            @Override
            public void onResult(boolean b, JSONObject result) {
                RoomUtils.logErrorResponse(result, "置顶/取消置顶房间");
                if (b && result != null) {
                    if ("SUCCESS".equals(getResultCode(result))) {
                        host.topText = !host.topText;
                        com.alibaba.fastjson.JSONObject rawJsonParams = host.gaiaPage.f;
                        if (rawJsonParams != null) {
                            // The label names the action now available: 取消置顶 while pinned and 置顶房间
                            // while unpinned.
                            rawJsonParams.put("isTopText", host.topText ? "取消置顶" : "置顶房间");
                        }
                        GaiaX.a.i().e(host.gaiaPage);
                        if (host.topText) {
                            RoomSettingDialog.showMessage(host, "设置成功");
                        } else {
                            RoomSettingDialog.showMessage(host, "设置成功");
                        }
                    } else {
                        RoomSettingDialog.showMessage(host, MiscUtils.newBuilder("设置失败").append(getResultCode(result)).toString());
                    }
                } else {
                    RoomSettingDialog.showMessage(host, "设置失败-1");
                }
            }
        };
        // With no network no request is sent and no message is shown, but the dialog is still
        // dismissed below.
        if (NetworkUtils.isNetworkAvailable(context)) {
            MtopBusinessRequest request = new MtopBusinessRequest("mtop.youku.peikan.room.top.update", "1.0");
            HashMap map = MiscUtils.mapOf("roomId", roomId);
            map.put("topStatus", !curTopStatus);
            request.doMtopRequest(map, callback);
        }
        commonDialog.dismiss();
    }
}
