/*
 * Keeps a PopGaiaView as a GaiaController.Listener; it overrides no listener methods and only
 * stores the view.
 */
package app.evnelor.handler;

import com.youku.evnelor.view.PopGaiaView;

import app.evnelor.api.GaiaController;

public class GaiaViewCallback implements GaiaController.Listener {

    public final PopGaiaView gaiaView;

    public GaiaViewCallback(PopGaiaView popGaiaView) {
        this.gaiaView = popGaiaView;
    }
}
