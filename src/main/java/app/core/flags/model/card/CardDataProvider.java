package app.core.flags.model.card;

import com.youku.planet.postcard.vo.TopicBean;

import java.util.List;

/** What a post card tells its views and its statistics about the post it shows. */
public interface CardDataProvider {
    long getFandomId();

    int getSourceType();

    boolean isVirtual();

    long getTrendId();

    String getUtPageAB();

    String getUtPageName();

    String getFeature();

    String getTagId();

    int getIdentity();

    int getPosition();

    String getScm();

    long getPostId();

    List<TopicBean> getTopics();
}
