/*
 * Empty type implemented by the preload manager and returned by its getInstance.
 */
package preload3;

public interface PreloadService {

}
