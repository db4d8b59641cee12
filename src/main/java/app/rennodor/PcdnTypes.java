/*
 * Groups PCDN callback types; Listener declares no methods.
 */
package app.rennodor;

public interface PcdnTypes {

    interface Listener {
    }
}
