package app.core.render.event;

import com.youku.opengl.widget.YkGLVideoSurfaceView;

/** Run on the foreground surface's task queue: the foreground video starts at pts (ms) of the main video. */
public class PtsSyncCommand implements Runnable {
    public final YkGLVideoSurfaceView.ForegroundVideoSurface surface;
    public final int pts;

    public PtsSyncCommand(YkGLVideoSurfaceView.ForegroundVideoSurface surface, int pts) {
        this.surface = surface;
        this.pts = pts;
    }

    @Override
    public void run() {
        surface.syncPts(pts);
    }
}
