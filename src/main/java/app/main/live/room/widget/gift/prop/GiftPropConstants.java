package app.main.live.room.widget.gift.prop;

import java.util.HashMap;
import java.util.Map;

/**
 * Constants of the gift board's prop list: the task mark colours (red, green, blue as "r,g,b"
 * with their alpha) taken in turn by the props, and the shown names by prop id, filled as props load.
 */
public class GiftPropConstants {

    public static final String[] rgbColors = {"255,96,96", "255,170,0", "36,196,255", "64,200,120", "170,110,255"};

    public static final float[] alphaValues = {0.9f, 0.9f, 0.9f, 0.9f, 0.9f};

    public static final Map<String, String> propNames = new HashMap<>();
}
