package interact.map;

import java.util.ArrayList;
import java.util.List;

import app.interact.engine.Navigator;
import interact.EngineState2;

/**
 * Base of the story map's presenters. A presenter may own child presenters, which follow its
 * lifecycle: they start after it and stop before it. lifecycleState is 0 stopped, 1 started,
 * 2 paused, 3 resumed.
 */
public abstract class BasePresenter2 implements Navigator.Page {
    public static final int STATE_STOPPED = 0;
    public static final int STATE_STARTED = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_RESUMED = 3;

    /** Lifecycle of a child presenter. */
    public interface Lifecycle {
        void onStart();

        void onResume();

        void onPause();

        void onStop();
    }

    public final EngineState2 state;
    public String tag = "IE>>>Presenter";
    public int lifecycleState = STATE_STOPPED;
    public final List<Lifecycle> children = new ArrayList<>();

    public BasePresenter2(EngineState2 state) {
        this.state = state;
    }

    public void addPresenter(Lifecycle child) {
        if (child != null && !children.contains(child)) {
            children.add(child);
        }
    }

    @Override
    public void onStart() {
        lifecycleState = STATE_STARTED;
        for (Lifecycle child : children) {
            child.onStart();
        }
    }

    public void onResume() {
        lifecycleState = STATE_RESUMED;
        for (Lifecycle child : children) {
            child.onResume();
        }
    }

    public void onPause() {
        for (Lifecycle child : children) {
            child.onPause();
        }
        lifecycleState = STATE_PAUSED;
    }

    @Override
    public void onStop() {
        for (int i = children.size() - 1; i >= 0; i--) {
            children.get(i).onStop();
        }
        lifecycleState = STATE_STOPPED;
    }

    /** The back key: the top page of the engine's navigator closes. */
    public void onBack() {
        if (state != null && state.engineContext != null && state.engineContext.engine != null) {
            state.engineContext.engine.navigator.back();
        }
    }

    /** The chapter the presenter shows. */
    public abstract void setChapterId(String chapterId);
}
