package live.player.util;

import java.io.Serializable;

/**
 * An animated background the live room shows (behind the player or an ad): the animation's url
 * and whether it loops.
 */
public class BackgroundInfo implements Serializable {
    public String url;
    public boolean loop;
}
