package zalvavo.v2.presenter;

import android.view.View;

import app.detail.activity.ActivityData2;
import app.main.arch.component.vip.guide.presenter.BaseComponentPresenter;

/**
 * Shows the membership-guide card (second style) of the detail page's current video. A compact
 * card shows its title only.
 */
public class ZalvaVoV2Presenter extends BaseComponentPresenter {

    public final ZalvaVoV2Model model;
    public final ZalvaVoV2ViewHolder viewHolder;
    public final ActivityData2 activityData;
    public final boolean compact;

    public ZalvaVoV2Presenter(ZalvaVoV2Model model, ZalvaVoV2ViewHolder viewHolder, ActivityData2 activityData,
            boolean compact) {
        this.model = model;
        this.viewHolder = viewHolder;
        this.activityData = activityData;
        this.compact = compact;
    }

    @Override
    public void refresh() {
        if (viewHolder == null) {
            return;
        }
        viewHolder.bind(model == null ? null : model.getData());
        if (compact && viewHolder.subtitleView != null) {
            viewHolder.subtitleView.setVisibility(View.GONE);
        }
    }
}
