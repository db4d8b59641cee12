package app.analytics.vv;

import java.util.HashMap;

/**
 * The spm parameters of the current play source, posted to the player with each vv-source update.
 */
public class VvSourceHolder {

    public static final HashMap<String, String> params = new HashMap<>();
}
