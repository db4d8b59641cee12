/*
 * Runnable that fetches loading materials for a cover view. Each run sends a request whose
 * callback refills the view's manager.
 */
package player.cover.loading;

import com.youku.player2.plugin.playercover.MtopNewLoadingRequest;

public class RequestLoadingTask implements Runnable {

    public final PlayerCoverView playerCover;

    public RequestLoadingTask(PlayerCoverView playerCover){
        this.playerCover = playerCover;
    }

    @Override
    public void run() {
        // The pending-task reference is cleared first, so the view can schedule a new task once
        // this one runs.
        playerCover.loadingTask = null;
        LoadingDataManager manager = playerCover.loadingManager;
        if(null == manager.loadingRequest){
            // The request object is created once per manager and reused on later runs.
            manager.loadingRequest = new MtopNewLoadingRequest();
        }
        manager.loadingRequest.doMtopRequest(new LoadingResponseCallback(manager));
    }
}
