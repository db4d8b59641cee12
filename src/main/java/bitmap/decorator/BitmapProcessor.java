/*
 * Empty marker type used for a decorator's next link.
 */
package bitmap.decorator;

public interface BitmapProcessor {
}
