package app.ad.banner.card.contract;

import android.view.ViewGroup;

import java.util.HashMap;

/**
 * What hosts a banner card's ad player: the play parameters and the view the player goes in.
 */
public interface AdPlayerHost {
    HashMap<String, Object> getPlayParams();

    ViewGroup getPlayerContainer();
}
