package app.danmaku.particle;

import java.util.ArrayList;
import java.util.List;

/**
 * A question of the particle effect to the engine: which keyword effects may play. The engine
 * fills keywords (texts of the keyword danmaku on screen) and marks the data checked.
 */
public class EffectCheckData {
    /** The keyword asked about; "" asks for all on screen. */
    public String keyword = "";
    /** Asked because of the user's own send. */
    public boolean fromUser;
    /** Play even when the effect was shown a moment ago. */
    public boolean forceShow;
    public boolean checked;
    public List<String> keywords = new ArrayList<>();
}
