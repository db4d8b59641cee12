/*
 * Hands a PipHost to ResponsiveLite unchanged, as the lighter counterpart.
 */
package app.pip.compat;

import app.page.responsive.ResponsiveLite;
import app.pip.PipHost;

public class PipCompatFragment extends ResponsiveLite {
    public PipCompatFragment(PipHost host) {
        super(host);
    }
}
