// Stand-in for the mini-game engine SDK's game description: the parameters a game is loaded with.
package app.main.game;

import java.util.HashMap;
import java.util.Map;

public class GameInfo {
    public final Map<String, Object> params = new HashMap<>();

    @Override
    public String toString() {
        return "GameInfo" + params;
    }
}
