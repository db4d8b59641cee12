package app.text.topic;

import com.youku.arch.v2.pom.feed.property.TopicDTO;

/** A topic shown inside expandable text: the topic and the text it is displayed with. */
public class TopicItem {

    public final TopicDTO topic;
    public final String text;

    public TopicItem(TopicDTO topic, String text) {
        this.topic = topic;
        this.text = text;
    }
}
