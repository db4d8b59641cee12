// Stand-in for the game engine's runtime environment: the context the engine runs in and the data
// source games ask for data (see EngineConfig.GameDataCallback). Set by the host page.
package shared.runtime.env;

import android.content.Context;

import app.main.game.EngineConfig;

public class StreamUtils {
    public static Context context;
    public static EngineConfig.GameDataCallback dataSource;
}
