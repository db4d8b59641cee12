/*
 * Two static long timestamps that stay zero until assigned; nothing here reads or computes them.
 */
package app.stats;

public class TimingStats {

    public static long startMillis;

    public static long endMillis;
}
