package app.main.detail.component;

import app.detail.activity.ActivityData2;

/**
 * Base of the presenters of the detail page's reach components: it keeps the component's model,
 * its view holder and the page's activity data.
 */
public abstract class ComponentBaseView {
    public final ReachComponentModel componentModel;
    public final ComponentViewHolder viewHolder;
    public final ActivityData2 activityData;

    public ComponentBaseView(ReachComponentModel model, ComponentViewHolder viewHolder, ActivityData2 activityData) {
        this.componentModel = model;
        this.viewHolder = viewHolder;
        this.activityData = activityData;
    }
}
