package app.login.opengl.filter;

/**
 * The filter TransparentVideoPlayer sets on its GL video view for transparent (alpha-packed)
 * video. The GL view stand-in keeps it without drawing, so it carries no state.
 */
public class RenderDecorator {
}
