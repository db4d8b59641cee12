package app.comment.highlight;

import java.io.Serializable;

/** A word of a comment shown highlighted, and the page its tap opens. */
public class HighlightWord implements Serializable {
    public String word;
    public String link;
}
