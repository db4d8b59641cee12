/*
 * Menu action handler for a WebMenuDialog; its constructor only stores the ad activity and ad
 * params it is given.
 */
package ad.click.ui;

import ad.model.AdParams;

import com.alimm.xadsdk.click.view.WebMenuDialog;

public class WebMenuListener implements WebMenuDialog.MenuActionHandler {
    public final AdActivity activity;
    public final AdParams params;

    public WebMenuListener(final AdActivity activity, AdParams params) {
        this.activity = activity;
        this.params = params;

    }

}
