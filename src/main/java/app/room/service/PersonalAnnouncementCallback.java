/*
 * Stores the latest personal announcement on the current room info and then runs the listener.
 * First, it may finish the activity when the room is gone, and it logs error responses. A failed
 * request stores an empty announcement, which clears any old one.
 */
package app.room.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import c.q0.l7.l.a0.callback.BaseCallback;
import app.seltenex.request.mtop.SelteNexRequests;

import com.youku.ykletuslook.room.manager.RoomInfoManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class PersonalAnnouncementCallback extends BaseCallback {
    /**
     * Must be an Activity, because onResult casts it for finishIfRoomGone.
     */
    public final Context context;
    public final RoomUtils.VoidAction announcementListener;

    public PersonalAnnouncementCallback(Context context, RoomUtils.VoidAction announcementListener) {
        this.context = context;
        this.announcementListener = announcementListener;
    }

    @Override
    public void onResult(boolean success, JSONObject rsp) {
        try {
            // Runs before the success check, on every response.
            RoomUtils.finishIfRoomGone(SelteNexRequests.getResultCode(rsp), (Activity) context);
            RoomUtils.logErrorResponse(rsp, "获取最新公告");
            // Defaults to empty, so a failed or null response clears the stored announcement
            // instead of keeping the old one.
            String announcement = "";
            if (success && rsp != null) {
                // A missing "data" key throws JSONException, which skips both the store and the
                // listener.
                announcement = rsp.getString("data");
                if (TextUtils.isEmpty(announcement)) {
                    announcement = "";
                }
            }
            // Without room info the announcement is dropped, but the listener still runs.
            if (RoomInfoManager.getInstance().getRoomInfo() != null) {
                RoomInfoManager.getInstance().getRoomInfo().roomPersonalAnnouncement = announcement;
            }
            if (announcementListener != null) {
                announcementListener.execute();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
