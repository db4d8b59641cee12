/*
 * Holds a root GameSceneNode and a map from string key to scene node, both created empty when the
 * cache is constructed.
 */
package elralor.model.parser;

import elralor.model.scene.GameSceneNode;

import java.util.HashMap;
import java.util.Map;

public class GameSceneCache {
    public final GameSceneNode rootScene;

    public final Map<String, GameSceneNode> scenesByKey;

    public GameSceneCache() {
        this.rootScene = new GameSceneNode();
        this.scenesByKey = new HashMap<>();
    }
}
