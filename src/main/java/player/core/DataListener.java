/*
 * Callback receiving an event code together with a map of named values.
 */
package player.core;

import java.util.Map;

public interface DataListener {

    void onEvent(int what, Map<String, Object> infoList);
}
