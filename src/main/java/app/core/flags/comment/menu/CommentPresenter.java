package app.core.flags.comment.menu;

import androidx.fragment.app.Fragment;

import app.core.flags.comment.menu.action.CommentDeleter;
import app.core.flags.comment.menu.action.DislikeRequester;

import com.youku.planet.v2.CommentItemValue;
import com.youku.uikit.utils.ActionListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The comment a popup menu acts on, with what the actions need: the request values of the comment
 * (buildParams), the page fragment (weakly held), who hears a deletion, the dislike requester
 * (made on first use) and who hears the menu's actions.
 */
public class CommentPresenter {
    public CommentItemValue comment;
    public WeakReference<Fragment> fragmentRef;
    public CommentDeleter.OnDeleteListener deleteListener;
    public DislikeRequester dislikeRequester;
    public ActionListener actionListener;
    /** The app key and secret of the comment service the page uses (empty: the default app). */
    public String appKey;
    public String appSecret;

    public CommentPresenter(Fragment fragment, CommentItemValue comment) {
        this.fragmentRef = new WeakReference<>(fragment);
        this.comment = comment;
    }

    /**
     * The comment's request values: objectId (the encoded id of the video or show it is on),
     * targetId (the comment's id), objectType (its type), appKey and appSecret.
     */
    public Map<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        if (comment != null) {
            params.put("objectId", comment.objectIdEncoded);
            params.put("targetId", String.valueOf(comment.getTargetId()));
            params.put("objectType", String.valueOf(comment.type));
        }
        params.put("appKey", appKey);
        params.put("appSecret", appSecret);
        return params;
    }
}
