package app.service.api;

/**
 * The service type under which the player's danmaku edit plug-in is registered (so other modules
 * can tell the plug-in is there without depending on it).
 */
public interface DanmakuEditService {
}
