package push.launch;

/** How the app was launched when the floating window shows ("0" normal launch; reported with the show). */
public class FloatingConfig {
    public static volatile String launchType = "0";
}
