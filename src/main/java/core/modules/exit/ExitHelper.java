package core.modules.exit;

/**
 * When back was last pressed to leave the app (ms), for the press-twice-to-exit rule.
 */
public class ExitHelper {

    public static volatile long lastBackPressedTime;
}
