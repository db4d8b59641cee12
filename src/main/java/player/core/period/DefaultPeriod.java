/*
 * A Period whose feature flags are set to zero on construction.
 */
package player.core.period;

import com.youku.alixplayer.model.Period;

public class DefaultPeriod extends Period {
    public DefaultPeriod() {
        super();
        setFeatureFlags(0L);
    }
}
