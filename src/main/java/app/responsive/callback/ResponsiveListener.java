/*
 * Single-method callback that receives a ResponsiveSize.
 */
package app.responsive.callback;

public interface ResponsiveListener {
    void onResponsive(ResponsiveSize size);
}
