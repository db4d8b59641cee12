/*
 * One-method contract whose interrupt call reports a boolean result.
 */
package banner.ad.card;

public interface Interruptible {
    public boolean interrupt();
}
