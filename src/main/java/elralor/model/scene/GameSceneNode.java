/*
 * A tree node carrying a label, its child nodes and its scene data; the constructor starts both
 * lists empty, while label stays null.
 */
package elralor.model.scene;

import com.youku.virtuallover.mvp.model.data.GameInfoSceneData;

import java.util.ArrayList;
import java.util.List;

public class GameSceneNode {
    public List<GameSceneNode> children;
    public List<GameInfoSceneData> scenes;
    public String label;

    public GameSceneNode() {
        this.scenes = new ArrayList<>();
        this.children = new ArrayList<>();
    }
}
