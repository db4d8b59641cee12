package app.freeflow.prompt;

/**
 * Process-wide static switch, false until some code sets it.
 */
public class FreeFlowState {

    public static boolean enabled;
}
