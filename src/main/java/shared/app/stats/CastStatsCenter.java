package shared.app.stats;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the casting statistics items of the session.
 */
public class CastStatsCenter {
    public static final CastStatsCenter instance = new CastStatsCenter();

    public final List<Object> items = new ArrayList<Object>();

    public static CastStatsCenter getInstance() {
        return instance;
    }
}
