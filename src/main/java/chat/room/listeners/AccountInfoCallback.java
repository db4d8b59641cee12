/*
 * Handles the answer to an account lookup by user id. A failure is logged as an alarm under the
 * error's result code. On success, it scans the returned accounts for the one whose accountId
 * equals the stored userId and records its gender in RoomInfoManager. If that account's extra JSON
 * has userProfileCompleted set to "0", it writes today's day of month to shared preferences,
 * unless that value is already stored.
 */
package chat.room.listeners;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;
import com.youku.yktalk.sdk.base.api.mtop.ErrorInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;

import app.common.helpers.MiscUtils;
import app.seltenex.util.SelteNexUtils;
import im.accs.dispatch.ChatRoomRequest;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class AccountInfoCallback implements ChatRoomRequest.ChatRoomCallback {


    public final ChatRoomFragment fragment;
    public final String userId;

    public AccountInfoCallback(ChatRoomFragment fragment, String userId) {
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public void onError(ErrorInfo err) {
        // A null error is dropped without logging anything.
        if (err != null) {
            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, String.valueOf(err.resCode),
                    MiscUtils.newMessage("通过id获取用户信息失败：")
                            .append(err.toString())
                            .toString());
        }
    }

    @Override
    public void onSuccess(Object result) {
        // Unchecked cast: a result of another type throws ClassCastException here, while a null
        // result passes the cast and is skipped below.
        List<AccountInfo> ret = (List<AccountInfo>) result;
        if (ret != null) {
            for (AccountInfo info : ret) {
                // userId is the receiver, so it must be non-null; entries with a null accountId
                // simply never match. Duplicate matching entries each repeat the whole body.
                if (userId.equals(info.accountId)) {
                    RoomInfoManager.getInstance().setSelfGender(info.gender);
                    if (!TextUtils.isEmpty(info.extraInfo)) {
                        JSONObject json = JSON.parseObject(info.extraInfo);
                        String fillInUserDate = json.getString("userProfileCompleted");
                        // Only the exact string "0" continues; a missing key yields null and ends
                        // the work for this entry.
                        if (!TextUtils.isEmpty(fillInUserDate) && "0".equals(fillInUserDate)) {
                            int savedValue = SelteNexUtils.getLetUsSP().getInt("showUserProfileCompletedDay", 0);
                            Calendar calendar = Calendar.getInstance();
                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                            // Example: stored 14 and today the 14th returns without writing. The
                            // same day of a different month also matches. The default 0 never
                            // matches, because DAY_OF_MONTH runs from 1 to 31.
                            if (day == savedValue && day != 0) {
                                return;
                            }
                            // Throws NullPointerException when the fragment has no chat
                            // controller, before the day is stored.
                            Objects.requireNonNull(fragment.imChatController);
                            // The editor is created lazily and shared through SelteNexUtils.
                            if (SelteNexUtils.letUsSpEdit == null) {
                                SelteNexUtils.letUsSpEdit = SelteNexUtils.getLetUsSP().edit();
                            }
                            // apply() queues the write asynchronously, so a read made right after
                            // may still see the old day.
                            SelteNexUtils.letUsSpEdit.putInt("showUserProfileCompletedDay", day).apply();
                        }
                    }
                }
            }
        }
    }
}
