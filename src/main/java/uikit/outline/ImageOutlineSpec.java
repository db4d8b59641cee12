/*
 * Empty marker interface; OutlineParams implements it.
 */
package uikit.outline;

public interface ImageOutlineSpec {
}
