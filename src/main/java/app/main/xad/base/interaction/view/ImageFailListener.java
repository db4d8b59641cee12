package app.main.xad.base.interaction.view;

import c.i0.z.j.f.a_2;
import c.i0.z.j.f.b_2;

import com.alimm.xadsdk.base.model.BidInfo;

import ad.interaction.view2.HideListener;
import ad.interaction.view2.InteractionView;

/**
 * The image creative of an interaction view failed to load: the view hides and the failure is
 * reported (HideListener's work, heard from the image view's loader).
 */
public class ImageFailListener implements b_2<a_2> {
    private final HideListener hideListener;

    public ImageFailListener(InteractionView owner, BidInfo bidInfo) {
        this.hideListener = new HideListener(owner, bidInfo);
    }

    @Override
    public boolean onHappen(a_2 event) {
        return hideListener.onHappen((image.loader.event.Event2) null);
    }
}
