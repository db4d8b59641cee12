/*
 * Empty marker interface; it declares no methods or constants of its own.
 */
package app.melrovik.ups;

public interface PreloadToken {
}
