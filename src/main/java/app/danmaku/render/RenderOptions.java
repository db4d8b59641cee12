package app.danmaku.render;

/** How a session's danmaku are rendered. */
public class RenderOptions {
    /** Through the OpenGL (native barrage) view rather than the canvas view. */
    public boolean openGlEnabled;
}
