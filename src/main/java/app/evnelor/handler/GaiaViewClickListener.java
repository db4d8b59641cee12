/*
 * Click handler that closes the held PopGaiaView, then reports a close of type "click" for that
 * view's config item to PopMonitor.
 */
package app.evnelor.handler;

import android.view.View;

import com.youku.evnelor.view.PopGaiaView;

import app.evnelor.util2.PopMonitor;

public class GaiaViewClickListener implements View.OnClickListener {

    public final PopGaiaView gaiaView;

    public GaiaViewClickListener(PopGaiaView popGaiaView) {
        this.gaiaView = popGaiaView;
    }

    @Override
    public void onClick(View v) {
        this.gaiaView.close();
        PopMonitor.getInstance().onClose(this.gaiaView.configItem, "click");
    }
}
