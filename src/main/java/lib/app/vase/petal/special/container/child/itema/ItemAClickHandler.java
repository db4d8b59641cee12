package lib.app.vase.petal.special.container.child.itema;

import android.view.View;

import java.util.Map;

import app.action.ActionRouter2;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.youku.arch.view.IService;

/**
 * Clicks of the special container's tall A card: the card and its reason row both run the item's
 * action.
 */
public class ItemAClickHandler implements View.OnClickListener {
    public ItemAViewHolder holder;
    public ItemAModel data;
    public IService service;

    public ItemAClickHandler(ItemAViewHolder holder, IService service) {
        this.holder = holder;
        this.service = service;
        this.data = new ItemAModel();
    }

    /** Binds click/exposure tracking of the given view with the item's params. */
    public static void bindTracker(View view, Map<String, String> params, String trackerType) {
        ServiceFacade.bindAutoTracker(view, params, trackerType);
    }

    @Override
    public void onClick(View v) {
        if (v == holder.itemView || v == holder.reasonLayout) {
            ActionRouter2.route(service, data.getAction());
        }
    }
}
