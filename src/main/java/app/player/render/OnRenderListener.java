package app.player.render;

import java.util.Map;

/**
 * Gets the player's per-frame render data (for example "realPtsUS" and "isInBfStream"), set on the
 * player with the kubus://player/request/set_render_listener request.
 */
public interface OnRenderListener {
    void processData(Map<String, Object> data);
}
