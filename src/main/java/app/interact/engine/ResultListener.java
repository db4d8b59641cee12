/*
 * Failure listener that can also deliver a script graph as nested maps.
 */
package app.interact.engine;

import java.util.Map;

public interface ResultListener extends FailureListener {
    void onResult(Map<String, Map<String, Object>> scriptGraph);

}
