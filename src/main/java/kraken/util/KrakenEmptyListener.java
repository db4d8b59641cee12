/*
 * Implements the Callbacks contract with no members of its own.
 */
package kraken.util;

import app.reflect.contract.Callbacks;

public class KrakenEmptyListener implements Callbacks {
}
