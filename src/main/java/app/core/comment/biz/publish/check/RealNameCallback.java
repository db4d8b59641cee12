package app.core.comment.biz.publish.check;

import com.youku.planet.uikitlite.dialog.choice.ChoiceDialog;

/**
 * Hears the real-name check before a comment is published.
 */
public interface RealNameCallback {
    /** The user must verify the real name first; the dialog asks them. */
    void onChoice(ChoiceDialog dialog);

    void onError(int errorCode, String msg);

    /** Nothing stops publishing. */
    void checkRealNameAndPost();
}
