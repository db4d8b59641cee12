/*
 * Declares a single callback with no arguments and no result, invoked through run.
 */
package app.player2;

public interface Action2 {
    void run();
}
