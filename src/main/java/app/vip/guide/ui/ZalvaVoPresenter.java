package app.vip.guide.ui;

import app.detail.activity.ActivityData2;
import app.main.arch.component.vip.guide.presenter.BaseComponentPresenter;

/** Shows the membership-guide card (first style) of the detail page's current video. */
public class ZalvaVoPresenter extends BaseComponentPresenter {

    public final ZalvaVoComponent component;
    public final ZalvaVoViewHolder viewHolder;
    public final ActivityData2 activityData;

    public ZalvaVoPresenter(ZalvaVoComponent component, ZalvaVoViewHolder viewHolder, ActivityData2 activityData) {
        this.component = component;
        this.viewHolder = viewHolder;
        this.activityData = activityData;
    }

    @Override
    public void refresh() {
        if (viewHolder != null) {
            viewHolder.bind(component == null ? null : component.getData());
        }
    }
}
