/*
 * Reacts to a play-info result by setting up and starting trial playback for a LivePlayManager. It
 * creates the trial controller and finish listener once and links them on every run. For a
 * TrailPlayer it reads the stream event that TrailPlayer.onVideoStream stored on the manager. It
 * starts a trial only when that event reports success and carries an OPVideoInfo.
 */
package vase.live.player;

import android.util.Log;
import android.view.ViewGroup;

import c.q0.j2.e.player.TrialPlayController;
import player.live.control.LivePlayerUtils;
import app.logging.core.Logger2;
import app.common.helpers.MiscUtils;

import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.kubus.Event;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.vase.thrid.petals.live.manager.LivePlayManager;

import java.util.Map;

public class PlayInfoRunnable implements Runnable {
    public final LivePlayManager manager;

    public PlayInfoRunnable(LivePlayManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        ViewGroup container = this.manager.container;
        // A missing container or context stops the run before any controller is created, because
        // the controller needs the container's context.
        if (container == null || container.getContext() == null) {
            return;
        }
        if (manager.trialPlayController == null) {
            // The controller is created only once and reused on later runs.
            manager.trialPlayController = new TrialPlayController(manager.container.getContext());
        }
        if (manager.trialFinishListener == null) {
            this.manager.trialFinishListener = new TrailFinishListener(manager);
        }
        // The finish listener is linked on every run, so a controller created elsewhere still
        // reports to this manager.
        manager.trialPlayController.trailFinishListener = this.manager.trialFinishListener;
        // The TrailPlayer path reads the stored stream event; other players pass
        // manager.playSessionHolder.
        if (manager.player instanceof TrailPlayer) {
            boolean isLiveAndFlag = false;
            OPVideoInfo opVideoInfo = null;
            Event streamEvent = manager.event;
            if (Logger2.debug) {
                Log.e("TrailPlayControllerTAG", MiscUtils.newBuilder("getPlayInfoResult , Thread = ")
                        .append(Thread.currentThread().getName()).toString());
            }
            // The stored event must carry a Map. Any other data type skips the trial entirely.
            if (streamEvent != null && streamEvent.data != null && streamEvent.data instanceof Map) {
                Map<String, Object> param = (Map<String, Object>) streamEvent.data;

                boolean playInfoSuccess2 = false;
                Object successObj = param.get("success");
                // A missing or non-Boolean "success" value counts as false.
                if (successObj instanceof Boolean) {
                    playInfoSuccess2 = (Boolean) successObj;
                }
                if (param.containsKey("opVideoInfo")) {
                    Object opVideoInfoObject = param.get("opVideoInfo");
                    // An "opVideoInfo" value of the wrong type leaves opVideoInfo null, and the
                    // trial is then skipped.
                    if (opVideoInfoObject instanceof OPVideoInfo) {
                        opVideoInfo = (OPVideoInfo) opVideoInfoObject;
                    }
                }

                boolean playInfoSuccess = playInfoSuccess2;
                if (playInfoSuccess) {//自动试看
                    if (Logger2.debug) {
                        Log.e("TrailPlayControllerTAG", MiscUtils.newBuilder("dataReadyToTry , Thread = ")
                                .append(Thread.currentThread().getName()).toString());
                    }
                    if (opVideoInfo != null) {
                        // The live flag comes from the video info and is passed to startTrial
                        // together with its play info cast to LivePlayControl.
                        isLiveAndFlag = LivePlayerUtils.isLiveAndFlagged(opVideoInfo);
                        this.manager.trialPlayController.startTrial(isLiveAndFlag, (LivePlayControl) opVideoInfo.playInfo);
                    }
                }
            }

        } else {
            manager.trialPlayController.onPlayInfoResult(this.manager.playSessionHolder);
        }
    }
}
