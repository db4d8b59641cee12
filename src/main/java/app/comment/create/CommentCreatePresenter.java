/*
 * Holds the parameters of one comment or reply post and drives its publishing. `createTopic`
 * allows a publish only while the shared `CommentManager.instance` is not uploading, then runs the
 * real-name check with a `TopicCreateCallback`. `createPost` builds a `MixedPostCreationDO` from
 * this presenter's fields and the view's getters and sends it to the manager. The presenter passes
 * itself as the publish listener, so outcomes return through `onPublishSuccess` and
 * `onPublishFailed` and go on unchanged to the view. Both entry points create the manager
 * singleton lazily if none exists yet.
 */
package app.comment.create;

import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.comment.reply.data.LocalReplyFakeBean;
import com.youku.planet.input.plugin.softpanel.topic.topic.presentation.vo.TopicItemVO;
import com.youku.planet.player.bizs.comment.model.MixedPostCreationDO;
import com.youku.planet.player.create.CreateBuilder;

import app.unic.util.CollectionUtils;
import app.core.comment.biz.base.mvp.BasePresenter;
import app.core.comment.biz.publish.check.RealNameCallback;
import app.core.comment.biz.publish.check.RealNameChecker;
import app.core.comment.biz.publish.helper.PublishListener;
import app.core.comment.biz.publish.post.data.CommentManager;
import app.comment.topic.model.TopicEntry;
import app.core.comment.biz.publish.post.view.CommentCreateContract;
import app.core.comment.biz.publish.post.view.CommentCreateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论发布/二次回复presenter
 */
public class CommentCreatePresenter extends BasePresenter<CommentCreateView>
        implements CommentCreateContract,
        PublishListener {


    public boolean realNameChecked = false;

    public LocalReplyFakeBean replyFakeBean;

    public String scope = "detail";

    public String appKey;
    public String appSecret;
    public int objectType;
    public int contentType = 1;
    public List<CreateBuilder.MixedContent> mixedContents;
    public List<String> mediaIds;
    public String sourceCommentId;
    public boolean isReply;
    public String sourceType;

    /**
     * Set while a real-name check is running; each outcome in `TopicCreateCallback` clears it
     * again.
     */
    public RealNameCallback createCallback = null;

    public CommentCreatePresenter(CommentCreateView createView) {
        super(createView);
    }

    /**
     * Callback from `CommentManager.publish`; it only forwards to the view, which decides what the
     * user sees.
     */
    @Override
    public void onPublishSuccess() {
        view.onPublishSuccess();
    }

    @Override
    public void onPublishFailed(int type, int subCode, String msg) {
        view.onPublishFailed(type, subCode, msg);
    }

    /**
     * 发布
     */
    public final void createPost() {
        TLog.loge("Tag:comment:create", " :createPost: start create post");
        // Lazily creates the shared manager, so a post can be made before any other code has set
        // it up.
        if (CommentManager.instance == null) {
            CommentManager.instance = new CommentManager();
        }
        CommentManager commentManager = CommentManager.instance;
        MixedPostCreationDO creationDO = new MixedPostCreationDO();
        creationDO.appKey = appKey;
        creationDO.appSecret = appSecret;
        creationDO.mObjectType = objectType;
        // Video id, show id, tag id, content and images come from the view at publish time, not
        // from fields.
        creationDO.mVideoCode = view.getVideoId();
        creationDO.mShowId = view.getShowId();
        creationDO.mTagId = view.getTagId();
        creationDO.setContent(view.getContent());
        creationDO.mImageDoList = view.getImages();
        //topic params
        List<TopicItemVO> topicItemDOS = view.getTopics();
        ArrayList<TopicEntry> topicDOS = new ArrayList<>();
        // Each selected topic becomes a `TopicEntry` with its id and name. Null or empty input
        // leaves an empty list, which is what the post sends.
        if (CollectionUtils.isNotEmpty(topicItemDOS)) {
            for (TopicItemVO topicItemDO : topicItemDOS) {
                TopicEntry commentDO = new TopicEntry();
                commentDO.topicId = topicItemDO.topicId;
                commentDO.name = topicItemDO.topicName;
                topicDOS.add(commentDO);
            }
        }
        creationDO.mTopicCommentDOList = topicDOS;
        creationDO.mTopicSelectedIdList = view.getSelectedTopicIds();

        creationDO.mMixedContents = mixedContents;
        creationDO.mSourceType = sourceType;
        creationDO.mContentType = contentType;
        creationDO.contentTopicBean = view.getContentTopicBean();
        creationDO.isReply = isReply;
        creationDO.sourceCommentId = sourceCommentId;
        // Passes itself as the `PublishListener` so the result reaches this presenter's two
        // callbacks.
        commentManager.publish(0, creationDO, this);
    }

    /**
     * 无上传中的发布时，先做实名检测再发布
     */
    public void createTopic() {
        if (CommentManager.instance == null) {
            CommentManager.instance = new CommentManager();
        }
        // Only one publish may upload at a time; while one is running, the view is told to hide
        // loading and show the "uploading" message instead.
        if (!CommentManager.instance.uploading) {
            TLog.loge("Tag:comment:create", " :createTopic: start check real name");
            // The callback is kept in a field until the check reports back.
            createCallback = new TopicCreateCallback(this);
            RealNameChecker.getInstance().check(createCallback);
        } else {
            view.hideLoading();
            view.showMessage(R.string.publish_uploading_only_one);
        }
    }
}
