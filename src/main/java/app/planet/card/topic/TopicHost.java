package app.planet.card.topic;

import com.youku.planet.postcard.vo.TopicBean;

import java.util.List;

/** A card whose text may name topics: the topics it links. */
public interface TopicHost {
    List<TopicBean> getTopics();
}
