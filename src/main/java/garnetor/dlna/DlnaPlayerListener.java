/*
 * Declares no members of its own, giving PlayerListener a distinct DLNA-specific subtype.
 */
package garnetor.dlna;

import app.projection.PlayerListener;

public interface DlnaPlayerListener extends PlayerListener {
}
