package app.mivefen.config;

import java.math.BigDecimal;

/**
 * Defaults of the adolescent-mode pop-up config.
 */
public class ProbabilityConfig {
    /**
     * Default pop-up probability, used when remote config has none. Callers compare against this
     * instance by reference to tell a remote value from the default.
     */
    public static final BigDecimal ADOLESCENT_POP_PROBABILITY_DEFAULT_VAL = new BigDecimal("1.0");
}
