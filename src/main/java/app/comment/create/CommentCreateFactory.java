/*
 * Builds a comment-publishing presenter for a screenshot comment and starts it, answering `create`
 * with the factory itself. An inline view adapter takes the video id and text from the builder and
 * reports no images, topics, fragment or show id. The builder's keys, object type, mixed contents
 * and source type are copied onto the presenter before `createTopic` starts the real-name check
 * and publish chain. Results come back through the adapter: failures are forwarded to the
 * builder's listener with a toast, and success closes the screenshot comment dialog and shows a
 * reusable success dialog.
 */
package app.comment.create;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.unic.util.CollectionUtils;
import app.comment.bridge.CommentPublishCallback;
import app.core.comment.biz.publish.post.view.CommentCreateView;
import app.core.comment.biz.service.CommentService;
import player.screenshot.CommentSuccessListener;
import player.screenshot.ShareLoginListener;
import player.screenshot.ScreenShotVideoAndGifView;
import app.player.helpers.PlayerUtHelper;
import com.youku.uikit.utils.ActionListener;
import app.common.helpers.MiscUtils;

import com.youku.planet.input.plugin.softpanel.topic.topic.presentation.vo.TopicItemVO;
import com.youku.planet.player.bizs.comment.model.PostPicDO;
import com.youku.planet.player.create.CreateBuilder;
import com.youku.planet.postcard.vo.ContentTopicBean;
import com.youku.planet.uikitlite.dialog.choice.ChoiceDialog;
import com.youku.player2.plugin.screenshot2.dialog.ScreenShotCommentDialog;
import com.youku.player2.plugin.screenshot2.dialog.ScreenShotCommentSuccessDialog;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论发布
 */
public class CommentCreateFactory implements CommentService {

    @Override
    public CommentService create(FragmentActivity activity, CreateBuilder builder) {
        // Both result callbacks null-check this listener and cast it to `CommentPublishCallback`,
        // so a listener of any other type fails with a ClassCastException when a result arrives.
        final app.middleware.comment.CommentService.CommentPublishListener listener = builder.getCreateMessageListener();
        CommentCreatePresenter presenter = new CommentCreatePresenter(new CommentCreateView() {
            @Override
            public List<PostPicDO> getImages() {
                // `createPost` copies this null straight into the post's image list.
                return null;
            }

            @Override
            public List<TopicItemVO> getTopics() {
                // With null topics, `createPost` skips its mapping loop and sends an empty topic
                // list, not null.
                return null;
            }

            @Override
            public List<Long> getSelectedTopicIds() {
                // A new empty list each call, so the post carries no selected topic ids.
                return new ArrayList<>();
            }

            @Override
            public Fragment getFragment() {
                return null;
            }

            @Override
            public String getVideoId() {
                // The builder's object code serves as the video id of the post.
                return builder.getObjectCode();
            }

            @Override
            public String getShowId() {
                // Empty show id and, below, tag id 0 are sent for every post built here.
                return "";
            }

            @Override
            public int getTagId() {
                return 0;
            }

            @Override
            public String getContent() {
                return builder.getContent();
            }

            @Override
            public ContentTopicBean getContentTopicBean() {
                return null;
            }

            @Override
            public void onPublishFailed(int type, int subCode, String msg) {
                // Type 9 comes from `TopicCreateCallback.onChoice` and type 8 from `onError`.
                // Types not listed here produce neither a callback nor a toast.
                switch (type) {
                    case 4:
                    case 8:
                    case 9:
                    case 13:
                    case 18:
                        if (listener != null) {
                            ((CommentPublishCallback) listener).onPublishResult(type, msg);
                        }
                        CollectionUtils.showToast("发帖失败", 0);
                        break;
                    // Unlike the cases above, these two types report `subCode` to the listener
                    // instead of `type`.
                    case 14:
                    case 19:
                        if (listener != null) {
                            ((CommentPublishCallback) listener).onPublishResult(subCode, msg);
                        }
                        CollectionUtils.showToast("发帖失败", 0);
                        break;
                }

            }

            @Override
            public void onPublishSuccess() {
                //发帖成功
                if (listener != null) {
                    // The listener's `commentStore` is taken to be a `ShareLoginListener`, whose
                    // `plugin` is the screenshot view that owns both dialogs used below.
                    ShareLoginListener commentListener =
                            (ShareLoginListener) ((CommentPublishCallback) listener).commentStore;
                    ScreenShotCommentDialog commentDialog = commentListener.plugin.commentDialog;
                    if (commentDialog != null) {
                        EditText editText = commentDialog.commentEditText;
                        if (editText != null) {
                            // The input is cleared before dismissing, so a reopened dialog starts
                            // empty.
                            editText.setText("");
                        }
                        commentListener.plugin.commentDialog.dismiss();
                    }
                    ScreenShotVideoAndGifView screenShotView = commentListener.plugin;
                    // The success dialog is created and given its action listener once, then
                    // reused on later successes.
                    if (screenShotView.commentSuccessDialog == null) {
                        screenShotView.commentSuccessDialog =
                                new ScreenShotCommentSuccessDialog(screenShotView.playerContext.getActivity());
                        screenShotView.commentSuccessDialog.actionListener = new CommentSuccessListener(screenShotView);
                    }
                    screenShotView.commentSuccessDialog.show();
                    // Logs a custom analytics event carrying the screenshot view's video and show
                    // ids.
                    PlayerUtHelper.utCustomEvent(2201, "fullplayer.videocomment_jump", "", "",
                            MiscUtils.buildMap("vid", screenShotView.getVid(), "showid", screenShotView.getShowId()),
                            "fullplayer.videocomment_jump");
                }
            }

            @Override
            public void showChoiceDialog(ChoiceDialog dialog) {
                // The dialog is not shown when the activity is missing, finishing or destroyed,
                // because showing a dialog on a closing window can crash.
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }
                dialog.showDialog(activity);
            }

            // These view hooks are no-ops, so the "upload in progress" path of `createTopic`,
            // which calls `hideLoading` and `showMessage`, shows nothing here.
            @Override
            public void registerAction(ActionListener actionListener) {
            }

            @Override
            public void setPublishAction(ActionListener listener) {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showMessage(int type) {
            }

            @Override
            public void showToast(String msg) {
            }
        });
        presenter.appKey = builder.getAppKey();
        presenter.objectType = builder.getObjectType();
        // Overrides the presenter's default scope of "detail".
        presenter.scope = "all";
        presenter.appSecret = builder.getAppSecret();
        // This call's return value is discarded; the source type is read again below.
        builder.getSourceType();
        presenter.mixedContents = builder.getMixedContents();
        presenter.sourceType = builder.getSourceType();
        // Must follow the field assignments, since the publish chain reads these fields later.
        presenter.createTopic();
        // Returns the factory, not the presenter, so the caller keeps no handle on this publish.
        return this;
    }
}
