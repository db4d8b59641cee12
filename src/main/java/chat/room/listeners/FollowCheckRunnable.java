/*
 * Asks whether the logged-in user follows the room owner. The request goes out only when the owner
 * id is non-empty and differs from the logged-in id. It queries that single id in a batch call
 * whose answer OwnerFollowCallback stores in the fragment's ownerFollowed flag.
 */
package chat.room.listeners;

import android.text.TextUtils;

import app.seltenex.request.callback.FollowCallback;
import app.seltenex.request.mtop.SelteNexRequests;
import app.room.service.RoomUtils;
import com.youku.ykletuslook.chat.ChatRoomFragment;

import java.util.Arrays;
import java.util.List;

public class FollowCheckRunnable implements Runnable {


    public final ChatRoomFragment fragment;

    public FollowCheckRunnable(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // roomInfo must be non-null when this runs.
        if (!TextUtils.isEmpty(fragment.roomInfo.ownerYtid)) {
            String mYtId = RoomUtils.getLoginUserId();
            // A null login id compares unequal, so the query is still sent.
            if (!fragment.roomInfo.ownerYtid.equals(mYtId)) {
                List<String> ytIdList = Arrays.asList(fragment.roomInfo.ownerYtid);
                SelteNexRequests.batchIsFollow(fragment.getActivity(), ytIdList, new FollowCallback(
                        new OwnerFollowCallback(fragment)
                ));
            }
        }
    }
}
