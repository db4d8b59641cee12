/*
 * TopicPkListener implementation whose constructor takes a TopicPkItemView but keeps no reference
 * to it; the class declares no members of its own.
 */
package comment.topicpk.callback;

import app.login.flags.feed.topic.pk.callback.TopicPkListener;

import com.youku.comment.petals.topicpk.view.TopicPkItemView;

public class TopicPkItemCallback implements TopicPkListener {
    public TopicPkItemCallback(TopicPkItemView triView) {

    }
}
