/*
 * Binds a performer card to its model: it fills the avatar, name and subtitle, attaches a click
 * listener that opens the detail panel, and reports the card's exposure. The panel field must be
 * assigned before a click, because the click listener reads it from this presenter.
 */
package performer.presenter;

import app.core.ui.mvp.BasePresenter2;
import multiscreen.halfview.HalfViewController;
import app.player.util.PlayerHelper;

import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.mvp.PerformerModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.mvp.PerformerView;

public class PerformerPresenter extends BasePresenter2 {
    /**
     * This field is not set here; it is read when the card is clicked, so it must be assigned
     * before then.
     */
    public HalfViewController panel;

    public PerformerPresenter(PerformerView view) {
        super(view);
    }

    @Override
    public void bind(Object data) {
        PerformerModel model = (PerformerModel) data;
        ((PerformerView) view).getPerformerAvatar().setImageUrl(model.performerAvatar);
        ((PerformerView) view).getPerformerName().setText(model.performerName);
        ((PerformerView) view).getPerformerSubtitle().setText(model.performerSubtitle);
        ((PerformerView) view).setOnClickListener(new PerformerDetailClickListener(this, model));
        // The exposure is reported on every bind, so a rebound card is reported again.
        PlayerHelper.reportActionWithoutExtras(model.getActionBean());
    }
}
