/*
 * Arbitrates show and hide requests for the player's controls by priority. It records the current
 * visibility and the priority that set it, and applies changes through the context's player.
 * Starting visibility comes from the player, or is hidden when there is no player; the starting
 * priority of -1 lets a first show request with any non-negative priority through.
 */
package app.interact.engine;

import app.interact.log.EngineLog;

// Tracks player controller visibility with priorities
public class PlayerControlVisibilityManager {

    public EngineContext engine;

    public boolean visible = true;

    public int priority = -1;

    /**
     * Returns false, doing nothing, when no player is attached; the callers then leave their
     * recorded state unchanged.
     */
    public final boolean applyVisibility(boolean value) {
        PlayerAdapter player = engine.player;
        if (player != null) {
            player.setPlayerControllerVisibility(value);
            return true;
        }
        return false;
    }

    public synchronized void setVisibility2(boolean visibility, int priority2) {
        if (EngineLog.debugEnabled) {
            EngineLog.debug("IVE>>>Engine", "PlayerCtrlVisibilityMgr >>> setVisibility()"
                    + " >> new(visibility:" + visibility + " priority:" + priority2 + ")"
                    + " current(visibility:" + visible + " priority:" + priority + ")"
            );
        }

        if (visibility && !visible) { //当前不可见
            // A show wins only at equal or higher priority. For example, when hidden at 5, a show
            // at 3 is ignored and a show at 5 succeeds.
            if (priority2 >= priority && applyVisibility(true)) {
                priority = priority2;
                visible = true;
                if (EngineLog.debugEnabled) {
                    EngineLog.debug("IVE>>>Engine", "PlayerCtrlVisibilityMgr >>> setVisibility() - updated, visible:true priority:" + priority);
                }
            }
        } else if (!visibility && visible) {  // hide
            // Hiding ignores priority and records the hider's priority, so a later show needs at
            // least that priority.
            if (applyVisibility(false)) {
                visible = false;
                priority = priority2;
                if (EngineLog.debugEnabled) {
                    EngineLog.debug("IVE>>>Engine", "PlayerCtrlVisibilityMgr >>> setVisibility() - updated, visible:false priority:" + priority);
                }
            }
        } else {
            // When the requested state is already current, it is reapplied and the priority is
            // only ever raised.
            applyVisibility(visibility);
            if (priority2 > priority) {
                priority = priority2;
                if (EngineLog.debugEnabled) {
                    EngineLog.debug("IVE>>>Engine", "PlayerCtrlVisibilityMgr >>> setVisibility() - updated priority:" + priority);
                }
            }
        }
    }

    public PlayerControlVisibilityManager(EngineContext engine) {
        this.engine = engine;
        PlayerAdapter player = engine.player;
        visible = player != null && player.getPlayerControllerVisibility();
    }
}
