package dlna.source;

/**
 * What started the current cast flow (e.g. an NFC tag bind); DlnaDevs holds it while its activity
 * is open.
 */
public interface CastSource {
}
