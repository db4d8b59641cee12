/*
 * Event handler that hides the owner's whole root layout when its event fires. It then reports
 * event 1210 with error code 2 for its bid.
 */
package ad.interaction.view2;

import android.view.View;

import ad.weex.util.AdHelper;
import image.loader.event.Event2;
import image.loader.event.EventHandler;

import com.alimm.xadsdk.base.model.BidInfo;

import java.util.HashMap;

public class HideListener implements EventHandler {

    public final InteractionView owner;

    public final BidInfo info;

    public HideListener(InteractionView owner, BidInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public boolean onHappen(Event2 event) {
        // The layout is set to GONE rather than released, so the content views and the layout
        // listener stay in place.
        owner.rootLayout.setVisibility(View.GONE);
        // report
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("error_code", String.valueOf(2));
        AdHelper.reportInteraction("ad_trade", "1210", info, eventMap);
        return false;
    }
}
