package app.platform.apm.impl.switches;

/**
 * Whether the performance monitor's own collection is on (turned off at boot when the config
 * SDK's APM part takes over).
 */
public final class ApmSwitch {

    public static volatile boolean enabled = true;

    private ApmSwitch() {
    }
}
