package app.seltenex.room.base.api;

import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;

/**
 * Carries out a room owner's mic action on a member, e.g. 203 takes the member off the mic and 204
 * invites the member onto it.
 */
public interface MicActionHandler {
    void onMicAction(int action, AccountInfo account);
}
