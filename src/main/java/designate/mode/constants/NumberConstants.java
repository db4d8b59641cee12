/*
 * Shared BigDecimal constants. ONE has scale 1, so equals() reports it as different from
 * BigDecimal.ONE.
 */
package designate.mode.constants;

import java.math.BigDecimal;

public class NumberConstants {
    public static final BigDecimal ONE = new BigDecimal("1.0");
}
