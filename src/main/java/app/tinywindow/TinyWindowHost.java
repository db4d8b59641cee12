/*
 * Empty marker type handed to TinyWindowListener when attaching.
 */
package app.tinywindow;

public interface TinyWindowHost {
}
