/*
 * Callback for prepare completion and for a successful quality change.
 */
package player.core;

public interface QualityListener {

    void onPrepared();

    void onQualityChangeSuccess();
}
