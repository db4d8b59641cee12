/*
 * A table-driven state machine: the constructor fills transitions with (state, action) pairs
 * mapped to the next state, and handleAction looks up the pair, moves to the mapped state, or
 * stays put when no entry exists. state starts at cold start (1). canHandle and isNextState go
 * through handleAction, so they move the state while testing, whereas hasTransition only reads the
 * table.
 */
package banner.ad.card;

import android.util.SparseIntArray;

import app.common.helpers.MiscUtils;
import app.ad.util3.OneAdLog;

/**
 * 状态流转类
 */
public class BannerVideoCardAdState {

    private static final String TAG = "BannerVideoCardAdState";

    public int state = STATE_COLD_START;

    private static final int STATE_COLD_START = 1;

    private static final int STATE_COLD_START_PAUSE = 2;

    private static final int STATE_COLD_START_REAL_START = 3;

    private static final int STATE_PAUSE = 4;

    private static final int STATE_REAL_START = 5;

    private static final int STATE_STOP = 6;

    private static final int STATE_COLD_STOP_PAUSE = 7;

    // 键为 action * 100 + state，值为下一个状态
    public SparseIntArray transitions;

    private static final int ACTION_COMPLETION = 10;
    private static final int ACTION_RELEASE = 12;
    private static final int ACTION_PAUSE = 13;
    private static final int ACTION_STOP = 14;
    private static final int ACTION_START = 15;
    private static final int ACTION_COLD_START = 16;
    private static final int ACTION_REAL_VIDEO_START = 17;
    private static final int ACTION_DISPLAY_SCREEN = 20;

    /**
     * 构造方法
     */
    public BannerVideoCardAdState() {
        // Example: in state 1, action 20 gives key 20*100+1 = 2001, which maps to state 2.
        putTransition(STATE_COLD_START, ACTION_DISPLAY_SCREEN, STATE_COLD_START_PAUSE);

        putTransition(STATE_COLD_START, ACTION_START, STATE_COLD_STOP_PAUSE);

        putTransition(STATE_COLD_START, ACTION_STOP, STATE_COLD_STOP_PAUSE);

        putTransition(STATE_COLD_START, ACTION_PAUSE, STATE_STOP);


        putTransition(STATE_COLD_STOP_PAUSE, ACTION_COLD_START, STATE_COLD_START);

        putTransition(STATE_COLD_STOP_PAUSE, ACTION_DISPLAY_SCREEN, STATE_COLD_START_REAL_START);


        putTransition(STATE_STOP, ACTION_RELEASE, STATE_COLD_START);

        putTransition(STATE_STOP, ACTION_DISPLAY_SCREEN, STATE_PAUSE);


        putTransition(STATE_COLD_START_PAUSE, ACTION_PAUSE, STATE_PAUSE);

        putTransition(STATE_COLD_START_PAUSE, ACTION_START, STATE_COLD_START_REAL_START);

        putTransition(STATE_COLD_START_PAUSE, ACTION_REAL_VIDEO_START, STATE_REAL_START);

        putTransition(STATE_COLD_START_PAUSE, ACTION_STOP, STATE_REAL_START);


        putTransition(STATE_PAUSE, ACTION_RELEASE, STATE_COLD_START_PAUSE);

        putTransition(STATE_PAUSE, ACTION_STOP, STATE_REAL_START);


        putTransition(STATE_COLD_START_REAL_START, ACTION_COLD_START, STATE_COLD_START_PAUSE);


        putTransition(STATE_REAL_START, ACTION_COMPLETION, STATE_COLD_START_PAUSE);

        putTransition(STATE_REAL_START, ACTION_START, STATE_COLD_START_REAL_START);
    }

    /**
     * 是否可以处理这个事件
     */
    public boolean canHandle(int action) {
        // Goes through handleAction, so a true result means the state has already moved.
        int state = handleAction(this.state, action);
        return (state != -1);
    }

    /**
     * 是否发生结点转化
     */
    public boolean isNextState(int action, int nextState) {
        // Also moves the state whenever an entry exists, whether or not it equals nextState.
        int nextState2 = handleAction(this.state, action);
        return (nextState2 == nextState);
    }

    /**
     * 是否存在转化
     */
    public boolean hasTransition(int action) {
        // Reads the table without changing state; true whenever an entry exists for the current
        // state and action.
        int nextState = state;
        int index = action * 100 + nextState;
        int nextState2 = transitions != null ? transitions.get(index, -1) : nextState;
        return nextState2 != -1;
    }

    public final int handleAction(int state, int action) {
        // Keys stay distinct while states are below 100. A missing key gives -1, which is returned
        // while this.state takes the passed state; with no table the passed state comes back
        // unchanged.
        int actionIndex = action * 100 + state;
        int nextState = (transitions == null) ? state : transitions.get(actionIndex, -1);
        this.state = nextState != -1 ? nextState : state;
        if (OneAdLog.debugEnabled) {
            MiscUtils.logWithNumber(MiscUtils.joinMessage("handleAction: change state ", state, " -- ", action, " --> "), this.state, TAG);
        }
        return nextState;
    }

    public final void putTransition(int state, int action, int nextState) {
        if (null == transitions) {
            // The table is created on first use with room for 20 entries; putting the same pair
            // again overwrites the earlier next state.
            transitions = new SparseIntArray(20);
        }
        int off = action * 100;
        transitions.put(off + state, nextState);
    }

    public boolean isInState(int... states) {
        // An empty argument list gives false.
        for (int i : states) {
            if (i == state) {
                return true;
            }
        }
        return false;
    }

}
