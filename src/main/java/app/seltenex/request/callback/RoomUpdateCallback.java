package app.seltenex.request.callback;

import android.view.View;

import app.core.log.Logger;
import c.q0.l7.l.a0.callback.BaseCallback;
import app.modules.seltenex.dialog.MoreMenuDialog$MenuAction$PrivateRoomUpdateHandler;
import app.room.service.RoomUtils;
import app.modules.stats.report.StatsReporter;

import com.youku.gaiax.GaiaX;
import com.youku.ykletuslook.chat.network.base.BaseResponseDO;
import com.youku.ykletuslook.chat.network.vo.StatusGetResponseDO;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import org.json.JSONObject;

/**
 * Applies a private or public toggle. On success it stores the new flag, swaps the menu text,
 * reports the action and passes the dialog's params on.
 */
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
                    MoreMenuDialog$MenuAction$PrivateRoomUpdateHandler handler = (MoreMenuDialog$MenuAction$PrivateRoomUpdateHandler) listener;
                    if (responseDO != null && "SUCCESS".equals(responseDO.resultCode)) {
                        // val$isPrivate is the state before the toggle, so a private room is
                        // stored as public and the reverse.
                        RoomInfoManager.getInstance().setPrivateRoom(!handler.val$isPrivate);
                        // A room that was private reports "open" and one that was public reports
                        // "close". The menu text switches to the other of the two labels.
                        if (handler.val$isPrivate) {
                            handler.this$1.val$menuData.put("setPrivateTxt", "设为公开");
                            View rootView = handler.this$1.this$0.rootView;
                            StatsReporter.report(StatsReporter.buildArgs("open"));
                        } else {
                            handler.this$1.val$menuData.put("setPrivateTxt", "设为私密");
                            View rootView = handler.this$1.this$0.rootView;
                            StatsReporter.report(StatsReporter.buildArgs("close"));
                        }
                        GaiaX alveNia = GaiaX.a;
                        GaiaX.i().e(handler.this$1.this$0.alveNiaParams);
                    } else {
                        // A null status skips error handling, so nothing is shown.
                        if (responseDO != null) {
                            RoomUtils.handleErrorCode(responseDO.resultCode, handler.this$1.this$0.activity);
                        }
                        boolean debugEnabled = Logger.debugEnabled;
                    }
                }
            }
        });

    }

    public interface RoomUpdateListener {}
}
