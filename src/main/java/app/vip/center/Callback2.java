/*
 * Callback that takes no arguments, returns nothing and is run through execute.
 */
package app.vip.center;

public interface Callback2 {
    void execute();
}
