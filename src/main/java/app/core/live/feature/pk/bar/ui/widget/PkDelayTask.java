package app.core.live.feature.pk.bar.ui.widget;

import com.youku.live.laifengcontainer.wkit.component.pk.view.CommonPKBar;

/**
 * Posted by the PK bar when a round ends after a live battle: once the result effect has had its
 * time, the winner icons are shown for the final scores.
 */
public class PkDelayTask implements Runnable {

    public final CommonPKBar pkBar;
    public final long aQuantity;
    public final long bQuantity;

    public PkDelayTask(CommonPKBar pkBar, long aQuantity, long bQuantity) {
        this.pkBar = pkBar;
        this.aQuantity = aQuantity;
        this.bQuantity = bQuantity;
    }

    @Override
    public void run() {
        pkBar.updateWinnerIcons(aQuantity, bQuantity);
    }
}
