package app.core.planet.player.comment.create;

import app.comment.create.CommentCreatePresenter;
import app.core.planet.player.utils.callback.create.CreateCallback;

import com.youku.planet.input.ChatEditData;
import com.youku.planet.player.common.widget.chatinputbar.BaseChatInputView;

/**
 * Sends what is typed in an input view as a comment through the presenter; when a topic is set
 * (id and type above 0) the post is made in that topic, with its vote choice when voteId is 0 or
 * more.
 */
public class CommentCreateCallback implements CreateCallback {
    public final BaseChatInputView inputView;
    public final CommentCreatePresenter presenter;
    /** The data of the last send. */
    public ChatEditData editData;
    public long topicId;
    public int topicType;
    public String topicTitle;
    /** Vote of the topic; below 0 when the topic has none. */
    public long topicCover = -1;
    /** The option chosen in the vote. */
    public long topicDesc;
    /** Title of the chosen option. */
    public String topicExtra;

    public CommentCreateCallback(BaseChatInputView inputView, CommentCreatePresenter presenter) {
        this.inputView = inputView;
        this.presenter = presenter;
    }
}
