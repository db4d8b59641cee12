package app.core.style;

/**
 * A page host (activity or parent fragment) that supplies the style of the pages it holds.
 */
public interface BaseActivity2 {
}
