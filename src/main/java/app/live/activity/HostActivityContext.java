package app.live.activity;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

/**
 * The activity a live room runs in. It carries what the room's widgets read from their host: the
 * tracking params and extra params the room was opened with, the soft keyboard's height, and the
 * room's position in the slide list.
 */
public class HostActivityContext extends Activity {
    /** A video id to play once the player is ready; cleared when taken. */
    public static volatile String pendingVid = "";

    public HashMap<String, String> trackParams = new HashMap<>();
    public HashMap<String, String> extraParams = new HashMap<>();
    /** Height of the soft keyboard in px, 0 while it is hidden. */
    public int keyboardHeight;
    /** Position of this room in the slide list, and how many rooms were slid through. */
    public int listOrder;
    public int slideCount;

    public static int dpToPx(Context context, int dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
