/*
 * Declares an empty class with no fields or methods.
 */
package kraken.util;

public class KrakenStub {
}
