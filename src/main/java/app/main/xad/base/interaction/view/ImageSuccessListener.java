package app.main.xad.base.interaction.view;

import c.i0.z.j.f.b_2;
import c.i0.z.j.f.g_2;

import com.alimm.xadsdk.base.model.BidInfo;

import ad.interaction.view2.ImpressionListener;
import ad.interaction.view2.InteractionView;

/**
 * The image creative of an interaction view loaded: it shows and its impression is reported
 * (ImpressionListener's work, heard from the image view's loader).
 */
public class ImageSuccessListener implements b_2<g_2> {
    private final ImpressionListener impressionListener;

    public ImageSuccessListener(InteractionView owner, BidInfo bidInfo) {
        this.impressionListener = new ImpressionListener(owner, bidInfo);
    }

    @Override
    public boolean onHappen(g_2 event) {
        return impressionListener.onHappen((image.loader.event.Event2) null);
    }
}
