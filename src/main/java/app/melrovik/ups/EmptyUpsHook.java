/*
 * Implements PreloadToken with no members or behaviour of its own.
 */
package app.melrovik.ups;

public class EmptyUpsHook implements PreloadToken {
}
