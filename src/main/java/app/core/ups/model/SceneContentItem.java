package app.core.ups.model;

import java.io.Serializable;

/**
 * One scene content entry of the play service's answer: the scene it belongs to ("trial" ...),
 * whether the player shows it, and the page it opens.
 */
public class SceneContentItem implements Serializable {
    public String scene;
    public boolean show_content;
    public String data_url;

    @Override
    public String toString() {
        return "SceneContentItem{scene=" + scene + ", show_content=" + show_content + ", data_url=" + data_url + "}";
    }
}
