package player;

/**
 * Hears the live player's quality changes: when one starts (from and to quality) and whether it
 * succeeded.
 */
public interface IInfoListener {
    void onQualityChangeStart(int fromQuality, int toQuality);

    void onQualityChangeResult(boolean success);
}
