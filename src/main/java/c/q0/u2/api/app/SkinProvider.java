/*
 * Gives the current skin path and looks up skin JSON text by key.
 */
package c.q0.u2.api.app;

public interface SkinProvider {
    String getJson(String key);

    String getSkinPath();
}
