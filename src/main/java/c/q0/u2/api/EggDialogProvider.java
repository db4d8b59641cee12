/*
 * Supplies an egg-dialog API string and whether this provider is available.
 */
package c.q0.u2.api;

public interface EggDialogProvider {
    String getEggDialogApi();

    boolean isAvailable();
}
