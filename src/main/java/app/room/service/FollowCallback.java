/*
 * Applies a follow-query result to a FollowManager. onFollowed reads this account's boolean from
 * the result map, stores it in the manager and notifies the manager's listener. onFailed reports
 * "not following" without touching the stored flag.
 */
package app.room.service;

import app.seltenex.request.callback.FollowCallback.FollowListener;

import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowCallback implements FollowListener {
    public final FollowManager followManager;
    public final AccountInfo accountInfo;

    public FollowCallback(FollowManager followManager, AccountInfo accountInfo) {
        this.followManager = followManager;
        this.accountInfo = accountInfo;
    }

    @Override
    public void onFollowed(JSONObject map) {
        if (map != null) {
            try {
                // The map is keyed by account id; a missing key throws JSONException, which is
                // caught, leaving state and listener untouched.
                Boolean isFollow = map.getBoolean(accountInfo.accountId);
                // The manager's following flag is written only when a listener exists, so without
                // one the result is dropped entirely.
                if (followManager.stateListener != null) {
                    followManager.following = isFollow;
                    followManager.stateListener.onFollowChanged(isFollow);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailed() {
        // A failure notifies the listener with false, but the manager's following flag keeps its
        // old value.
        if (followManager.stateListener != null) {
            followManager.stateListener.onFollowChanged(false);
        }
    }
}
