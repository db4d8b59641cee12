package app.core.input.feature.chat.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.comment.create.CommentCreatePresenter;
import app.core.comment.biz.publish.post.view.CommentCreateView;
import app.core.planet.player.comment.create.CommentCreateCallback;
import app.unic.util.CollectionUtils;

import com.youku.planet.input.ChatEditData;
import com.youku.planet.input.plugin.softpanel.topic.topic.presentation.vo.TopicItemVO;
import com.youku.planet.player.bizs.comment.model.PostPicDO;
import com.youku.planet.player.common.widget.chatinputbar.BaseChatInputView;
import com.youku.planet.postcard.vo.ContentTopicBean;
import com.youku.planet.uikitlite.dialog.choice.ChoiceDialog;
import com.youku.uikit.utils.ActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishes what is typed in a chat input view (bar or button) as a comment: init gives the view a create
 * callback bound to publishConfig (app key, secret, object and content type, scope), and the view
 * answers the publish questions (video, show, text). commentId, when above 0, makes the post a
 * reply to that comment.
 */
public class ChatInputPresenter implements CommentCreateView {

    public final BaseChatInputView inputView;
    public final CommentCreatePresenter publishConfig;
    /**
     * The page's listener of the input's actions (registerAction/setPublishAction set it too); the
     * send itself reaches the page through the view's own action listener.
     */
    public ActionListener actionListener;
    /** The comment replied to; 0 makes a new post. */
    public long commentId;

    public ChatInputPresenter(BaseChatInputView inputView) {
        this.inputView = inputView;
        this.publishConfig = new CommentCreatePresenter(this) {
            @Override
            public void createTopic() {
                // The reply target is read when the post goes out, so it may be set after init.
                isReply = commentId > 0;
                sourceCommentId = commentId > 0 ? String.valueOf(commentId) : null;
                super.createTopic();
            }
        };
    }

    /** Sets the app key posts are made under and binds the view's send to this presenter. */
    public void init(String appKey) {
        publishConfig.appKey = appKey;
        if (inputView != null) {
            inputView.setCallBack(new CommentCreateCallback(inputView, publishConfig));
        }
    }

    public void setVideoId(String videoId) {
        if (inputView != null) {
            inputView.videoId = videoId;
        }
    }

    /** A non-numeric or empty id leaves the topic at 0 (none). */
    public void setTopicId(String topicId) {
        if (inputView == null) {
            return;
        }
        long id = 0L;
        if (!TextUtils.isEmpty(topicId)) {
            try {
                id = Long.parseLong(topicId);
            } catch (NumberFormatException e) {
                id = 0L;
            }
        }
        inputView.topicId = id;
    }

    @Override
    public List<PostPicDO> getImages() {
        // The input bar sends text (and, on the role page, the role) only.
        return new ArrayList<>();
    }

    @Override
    public List<TopicItemVO> getTopics() {
        return new ArrayList<>();
    }

    @Override
    public List<Long> getSelectedTopicIds() {
        List<Long> ids = new ArrayList<>();
        if (inputView != null && inputView.topicId > 0) {
            ids.add(inputView.topicId);
        }
        return ids;
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public String getVideoId() {
        return inputView != null ? inputView.videoId : null;
    }

    @Override
    public String getShowId() {
        return inputView != null ? inputView.showId : null;
    }

    @Override
    public int getTagId() {
        return 0;
    }

    @Override
    public String getContent() {
        if (inputView == null || inputView.chatInputBar == null) {
            return "";
        }
        ChatEditData data = inputView.getData();
        CharSequence content = data != null ? data.getContent() : null;
        return content != null ? content.toString() : "";
    }

    @Override
    public ContentTopicBean getContentTopicBean() {
        return null;
    }

    @Override
    public void onPublishFailed(int type, int subCode, String msg) {
        // Type 9 (real name missing) is followed by the choice dialog, which explains itself.
        if (type != 9) {
            CollectionUtils.showToast(TextUtils.isEmpty(msg) ? "发帖失败" : msg, 0);
        }
    }

    @Override
    public void onPublishSuccess() {
        // The bar keeps no draft of a post that went out.
        if (inputView != null && inputView.chatInputBar != null) {
            inputView.chatInputBar.clear(inputView.inputKey);
        }
    }

    @Override
    public void showChoiceDialog(ChoiceDialog dialog) {
        Context context = inputView != null ? inputView.getContext() : null;
        if (context instanceof FragmentActivity && !((Activity) context).isFinishing()) {
            dialog.showDialog((FragmentActivity) context);
        }
    }

    @Override
    public void registerAction(ActionListener listener) {
        actionListener = listener;
    }

    @Override
    public void setPublishAction(ActionListener listener) {
        actionListener = listener;
    }

    @Override
    public void hideLoading() {
        if (inputView != null) {
            inputView.setSendEnable(true);
        }
    }

    @Override
    public void showMessage(int type) {
        CollectionUtils.showToast(type);
    }

    @Override
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            CollectionUtils.showToast(msg, 0);
        }
    }
}
