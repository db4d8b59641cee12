/*
 * Handles the reply to switching a room between private and public, and updates the more menu to
 * match. The listener interface is empty. onResult casts listener to MoreMenuBoolCallback and uses
 * its privateRoom flag and its action listener, which holds the menu data and dialog. The response
 * flows into updateStatus, then a main-thread runnable updates RoomInfoManager, the menu text, the
 * click stats and the dialog view.
 */
package app.seltenex.request.callback;

import android.view.View;

import c.q0.l7.l.a0.callback.BaseCallback;
import app.seltenex.room.dialog.MoreMenuBoolCallback;
import app.seltenex.room.dialog.MoreMenuDialog;
import app.seltenex.util.SelteNexUtils;
import app.room.service.RoomUtils;

import com.youku.gaiax.GaiaX;
import com.youku.ykletuslook.chat.network.base.BaseResponseDO;
import com.youku.ykletuslook.chat.network.vo.StatusGetResponseDO;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import org.json.JSONObject;

public class RoomUpdateCallback extends BaseCallback {
    public RoomUpdateListener listener;
    public StatusGetResponseDO updateStatus = null;

    public RoomUpdateCallback(RoomUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean result, JSONObject resultObject) {
        RoomUtils.logErrorResponse(resultObject,"更新私密房请求失败");
        if(result) {
            StatusGetResponseDO getPrivate = null;
            try {
                // A missing or non-boolean "data" throws before the object exists, so updateStatus
                // becomes null and the runnable only reads the handler and dialog.
                boolean data = resultObject.getBoolean("data");
                getPrivate = new StatusGetResponseDO();
                getPrivate.setData(data);
                getPrivate.resultCode= getResultCode(resultObject);
                getPrivate.timeStamp = getTimeStamp(resultObject);
            }catch (Exception e) {
                e.printStackTrace();
            }
            this.updateStatus = getPrivate;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(listener != null) {
                    BaseResponseDO responseDO = updateStatus;
                    // the listener is the more menu's private room handler
                    MoreMenuBoolCallback handler = (MoreMenuBoolCallback) listener;
                    MoreMenuDialog menuDialog = handler.actionListener.menuDialog;
                    if (responseDO != null && "SUCCESS".equals(responseDO.resultCode)) {
                        // handler.privateRoom holds the state before the switch, so the stored
                        // flag becomes its inverse: a private room is now public, and vice versa.
                        RoomInfoManager.getInstance().setPrivateRoom(!handler.privateRoom);
                        // The label set is for the next action offered: a room just made public
                        // gets the make-private text and the "open" stat key, and a room just made
                        // private gets the make-public text and "close".
                        if (handler.privateRoom) {
                            handler.actionListener.menuData.put("setPrivateTxt", "设为私密");
                            SelteNexUtils.trackRoomClick(SelteNexUtils.buildSettingStatKey("open"));
                        } else {
                            handler.actionListener.menuData.put("setPrivateTxt", "设为公开");
                            SelteNexUtils.trackRoomClick(SelteNexUtils.buildSettingStatKey("close"));
                        }
                        GaiaX.i().e(menuDialog.alveNiaView);
                    } else {
                        if (responseDO != null) {
                            // Non-SUCCESS codes go to RoomUtils.finishIfRoomGone with the dialog's
                            // activity, and a null response changes nothing.
                            RoomUtils.finishIfRoomGone(responseDO.resultCode, menuDialog.activity);
                        }
                    }
                }
            }
        });

    }

    public interface RoomUpdateListener {}
}
