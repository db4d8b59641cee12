/*
 * Marks a page as a picture-in-picture host, adding nothing to ResponsivePage.
 */
package app.pip;

public interface PipHost extends app.fold.page.ResponsivePage {
}
