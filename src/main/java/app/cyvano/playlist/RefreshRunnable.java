package app.cyvano.playlist;

import com.youku.ykletuslook.chat.playlist.PlayListGridHolder;

/**
 * Defers holder.setLocalIconVisible(flag) so the call can be posted to run later.
 */
public class RefreshRunnable implements Runnable {

    public final PlayListGridHolder holder;
    public final boolean flag;

    public RefreshRunnable(PlayListGridHolder holder, boolean flag) {
        this.holder = holder;
        this.flag = flag;
    }

    @Override
    public void run() {
        holder.setLocalIconVisible(flag);
    }


}
