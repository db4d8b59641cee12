package app.ad.util3;

/**
 * Marks a presenter whose ads come from the one-ad SDK (its cast and banner card ads).
 */
public interface OneAdMarker {
}
