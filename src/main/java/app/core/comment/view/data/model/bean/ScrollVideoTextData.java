package app.core.comment.view.data.model.bean;

import com.youku.arch.v2.pom.property.Mark;

import java.io.Serializable;

/**
 * The data of the scroll comment's video text card: who published the video, its text (closeText)
 * and, optionally, the show it belongs to.
 */
public class ScrollVideoTextData implements Serializable {

    /** The video's publisher. */
    public static class Publisher implements Serializable {
        public String mPublisherName;
    }

    /** The show of the video; displayMode "hide" hides it, "" shows it instead of the publisher. */
    public static class ShowInfo implements Serializable {
        public String title;
        public String updateInfo;
        public Mark textMark;
        public String coverUrl;
        public boolean trackState;
        public String displayMode;
    }

    public Publisher publisher;
    public ShowInfo showInfo;
    public String closeText;
}
