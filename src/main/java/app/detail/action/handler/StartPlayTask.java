/*
 * Background part of the async start-play path: startToPlay2 packs its arguments into this task
 * and runs it on the high-priority pool. run does the local-video check through
 * presenterProvider's data source on the pool thread. It then posts a StartPlayDelayedTask with
 * that result to the detail fragment's mainHandler, so dispatchPlayInfo runs on that handler's
 * thread.
 */
package app.detail.action.handler;

import android.os.Handler;

import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import app.detail.activity.MethodProvider;
import detail.playerbridge.DetailPageActions;
import detail.playerbridge.DetailPageComponents;

public class StartPlayTask implements Runnable {
    public final PlayActionHandler handler;
    public final String videoId;
    /**
     * Receives the langOveride argument of startToPlay2 and is used both for the local check and
     * as the language code in the play info.
     */
    public final String langCode;
    public final String showId;
    public final String playListId;
    public final int quality;
    public final boolean needBigRefresh;
    public final boolean isExternal;
    public final int point;
    public final ActionBean actionBean;

    public StartPlayTask(PlayActionHandler handler, String videoId, String langCode, String showId, String playListId, int quality, boolean needBigRefresh, boolean isExternal, int point, ActionBean actionBean) {
        this.handler = handler;
        this.videoId = videoId;
        this.langCode = langCode;
        this.showId = showId;
        this.playListId = playListId;
        this.quality = quality;
        this.needBigRefresh = needBigRefresh;
        this.isExternal = isExternal;
        this.point = point;
        this.actionBean = actionBean;
    }

    @Override
    public void run() {
        boolean localResult = false;
        // The providers are read from the handler when run is called, not when the task is built;
        // a missing provider or data source counts as not local.
        if (handler.presenterProvider != null) {
            if (((DetailPageComponents) handler.presenterProvider).getDataSource() != null) {
                localResult = ((DetailPageComponents)handler.presenterProvider).getDataSource().isLocalVideo(videoId, langCode);
            }
        }
        MethodProvider methodProvider = handler.methodProvider;
        if (methodProvider != null) {
            DetailPlayerFragment fragment = (DetailPlayerFragment) ((DetailPageActions) methodProvider).detailPageView;
            Handler detailHandler = fragment.mainHandler;
            // If methodProvider or the fragment's handler is null, nothing is posted and play is
            // not started.
            if (detailHandler != null) {
                // A delay of 0 only queues the delayed task on the handler's looper after any
                // messages already waiting there.
                detailHandler.postDelayed(new StartPlayDelayedTask(this, localResult), 0);
            }
        }

    }

}
