/*
 * Reports batched praises for an anchor at intervals. Each run empties the manager's pending set
 * and sends one "UserPraise" socket message with the number of entries it held. It then schedules
 * itself again on the manager's handler.
 */
package app.praise.anim;

import app.common.socket.SocketManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

public class UserPraiseReporter implements Runnable {
    public final PraiseManager manager;

    public UserPraiseReporter(PraiseManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The count is the number of distinct entries in the set; five queued entries send c = 5.
        int size = this.manager.praiseQueue.size();
        this.manager.praiseQueue.clear();

        // Nothing is sent for an empty set, but the run is still scheduled again.
        if (size > 0) {
            PraiseManager manager = this.manager;
            String anchorId = manager.anchorId;
            Objects.requireNonNull(manager);
            String sid = SocketManager.getInstance().generateSid("UserPraise");

            try {
                JSONObject obj = new JSONObject();
                obj.put("aid", anchorId);
                obj.put("c", size);
                obj.put("_sid", sid);
                obj.put("wt", -1);
                obj.put("wid", 0);
                SocketManager.getInstance().sendMessage(sid, "UserPraise", obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Posts itself again every 2000 ms, whether or not a message was sent or the JSON failed,
        // so the loop goes on until its callbacks are removed from the handler.
        this.manager.handler.postDelayed(this, 2000);
    }
}
