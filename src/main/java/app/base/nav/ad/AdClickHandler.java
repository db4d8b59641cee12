package app.base.nav.ad;

import android.content.Context;

import app.detail.switches.DetailIntentParser;

import com.youku.oneadsdk.model.AdvItem;

/** Opens what an ad card's click leads to (login promotion, deep link or landing page). */
public class AdClickHandler {
    /** See DetailIntentParser.processAdClick. */
    public static void onAdClick(Context context, AdvItem advItem, Object adContext) {
        DetailIntentParser.processAdClick(context, advItem, adContext);
    }
}
