package app.core.comment.biz.publish.post.view;

import androidx.fragment.app.Fragment;

import com.youku.planet.input.plugin.softpanel.topic.topic.presentation.vo.TopicItemVO;
import com.youku.planet.player.bizs.comment.model.PostPicDO;
import com.youku.planet.postcard.vo.ContentTopicBean;
import com.youku.planet.uikitlite.dialog.choice.ChoiceDialog;
import com.youku.uikit.utils.ActionListener;

import java.util.List;

/**
 * The view a comment is published from: it gives the comment's parts and hears how publishing
 * went.
 */
public interface CommentCreateView {
    List<PostPicDO> getImages();

    List<TopicItemVO> getTopics();

    List<Long> getSelectedTopicIds();

    Fragment getFragment();

    String getVideoId();

    String getShowId();

    int getTagId();

    String getContent();

    ContentTopicBean getContentTopicBean();

    /** type: the failure kind (8: real-name check failed, 9: real name missing...); subCode: the server's code. */
    void onPublishFailed(int type, int subCode, String msg);

    void onPublishSuccess();

    void showChoiceDialog(ChoiceDialog dialog);

    void registerAction(ActionListener actionListener);

    void setPublishAction(ActionListener listener);

    void hideLoading();

    void showMessage(int type);

    void showToast(String msg);
}
