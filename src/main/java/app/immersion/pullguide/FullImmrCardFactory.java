/*
 * Creates the card for each entry of the full-screen immersive flow. It inflates one item layout
 * against the given parent, using an inflater that is created on the first call, and wraps the
 * view in a FullItemCard bound to the container.
 */
package app.immersion.pullguide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.youku.video.R;
import com.youku.android.oneimmrflow.ItemCard;
import com.youku.onefeed.player.plugin.fullimmr.FullItemCard;
import com.youku.onefeed.player.plugin.fullimmr.ZalnoRixCardData;

import app.main.immr.flow.CardContainer;
import app.main.immr.flow.CardFactory;

public class FullImmrCardFactory extends CardFactory<ZalnoRixCardData> {

    @Override
    public ItemCard<ZalnoRixCardData> createCard(CardContainer<ZalnoRixCardData> cardContainer, ViewGroup parent, ZalnoRixCardData data) {
        int viewType = FullItemCard.viewType;
        Context ctx = parent.getContext();
        // The inflater field is created once, from the first parent's context, and reused for all
        // later cards.
        if (inflater == null) {
            this.inflater = LayoutInflater.from(ctx);
        }

        // attachToRoot is false, so the parent only supplies layout params here and the view is
        // not added to it.
        View view = inflater.inflate(R.layout.yk_layout_full_immr_flow_item,parent,false);
        return new FullItemCard(cardContainer,view);
    }

}
