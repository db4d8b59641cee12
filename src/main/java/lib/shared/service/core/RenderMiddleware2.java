package lib.shared.service.core;

import com.youku.alixplayer.middleware.DefaultRenderMiddleware;

/** The render middleware the player adds when the play config asks for an external one: frames pass on unchanged. */
public class RenderMiddleware2 extends DefaultRenderMiddleware {
}
