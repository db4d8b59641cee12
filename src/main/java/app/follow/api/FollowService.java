package app.follow.api;

import java.util.Map;

/**
 * The follow (追) module as the danmaku input sees it, registered in the danmaku service registry
 * when the module is present: its remote settings and its prop input panel.
 */
public interface FollowService {

    /** The module's setting under the key, or null/empty when it has none. */
    String getConfig(String key);

    /** Opens the module's input panel for a follow prop (content, propkey, placeholder, refId). */
    void showPropInput(Map<String, String> params);
}
