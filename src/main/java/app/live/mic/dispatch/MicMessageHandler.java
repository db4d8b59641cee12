/*
 * Turns mic-seat messages into MicManager updates. matches accepts any ext string that starts with
 * 11, and handle reads the two characters after that prefix as a type. For type 10 it rebuilds its
 * account and seat lists with one entry for the message's uid and passes both to
 * micManager.updateMicStatus.
 */
package app.live.mic.dispatch;

import android.text.TextUtils;

import app.room.mic.view.SeatInfo2;
import app.discover.util.DiscoverUtil;
import app.log3.Logger2;

import com.alibaba.fastjson.JSONObject;
import com.youku.ykletuslook.chat.mic.MicManager;
import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MicMessageHandler implements MessageHandler<MicManager> {
    /**
     * Reused across calls; each type-10 message clears both lists and then adds one account and
     * one seat before the update.
     */
    public List<AccountInfo> accounts = new ArrayList<>();
    public List<SeatInfo2> micUsers = new ArrayList<>();

    @Override
    public boolean matches(JSONObject jsonObject) {
        boolean matched = false;

        if (jsonObject.containsKey("ext")) {
            String ext = jsonObject.getString("ext");
            if (!TextUtils.isEmpty(ext) && ext.startsWith("11")) {
                matched = true;
            }
        }

        return matched;
    }

    @Override
    public boolean handle(JSONObject jsonObject, MicManager micManager) {
        boolean handled = false;
        try {

            if (jsonObject.containsKey("ext") && jsonObject.containsKey("uid")) {
                String ext = jsonObject.getString("ext");

                // Example: for ext 1110050123456789, the type is 10, and the seat number is the
                // slice from index 5 up to the last ten characters. Here that slice is 5, and the
                // last ten characters are 0123456789.
                String type = ext.substring(2, 4);
                String uid = jsonObject.getString("uid");

                if ("10".equals(type) && accounts != null && micUsers != null) {    //麦序
                    String number = ext.substring(5, ext.length() - 10);
                    accounts.clear();
                    micUsers.clear();

                    //add uid
                    AccountInfo accountInfo = new AccountInfo();
                    accountInfo.accountId = uid;
                    accounts.add(accountInfo);

                    //add local index
                    SeatInfo2 seatInfo = new SeatInfo2();
                    seatInfo.label = uid;
                    // The seat index comes from that slice, while the seat label and the account
                    // id are both the uid.
                    seatInfo.index = DiscoverUtil.parseIntOrZero( number );
                    micUsers.add(seatInfo);
                    micManager.updateMicStatus( accounts,  micUsers);
                    handled = true;
                } else if (Logger2.debugEnabled && "30".equals(type)) {
                    String timestamp = ext.substring(ext.length() - 10);
                    if (!TextUtils.isEmpty(timestamp) && DiscoverUtil.parseLongOrZero( timestamp ) != 0L) {
                        long mCurrentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        long microsBetween = mCurrentTime - DiscoverUtil.parseLongOrZero( timestamp ) < 0 ? 0 : mCurrentTime - DiscoverUtil.parseLongOrZero( timestamp );
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a substring on an ext too short for these slices, is printed,
            // and handle returns false, so the dispatcher tries the next handler.
            e.printStackTrace();
        }

        // True only after a type-10 message has been passed to the MicManager.
        return handled;
    }
}
