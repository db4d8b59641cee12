package app.platform.apm.impl.switches;

/**
 * Whether the performance monitor's own collection is on (turned off at boot when the config
 * SDK's APM part takes over).
 */
public final class ApmSwitch {

    public static volatile boolean enabled = true;

    /** The launch tracing and the profiling of the white-listed pages are on. */
    public static volatile boolean tracingEnabled;
    public static volatile boolean profilingEnabled;

    private ApmSwitch() {
    }
}
