package interact.map.page;

import app.interact.log.EngineLog;
import interact.dialog.InteractiveDialog;

/**
 * The answer to "watching an earlier part may change the story": continuing goes to the chosen
 * node's chapter; cancelling stays on the map.
 */
public class ReboundConfirmListener implements InteractiveDialog.OnButtonClickListener {
    public final MapPagePresenter presenter;
    public final String nodeId;

    public ReboundConfirmListener(MapPagePresenter presenter, String nodeId) {
        this.presenter = presenter;
        this.nodeId = nodeId;
    }

    @Override
    public void onPositiveClick(InteractiveDialog dialog) {
        presenter.goToChapter(nodeId);
    }

    @Override
    public void onNegativeClick(InteractiveDialog dialog) {
        EngineLog.debug(presenter.tag, "onReboundCancel() - stay on map, nodeId:" + nodeId);
    }
}
