package app.core.render.event;

import com.youku.opengl.widget.YkGLVideoSurfaceView;

/** Run on the foreground surface's task queue: starts rendering the foreground video (with the given flags). */
public class ForegroundRenderTask implements Runnable {
    public final YkGLVideoSurfaceView.ForegroundVideoSurface surface;
    public final int flags;

    public ForegroundRenderTask(YkGLVideoSurfaceView.ForegroundVideoSurface surface, int flags) {
        this.surface = surface;
        this.flags = flags;
    }

    @Override
    public void run() {
        surface.startRender(flags);
    }
}
