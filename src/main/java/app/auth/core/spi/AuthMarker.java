/*
 * Empty interface with no methods; of the shown classes, only AuthErrorCallback implements it.
 */
package app.auth.core.spi;

public interface AuthMarker {
}
