/*
 * Runnable that hands an account list to the activity, and also to its fragment when there is one
 * and RoomInfoManager reports multi-room mode.
 */
package app.seltenex.room;

import com.youku.ykletuslook.SelteNexActivity;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import java.util.List;
import java.util.Objects;

public class AccountInfoUpdater implements Runnable {
    public final SelteNexActivity owner;
    public final List accounts;

    public AccountInfoUpdater(SelteNexActivity callback, List accounts) {
        this.owner = callback;
        this.accounts = accounts;
    }

    @Override
    public void run() {
        this.owner.onGetAccountInfo(this.accounts);
        // The activity always receives the list first; the fragment receives it only in multi-room
        // mode.
        if (this.owner.mFragment != null && RoomInfoManager.getInstance().ismMultiRoom()) {
            this.owner.mFragment.onAccountInfoUpdated(this.accounts);
            Objects.requireNonNull(this.owner.mFragment);
        }

    }
}
