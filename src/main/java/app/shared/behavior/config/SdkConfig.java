package app.shared.behavior.config;

/** Settings of the behaviour SDK shared by its processors. */
public class SdkConfig {
    /** How much the processors log: 0 nothing, higher values more (as android.util.Log levels). */
    public static int logLevel;
}
