/*
 * Satisfies the follow-signal listener with an empty success handler, so results are accepted and
 * ignored; the constructor argument is not used.
 */
package app.seltenex.room.dialog;

import com.youku.ykletuslook.chat.network.vo.StatusGetResponseDO;

import app.seltenex.request.callback.FollowSignalCallback;

public class NoOpStatusHandler implements FollowSignalCallback.Listener {
    public NoOpStatusHandler(final UserCardDialog context) {
    }

    @Override
    public void onSuccess(StatusGetResponseDO data) {

    }
}
