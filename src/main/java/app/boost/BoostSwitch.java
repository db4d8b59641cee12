package app.boost;

/**
 * Whether boost work may run: only once the vendor boost SDK has been set up
 * (BoostManager.boostReady).
 */
public class BoostSwitch {

    public static boolean isEnabled() {
        return BoostManager.getInstance().boostReady;
    }
}
