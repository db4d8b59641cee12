/*
 * Sends one exposure URL of a given type and reports back through a listener.
 */
package ad.expose;

public interface Exposer {
    void expose(String type, String url, ExposeListener exposeListener);
}
