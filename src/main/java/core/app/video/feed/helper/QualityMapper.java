package core.app.video.feed.helper;

import app.shortvideo.util.PreloadHelper;
import c.q0.u2.api.app.preload.PreloadConfig;
import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * The preload settings of one small-video card prepared on the player ahead of its turn: the
 * clarity its play info is asked in is the app's short-video preload clarity.
 */
public class QualityMapper implements PreloadConfig {
    public final PreloadHelper helper;
    public final String vid;

    public QualityMapper(PreloadHelper helper, String vid) {
        this.helper = helper;
        this.vid = vid;
    }

    @Override
    public int getShortVideoPreloadUPSClarity() {
        return ServiceFacade.getShortVideoPreloadUPSClarity();
    }
}
