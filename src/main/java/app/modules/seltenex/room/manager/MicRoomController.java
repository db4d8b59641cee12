package app.modules.seltenex.room.manager;

import android.app.Activity;

import app.room.sync.RoomMenuController;
import app.seltenex.room.base.api.MicActionHandler;
import app.seltenex.util.SelteNexUtils;

import com.youku.utils.ToastUtil;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;
import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;

import core.module.room.signal.client.MicSignalClient;

/**
 * Carries out the room owner's mic actions on a member (from the user card) for the room page:
 * 203 takes the member off the mic, 204 invites the member onto it. The command goes to the room's
 * signal server for the member "accountId_utdid_appKey".
 */
public class MicRoomController implements MicActionHandler {
    public final Activity activity;
    public final RoomMenuController roomManager;
    public final MicSignalClient signalClient = new MicSignalClient();

    public MicRoomController(Activity activity, RoomMenuController roomManager) {
        this.activity = activity;
        this.roomManager = roomManager;
    }

    @Override
    public void onMicAction(int action, AccountInfo account) {
        if (account == null) {
            return;
        }
        String targetUser = account.accountId + "_" + account.utdid + "_" + account.appKey;
        // 204 puts the member on the mic (open), 203 takes the member off it.
        boolean sent = signalClient.sendMicCommand(action, action == 204, false, targetUser);
        SelteNexUtils.logAlarm(sent ? LetUsLookLogUtils.LogType.LOG_TYPE_INFO : LetUsLookLogUtils.LogType.LOG_TYPE_ERROR,
                String.valueOf(action), "mic action " + action + " for " + targetUser + (sent ? " sent" : " not sent"));
        if (!sent && activity != null && !activity.isFinishing()) {
            ToastUtil.showToast(activity, "操作失败，请稍后重试");
        }
    }
}
