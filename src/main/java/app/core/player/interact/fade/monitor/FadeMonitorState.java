package app.core.player.interact.fade.monitor;

/**
 * Makes the reaction players' "youku_vic"/"slave" monitor point register once per process for the
 * second-frame and seek records (apart from AppMonitorState's flag).
 */
public class FadeMonitorState {
    public static boolean registered;
}
