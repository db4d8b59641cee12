/*
 * Declares an empty interface with no methods, so implementing it adds no behavior.
 */
package app.player2;

public interface Tag2 {
}
