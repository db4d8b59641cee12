package player.interact.vip;

import com.youku.player2.plugin.paytip.PayTipPlugin;

/**
 * Run on the UI thread after a player error: hides the pay tip that is showing.
 */
public class QualityAdapter implements Runnable {

    public final PayTipPlugin plugin;

    public QualityAdapter(PayTipPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.hidePayTipView();
    }
}
