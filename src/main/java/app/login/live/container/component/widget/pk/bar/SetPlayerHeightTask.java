package app.login.live.container.component.widget.pk.bar;

import com.youku.live.laifengcontainer.wkit.component.pk.view.CommonPKBar;

/**
 * Posted by PkBarViewBinder once the bar's views are bound: applies the player height that was
 * copied at bind time.
 */
public class SetPlayerHeightTask implements Runnable {

    public final CommonPKBar pkBar;
    public final int playerHeight;

    public SetPlayerHeightTask(CommonPKBar pkBar, int playerHeight) {
        this.pkBar = pkBar;
        this.playerHeight = playerHeight;
    }

    @Override
    public void run() {
        pkBar.syncPlayerHeight(playerHeight);
    }
}
