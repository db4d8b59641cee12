/*
 * Builds the list cards for the hot video flow: each createCard call inflates the hot video card
 * layout into the given parent and wraps it in a HotVideoItemCard bound to the flow container. The
 * theme config given to each card is read from the controller's bundle on every call, so cards get
 * theme data only when that bundle holds it. The layout inflater comes from the first parent's
 * context and is reused afterwards.
 */
package app.multiscreen.hotvideo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.immersion.pullguide.FullImmrCardFactory;
import app.main.immr.flow.CardContainer;

import com.hihonor.youku.video.R;
import com.youku.android.oneimmrflow.ItemCard;
import com.youku.detail.bean.MultiScreenConfigData;
import com.youku.onefeed.player.plugin.fullimmr.ZalnoRixCardData;
import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.HotVideoItemCard;

import java.io.Serializable;

public class HotVideoCardFactory extends FullImmrCardFactory {
    public final HotVideoController controller;

    public HotVideoCardFactory(HotVideoController hotVideoController) {
        this.controller = hotVideoController;
    }

    @Override
    public ItemCard<ZalnoRixCardData> createCard(CardContainer<ZalnoRixCardData> flowContext, ViewGroup viewGroup, ZalnoRixCardData zalnoRixCardData) {
        Bundle bundle = this.controller.bundle;
        // Stays null when the bundle is absent or the entry under "intent.key.theme.data" is not a
        // MultiScreenConfigData, and the card then receives null config.
        MultiScreenConfigData multiScreenConfigData = null;
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("intent.key.theme.data");
            if (serializable instanceof MultiScreenConfigData) {
                multiScreenConfigData = (MultiScreenConfigData) serializable;
            }
        }
        int dimensionPixelSize = HotVideoItemCard.coverHeight;
        Context context = viewGroup.getContext();
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(context);
        }
        // attachToRoot is false: the parent only supplies layout params, and the list attaches the
        // view itself.
        View view = this.inflater.inflate(R.layout.layout_multi_screen_hot_video_card, viewGroup, false);
        return new HotVideoItemCard(flowContext, view, multiScreenConfigData);
    }
}
