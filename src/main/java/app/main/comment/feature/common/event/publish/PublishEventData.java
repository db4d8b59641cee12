package app.main.comment.feature.common.event.publish;

import java.io.Serializable;

/**
 * Data of the "kubus://event_publish" page event (under "data"): the text the comment bar shows
 * (mBarMsg) and the hint of its input (mInputMsg).
 */
public class PublishEventData implements Serializable {
    public String mBarMsg;
    public String mInputMsg;

    public PublishEventData() {
    }

    public PublishEventData(String barMsg, String inputMsg) {
        this.mBarMsg = barMsg;
        this.mInputMsg = inputMsg;
    }
}
