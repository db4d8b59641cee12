package app.core.comment.biz.publish.post.data;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.youku.planet.player.bizs.comment.model.MixedPostCreationDO;
import com.youku.planet.player.bizs.comment.model.PostPicDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.comment.topic.model.TopicEntry;
import app.core.comment.biz.publish.check.RealNameChecker;
import app.core.comment.biz.publish.helper.PublishHelper;
import app.core.comment.biz.publish.helper.PublishListener;
import mtopsdk.mtop.domain.MtopResponse;
import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

/**
 * Publishes comments, one at a time (uploading while one is on its way). A refusal for a missing
 * real name makes the next real-name check ask the user.
 */
public class CommentManager {
    public static CommentManager instance;

    public volatile boolean uploading;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Sends the comment; the listener hears the outcome on the main thread. */
    public void publish(int retryCount, MixedPostCreationDO post, final PublishListener listener) {
        uploading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", post.appKey);
        params.put("appSecret", post.appSecret);
        params.put("objectType", post.mObjectType);
        params.put("objectCode", post.mVideoCode);
        params.put("showId", post.mShowId);
        params.put("tagId", post.mTagId);
        params.put("content", post.mContent);
        params.put("sourceType", post.mSourceType);
        params.put("contentType", post.mContentType);
        params.put("isReply", post.isReply);
        params.put("sourceCommentId", post.sourceCommentId);
        params.put("retryCount", retryCount);
        try {
            params.put("topics", TopicEntry.toJsonArray(post.mTopicCommentDOList));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("topicIds", post.mTopicSelectedIdList);
        if (post.mImageDoList != null) {
            List<String> images = new ArrayList<>();
            for (PostPicDO pic : post.mImageDoList) {
                images.add(pic.url);
            }
            params.put("images", images);
        }
        if (post.mMixedContents != null) {
            params.put("mixedContents", JSON.toJSONString(post.mMixedContents));
        }
        PublishHelper.instance.publishApi.publish(params, new MtopCallback() {
            @Override
            public void onFinished(MtopResult result, Object context) {
                final MtopResponse response = result == null ? null : result.response;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uploading = false;
                        if (listener == null) {
                            return;
                        }
                        if (response != null && response.isApiSuccess()) {
                            listener.onPublishSuccess();
                            return;
                        }
                        String code = response == null ? null : response.getRetCode();
                        String msg = response == null ? null : response.getRetMsg();
                        if (code != null && code.contains("REAL_NAME")) {
                            RealNameChecker.getInstance().needVerify = true;
                            listener.onPublishFailed(9, 0, msg);
                        } else {
                            listener.onPublishFailed(4, 0, msg);
                        }
                    }
                });
            }
        });
    }
}
