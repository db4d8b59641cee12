/*
 * Handles the reply to a room info query by copying a multi-line room summary to the clipboard. On
 * a SUCCESS reply it parses the data field into a RoomSettingBean. Only when that bean has both
 * creator and owner info does it combine them with the current room name, id, room flags, the
 * operator's ids and the current time. The host RoomSettingDialog supplies the activity for the
 * clipboard and shows a toast after a copy or on a JSON error.
 */
package app.seltenex.room.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.youku.ykletuslook.chat.network.vo.RoomSettingBean;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.identity.DeviceIdHelper;
import app.room.service.RoomUtils;
import c.q0.l7.l.a0.callback.BaseCallback;

public class RoomInfoCopyCallback extends BaseCallback {

    public final RoomSettingDialog host;

    public RoomInfoCopyCallback(RoomSettingDialog host) {
        this.host = host;
    }

    @Override
    public void onResult(boolean b, JSONObject result) {
        try {
            RoomUtils.logErrorResponse(result, "查询房间信息");
            // A false success flag, a null result or any code other than SUCCESS ends here without
            // a toast.
            if (b && result != null && "SUCCESS".equals(getResultCode(result))) {
                RoomSettingBean settingBean = JSON.parseObject(result.getString("data"),
                        RoomSettingBean.class);
                // A bean missing creator or owner info stops here with no message, because both
                // are read when the summary is built.
                if (settingBean == null || settingBean.getCreatorInfo() == null ||
                        settingBean.getOwnerInfo() == null) {
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) host.activity.getSystemService(
                        Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    String roomName = RoomInfoManager.getInstance().getRoomName();
                    // The creation time is the server's string as given, while the operator time
                    // below is the device's local time formatted as yyyy-MM-dd HH:mm:ss.
                    String createTime = settingBean.getCreateTime();
                    Date currentTime = new Date();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String date = formatter.format(currentTime);
                    // Each line is label:value, and each ytid&utdid line joins the two ids with &,
                    // so ytid 123 and utdid abc become 123&abc.
                    cmb.setPrimaryClip(ClipData.newPlainText("roomInfo",
                            "房间名称:" + roomName+"\n"+
                                    "创建时间:" + createTime+"\n"+
                                    "管理员操作时间:" + date+"\n"+
                            "房间id:" + RoomInfoManager.getInstance().getRoomId()+"\n"+
                                    "创建者ytid&utdid:" + settingBean.getCreatorInfo().getYtid()+"&"+settingBean.getCreatorInfo().getUtdid()+"\n"+
                                    "房主ytid&utdid:" + settingBean.getOwnerInfo().getYtid()+"&"+settingBean.getOwnerInfo().getUtdid()+"\n"+
                                    "操作管理员ytid&utdid:" + RoomUtils.getLoginUserId()+"&"+DeviceIdHelper.getUtdid()+"\n"+
                                    "是否多人房:" + RoomInfoManager.getInstance().ismMultiRoom()+"\n"+
                                    "是否是vip房:" + RoomInfoManager.getInstance().isIsVipRoom()

                            ));
                    RoomSettingDialog.showMessage(host, "房间信息已复制到剪贴板");
                }
            }
        } catch (JSONException e) {
            // This message appears when result.getString throws because the data field is missing
            // or unreadable, and no clipboard change is made.
            RoomSettingDialog.showMessage(host, "获取房间信息失败，json解析失败");
            e.printStackTrace();
        }
    }
}
