package app.core.live.common.multilook.contract;

/**
 * Actions the multi-look panel asks of its presenter: show or hide the panel, open a link,
 * switch to another scene.
 */
public interface MultiLookBase {

    void setViewShown(boolean shown);

    void openUrl(String url);

    void switchMultiLook(String sceneId);
}
