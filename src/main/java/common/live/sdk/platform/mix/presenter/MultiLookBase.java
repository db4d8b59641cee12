package common.live.sdk.platform.mix.presenter;

/**
 * What the room's multi-look strip (MultiLookView) asks of its presenter: the panel's actions
 * (show, open a link, switch scene) and, for the strip, that it expanded or folded and that the
 * viewer opened the mixed (multi-view) mode on a scene.
 */
public interface MultiLookBase extends app.core.live.common.multilook.contract.MultiLookBase {

    /** The strip's list was expanded (true) or folded (false). */
    void onExpandChanged(boolean expanded);

    /** The viewer opened the mixed mode on the scene. */
    void openMixMode(String sceneId);
}
