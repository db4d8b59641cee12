// Stand-in for the mini-game engine SDK's running game: its engine, the views it is shown in and
// its paused/playing state.
package app.main.game;

import android.app.Activity;
import android.view.ViewGroup;

public class GameInstance {
    public final EngineConfig engine = new EngineConfig();
    /** The engine, under the name the pop-up view resets it by when it pauses. */
    public final EngineConfig stopwatch = engine;
    /** The engine, under the names the home game delegate drives it by. */
    public final EngineConfig core = engine;
    public final EngineConfig controller = engine;
    /** The engine, under the name the co-star page configures it by. */
    public final EngineConfig config = engine;
    /** The engine, under the name the evnelor game view resets it by. */
    public final EngineConfig player = engine;
    private boolean paused = true;
    private Activity activity;
    private ViewGroup gameContainer;
    private EngineConfig.GameMessageCallback messageCallback;

    public boolean isPaused() {
        return paused;
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public void setGameContainer(ViewGroup container) {
        this.gameContainer = container;
    }

    public void attachContainer(ViewGroup container) {
        setGameContainer(container);
    }

    public void setMessageCallback(EngineConfig.GameMessageCallback callback) {
        this.messageCallback = callback;
    }

    public boolean isPlaying() {
        return !paused;
    }

    public void play() {
        paused = false;
    }

    private final app.login.engine.ReleaseCallback recorder = new app.login.engine.ReleaseCallback();

    /** No runtime: a game is never prepared here. */
    public boolean isPrepared() {
        return false;
    }

    /** The screen recorder of the game. */
    public app.login.engine.ReleaseCallback getRecorder() {
        return recorder;
    }
}
