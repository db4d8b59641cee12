/*
 * Receives the batch follow response requested by FollowCheckRunnable and stores the boolean keyed
 * by the owner id in the fragment's ownerFollowed flag.
 */
package chat.room.listeners;

import app.seltenex.request.callback.FollowCallback;
import com.youku.ykletuslook.chat.ChatRoomFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class OwnerFollowCallback implements FollowCallback.FollowListener {
    public final ChatRoomFragment fragment;


    public OwnerFollowCallback(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFollowed(JSONObject res) {
        if (res != null) {
            try {
                // A missing or non-boolean entry throws JSONException, which is printed while the
                // flag keeps its previous value.
                fragment.ownerFollowed = res.getBoolean(fragment.roomInfo.ownerYtid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailed() {

    }
}
