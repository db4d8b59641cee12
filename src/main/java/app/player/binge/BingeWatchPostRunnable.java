/*
 * Rebinds the plugin's tip view to its activity and current tip data when run, for posting onto
 * the view's queue.
 */
package app.player.binge;

public class BingeWatchPostRunnable implements Runnable {
    public final BingeWatchPlugin bingeWatch;

    public BingeWatchPostRunnable(BingeWatchPlugin watchPlugin) {
        this.bingeWatch = watchPlugin;
    }

    @Override
    public void run() {
        this.bingeWatch.bingeView.bindData(this.bingeWatch.mPlayerContext.getActivity(), this.bingeWatch.tipsBean);
    }
}
