/*
 * When the view's point list is non-empty, sets every point's animation state to 1 and clears the
 * view's forced-Lottie flag. If the unused counter is exactly 1, it also stores the cluster Lottie
 * preference as true. An empty list changes nothing.
 */
package app.player.cluster;

import app.util3.PlayerPreferences;
import app.player.util.PlayerUtils;

import com.youku.player.goplay.Point;
import com.youku.player2.plugin.fullscreenplaycontorl.ClusterScreenPointView;

public class ClusterPointsUpdater implements Runnable {

    public final ClusterScreenPointView view;

    public ClusterPointsUpdater(ClusterScreenPointView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if(!PlayerUtils.isEmpty(view.points)) {
            for (Point point : view.points) {
                point.animState = 1;
            }
            if (view.unusedCounter == 1) {
                PlayerPreferences.putBoolean("cluster_lottie_key", Boolean.TRUE);
            }
            view.forceNeedLottie = false;
        }
    }

}
