package app.tvhelper.youku.proj.biz.mgr.task;

import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

import java.util.List;

/** Hands the show's episode list to the projection manager on the main thread. */
public class SeriesListEvent implements Runnable {
    public final DlnaProjMgr projMgr;
    public final List<DlnaPublic.EpisodeInfo> episodes;

    public SeriesListEvent(DlnaProjMgr projMgr, List<DlnaPublic.EpisodeInfo> episodes) {
        this.projMgr = projMgr;
        this.episodes = episodes;
    }

    @Override
    public void run() {
        projMgr.episodeList = episodes;
    }
}
