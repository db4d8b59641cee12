/*
 * Wraps a PipHost in a ResponsiveController, passing it straight to the superclass.
 */
package app.pip.compat;

import app.page.responsive.ResponsiveController;
import app.pip.PipHost;

public class PipCompatActivity extends ResponsiveController {
    public PipCompatActivity(PipHost host) {
        super(host);
    }
}
