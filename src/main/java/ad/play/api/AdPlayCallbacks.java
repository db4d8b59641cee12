/*
 * Declares an empty marker type; the presenter casts its instance before use.
 */
package ad.play.api;

public interface AdPlayCallbacks {

}
