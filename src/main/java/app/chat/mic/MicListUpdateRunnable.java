package app.chat.mic;

import app.room.member.RoomMemberAdapter;
import app.room.mic.view.SeatInfo2;

import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.chat.mic.MicManager;
import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Run on the main thread with the RTC session's speaker volumes (SeatInfo2: label the speaker's
 * id, "0" for this user; index the volume): updates the room's members and the mic seat.
 */
public class MicListUpdateRunnable implements Runnable {
    private final ChatRoomEvents.ChatRoomEventHandler handler;
    private final List volumes;

    public MicListUpdateRunnable(ChatRoomEvents.ChatRoomEventHandler handler, List volumes) {
        this.handler = handler;
        this.volumes = volumes;
    }

    @Override
    public void run() {
        MicManager micManager = handler.this$0.micManager;
        if (micManager == null || !(micManager.chatFragment instanceof ChatRoomFragment)) {
            return;
        }
        List<AccountInfo> accounts = new ArrayList<>();
        RoomMemberAdapter adapter = ((ChatRoomFragment) micManager.chatFragment).memberAdapter;
        if (adapter != null && adapter.members != null) {
            for (RoomMemberAdapter.MemberItem item : adapter.members) {
                if (item != null && item.accountInfo != null) {
                    accounts.add(item.accountInfo);
                }
            }
        }
        List<SeatInfo2> seats = new ArrayList<>();
        for (Object volume : volumes) {
            if (volume instanceof SeatInfo2) {
                seats.add((SeatInfo2) volume);
            }
        }
        micManager.updateMicStatus(accounts, seats);
    }
}
